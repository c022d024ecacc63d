/*
 * Represents one node of a comment tree: a comment and its replies share this type, with the
 * replies held in the replies list. user is the writer and to_user the person answered, each with
 * a name, avatar, badges, gender, tags and a direct value. reply_num is kept apart from the list,
 * so it need not equal replies.size() when only some replies are loaded.
 */
package com.cyrofen.base.entity.pai.newpai;

import com.cyrofen.base.entity.common.CommonAttachEntity;
import com.cyrofen.base.entity.common.UserTagsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment or reply under a post (a video): who wrote it and to whom, its text, pictures and likes.
 * A comment carries its replies; isHight marks a reply to flash once when shown.
 */
public class PaiReplyEntity implements Serializable {
    private int id;
    private User user;
    /**
     * to_user is null until set, so code that shows reply-to text must check it first.
     */
    private User to_user;
    private String content;
    /**
     * time and ip_location are display strings taken as sent; no date is parsed here.
     */
    private String time;
    private String ip_location;
    /** 0 plain, 1 rewarded with gold, 2 rewarded with cash. */
    private int type;
    /**
     * is_author and is_liked are int flags that default to 0. liked_num is a String, so the count
     * is shown as sent and must be parsed before it can be changed locally.
     */
    private int is_author;
    private int is_liked;
    private String liked_num;
    private List<CommonAttachEntity> attaches;
    /**
     * Replies are PaiReplyEntity too, so serializing a comment also writes its whole reply list.
     */
    private List<PaiReplyEntity> replies;
    private int reply_num;
    /**
     * Starts false. Nothing in this class resets it, so the code that shows the highlight must
     * clear it.
     */
    private boolean isHight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getTo_user() {
        return to_user;
    }

    public void setTo_user(User to_user) {
        this.to_user = to_user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIp_location() {
        return ip_location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_author() {
        return is_author;
    }

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getLiked_num() {
        return liked_num;
    }

    public void setLiked_num(String liked_num) {
        this.liked_num = liked_num;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public List<PaiReplyEntity> getReplies() {
        return replies;
    }

    public void setReplies(List<PaiReplyEntity> replies) {
        this.replies = replies;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public boolean isHight() {
        return isHight;
    }

    /**
     * The bean-style accessors name the property hight, so a mapper that goes through getters and
     * setters sees it under that name, not isHight.
     */
    public void setHight(boolean hight) {
        isHight = hight;
    }

    public static class User implements Serializable {
        private int user_id;
        private String username;
        private String avatar;
        private List<String> badges;
        /**
         * gender is an Integer, not an int, so it is null when absent; unboxing it without a null
         * check throws NullPointerException.
         */
        private Integer gender;
        /**
         * tags and badges may be null, and badges holds strings as sent.
         */
        private UserTagsEntity tags;
        private String direct;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<String> getBadges() {
            return badges;
        }

        public void setBadges(List<String> badges) {
            this.badges = badges;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public UserTagsEntity getTags() {
            return tags;
        }

        public void setTags(UserTagsEntity tags) {
            this.tags = tags;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
