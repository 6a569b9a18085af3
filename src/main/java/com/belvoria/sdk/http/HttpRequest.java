/*
 * Sends HTTP GET and POST requests through one shared Apache HttpClient and wraps each reply in a
 * ResponseHolder whose body stream is left open for the caller. getClient builds the client on
 * first use with a pooled, thread-safe connection manager kept in a static field. Every request
 * method adds headers, executes the request, parses the response and then closes pooled
 * connections idle for five seconds. POST bodies are URL-encoded form fields, a JSON string
 * gzipped above 500 bytes, or any entity the caller builds. The public request methods catch
 * exceptions, print them and return null instead of throwing.
 */
package com.belvoria.sdk.http;

import com.belvoria.sdk.stream.OriginalByteArrayOutputStream;
import com.belvoria.sdk.core.GzipUtils;
import com.belvoria.sdk.util.JSONUtils;
import com.belvoria.sdk.util.InteractionInfoUtils;
import com.belvoria.sdk.core.UrlBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpRequest {

    /**
     * The pool behind the single client, created in createClient only while still null.
     * closeIdleConnections uses it directly, so it relies on getClient having run first.
     */
    private static ThreadSafeClientConnManager connManager;

    private static HttpClient client = null;

    /**
     * Synchronized so that concurrent first calls build only one client. Later calls return the
     * same instance, so the settings made in createClient stay in force from then on.
     */
    private static synchronized HttpClient getClient() {
        //是否为空新建
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    private static HttpClient createClient() {
        // The limits of 800 connections in total and 400 per route apply to the connection
        // manager, which is built below from these same params.
        HttpParams params = new BasicHttpParams();
        //最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 800);
        //每路由的最大连接数
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(400);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // With expect-continue on, a POST sends Expect: 100-continue and waits for the server's
        // go-ahead before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams
                .setUserAgent(
                        params,
                        "Mozilla/5.0 (Linux; U; Android 2.3.6; en-us; Nexus S Build/GRK39F) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        // 超时设置
        /* 从连接池中取连接的超时时间 */
        ConnManagerParams.setTimeout(params, 60000);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        /* 请求超时 */
        HttpConnectionParams.setSoTimeout(params, 60000);
        // Only http on port 80 and https on port 443 with the default SSL socket factory are
        // registered, so a URL with any other scheme fails at execute.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));
        //新建一个连接管理器
        if (connManager == null) {
            connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        }
        return new DefaultHttpClient(connManager, params);
    }

    /**
     * @param url 连接地址
     * @param header 请求头
     * @param params 参数
     * @return 结果返回,失败返回null
     */
    public static ResponseHolder getWithParams(String url, HashMap<String, Object> header, HashMap<String, Object> params) {
        HttpGet request = null;
        // The params map becomes the URL's query string through UrlBuilder; a GET carries no body.
        url = UrlBuilder.appendParams(url, params);
        InteractionInfoUtils.print("[url:sdk]", url);
        request = new HttpGet(url);
        return executeGet(request, header, params);
    }

    /**
     * Returns null on any failure. Headers must be added before execute, and idle connections are
     * swept only after the response has been parsed.
     */
    public static ResponseHolder executeGet(HttpGet request, HashMap<String, Object> header, HashMap<String, Object> params) {
        HttpResponse response = null;
        ResponseHolder responseHolder = null;
        try {
            addHeaders(request, header);
            response = getClient().execute(request);
            responseHolder = parseResponse(response, request);
            closeIdleConnections();
        } catch (Exception e) {
            e.printStackTrace();
            // Aborts only when a response arrived but parsing failed, which releases the
            // connection held by the unread entity. If execute itself threw, there is no response
            // and nothing to abort.
            if (response != null && responseHolder == null) {
                request.abort();
            }
        }
        return responseHolder;
    }

    private static void closeIdleConnections() {
        connManager.closeIdleConnections(5000, TimeUnit.MILLISECONDS);
    }

    /**
     * Every POST variant (form, JSON or multipart) ends up here. An invalid URL makes the HttpPost
     * constructor throw while request is still null; response is then null as well, so no abort is
     * tried and the result is null.
     */
    public static ResponseHolder postEntity(String url, HashMap<String, Object> header, HttpEntity entity) {
        HttpPost request = null;
        InteractionInfoUtils.print("[url:sdk]", url);
        HttpResponse response = null;
        ResponseHolder responseHolder = null;
        try {
            request = new HttpPost(url);
            request.setEntity(entity);
            addHeaders(request, header);
            response = getClient().execute(request);
            responseHolder = parseResponse(response, request);
            closeIdleConnections();
        } catch (Exception e) {
            e.printStackTrace();
            if (response != null && responseHolder == null) {
                request.abort();
            }
        }
        return responseHolder;
    }

    public static ResponseHolder postForm(String url, HashMap<String, Object> header, HashMap<String, Object> params) {
        ResponseHolder responseHolder = null;
        try {
            responseHolder = postEntity(url, header, buildFormEntity(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseHolder;
    }

    /**
     * The content is logged before sending, and the header map is passed both to buildStringEntity
     * and to the request.
     */
    public static ResponseHolder postJson(String url, HashMap<String, Object> header, String content) {
        ResponseHolder responseHolder = null;
        try {
            InteractionInfoUtils.print("[url:sdk_content]", content);
            responseHolder = postEntity(url, header, buildStringEntity(content, header));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseHolder;
    }


    /**
     * Null values are dropped, arrays and collections are turned into JSON text by JSONUtils, and
     * every other value becomes its toString. For example, {name: "a", ids: a list, x: null} gives
     * the fields name and ids only. A null or empty map yields an empty UTF-8 form body.
     */
    private static HttpEntity buildFormEntity(HashMap<String, Object> params) throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null && params.size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = params.get(key);
                if (value != null) {
                    if (value.getClass().isArray() || value instanceof Collection) {
                        value = JSONUtils.toJson(value);
                    }
                    pairs.add(new BasicNameValuePair(key, value.toString()));
                }
            }
        }
        return new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
    }

    /**
     * Bodies longer than 500 bytes are gzipped, and the entity then carries Content-Encoding gzip,
     * which the client sends as a header; the caller's header map, null or not, is left as it is.
     */
    private static HttpEntity buildStringEntity(String content, Map<String, Object> header) throws Exception {
        // The length is counted in UTF-8 bytes, not characters. So 200 Chinese characters take 600
        // bytes and are gzipped, while 400 ASCII characters are sent as they are.
        HttpEntity entity = new StringEntity(content, HTTP.UTF_8);
        if (entity.getContentLength() > 500) {
            OriginalByteArrayOutputStream bo = GzipUtils.compress(content);
            // The compressed entity is given its exact byte count but no content type, unlike the
            // StringEntity it replaces.
            entity = new InputStreamEntity(new ByteArrayInputStream(bo.toByteArray()), bo.size());
            ((InputStreamEntity) entity).setContentEncoding("gzip");
        }
        return entity;
    }

    /**
     * Always adds Accept-Encoding: gzip first, then one header per map entry. addHeader appends
     * rather than replaces, so a caller's own Accept-Encoding makes two such headers, and a null
     * value is sent as the text "null".
     */
    private static void addHeaders(HttpRequestBase request, HashMap<String, Object> headers) {
        request.addHeader(new BasicHeader("Accept-Encoding", "gzip"));
        if (headers != null) {
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = headers.get(key);
                request.addHeader(new BasicHeader(key, String.valueOf(value)));
            }
        }
    }

    /**
     * Wraps the still-open body stream without reading it, so the caller then owns the stream and
     * its connection.
     */
    private static ResponseHolder parseResponse(HttpResponse response, HttpRequestBase request) throws Exception {
        Header[] headers = response.getAllHeaders();
        HttpEntity entity = response.getEntity();
        // A response without an entity leaves entity null and throws here; the callers catch that
        // and return null.
        Header headerEncoding = entity.getContentEncoding();
        String encoding = headerEncoding != null ? headerEncoding.getValue() : null;
        InputStream inputStream = null;
        // Both gzip and deflate bodies go through GzipUtils.decompress, and the encoding name is
        // matched without regard to case.
        if ("gzip".equalsIgnoreCase(encoding) || "deflate".equalsIgnoreCase(encoding)) {
            inputStream = GzipUtils.decompress(entity.getContent());
        } else {
            inputStream = entity.getContent();
        }
        int code = response.getStatusLine().getStatusCode();
        // The length is the body's size as sent, so for a gzipped reply it is the compressed size.
        // The long value is narrowed to int.
        ResponseHolder responseHolder = new ResponseHolder(code, headers, inputStream, (int) entity.getContentLength(), request);
        // Accept-Ranges must be exactly "bytes", and getHeader matches header names
        // case-sensitively.
        responseHolder.acceptRanges = "bytes".equals(responseHolder.getHeader("Accept-Ranges"));
        Header type = entity.getContentType();
        responseHolder.contentType = type != null ? type.getValue() : null;
        responseHolder.contentEncoding = encoding;
        responseHolder.chunked = entity.isChunked();
        if (code < 200 || code >= 400) {
            String url = request.getURI().toString();
            int index = url.indexOf('?');
            if (index > 0) {
                url = url.substring(0, index);
            }
        }
        return responseHolder;
    }

    /**
     * Keeps one response's status, headers and live body stream together with its request, so the
     * connection can still be released through abortRequest when the body will not be read.
     */
    public static final class ResponseHolder {

        private String contentType;
        private String contentEncoding;
        private boolean acceptRanges;
        private boolean chunked;

        private int statusCode;
        private Header[] headers;
        private InputStream stream;
        private int contentLength;
        private HttpRequestBase request;

        public ResponseHolder(int statusCode, Header[] headers, InputStream stream, int contentLength, HttpRequestBase request) {
            super();
            this.statusCode = statusCode;
            this.headers = headers;
            this.stream = stream;
            this.contentLength = contentLength;
            this.request = request;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public Header[] getHeaders() {
            return headers;
        }

        /**
         * Returns the value of the first header whose name matches exactly, including case, or
         * null.
         */
        public String getHeader(String name) {
            if (headers != null && headers.length > 0) {
                for (Header header : headers) {
                    if (header.getName().equals(name)) {
                        return header.getValue();
                    }
                }
            }
            return null;
        }

        public InputStream getStream() {
            return stream;
        }

        /**
         * The entity's length as sent, -1 when unknown.
         */
        public int getContentLength() {
            return contentLength;
        }

        /**
         * Acts only while the stream is still held. It then clears stream and request, so a repeat
         * call does nothing and getStream returns null.
         */
        public void abortRequest() {
            if (stream != null) {
                try {
                    this.request.abort();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.stream = null;
                    this.request = null;
                }
            }
        }

    }


    /**
     * Used by HttpRequestAsyncTask, where any value other than REQUEST_MODE_GET sends a form POST.
     */
    public enum RequestMode {
        REQUEST_MODE_GET,
        REQUEST_MODE_POST,
    }

}
