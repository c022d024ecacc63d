/*
 * A single shared HTTP client that sets up plain and HTTPS connections with SDK headers and keeps
 * one session cookie across requests. readResponse saves any set-cookie header in cookie, and both
 * configure methods send it back as Cookie, so all callers of the shared instance share that
 * cookie. Gateway URLs get the caller's custom headers from SDKStore plus APPID. Other URLs get
 * device, network and trace headers plus the request time. The public request methods, result
 * builders and RequestThread.run hand their arguments to JniLib1628582523.
 */
package com.ralmetra.net;

import android.os.Handler;


import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKStore;
import com.ralmetra.trace.TraceManager;
import com.ralmetra.util.DeviceUtil;
import com.ralmetra.util.NetworkUtil;
import com.ralmetra.util.NoticeUtil;
import com.ralmetra.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class HttpServiceImpl implements HttpService {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	public static HttpService instance;

	public static final String TAG = "cobp_isfxdf";

	/**
	 * Holds the last non-empty set-cookie value. Each response that carries one replaces it, and
	 * nothing here clears it.
	 */
	private String cookie;

	/**
	 * Both configure methods apply these as the connect and read timeouts in milliseconds.
	 */
	private int connectTimeout;
	private int readTimeout;

	/**
	 * configureSecureConnection gives this manager to each TLS context as its only trust manager,
	 * and hostnameVerifier to each HTTPS connection.
	 */
	private X509TrustManager trustManager;
	private HostnameVerifier hostnameVerifier;

	private HttpServiceImpl(){
		JniLib1628582523.cV(this, 94);
	}

	public static HttpService getInstance(){
		if (instance == null) {

			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (HttpServiceImpl.class) {
				
				if (instance == null) {
					
					instance = new HttpServiceImpl();
				}
				
				
			}
		}
		
		return instance;
	}


	private RequestResult createResult(String code, String extra) {
		return (RequestResult) JniLib1628582523.cL(this, code, extra, 99);
	}
	
	@Override
	public RequestResult execute(String requestMethod, String requestURL) {
		return (RequestResult) JniLib1628582523.cL(this, requestMethod, requestURL, 93);
	}

	private RequestResult wrapResult(RequestResult res) {
		return (RequestResult) JniLib1628582523.cL(this, res, 95);
	}

	@Override
	public RequestResult post(String url, String requestBody) {
		return (RequestResult) JniLib1628582523.cL(this, url, requestBody, 90);
	}

	private RequestResult sendRequest(boolean isJson, String requestMethod,
									String requestURL) {
		return (RequestResult) JniLib1628582523.cL(this, isJson, requestMethod, requestURL, 96);
	}

	private String toHeaderString(Object o) {
		return (String) JniLib1628582523.cL(this, o, 97);
	}

	/**
	 * Joins the body lines. readLine drops the line terminators. The cookie is read
	 * only after the body has been consumed.
	 */
	private String readResponse(HttpURLConnection secureConnection) throws IOException {
		// No charset is given, so the body is decoded with the platform default charset.
		InputStreamReader streamReader = new InputStreamReader(secureConnection.getInputStream());
		BufferedReader bufferedReader = new BufferedReader(streamReader);
		String responseStr =  "";
		String readLine = "";
		while ((readLine = bufferedReader.readLine()) != null) {
			responseStr = responseStr + readLine;
		}

		// Closing the reader closes the connection's input stream under it.
		streamReader.close();

		String cookieStr = secureConnection.getHeaderField("set-cookie");
		// A missing or empty header leaves the earlier cookie in place.
		if (cookieStr != null && cookieStr.length() > 0) {
			cookie = cookieStr;
		}
		return responseStr;
	}

	/**
	 * Returns null after showing a notice when a custom header cannot be converted, so callers
	 * must check for null. Unlike the secure variant, the request method comes from the caller.
	 */
	private HttpURLConnection configureConnection(boolean isJson, HttpURLConnection connection,
			RequestMethod method, String url) throws ProtocolException {
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod(method.value());
		connection.setUseCaches(false);

		String name = null;
		String var = null;

		// gateway requests carry the caller's custom headers
		if (url.contains(SDKConfig.gatewayUrl)) {
			Map headerMap = SDKStore.getCustomHeaders();
			// A null or empty map adds no custom headers, but APPID and the common headers are
			// still added below.
			if (headerMap == null || isEmptyMap(headerMap)) {
			} else {
				
				   Iterator<Map.Entry> it = headerMap.entrySet().iterator(); 
				    while(it.hasNext()){ 
				    	Map.Entry node = it.next();

						Object keyObj = node.getKey();
						Object valObj = node.getValue();
						// A null key stops the whole setup. Headers already added stay on the
						// connection, but null is returned.
						if (keyObj == null) {
							String err = "自定义http请求头数据格式错误";

							NoticeUtil.show(SDKStore.getContext(), err);
							return null;
						}
						// var gets the converted key and name the converted value. They are passed
						// to addRequestProperty in that order.
						var = toHeaderString(keyObj);
						name = toHeaderString(valObj);
						// If either converted part equals the fixed marker literal, toHeaderString
						// could not convert it, and the request is abandoned.
						if (var.equals("格式错误") || name.equals("格式错误")) {
							String err = "自定义http请求头数据格式错误";

							NoticeUtil.show(SDKStore.getContext(), err);
							return null;
						} else {

							connection.addRequestProperty(var, name);
						}

				    }
			}

			// After the loop, var and name are reused for the one extra header added below: APPID
			// set to appKey here, or SYS_REQ_TIME in the other branch.
			name = SDKConfig.appKey;
			var = "APPID";

		} else {
			connection.addRequestProperty("MAC_Adr",
					NetworkUtil.getMacAddress(SDKStore.getContext()));
			connection.addRequestProperty("APP_Token", SDKConfig.appToken);
			connection.addRequestProperty("Txn_ModDsc", "android");
			connection.addRequestProperty("Sys_Evt_Trace_Id",
					TraceManager.getInstance().getTraceId());
			connection.addRequestProperty("IP_Adr",
					NetworkUtil.getIpAddress());
			connection.addRequestProperty("Eqmt_ID_No", DeviceUtil.getDeviceId());

			// The current time in milliseconds, written as a decimal string.
			name = String.valueOf(System.currentTimeMillis());
			var = "SYS_REQ_TIME";

		}
		connection.addRequestProperty(var, name);
		// Added in both branches, so gateway requests carry appKey twice, under APPID and under
		// APP_Key.
		connection.addRequestProperty("APP_Key",
				SDKConfig.appKey);

		connection.addRequestProperty("Content-type",
				isJson ? "application/json" : "application/x-www-form-urlencoded");
		if (!StringUtil.isEmpty(cookie)) {
			// setRequestProperty replaces any Cookie header added earlier, for example by a custom
			// header, instead of adding a second one.
			connection.setRequestProperty("Cookie", cookie);
		}
		return connection;
	}

	private boolean isEmptyMap(Map headerMap) {
		return JniLib1628582523.cZ(this, headerMap, 98);
	}

	/**
	 * Installs the hostname verifier and a new TLS context built from trustManager, with no key
	 * managers, so no client certificate is offered. The method is always POST, whatever the
	 * request. Headers follow the same rules as configureConnection, including the null return for
	 * a bad custom header.
	 */
	private HttpsURLConnection configureSecureConnection(boolean isJson, HttpsURLConnection secureConnection, String url) {
		try {
			HttpsURLConnection connection = secureConnection;
			connection.setHostnameVerifier(hostnameVerifier);
			SSLContext context;
			context = SSLContext.getInstance("TLS");

			context.init(null,
					new X509TrustManager[] { this.trustManager },
					new SecureRandom());
			connection.setSSLSocketFactory(context
					.getSocketFactory());
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setRequestMethod(RequestMethod.POST.value());
			connection.setUseCaches(false);

			String name = null;
			String var = null;

			// gateway requests carry the caller's custom headers
			if (url.contains(SDKConfig.gatewayUrl)) {
				Map headerMap = SDKStore.getCustomHeaders();
				if (headerMap == null || isEmptyMap(headerMap)) {
				} else {
					Iterator<Map.Entry> it = headerMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry node = it.next();

						Object keyObj = node.getKey();
						Object valObj = node.getValue();
						if (keyObj == null) {
							String err = "自定义http请求头数据格式错误";

							NoticeUtil.show(SDKStore.getContext(), err);
							return null;
						}
						var = toHeaderString(keyObj);
						name = toHeaderString(valObj);
						if (var.equals("格式错误") || name.equals("格式错误")) {
							String err = "自定义http请求头数据格式错误";

							NoticeUtil.show(SDKStore.getContext(), err);
							return null;
						} else {

							connection.addRequestProperty(var, name);
						}

					}
				}

				name = SDKConfig.appKey;
				var = "APPID";

			} else {
				connection.addRequestProperty("MAC_Adr",
						NetworkUtil.getMacAddress(SDKStore.getContext()));
				connection.addRequestProperty("APP_Token", SDKConfig.appToken);
				connection.addRequestProperty("Txn_ModDsc", "android");
				connection.addRequestProperty("Sys_Evt_Trace_Id",
						TraceManager.getInstance().getTraceId());
				connection.addRequestProperty("IP_Adr",
						NetworkUtil.getIpAddress());
				connection.addRequestProperty("Eqmt_ID_No", DeviceUtil.getDeviceId());

				name = String.valueOf(System.currentTimeMillis());
				var = "SYS_REQ_TIME";

			}
			connection.addRequestProperty(var, name);
			connection.addRequestProperty("APP_Key",
					SDKConfig.appKey);

			connection.addRequestProperty("Content-type",
					isJson ? "application/json" : "application/x-www-form-urlencoded");
			if (!StringUtil.isEmpty(cookie)) {
				connection.setRequestProperty("Cookie", cookie);
			}
			return connection;
		} catch (NoSuchAlgorithmException e) {
			// the connection is returned as configured so far
		} catch (KeyManagementException e) {

		} catch (IOException e) {

		}
		// ProtocolException from setRequestMethod is an IOException, so it also ends here. The
		// caller gets back the same object it passed in.
		return secureConnection;
	}

	@Override
	public void requestWithHandler(int requestType, final String url, final Map<String, Object> paramMap, final Handler handler) {
		JniLib1628582523.cV(this, requestType, url, paramMap, handler, 91);
	}

	@Override
	public void requestWithCallback(int requestType, final String url, final Map<String, Object> paramMap, final RequestCallback callback) {
		JniLib1628582523.cV(this, requestType, url, paramMap, callback, 92);
	}

	/**
	 * An inner class, so each thread keeps a reference to its HttpServiceImpl. Each constructor
	 * sets either the handler or the callback and leaves the other null.
	 */
	public class RequestThread extends Thread {
		private int method;
		private String url;
		private Map<String, Object> params;
		private Handler handler = null;
		private RequestCallback callback = null;

		public RequestThread(int method, String url, Map<String, Object> params, Handler handler) {
			this.method = method;
			this.url = url;
			this.params = params;
			this.handler = handler;
		}

		public RequestThread(int method, String url, Map<String, Object> params, RequestCallback callback) {
			this.method = method;
			this.url = url;
			this.params = params;
			this.callback = callback;
		}
		@Override
		public void run() {
			// Passes this thread and 87 to JniLib1628582523.cV.
			JniLib1628582523.cV(this, 87);
		}
    }

}
