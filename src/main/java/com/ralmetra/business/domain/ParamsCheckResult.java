/*
 * Holds the outcome of checking a gateway response: six string fields tied to fixed JSON names
 * through fastjson's JSONField, plus an isSuccess flag. Each getter repeats its field's JSONField
 * name, so reading and writing use the same key on both sides, such as Rqs_Jrnl_No. The setters
 * assign fields directly in Java. The constructors, setErrorMessage and toString instead pass this
 * and their arguments to JniLib1628582523.
 */
package com.ralmetra.business.domain;

import com.alibaba.fastjson.annotation.JSONField;

import com.bangcle.andJni.JniLib1628582523;

public class ParamsCheckResult {

	@JSONField(name = "Rqs_Jrnl_No")
	private String Rqs_Jrnl_No;
	@JSONField(name = "Rsp_Dt")
	private String Rsp_Dt;
	@JSONField(name = "Rsp_Tm")
	private String Rsp_Tm;
	@JSONField(name = "Sys_Evt_Trace_Id")
	private String Sys_Evt_Trace_Id;
	@JSONField(name = "Txn_Rsp_Cd_Dsc")
	private String Txn_Rsp_Cd_Dsc;
	@JSONField(name = "Txn_Rsp_Inf")
	private String Txn_Rsp_Inf;
	/**
	 * Unlike the six strings above, this flag has no JSONField name; it is read through
	 * isSuccess() and written through setSuccess.
	 */
	private boolean isSuccess;

	@JSONField(name = "Rqs_Jrnl_No")
	public String getRqs_Jrnl_No() {
		return Rqs_Jrnl_No;
	}

	@JSONField(name = "Rsp_Dt")
	public String getRsp_Dt() {
		return Rsp_Dt;
	}

	@JSONField(name = "Rsp_Tm")
	public String getRsp_Tm() {
		return Rsp_Tm;
	}

	@JSONField(name = "Sys_Evt_Trace_Id")
	public String getSys_Evt_Trace_Id() {
		return Sys_Evt_Trace_Id;
	}

	@JSONField(name = "Txn_Rsp_Cd_Dsc")
	public String getTxn_Rsp_Cd_Dsc() {
		return Txn_Rsp_Cd_Dsc;
	}

	@JSONField(name = "Txn_Rsp_Inf")
	public String getTxn_Rsp_Inf() {
		return Txn_Rsp_Inf;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * This is the only overload without the success flag; the overloads after it add the flag, a
	 * trace id, or the full set of six values.
	 */
	public ParamsCheckResult(String txnRspCdDsc, String txnRspInf) {
		JniLib1628582523.cV(this, txnRspCdDsc, txnRspInf, 47);
	}

	public ParamsCheckResult(boolean isSuccess) {
		JniLib1628582523.cV(this, isSuccess, 49);
	}

	public ParamsCheckResult(boolean isSuccess, String txnRspCdDsc) {
		JniLib1628582523.cV(this, isSuccess, txnRspCdDsc, 50);
	}

	public ParamsCheckResult(boolean isSuccess, String txnRspCdDsc, String txnRspInf) {
		JniLib1628582523.cV(this, isSuccess, txnRspCdDsc, txnRspInf, 51);
	}

	public ParamsCheckResult(boolean isSuccess, String txnRspCdDsc, String txnRspInf, String sysEvtTraceId) {
		JniLib1628582523.cV(this, isSuccess, txnRspCdDsc, txnRspInf, sysEvtTraceId, 52);
	}

	/**
	 * The six strings come in field declaration order: journal number, date, time, trace id, code
	 * and info.
	 */
	public ParamsCheckResult(String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
		JniLib1628582523.cV(this, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 48);
	}

	/**
	 * Same order as the six-string constructor, with the success flag placed in front.
	 */
	public ParamsCheckResult(boolean isSuccess, String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
		JniLib1628582523.cV(this, isSuccess, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 53);
	}

	public void setRqs_Jrnl_No(String rqs_Jrnl_No) {
		Rqs_Jrnl_No = rqs_Jrnl_No;
	}

	public void setRsp_Dt(String rsp_Dt) {
		Rsp_Dt = rsp_Dt;
	}

	public void setRsp_Tm(String rsp_Tm) {
		Rsp_Tm = rsp_Tm;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setSys_Evt_Trace_Id(String sys_Evt_Trace_Id) {
		Sys_Evt_Trace_Id = sys_Evt_Trace_Id;
	}

	public void setTxn_Rsp_Cd_Dsc(String txn_Rsp_Cd_Dsc) {
		Txn_Rsp_Cd_Dsc = txn_Rsp_Cd_Dsc;
	}

	public void setTxn_Rsp_Inf(String txn_Rsp_Inf) {
		Txn_Rsp_Inf = txn_Rsp_Inf;
	}

	/**
	 * Takes the same six values, in the same order, as the six-string constructor, but acts on an
	 * instance that already exists.
	 */
	public void setErrorMessage(String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
		JniLib1628582523.cV(this, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 45);
	}

	@Override
	public String toString() {
		// The cast throws ClassCastException if cL yields anything other than a String.
		return (String) JniLib1628582523.cL(this, 46);
	}
}
