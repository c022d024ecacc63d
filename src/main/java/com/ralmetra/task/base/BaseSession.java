/*
 * Declares the lifecycle every task must implement: reset, check of a response body, clear, the
 * three result getters, release and getParams. It also supplies request, which passes a URL and a
 * body string to JniLib1628582523 and casts the reply to RequestResult. Every subclass instance
 * runs the constructor's call first.
 */
package com.ralmetra.task.base;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.net.RequestResult;

import java.util.Map;

public abstract class BaseSession {

	public BaseSession() {
		JniLib1628582523.cV(this, 10);
	}

	public abstract void reset();

	public abstract ParamsCheckResult check(String responseBody);

	public abstract void clear();

	public abstract ParamsCheckResult getCheckResult();

	public abstract ParamsCheckResult getResult();

	public abstract void release();

	public abstract ParamsCheckResult getErrorResult();

	public abstract Map<String, Object> getParams();

	public RequestResult request(String actionUrl, String strData) {
		return (RequestResult) JniLib1628582523.cL(this, actionUrl, strData, 9);
	}
}
