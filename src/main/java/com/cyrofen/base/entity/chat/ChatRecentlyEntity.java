/*
 * Describes one chat target as plain fields, enough to address it by IM id, show it with name and
 * avatar, and tell a single user from a group.
 */
package com.cyrofen.base.entity.chat;

import java.io.Serializable;

/**
 * A chat that something can be sent to: its IM id (uid: a user's IM account, or a group's IM id),
 * its name and avatar, the chat type (1 one to one, 2 a group) and, for a group, its gid.
 */
public class ChatRecentlyEntity implements Serializable {

    /**
     * A String IM id, unlike the int gid.
     */
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * Any int is stored; values other than 1 and 2 are not rejected.
     */
    private int chat_type;
    /**
     * Meaningful only when chat_type is 2; otherwise it keeps its default 0.
     */
    private int gid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }
}
