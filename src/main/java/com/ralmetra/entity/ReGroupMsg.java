/*
 * Holds six head values, which fastjson writes under the wire names given in the JSONField
 * annotations. Only the constructor sets them, and getters read them. getBodyInfo does not use
 * these fields. It wraps the head and data maps it is given in a new BodyInfo, head first.
 */
package com.ralmetra.entity;

import com.alibaba.fastjson.annotation.JSONField;

import json.core.model.BodyInfo;
import json.core.model.ParamMap;

/**
 * The head of a message sent to the H5 page (journal number, date, time, response code and text,
 * trace id); getBodyInfo joins it with the data.
 */
public class ReGroupMsg {
    /**
     * The annotation fixes the wire name, so the Java field can be renamed without changing the
     * JSON as long as the annotation stays.
     */
    @JSONField(name = "Rqs_Jrnl_No")
    private String rqsJrnlNo;
    @JSONField(name = "Rsp_Dt")
    private String rspDt;
    @JSONField(name = "Rsp_Tm")
    private String rspTm;
    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    private String txnRspCdDsc;
    @JSONField(name = "Txn_Rsp_Inf")
    private String txnRspInf;
    @JSONField(name = "Sys_Evt_Trace_Id")
    private String sysEvtTraceId;

    public ReGroupMsg(String rqsJrnlNo, String rspDt, String rspTm, String txnRspCdDsc, String txnRspInf, String sysEvtTraceId) {
        this.rqsJrnlNo = rqsJrnlNo;
        this.rspDt = rspDt;
        this.rspTm = rspTm;
        this.txnRspCdDsc = txnRspCdDsc;
        this.txnRspInf = txnRspInf;
        this.sysEvtTraceId = sysEvtTraceId;
    }

    /**
     * The arguments come as data then head, while BodyInfo takes head then data; callers must keep
     * this order or the two swap.
     */
    public BodyInfo getBodyInfo(ParamMap data, ParamMap head) {
        return new BodyInfo(head, data);
    }

    public String getRqsJrnlNo() {
        return rqsJrnlNo;
    }

    public String getRspDt() {
        return rspDt;
    }

    public String getRspTm() {
        return rspTm;
    }

    public String getTxnRspCdDsc() {
        return txnRspCdDsc;
    }

    public String getTxnRspInf() {
        return txnRspInf;
    }

    public String getSysEvtTraceId() {
        return sysEvtTraceId;
    }
}
