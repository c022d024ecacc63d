/*
 * Only the nested PaiChatData has fields; the outer class just holds it.
 */
package com.cyrofen.base.entity.pai;

/**
 * Reply of sending a greeting: the greeting text, and the receiver's user id and IM id, so the
 * text can also go out as a chat message.
 */
public class PaiChatEntity {

    public static class PaiChatData {
        /**
         * The two receiver ids are separate fields of different types: user_id is an int and hx_id
         * a String. Neither is derived from the other here, so both must come from the response.
         */
        private String message;
        private int user_id;
        private String hx_id;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }
    }

}
