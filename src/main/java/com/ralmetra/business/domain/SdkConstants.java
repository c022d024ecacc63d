/*
 * Gathers the string constants shared across the SDK: the gateway base URL, JSON keys for request
 * head, response and device fields, SDK and OPN error codes, log labels, cookie header names, and
 * charset and protocol names. As an interface, it makes every field implicitly public, static and
 * final, so other classes read them by name.
 */
package com.ralmetra.business.domain;

public interface SdkConstants {

	String BASE_URL = "https://open.gateway.example";
	
	/**
	 * 成功
	 */
	String VALUE_SUCCESS = "success";
	/**
	 * 人脸SDK调用异常
	 */
	String MESSAGE_8 = "人脸SDK调用异常";
	/**
	 *签名
	 */
	String SIGN = "Sgn" ;
	/**
	 * 6个0
	 */
	String ZERO_6 = "000000" ;
	/**
	 * 12个0
	 */
	String ZERO_12 = "000000000000" ;
	
	/**
	 * SDK错误码
	 */
	String CODE_SDK0000008 = "SDK0000008";
	/**
	 * 验证开发者成功
	 */
	String MESSAGE_1 = "验证开发者成功";

	/**
	 * 加签服务异常,请您稍后重试
	 */
	String MESSAGE_2 = "加签服务异常,请您稍后重试@SDK0200010@请检查商户端加签服务器配置的appkey、商户私钥或app端配置的appkey、商户公钥是否配置正确";
	/**
	 * SDK0200010
	 */
	String CODE_SDK0200010 = "SDK0200010";

	/**
	 * SDK验签失败
	 */
	String MESSAGE_3 = "SDK验签失败";
	/**
	 * SDK0200011
	 */
	String CODE_SDK0200011 = "SDK0200011";
	/**
	 * 网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证
	 */
	String MESSAGE_5 = "网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证";
	/**
	 * 请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确
	 */
	String MESSAGE_6 = "@请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确";
	/**
	 * SDK请求JSON构建失败
	 */
	String MESSAGE_7 = "SDK请求JSON构建失败";
	/**
	 *数据
	 */
	String KEY_DATA = "Data" ;
	String KEY_CNTR_KEY = "CntrKey" ;
	/**
	 * cookie
	 */
	String HEADER_COOKIE = "Cookie";
	/**
	 * set-cookie
	 */
	String HEADER_SET_COOKIE = "set-cookie";
	/**
	 * 毫秒
	 */
	String MESSAGE_4 = "毫秒";

	 // 公有参数
		/**
		 *客户流水号
		 */
	    String KEY_RQS_JRNL_NO = "Rqs_Jrnl_No";
		/**
		 *请求日期
		 */
	    String KEY_RQS_DT = "Rqs_Dt";
		/**
		 *请求时刻
		 */
		String KEY_RQS_TM = "Rqs_Tm";
		/**
		 *商户编号
		 */
	    String KEY_MRCH_ID = "Mrch_ID";
		/**
		 *APP名称
		 */
	    String KEY_APL_NM = "Apl_Nm";
		/**
		 *SDK版本号
		 */
	    String KEY_SDK_VNO = "SDK_VNo";
	    /**
		 *APP版本号
		 */
		String KEY_APP_VNO = "APP_VNo";
		/**
		 *随机数
		 */
	    String KEY_RNDM_NUM = "Rndm_Num";
		/**
		 *加密标识位
		 */
	    String KEY_SCRT_SGN = "ScrtSgn";
		/**
		 *会话密钥
		 */
	    String KEY_SCRT_KEY = "ScrtKey";
		/**
		 *SDK签名信息
		 */
	    String KEY_SDK_SGN = "SDK_Sgn";
		/**
		 *APP签名信息
		 */
	    String KEY_APP_SGN = "APP_Sgn";
	    String KEY_SYNC_KEY = "SyncKey";
	    /**
		 *加密数据
		 */
	    String KEY_SCRT_DATA = "ScrtData";
	    /**
		 * 路由参数
		 */
	    String KEY_REDIRECTION = "Redirection";
	    String KEY_HEAD = "Head";

