/*
 * Wraps one Data object holding the privacy codes and the account-cancellation texts. The codes
 * are plain ints, and each setter stores any int it is given. Each code's meaning is given in the
 * comment on its field.
 */
package com.cyrofen.base.entity.my;

/**
 * The signed-in user's privacy settings as the server keeps them, with the account-cancellation
 * agreement that the privacy page hands on to the cancellation screen.
 */
public class PrivateStatusEntity {

    /**
     * Null until set, so reading any setting through getData() needs a null check first, or it
     * throws NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A new Data reads 0 in every int field. By the field comments that means the lists visible to
     * everyone and going back all the way, messages from everyone, dating open, and downloads,
     * protection and the VIP rule all off, because none of them is 1.
     */
    public static class Data {
        /** Who may see the home page lists: 0 everyone, 1 signed-in users, 2 mutual follows, 3 people I follow, 4 only me. */
        private int user_list_who;
        /** How far back the lists go: 0 all, 1 ten days, 2 one month, 3 half a year. */
        private int user_list_how_long;
        /** Who may send private messages: 0 everyone, 1 follows and fans, 2 people I follow, 3 nobody. */
        private int chat_who;
        /** Dating visibility: 0 open, 1 friends only, 2 hidden, 3 left dating. */
        private int meet_status;
        /** 1 lets others download my videos. */
        private int video_download;
        /** 1 hides my home page behind privacy protection. */
        private int protect;
        /** 1 when private messages from strangers need a VIP. */
        private int chat_need_vip;
        /**
         * An int code that is 0 until set; nothing here ties it to the agreement texts below.
         */
        private int delete_user_mobile;
        /**
         * The agreement text and its link are kept exactly as given, and either may be null until
         * set.
         */
        private String delete_user_agreement;
        private String delete_user_agreement_link;

        public int getUser_list_who() {
            return user_list_who;
        }

        public void setUser_list_who(int user_list_who) {
            this.user_list_who = user_list_who;
        }

        public int getUser_list_how_long() {
            return user_list_how_long;
        }

        public void setUser_list_how_long(int user_list_how_long) {
            this.user_list_how_long = user_list_how_long;
        }

        public int getChat_who() {
            return chat_who;
        }

        /**
         * Stores any int with no range check, so setChat_who(7) is kept even though only 0 to 3
         * have a meaning.
         */
        public void setChat_who(int chat_who) {
            this.chat_who = chat_who;
        }

        public int getMeet_status() {
            return meet_status;
        }

        public void setMeet_status(int meet_status) {
            this.meet_status = meet_status;
        }

        public int getVideo_download() {
            return video_download;
        }

        public void setVideo_download(int video_download) {
            this.video_download = video_download;
        }

        public int getProtect() {
            return protect;
        }

        public void setProtect(int protect) {
            this.protect = protect;
        }

        public int getChat_need_vip() {
            return chat_need_vip;
        }

        public void setChat_need_vip(int chat_need_vip) {
            this.chat_need_vip = chat_need_vip;
        }

        public int getDelete_user_mobile() {
            return delete_user_mobile;
        }

        public void setDelete_user_mobile(int delete_user_mobile) {
            this.delete_user_mobile = delete_user_mobile;
        }

        public String getDelete_user_agreement() {
            return delete_user_agreement;
        }

        public void setDelete_user_agreement(String delete_user_agreement) {
            this.delete_user_agreement = delete_user_agreement;
        }

        public String getDelete_user_agreement_link() {
            return delete_user_agreement_link;
        }

        public void setDelete_user_agreement_link(String delete_user_agreement_link) {
            this.delete_user_agreement_link = delete_user_agreement_link;
        }
    }
}
