/*
 * Carries the notice settings list returned after a change, with one SettingEMChatData per kind of
 * notice. Each entry pairs an int item code and a display name with a boolean flag, so the
 * switches can be redrawn from what the server holds.
 */
package com.cyrofen.base.entity.my;

import java.util.List;

/**
 * The message-notification switches of the signed-in user, as the server answers a change.
 */
public class SettingEMChatEntity {

    private List<SettingEMChatData> list;

    public List<SettingEMChatData> getList() {
        return list;
    }

    public void setList(List<SettingEMChatData> list) {
        this.list = list;
    }

    /** One kind of notice (item), its name, and whether the user ignores it. */
    public static class SettingEMChatData {
        private int item;
        private String item_name;
        /**
         * A real boolean, unlike the int flags in the other entities. true means notices of this
         * item are ignored, and it defaults to false when absent.
         */
        private boolean ignore_notice;

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public boolean isIgnore_notice() {
            return ignore_notice;
        }

        public void setIgnore_notice(boolean ignore_notice) {
            this.ignore_notice = ignore_notice;
        }
    }
}
