/*
 * A mutable answer carrier: the tag, the int id of the chosen address and the name of the page
 * function that should receive it.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * An address was chosen for a page; id is the address id.
 */
public class QfH5_AddressEvent {
    private String tag;
    /**
     * 0 with the no-argument constructor, so an unset id reads as 0.
     */
    private int id;
    /**
     * Only the function's name is carried; invoking it is the receiver's job.
     */
    private String functionName;

    public QfH5_AddressEvent() {
    }

    public QfH5_AddressEvent(String tag, int id, String functionName) {
        this.tag = tag;
        this.id = id;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
