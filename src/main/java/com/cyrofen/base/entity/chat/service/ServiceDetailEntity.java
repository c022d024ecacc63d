/*
 * The outer class has no fields of its own; all page data sits in the nested DataEntity.
 * DataEntity joins the account's profile values with two lists: menus as ServiceMenuEntity trees
 * and one page of pushed items as ServiceItemEntity. Both lists start empty, so a fresh object can
 * be looped over before any data arrives.
 */
package com.cyrofen.base.entity.chat.service;

import java.util.ArrayList;
import java.util.List;

/**
 * A service account's page: the account (DataEntity) with its menus and one page of the items
 * it pushed (list).
 */
public class ServiceDetailEntity {

    /**
     * Every field is set through setters; counts and flags default to 0 until set.
     */
    public static class DataEntity {
        private int uid;
        private String username;
        private String avatar;
        private String desc;
        /**
         * An int flag, not a boolean; the value is stored as given.
         */
        private int isFollow;
        private int followers;
        /**
         * Kept apart from list.size(), since list holds only one page and so need not match this
         * count.
         */
        private int pushCount;
        /**
         * Starts as an empty ArrayList, so a fresh object can be looped over without a null check;
         * setMenu(null) removes that guarantee.
         */
        private List<ServiceMenuEntity> menu = new ArrayList<>();
        /**
         * Holds one page of items; setList replaces the whole list, so adding a further page means
         * appending to getList() instead.
         */
        private List<ServiceItemEntity> list = new ArrayList<>();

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getPushCount() {
            return pushCount;
        }

        public void setPushCount(int pushCount) {
            this.pushCount = pushCount;
        }

        public List<ServiceMenuEntity> getMenu() {
            return menu;
        }

        public void setMenu(List<ServiceMenuEntity> menu) {
            this.menu = menu;
        }

        public List<ServiceItemEntity> getList() {
            return list;
        }

        public void setList(List<ServiceItemEntity> list) {
            this.list = list;
        }
    }
}