	// SDK返回错误码段
	String CODE_SDK100000 = "SDK100000";
	/**
	 * SDK-prefixed error codes. MESSAGE_2 embeds SDK0200010 between @ signs. MESSAGE_5 has the
	 * literal #rspCodePlaceholder# in that same slot, so the slot still holds placeholder text
	 * until something replaces it.
	 */
	String CODE_SDK0400001 = "SDK0400001";
	String CODE_SDK0100002 = "SDK0100002";
	String CODE_SDK0100004 = "SDK0100004";
	String CODE_SDK0000009 = "SDK0000009";

	/**
	 * Codes with the OPN prefix are kept apart from the SDK-prefixed codes above.
	 */
	String CODE_OPN0100003 = "OPN0100003";
	String CODE_OPN0100014 = "OPN0100014";

	/**
	 * Most of these labels end in a space or a colon, so a value can be appended directly; for
	 * example, LABEL_REQUEST_TIME followed by a number and MESSAGE_4. The two error labels have no
	 * such ending.
	 */
	String LABEL_REQUEST_TIME = "_RequestTime 耗时:";
	String LABEL_REQUEST_PARAMS = "_RequestParams ";
	String LABEL_RESPONSE_CODE = "_ResponseCode ";
	String LABEL_RESPONSE_BODY = "_ResponseBody ";
	String LABEL_SERVER_ERROR = "Server Error";
	String LABEL_CLIENT_ERROR = "Client Error";
	String LABEL_REQUEST_URL = "_RequestUrl ";

  	//返回参数
	String KEY_TXN_RSP_CD_DSC = "Txn_Rsp_Cd_Dsc" ;
	
	String KEY_TXN_RSP_INF = "Txn_Rsp_Inf" ;
	String KEY_SYS_EVT_TRACE_ID = "Sys_Evt_Trace_Id" ;
	
	String KEY_RSP_DT = "Rsp_Dt" ;
	String KEY_RSP_TM = "Rsp_Tm" ;
	String KEY_URL_INF_ARRY = "URLInfArry" ;
	String KEY_TXN_MOD_DSC = "Txn_ModDsc" ;
	String KEY_APP_TOKEN = "APP_Token" ;
	String KEY_APPID = "APPID" ;
	/**
	 * These hold the same strings as KEY_TXN_RSP_CD_DSC and KEY_TXN_RSP_INF, so both names read
	 * the same JSON key; changing one pair without the other would split them.
	 */
	String KEY_TXN_RSP_CD_DSC_ALT = "Txn_Rsp_Cd_Dsc" ;
	String KEY_TXN_RSP_INF_ALT = "Txn_Rsp_Inf" ;
	
	/**
	 * The upper-case SYS_ keys form a second naming set for response fields, separate from the
	 * Txn_ keys above.
	 */
	String KEY_SYS_RESP_DESC = "SYS_RESP_DESC" ;
	String KEY_SYS_RESP_CODE = "SYS_RESP_CODE" ;
	String KEY_SYS_REQ_TIME = "SYS_REQ_TIME" ;
	String KEY_EXTRA = "Extra" ;
	// 设备信息
	String KEY_ROOTED = "Rooted" ;
	String KEY_JAILBREAKED = "Jailbreaked" ;
	String KEY_IP_ADR = "IP_Adr" ;
	String KEY_EQMT_ID_NO = "Eqmt_ID_No" ;
	String KEY_MAC_ADR = "MAC_Adr" ;
	String KEY_APP_KEY = "APP_Key" ;
	String KEY_EMULATOR = "Emulator" ;
	
	// 硬编码
	String CHARSET_UTF8= "utf-8" ;
	/**
	 * "TLS" is a standard protocol name accepted by javax.net.ssl.SSLContext.getInstance. The
	 * lower-case "utf-8" above is also a name that Java charset lookup accepts.
	 */
	String PROTOCOL_TLS= "TLS" ;
}
