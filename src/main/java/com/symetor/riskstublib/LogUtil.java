/*
 * Formats debug, error, info, verbose and warning messages, each prefixed with the thread name and
 * the calling class, method, file and line taken from the current stack trace. Every public level
 * method formats only while isDebug is set and passes the result to a matching private method.
 * Each private method walks the message in segments of 2001 characters minus the tag length.
 */
package com.symetor.riskstublib;

public class LogUtil {
	/**
	 * Always true here, so every call pays for the stack walk in getFunctionName.
	 */
	private static boolean isDebug = true;
	public static final String TAG = "testlog";
	
	public static void d(String TAG, String msg) {
		if (isDebug) {
			LogD(TAG, getMsgFormat(msg));
		}
	}

	public static void e(String TAG, String msg) {
		if (isDebug) {
			LogE(TAG, getMsgFormat(msg));
		}
	}

	/**
	 * 获取调用这个方法的函数名
	 */
	private static String getFunctionName() {
		// Scans the stack from the top, skipping native frames, Thread frames (getStackTrace
		// itself) and LogUtil's own frames. The first remaining frame is the code that called
		// d/e/i/v/w, giving for example "[Thread : main , at com.x.Foo.bar(Foo.java:42)]".
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {// 如果不像获取行数可以直接返回className
			if (st.isNativeMethod()
					|| st.getClassName().equals(Thread.class.getName())
					|| st.getClassName().equals(LogUtil.class.getName())) {
				continue;
			}
			return "[Thread : "
					+ Thread.currentThread().getName()
					+ " , at "
					+ st.getClassName()
					+ "."
					+ st.getMethodName()
					+ "("
					+ st.getFileName()
					+ ":"
					+ st.getLineNumber()
					+ ")"
					+ "]";
		}
		// Reached only if every frame was skipped. getMsgFormat then appends the text "null" as
		// the prefix.
		return null;
	}

	private static String getMsgFormat(String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append(getFunctionName()).append(" ").append(msg);
		return sb.toString();
	}

	public static void i(String TAG, String msg) {
		if (isDebug) {
			LogI(TAG, getMsgFormat(msg));
		}
	}

	public static void v(String TAG, String msg) {
		if (isDebug) {
			LogV(TAG, getMsgFormat(msg));
		}
	}

	public static void w(String TAG, String msg) {
		if (isDebug) {
			LogW(TAG, getMsgFormat(msg));
		}
	}
	
	// Output is disabled; the message is only split into segments.
	private static void LogV(String TAG, String string) {
		// 3 * 667 = 2001. With the tag "testlog" (7 chars) the size is 1994, so a 5000-char
		// message loses two 1994-char segments and leaves 1012. A null TAG throws
		// NullPointerException here.
		int segmentSize = 3 * 667;
		int size = segmentSize - TAG.length();
		while (string.length() > size) {
			string.substring(0, size);
			string = string.substring(size);
		}
	}
	
	private static void LogW(String TAG, String msg) {
		int segmentSize = 3 * 667;
		int size = segmentSize - TAG.length();
		while (msg.length() > size) {
			msg.substring(0, size);
			msg = msg.substring(size);
		}
	}
	
	private static void LogI(String TAG, String msg) {
		int segmentSize = 3 * 667;
		int size = segmentSize - TAG.length();
		while (msg.length() > size) {
			msg.substring(0, size);
			msg = msg.substring(size);
		}
	}
	
	private static void LogE(String TAG, String msg) {
		int segmentSize = 3 * 667;
		int size = segmentSize - TAG.length();
		while (msg.length() > size) {
			msg.substring(0, size);
			msg = msg.substring(size);
		}
	}
	
	private static void LogD(String TAG, String msg) {
		int segmentSize = 3 * 667;
		int size = segmentSize - TAG.length();
		while (msg.length() > size) {
			msg.substring(0, size);
			msg = msg.substring(size);
		}
	}

}
