/*
 * Holds a user's home-page header as a nested UserBean plus texts for the remark name, the fans,
 * follows and hot counts, and the IP city. The counts are strings, so they are shown as given and
 * must be parsed before any arithmetic. Because the object is sent between screens by Java
 * serialization, every object it holds must be Serializable as well.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;

/**
 * Header module (type 134) of a user's home page. Passed between screens as a Serializable extra.
 * Counts are texts, as the server sends them.
 */
public class PersonHeadItemEntity implements Serializable {
    /**
     * Null until set. Serializing this header also serializes the UserBean, which is why UserBean
     * implements Serializable; dropping that would make the extra fail with
     * NotSerializableException.
     */
    private UserBean user;
    /**
     * Kept beside user.username; nothing here chooses which of the two names to show.
     */
    private String remark_name;
    private String fans;
    private String follows;
    private String hot;
    private String ip_city;

    public static class UserBean implements Serializable {
        /**
         * An int that is 0 until set, so 0 cannot be told apart from an id that was never sent.
         */
        private int user_id;
        private String avatar;
        /**
         * Gender, is_vip and is_followed are int codes that read 0 until set.
         */
        private int gender;
        private int is_vip;
        private String username;
        private String signature;
        private int is_followed;
        /** The icons of the badges shown on the avatar. */
        private java.util.List<String> badges;

        /**
         * Returns the held list itself, null until set. Serializing it works only if the actual
         * list object is Serializable, since the List interface alone is not.
         */
        public java.util.List<String> getBadges() {
            return badges;
        }

        public void setBadges(java.util.List<String> badges) {
            this.badges = badges;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIp_city() {
        return ip_city;
    }

    public void setIp_city(String ip_city) {
        this.ip_city = ip_city;
    }
}
