/*
 * Holds one contact as plain fields, carrying two ids, display names and a picking flag for list
 * screens. Which id and name to use is decided by the caller from these fields; nothing here
 * chooses.
 */
package com.cyrofen.base.entity.chat;

import java.io.Serializable;

/**
 * A contact as the server lists it (search results, contact lists): the user's ids (user_id, or
 * uid when user_id is 0), names, avatar, the remark name (show_name) and whether it is picked.
 */
public class ContactsDetailEntity implements Serializable {

    /**
     * To get the id, take user_id and fall back to uid when user_id is 0: user_id 0 with uid 42
     * gives 42, while user_id 7 gives 7 whatever uid holds.
     */
    private int user_id;
    private int uid;
    private String username;
    private String nickname;
    private String avatar;
    /**
     * May be null or differ from nickname; nothing here falls back from show_name to nickname.
     */
    private String show_name;
    /**
     * Defaults to false and holds picking state only, changed through setChoose.
     */
    private boolean choose;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
