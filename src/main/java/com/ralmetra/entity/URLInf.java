/*
 * Mutable bean for one product-list entry. Each of its three values has a plain getter and setter
 * and starts null.
 */
package com.ralmetra.entity;

/**
 * One entry of the product list the gateway returns (URLInfArry): a product id, a scene
 * (function) id and the H5 page for them.
 */
public class URLInf {
    private String pdId;
    private String fcnId;
    private String URL;

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    public String getFcnId() {
        return fcnId;
    }

    public void setFcnId(String fcnId) {
        this.fcnId = fcnId;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
