/*
 * Posts one InputStream as the raw request body through HttpRequest.postEntity, with its length
 * marked as unknown (-1). No headers, arguments or body arguments are sent.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.ResponseHolder;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.entity.InputStreamEntity;

public class PostInputStreamRequest extends Request<BaseResult> {

    private InputStream mInputStreamToPost;

    public PostInputStreamRequest setInputStream(InputStream inputStream) {
        // Streams are compared by reference, so a new stream object resets the cached result even
        // if it holds the same bytes.
        if (mInputStreamToPost != inputStream) {
            mInputStreamToPost = inputStream;
            reset();
        }
        return this;
    }

    @Override
    protected ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        ResponseHolder result = HttpRequest.postEntity(url, null, new InputStreamEntity(mInputStreamToPost, -1));
        // The stream is dropped after one send, so a later network call needs setInputStream
        // again.
        mInputStreamToPost = null;
        return result;
    }
}
