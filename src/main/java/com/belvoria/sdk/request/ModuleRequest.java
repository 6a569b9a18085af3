/*
 * Adds a module name to CachedRequest, fixed at construction. Subclasses use it as a URL segment
 * or as the JSON "method" value.
 */
package com.belvoria.sdk.request;

public abstract class ModuleRequest<R extends BaseResult> extends CachedRequest<R> {

    private String module;

    public ModuleRequest(Class<R> responseClz, String hostUrl, String module) {
        super(responseClz, hostUrl);
        this.module = module;
    }

    public String getModule() {
        return module;
    }
}
