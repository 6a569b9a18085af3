package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.HttpRequestResult;

import java.io.InputStream;
import java.util.HashMap;

public class PostInputStreamRequest extends Request<BaseResult> {

    private InputStream mInputStreamToPost;

    public PostInputStreamRequest setInputStream(InputStream inputStream) {
        // A different stream clears the cached result, and the same stream keeps it.
        if (mInputStreamToPost != inputStream) {
            mInputStreamToPost = inputStream;
            reset();
        }
        return this;
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        HttpRequestResult result = HttpRequest.doPostStreamRequest(url, mInputStreamToPost);
        // The stream is posted once, so a later execute needs a new setInputStream call. Headers
        // and arguments are not sent.
        mInputStreamToPost = null;
        return result;
    }
}
