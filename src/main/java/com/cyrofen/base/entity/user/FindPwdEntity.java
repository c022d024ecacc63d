/*
 * Holds the one server-sent hint text, which the setter stores as given with no check.
 */
package com.cyrofen.base.entity.user;

/**
 * Password-help settings; login_tip is an HTML hint shown on the bind-phone screen.
 */
public class FindPwdEntity implements java.io.Serializable {
    private String login_tip;

    public String getLogin_tip() {
        return login_tip;
    }

    public void setLogin_tip(String login_tip) {
        this.login_tip = login_tip;
    }
}
