/*
 * Generic holder for one server reply, typed by its payload T; nothing here ties ret to data, so a
 * caller must check ret itself before trusting data.
 */
package com.cyrofen.base.entity;

/**
 * The server's reply envelope: ret 0 means success, text is the server's message and data the
 * payload.
 */
public class BaseEntity<T> {
    /**
     * Defaults to 0 until set, which is the same value that marks success.
     */
    private int ret;
    private String text;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
