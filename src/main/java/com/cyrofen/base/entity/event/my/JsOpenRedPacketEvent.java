/*
 * Carries a red-packet opening result; object, open and err are public fields that also have
 * getters and setters, so they can be read or written either way, while functionName is private
 * and reached only through its accessors.
 */
package com.cyrofen.base.entity.event.my;

/**
 * Result of opening a red packet for a page: open is the status code, err the error text, object the payload.
 */
public class JsOpenRedPacketEvent {
    /**
     * Typed as Object, so a receiver must cast it to the payload it expects and handle null.
     */
    public Object object;
    public int open;
    public String err;
    private String functionName;

    public JsOpenRedPacketEvent() {
    }

    public JsOpenRedPacketEvent(Object object, int open, String err, String functionName) {
        this.object = object;
        this.open = open;
        this.err = err;
        this.functionName = functionName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
