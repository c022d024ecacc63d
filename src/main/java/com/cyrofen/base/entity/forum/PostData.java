/*
 * Pairs the page HTML string with its Params; both stay null under the no-argument constructor, so
 * read params only after it has been set.
 */
package com.cyrofen.base.entity.forum;

/**
 * A rendered thread page: the HTML in data and the thread values in params.
 */
public class PostData {
    private String data;
    private Params params;

    public PostData() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
