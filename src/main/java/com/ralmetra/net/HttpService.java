/*
 * Declares synchronous calls that return a RequestResult. It also declares asynchronous calls that
 * report through a Handler or a RequestCallback, each taking a request type, URL and parameter
 * map.
 */
package com.ralmetra.net;

import android.os.Handler;

import java.util.Map;

/**
 * The bank SDK's HTTP client (HttpServiceImpl).
 */
public interface HttpService {

    RequestResult execute(String requestMethod, String requestURL);

    RequestResult post(String url, String requestBody);

    void requestWithHandler(int requestType, String url, Map<String, Object> paramMap, Handler handler);

    void requestWithCallback(int requestType, String url, Map<String, Object> paramMap, RequestCallback callback);
}
