/*
 * Stores one remembered account with its password still Base64-encoded. getDecodeUserPassword
 * decodes it on demand, and the decoded text is not kept in any field.
 */
package com.wangjing.dbhelper.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A saved login (a row of table USER_LOGIN_ENTITY): the account (uid, user name, avatar) and its password, kept Base64-encoded as
 * the login screen sends it.
 */
public class UserLoginEntity {
    private Long id;
    private int uid;
    private String userName;
    private String userPassword;
    private String avatar;

    public UserLoginEntity() {
    }

    public UserLoginEntity(Long id, int uid, String userName, String userPassword, String avatar) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.userPassword = userPassword;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The password in plain text, or null when none is kept or it does not decode.
     */
    public String getDecodeUserPassword() {
        // Null and empty both give null rather than an empty string, so callers need one check for
        // no password.
        if (userPassword == null || userPassword.isEmpty()) {
            return null;
        }
        try {
            // Base64.DEFAULT accepts line breaks and padding. The bytes are read as UTF-8, so for
            // example an encoded "YWJj" gives "abc".
            return new String(Base64.decode(userPassword, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // android.util.Base64.decode throws IllegalArgumentException on bad input, which turns
            // into null here instead of a crash.
            return null;
        }
    }
}
