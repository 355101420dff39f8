/*
 * Replacement for the app's HTTP helper library (com.net.http), which can't be had:
 * the request parameters, of which DownloadThread sends none.
 */
package com.net.http;

public class RequestParams {
}
