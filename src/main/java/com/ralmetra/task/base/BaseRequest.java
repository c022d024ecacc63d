/*
 * Adds two map builders to BaseSession, build from six account and app strings and buildParams
 * from a fingerprint, both forwarding to JniLib1628582523, and leaves getUrl for each subclass to
 * supply.
 */
package com.ralmetra.task.base;

import com.bangcle.andJni.JniLib1628582523;

import java.util.Map;

public abstract class BaseRequest extends BaseSession {
	public Map<String, Object> build(String accountId, String appCode, String publicKey, String packagePrefix, String appName, String userCode) {
		return (Map) JniLib1628582523.cL(this, accountId, appCode, publicKey, packagePrefix, appName, userCode, 11);
	}

	public Map<String, Object> buildParams(String fingerprint) {
		return (Map) JniLib1628582523.cL(this, fingerprint, 12);
	}

	public abstract String getUrl();
}
