/*
 * Declares a query with no arguments and a POST of a body to a URL, both answering with a field
 * map.
 */
package com.ralmetra.task.http;

import java.util.Map;

/**
 * The tasks' HTTP client (HttpClient): answers as maps of the response's fields.
 */
public interface HttpService {

    Map<String, Object> query();

    Map<String, Object> post(String url, String body);
}
