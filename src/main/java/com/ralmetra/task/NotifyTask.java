/*
 * Keeps one shared NotifyTask, created lazily with double-checked locking on a volatile field, and
 * implements the BaseRequest and BaseSession lifecycle for it. Each override, and refresh, passes
 * this to JniLib1628582523, and check also passes the response body. The result is then cast to
 * the declared return type. getRequestUrl alone reads a field directly in Java.
 */
package com.ralmetra.task;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.task.base.BaseRequest;
import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

public class NotifyTask extends BaseRequest {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile NotifyTask instance = null;

    private final String tag = "cobp_isfxdf";

    private NotifyTask() {
    }

    public static NotifyTask getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NotifyTask.class) {
                if (instance == null) {
                    instance = new NotifyTask();
                }
            }
        }
        return instance;
    }

    @Override
    public void reset() {
        JniLib1628582523.cV(this, 35);
    }

    private String responseCode;

    private String requestUrl;
    private Map<String, Object> requestParams;
    private Map<String, Object> responseParams;
    private final static byte[] ZERO_BLOCK = new byte[16];

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String getUrl() {
        return (String) JniLib1628582523.cL(this, 36);
    }

    @Override
    public ParamsCheckResult check(String responseBody) {
        return (ParamsCheckResult) JniLib1628582523.cL(this, responseBody, 37);
    }

    @Override
    public void clear() {
        JniLib1628582523.cV(this, 38);
    }

    public void refresh() {
        JniLib1628582523.cV(this, 39);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 40);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 41);
    }

    @Override
    public void release() {
        JniLib1628582523.cV(this, 42);
    }

    @Override
    public ParamsCheckResult getErrorResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 43);
    }


    @Override
    public Map<String, Object> getParams() {
        // The raw Map is cast to Map<String, Object> without a check, so a wrong element type only
        // shows up when a caller reads the entry.
        return (Map) JniLib1628582523.cL(this, 44);
    }
}
