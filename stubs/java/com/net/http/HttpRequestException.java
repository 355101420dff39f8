/*
 * Replacement for the app's HTTP helper library (com.net.http), which can't be had:
 * thrown when a request fails.
 */
package com.net.http;

public class HttpRequestException extends Exception {
	public HttpRequestException(Throwable cause) {
		super(cause);
	}
}
