/*
 * Provides a lazily created HttpService singleton through getInstance, which uses double-checked
 * locking. query and post forward this, plus any arguments, to JniLib1628582523 and cast the reply
 * to a map.
 */
package com.ralmetra.task.http;

import com.bangcle.andJni.JniLib1628582523;

import java.util.Map;

public class HttpClient implements HttpService {
    private static HttpService instance = null;

    private HttpClient() {
        JniLib1628582523.cV(this, 8);
    }

    public static HttpService getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> query() {
        return (Map) JniLib1628582523.cL(this, 6);
    }

    @Override
    public Map<String, Object> post(String url, String body) {
        // The url and body are passed on unchanged; the raw Map reply is cast to Map<String,
        // Object> without a check.
        return (Map) JniLib1628582523.cL(this, url, body, 7);
    }
}
