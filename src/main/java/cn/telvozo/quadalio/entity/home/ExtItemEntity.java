/*
 * Serializable bean for the viewer-side extras of a profile page, with two nested serializable
 * parts, ChatInfo and Introduce. The three counters and flags are boxed Integers, so each can be
 * null when no value came. Reading one into an int without a null check throws
 * NullPointerException.
 */
package cn.telvozo.quadalio.entity.home;

import com.cyrofen.base.entity.my.AudioInfoEntity;

/**
 * What a dating profile page knows about the viewer and the profile's owner: the viewer's VIP flag
 * (login_vip), whether chat with the owner is unlocked, the viewer's unlock cards left, the owner
 * to chat with and the owner's introduction (declaration and voice).
 */
public class ExtItemEntity implements java.io.Serializable {
    /**
     * An absent value stays null, which differs from 0; for example, comparing
     * getChat_unlock_card() > 0 unboxes it and throws when it is null.
     */
    private Integer login_vip;
    private Integer chat_unlock;
    private Integer chat_unlock_card;
    /**
     * Both references start null; callers must check them before reading the owner's id or the
     * introduction.
     */
    private ChatInfo chat_info;
    private Introduce introduce;

    public Integer getLogin_vip() {
        return login_vip;
    }

    public void setLogin_vip(Integer login_vip) {
        this.login_vip = login_vip;
    }

    public Integer getChat_unlock() {
        return chat_unlock;
    }

    public void setChat_unlock(Integer chat_unlock) {
        this.chat_unlock = chat_unlock;
    }

    public Integer getChat_unlock_card() {
        return chat_unlock_card;
    }

    public void setChat_unlock_card(Integer chat_unlock_card) {
        this.chat_unlock_card = chat_unlock_card;
    }

    public ChatInfo getChat_info() {
        return chat_info;
    }

    public void setChat_info(ChatInfo chat_info) {
        this.chat_info = chat_info;
    }

    public Introduce getIntroduce() {
        return introduce;
    }

    public void setIntroduce(Introduce introduce) {
        this.introduce = introduce;
    }

    /**
     * Serializable so it travels with the enclosing object; user_id is a String here, matching
     * DatingHomeHeaderEntity.
     */
    public static class ChatInfo implements java.io.Serializable {
        private String user_id;
        private String username;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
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

    public static class Introduce implements java.io.Serializable {
        private String declaration;
        /**
         * The like count is text and the like flag is an int defaulting to 0. Nothing updates the
         * count when the flag changes, so a caller toggling a like must adjust both.
         */
        private String declaration_like_num;
        private int declaration_is_like;
        /**
         * Serializing the whole ext graph requires AudioInfoEntity to be serializable as well.
         */
        private AudioInfoEntity audio;

        public String getDeclaration() {
            return declaration;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public String getDeclaration_like_num() {
            return declaration_like_num;
        }

        public void setDeclaration_like_num(String declaration_like_num) {
            this.declaration_like_num = declaration_like_num;
        }

        public int getDeclaration_is_like() {
            return declaration_is_like;
        }

        public void setDeclaration_is_like(int declaration_is_like) {
            this.declaration_is_like = declaration_is_like;
        }

        public AudioInfoEntity getAudio() {
            return audio;
        }

        public void setAudio(AudioInfoEntity audio) {
            this.audio = audio;
        }
    }
}
