/*
 * Posts a fixed string as a JSON body through HttpRequest.postJson. Arguments and body arguments
 * are ignored, so only the URL arguments and the headers shape the call.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.ResponseHolder;
import com.belvoria.sdk.util.StringUtils;

import java.util.HashMap;

public class PostContentRequest extends Request<BaseResult> {

    private String mContentToPost;

    public PostContentRequest(String url, String contentToPost) {
        super(BaseResult.class, url);
        this.mContentToPost = contentToPost;
    }

    public PostContentRequest setPostContent(String content) {
        // The cached result is cleared only when the content actually changes, so setting the same
        // string again keeps a still-valid cached result.
        if (!StringUtils.equal(this.mContentToPost, content)) {
            this.mContentToPost = content;
            reset();
        }
        return this;
    }

    @Override
    protected ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        return HttpRequest.postJson(url, headers, this.mContentToPost);
    }
}
