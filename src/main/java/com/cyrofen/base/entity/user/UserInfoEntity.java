/*
 * Single-field holder of the session status. An unset status reads 0, which is not the logged-in
 * value 1.
 */
package com.cyrofen.base.entity.user;

/**
 * The server's view of the current session; login_status 1 means still logged in.
 */
public class UserInfoEntity {
    private int login_status;

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }
}
