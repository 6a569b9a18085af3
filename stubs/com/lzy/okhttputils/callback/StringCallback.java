/* Stand-in for the okhttputils library (com.lzy.okhttputils), which no registry serves: builds requests on
   the served okhttp 3 and calls back on the main thread. */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** The body of a 2xx response. */
    public abstract void onSuccess(String body, Call call, Response response);

    /** A failed call (response null) or a non-2xx response. */
    public void onError(Call call, Response response, Exception e) {
    }
}
