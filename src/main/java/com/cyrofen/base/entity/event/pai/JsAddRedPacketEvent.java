/*
 * A mutable record of two ids and a callback name; the underscored accessors mirror the fields one
 * for one, and the no-argument constructor leaves both ids 0 and the name null.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * A red packet was added to a share; the page's callback gets the order and package ids.
 */
public class JsAddRedPacketEvent {
    private int order_id;
    private int package_id;
    /**
     * The field is spelled funcationName, and its getter and setter follow that same spelling.
     */
    private String funcationName;

    public JsAddRedPacketEvent() {
    }

    public JsAddRedPacketEvent(int order_id, int package_id, String funcationName) {
        this.order_id = order_id;
        this.package_id = package_id;
        this.funcationName = funcationName;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getFuncationName() {
        return funcationName;
    }

    public void setFuncationName(String funcationName) {
        this.funcationName = funcationName;
    }
}
