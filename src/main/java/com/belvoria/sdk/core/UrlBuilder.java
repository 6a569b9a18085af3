/*
 * Appends a map of query parameters to a URL, form-encoded in UTF-8.
 */
package com.belvoria.sdk.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlBuilder {
	public static String appendParams(String url, Map<String, Object> params) {
		if (params == null || params.size() == 0) {
			return url;
		}
		List<NameValuePair> ps = new ArrayList<NameValuePair>(params.size());
		for (String k : params.keySet()) {
			// Values pass through String.valueOf, so a null value is sent as the text null; order
			// follows the map's iteration.
			ps.add(new BasicNameValuePair(k, String.valueOf(params.get(k))));
		}
		StringBuilder sb = new StringBuilder(url);
		if (ps.size() > 0) {
			// Uses an ampersand when the URL already contains a question mark.
			String sign = sb.indexOf("?") == -1 ? "?" : "&";
			sb.append(sign).append(URLEncodedUtils.format(ps, "UTF-8"));
		}
		return sb.toString();
	}
}
