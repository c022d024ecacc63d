/*
 * Mostly public fields read and written directly, with only OwnerEntity using getters and setters;
 * the nested UserEntity groups the participant count, a list of avatar rows and the owner.
 */
package cn.telvozo.quadalio.entity.pai;

import java.util.List;

/**
 * Head of a topic page (head item type 119): title, description, banner and its size, the
 * participants, the intro HTML and whether the user follows the topic (1) or not (0).
 */
public class Pai_Tag_Detail_Entity {
    public String title;
    public String desc;
    public String banner;
    /**
     * banner_w and banner_h are ints that stay 0 when unset, which gives no usable aspect ratio
     * for the banner.
     */
    public int banner_w;
    public int banner_h;
    public UserEntity user;
    public String introduce;
    /**
     * 0 by default, so an unset value reads as not following.
     */
    public int is_follow;

    /**
     * The participants: how many, the first few, and the topic's author.
     */
    public static class UserEntity {
        public int user_num;
        /**
         * Null when unset; user_num is a separate count and nothing makes it equal this list's
         * size.
         */
        public List<UserListEntity> user_list;
        public OwnerEntity owner;
    }

    public static class UserListEntity {
        public String avatar;
    }

    public static class OwnerEntity {
        private int uid;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
