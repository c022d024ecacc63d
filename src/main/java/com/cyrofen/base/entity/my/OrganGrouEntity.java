/*
 * Pairs an int account type with a list of GrouEntity label–value rows. The group rows describe
 * the account only when user_type is 1, the organisation case.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's account type: user_type 1 is an organisation, whose groups are listed; auth_url, when
 * set, is the page to apply for certification.
 */
public class OrganGrouEntity implements Serializable {
    private String auth_url;
    /**
     * 0 until set, and 0 is not 1, so an object that was never filled reads as not an
     * organisation.
     */
    private int user_type;
    /**
     * Declared as ArrayList, not List. It is null until set, and the getter returns this same
     * list.
     */
    private ArrayList<GrouEntity> group;

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public ArrayList<GrouEntity> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<GrouEntity> group) {
        this.group = group;
    }
}
