/*
 * Both tests call the socket-server path under AppConfig's API host. The first runs
 * HttpRequestAsyncTask as a GET with a Callback, waits until either callback fills the shared
 * slot, and expects success text that starts with a JSON object after the "tag" argument. The
 * second calls HttpRequest.postJson directly with null headers and a body over 600 characters,
 * then checks that the server logged the POST.
 */
package com.belvoria.sdk.http;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvoria.JobTest;
import com.belvoria.lib.config.AppConfig;

import org.junit.Test;

/** A request run off the main thread hands the answer's text, with its argument, to the callback. */
public class HttpRequestAsyncTaskTest extends JobTest {

    @Test
    public void deliversTheAnswerToTheCallback() throws Exception {
        final String[] answer = new String[1];
        new HttpRequestAsyncTask(HttpRequest.RequestMode.REQUEST_MODE_GET, AppConfig.getApiHost() + "/sys/socket/server",
                null, null, "tag", new HttpRequestAsyncTask.Callback() {
            @Override
            public void onFailure(Object argument) {
                // A failure also fills the slot, so the wait ends, and the startsWith check then
                // fails with this text as its message.
                answer[0] = argument + ": failed";
            }

            @Override
            public void onSuccess(Object argument, String result) {
                answer[0] = argument + ": " + result;
            }
        }).execute();
        idleUntil(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].startsWith("tag: {"));
    }

    @Test
    public void aLongJsonBodyWithoutHeadersIsSent() throws Exception {
        StringBuilder body = new StringBuilder("{\"text\":\"");
        // Appends eight-character words until the body passes 600 characters; the closing quote
        // and brace are added in the call.
        while (body.length() < 600) {
            body.append("flowers ");
        }
        HttpRequest.ResponseHolder answer = HttpRequest.postJson(AppConfig.getApiHost() + "/sys/socket/server", null, body + "\"}");
        assertNotNull(answer);
        assertTrue(server.state().requests.contains("POST sys/socket/server"));
    }
}
