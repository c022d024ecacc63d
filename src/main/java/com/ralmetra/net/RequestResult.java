/*
 * Carries the outcome of one HTTP request: a success flag, code, message, data and an extra
 * string. The getters and setters read and write the fields directly. The constructors, toString,
 * setExtra and addPair hand their arguments to JniLib1628582523.
 */
package com.ralmetra.net;

import com.bangcle.andJni.JniLib1628582523;

public class RequestResult {
	
	private boolean success;
	private String message;
	private String extra;
	private String code;
	private String data;
	
	public RequestResult() {
		JniLib1628582523.cV(this, 103);
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCode() {
		return code;
	}


	@Override
	public String toString() {
		return (String) JniLib1628582523.cL(this, 102);
	}

	/**
	 * Passes the instance, the success flag and 104 to JniLib1628582523.cV.
	 */
	public RequestResult(boolean success) {
		JniLib1628582523.cV(this, success, 104);
	}

	public void setSuccess(boolean success) {
		this.success = success;
		

	}

	public void setCode(String code) {
		this.code = code;
	}

	
	public void setData(String data) {
		this.data = data;
	}
	
	
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Takes a key and a value, although the extra field holds one string. Both go to
	 * JniLib1628582523.cV with 101.
	 */
	public void setExtra(String key, String val) {
		JniLib1628582523.cV(this, key, val, 101);
	}
	
	
	public void addPair(String key, String val) {
		JniLib1628582523.cV(this, key, val, 100);
	}

}
