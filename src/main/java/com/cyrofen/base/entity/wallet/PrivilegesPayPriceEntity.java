/*
 * The outer class only scopes PriceData, the purchase screen's snapshot. It holds the buyer's
 * membership flags and validity time, the buyer's name and avatar, the three plan prices with
 * their per-day figures, and a nested UnlockCard with the card stock and pack prices. Every value
 * is stored and returned unchanged. Prices stay text, so any sum or comparison needs parsing
 * first. unlock_card is a separate object that is null until set, so readers check it before
 * calling its getters.
 */
package com.cyrofen.base.entity.wallet;

/**
 * Prices of the dating VIP plans (month, quarter, year) and of the chat unlock cards (1, 5, 10),
 * with the buyer's status. Prices are texts as the server sends them; times are in seconds.
 */
public class PrivilegesPayPriceEntity {

    /**
     * One price response. Every field is filled through setters only, as there is no constructor
     * with arguments.
     */
    public static class PriceData {
        /**
         * join_status_me and is_meet_vip are int flags. An unset one reads 0, the same as a flag
         * the server sent as 0.
         */
        private int join_status_me;
        private int is_meet_vip;
        /**
         * Counted in seconds, so multiply by 1000 for APIs that count milliseconds. For example,
         * 86400 seconds becomes 86400000 ms. A long, so the product does not overflow for any
         * second count that fits in an int.
         */
        private long vip_validity_time;
        private String vip_protocol;
        private String username;
        private String avatar;
        /**
         * Plan prices as text, for example "30" or "30.00", kept exactly as sent.
         */
        private String vip_month_price;
        private String vip_quarter_price;
        private String vip_year_price;
        /**
         * Per-day figures for each plan, also text. Nothing here derives them from the plan
         * prices, so they are shown as the server sends them.
         */
        private String vip_month_day_price;
        private String vip_quarter_day_price;
        private String vip_year_day_price;
        /**
         * Null until set, and the whole card block is read through this one object.
         */
        private UnlockCard unlock_card;

        /**
         * Unlock-card stock and the prices of the 1, 5 and 10-card packs. All fields are set
         * through setters.
         */
        public static class UnlockCard {
            // num: unlock cards left
            private int num;
            /**
             * An int that reads 0 when unset, the same as having no cards left.
             */
            private String one_unlock_card;
            private String five_unlock_card;
            private String ten_unlock_card;
            /**
             * More price texts sent beside the packs. Nothing here derives them from
             * five_unlock_card or ten_unlock_card.
             */
            private String five_one_price;
            private String ten_one_price;

            /**
             * Returns the stored count. Nothing lowers it when a card is used; a new value must
             * come through setNum.
             */
            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getOne_unlock_card() {
                return one_unlock_card;
            }

            public void setOne_unlock_card(String one_unlock_card) {
                this.one_unlock_card = one_unlock_card;
            }

            public String getFive_unlock_card() {
                return five_unlock_card;
            }

            public void setFive_unlock_card(String five_unlock_card) {
                this.five_unlock_card = five_unlock_card;
            }

            public String getTen_unlock_card() {
                return ten_unlock_card;
            }

            public void setTen_unlock_card(String ten_unlock_card) {
                this.ten_unlock_card = ten_unlock_card;
            }

            public String getFive_one_price() {
                return five_one_price;
            }

            public void setFive_one_price(String five_one_price) {
                this.five_one_price = five_one_price;
            }

            public String getTen_one_price() {
                return ten_one_price;
            }

            public void setTen_one_price(String ten_one_price) {
                this.ten_one_price = ten_one_price;
            }
        }

        public int getJoin_status_me() {
            return join_status_me;
        }

        public void setJoin_status_me(int join_status_me) {
            this.join_status_me = join_status_me;
        }

        public int getIs_meet_vip() {
            return is_meet_vip;
        }

        public void setIs_meet_vip(int is_meet_vip) {
            this.is_meet_vip = is_meet_vip;
        }

        public long getVip_validity_time() {
            return vip_validity_time;
        }

        public void setVip_validity_time(long vip_validity_time) {
            this.vip_validity_time = vip_validity_time;
        }

        public String getVip_protocol() {
            return vip_protocol;
        }

        public void setVip_protocol(String vip_protocol) {
            this.vip_protocol = vip_protocol;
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

        public String getVip_month_price() {
            return vip_month_price;
        }

        public void setVip_month_price(String vip_month_price) {
            this.vip_month_price = vip_month_price;
        }

        public String getVip_quarter_price() {
            return vip_quarter_price;
        }

        public void setVip_quarter_price(String vip_quarter_price) {
            this.vip_quarter_price = vip_quarter_price;
        }

        public String getVip_year_price() {
            return vip_year_price;
        }

        public void setVip_year_price(String vip_year_price) {
            this.vip_year_price = vip_year_price;
        }

        public String getVip_month_day_price() {
            return vip_month_day_price;
        }

        public void setVip_month_day_price(String vip_month_day_price) {
            this.vip_month_day_price = vip_month_day_price;
        }

        public String getVip_quarter_day_price() {
            return vip_quarter_day_price;
        }

        public void setVip_quarter_day_price(String vip_quarter_day_price) {
            this.vip_quarter_day_price = vip_quarter_day_price;
        }

        public String getVip_year_day_price() {
            return vip_year_day_price;
        }

        public void setVip_year_day_price(String vip_year_day_price) {
            this.vip_year_day_price = vip_year_day_price;
        }

        public UnlockCard getUnlock_card() {
            return unlock_card;
        }

        public void setUnlock_card(UnlockCard unlock_card) {
            this.unlock_card = unlock_card;
        }
    }

}
