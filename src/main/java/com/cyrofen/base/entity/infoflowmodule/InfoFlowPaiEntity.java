/*
 * Holds one post module as flat fields plus two nested types, VideoEntity and RetweetEntity, each
 * of which holds a single string. Every field is set through its setter with no checks, so
 * attaches, video and retweet are null until set, and readers should check them before use. Ad
 * posts use the same class, with is_ad and the to_ fields filled in alongside the usual ones.
 */
package com.cyrofen.base.entity.infoflowmodule;

import com.cyrofen.base.entity.AttachesEntity;

import java.util.List;

/**
 * A post ("pai") module of the info flow: the post and its author, its images or video, where
 * it opens (direct), the post it forwards (retweet), the red packet set on it (redpkg > 0) and,
 * for an ad (is_ad 1), where the ad leads (to_type, to_id, to_url).
 */
public class InfoFlowPaiEntity {

    private int id;
    private int user_id;
    private String nickname;
    private String content;
    /**
     * A value of 3 passes the greater-than-zero test and marks a red packet, while 0 and negative
     * values mean none.
     */
    private int redpkg;
    private String direct;
    /**
     * A list of AttachesEntity for the images; null until set, which is not the same as an empty
     * list.
     */
    private List<AttachesEntity> attaches;
    private VideoEntity video;
    /**
     * Holds only the forwarded post's direct link, nothing else about it.
     */
    private RetweetEntity retweet;
    /**
     * 0 by default, so a module built without it reads as an ordinary post.
     */
    private int is_ad;
    /**
     * to_type, to_id and to_url are independent; nothing here checks which of them is filled for a
     * given to_type.
     */
    private int to_type;
    private int to_id;
    private String to_url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public RetweetEntity getRetweet() {
        return retweet;
    }

    public void setRetweet(RetweetEntity retweet) {
        this.retweet = retweet;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    /** A post's video: its address. */
    public static class VideoEntity {
        /**
         * The video's address as a string; null until set.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The post that this one forwards: where it opens. */
    public static class RetweetEntity {
        /**
         * Where the forwarded post opens, as a string; null until set.
         */
        private String direct;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
