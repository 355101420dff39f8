/*
 * Replacement for the app's HTTP helper library (com.net.http), which can't be had:
 * a real request through Apache HttpClient.
 */
package com.net.http;

import android.content.Context;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {
	/** Sends the request and returns the response as the server sent it. */
	public static HttpResponse openUrl(Context context, String url, final String method, RequestParams params)
			throws HttpRequestException {
		HttpRequestBase request = new HttpRequestBase() {
			@Override
			public String getMethod() {
				return method;
			}
		};
		try {
			request.setURI(URI.create(url));
			return new DefaultHttpClient().execute(request);
		} catch (IOException | IllegalArgumentException e) {
			throw new HttpRequestException(e);
		}
	}
}
