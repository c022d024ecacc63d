/*
 * Maps one follow card to flat fields with getters and setters; the ids are ints while like_num is
 * text, so the count is kept as a string and shown as given.
 */
package com.cyrofen.base.entity.follow;

/**
 * The info flow's follow card: the latest post of someone the user follows (its id, the author's
 * user_id, nickname and avatar, the text), with its like count (like_num, text) and whether the
 * user likes it (is_like 1).
 */
public class InfoFollowEntity {

    private int id;
    /**
     * The author's id, distinct from id, which is the post's.
     */
    private int user_id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A String, not an int; to add or subtract a like, parse it first, and expect that it may be
     * null or not numeric.
     */
    private String like_num;
    /**
     * Only 1 marks a like; the default 0 reads as not liked.
     */
    private int is_like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
