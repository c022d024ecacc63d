/*
 * Keeps one process-wide RequestTask, created lazily with double-checked locking on a volatile
 * field, the same pattern NotifyTask uses. Besides the lifecycle overrides it offers put, which
 * takes two strings and returns a RequestTask for chaining. Each method forwards this and its
 * arguments to JniLib1628582523 and casts the reply to the declared type.
 */
package com.ralmetra.task;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.task.base.BaseRequest;
import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

public class RequestTask extends BaseRequest {
    /**
     * volatile is needed for the unlocked first check in getInstance to see a fully built object.
     */
    private static volatile RequestTask instance = null;

    private final String tag = "cobp_d32of";

    private Map<String, Object> requestParams;
    private String responseCode;
    private Map<String, Object> responseParams;
    private String requestUrl;
    private String responseTime;

    private RequestTask() {
    }

    public static RequestTask getInstance() {
        // With a second check inside the lock, two threads that both saw null still end up with a
        // single instance.
        if (instance == null) {
            synchronized (RequestTask.class) {
                if (instance == null) {
                    instance = new RequestTask();
                }
            }
        }
        return instance;
    }

    @Override
    public void reset() {
        JniLib1628582523.cV(this, 13);
    }

    public void refresh() {
        JniLib1628582523.cV(this, 14);
    }

    @Override
    public String getUrl() {
        return (String) JniLib1628582523.cL(this, 15);
    }

    @Override
    public ParamsCheckResult check(String responseBody) {
        return (ParamsCheckResult) JniLib1628582523.cL(this, responseBody, 16);
    }

    @Override
    public void clear() {
        JniLib1628582523.cV(this, 17);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 18);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 19);
    }

    public RequestTask put(String string, String checkAppInst) {
        // Both strings are passed on as given; the reply is cast to RequestTask so put calls can
        // chain.
        return (RequestTask) JniLib1628582523.cL(this, string, checkAppInst, 20);
    }

    @Override
    public void release() {
        JniLib1628582523.cV(this, 21);
    }

    @Override
    public ParamsCheckResult getErrorResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 22);
    }

    @Override
    public Map<String, Object> getParams() {
        // The unchecked cast from a raw Map means a wrong entry type only fails when a caller
        // reads it.
        return (Map) JniLib1628582523.cL(this, 23);
    }

}
