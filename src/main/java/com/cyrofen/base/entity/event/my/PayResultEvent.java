/*
 * A mutable payment-result carrier. The three-argument constructor fills order, code and text but
 * leaves tag and functionName null, so a sender that needs them must call their setters
 * afterwards.
 */
package com.cyrofen.base.entity.event.my;

/**
 * Result of a payment: resultCode 9000 means paid; anything else is not paid.
 */
public class PayResultEvent {
    private String tag;
    private int orderId;
    /**
     * Only 9000 means paid; the default 0 left by the no-argument constructor, and every other
     * value, count as not paid.
     */
    private int resultCode;
    private String resultText;
    /**
     * Null with both constructors; set only through setFunctionName.
     */
    private String functionName;

    public PayResultEvent() {
    }

    public PayResultEvent(int orderId, int resultCode, String resultText) {
        this.orderId = orderId;
        this.resultCode = resultCode;
        this.resultText = resultText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
