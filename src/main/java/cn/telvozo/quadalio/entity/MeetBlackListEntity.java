/*
 * Holds one list of blocked users, each an Item with an id, a name and an avatar, read and written
 * through getters and setters.
 */
package cn.telvozo.quadalio.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users the viewer has blocked in "meet".
 */
public class MeetBlackListEntity {
    /**
     * Starts as an empty list, so getList returns null only after setList has been given null.
     */
    private List<Item> list = new ArrayList<>();

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Plain holder for one blocked user; user_id is numeric, while username and avatar stay as
     * received.
     */
    public static class Item {
        private int user_id;
        private String username;
        private String avatar;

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
    }
}
