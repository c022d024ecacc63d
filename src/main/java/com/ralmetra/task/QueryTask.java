/*
 * Plays the same BaseRequest role as NotifyTask and RequestTask but has the default public
 * constructor, so each caller can hold its own instance with its own request, header, extra and
 * response fields. withParams returns a QueryTask so calls can chain. Every method forwards this,
 * plus any argument, to JniLib1628582523 and casts the reply.
 */
package com.ralmetra.task;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.task.base.BaseRequest;
import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

public class QueryTask extends BaseRequest {

    private static String TAG = "cobp_ftvfxor";
    /**
     * This field is public, static and not final, so every QueryTask and any other class sees the
     * same value and can replace it.
     */
    public static String shared = null;
    private String responseCode;

    private String requestUrl;
    private Map<String, Object> requestParams;

    private Map<String, Object> headers;
    private Map<String, Object> extras;
    private Map rawParams;

    private Map<String, Object> responseParams;
    private String responseTime;

    @Override
    public void reset() {
        JniLib1628582523.cV(this, 24);
    }

    public void refresh() {
        JniLib1628582523.cV(this, 25);
    }

    @Override
    public String getUrl() {
        return (String) JniLib1628582523.cL(this, 26);
    }

    public QueryTask withParams(Map<String, Object> params) {
        // The cL reply is cast to QueryTask, which allows chained calls such as
        // withParams(...).getParams().
        return (QueryTask) JniLib1628582523.cL(this, params, 27);
    }

    @Override
    public ParamsCheckResult check(String responseBody) {
        // The response body goes through unchanged; a reply that is not a ParamsCheckResult throws
        // ClassCastException here.
        return (ParamsCheckResult) JniLib1628582523.cL(this, responseBody, 28);
    }

    @Override
    public void clear() {
        JniLib1628582523.cV(this, 29);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 30);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 31);
    }

    @Override
    public void release() {
        JniLib1628582523.cV(this, 32);
    }

    @Override
    public ParamsCheckResult getErrorResult() {
        return (ParamsCheckResult) JniLib1628582523.cL(this, 33);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map) JniLib1628582523.cL(this, 34);
    }

}
