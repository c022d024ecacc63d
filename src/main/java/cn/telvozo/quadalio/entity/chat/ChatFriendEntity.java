/*
 * The outer class has no fields of its own and only contains ChatFriendData. ChatFriendData holds
 * the values of one row, each with a getter and setter.
 */
package cn.telvozo.quadalio.entity.chat;

/**
 * A friend row: the user, a line of text about them (content) and its time (created_at).
 */
public class ChatFriendEntity {

    /**
     * user_id is the only number; name, icon, content and created_at stay as the strings received.
     */
    public static class ChatFriendData {
        private int user_id;
        private String user_name;
        private String user_icon;
        private String content;
        /**
         * Kept as text, so ordering or formatting rows by time needs parsing first.
         */
        private String created_at;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
