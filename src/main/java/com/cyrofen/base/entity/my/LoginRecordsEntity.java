/*
 * Keeps one page of login history: an int total, a register date as text, and a list of
 * RecordEntity rows whose every field is a plain string. Nothing ties total to the size of list,
 * so the full count has to come from total and not from counting rows.
 */
package com.cyrofen.base.entity.my;

import java.util.List;

/**
 * A page of the signed-in user's login records, with the total count and the user's register date.
 */
public class LoginRecordsEntity {

    /**
     * Stays 0 until set, which reads the same as an account with no logins at all.
     */
    private int total;
    /**
     * Kept as text exactly as given; nothing here parses it or checks its format.
     */
    private String regdate;
    /**
     * Null until set. The getter returns this same list, not a copy, so adding to what it returns
     * changes this object.
     */
    private List<RecordEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public List<RecordEntity> getList() {
        return list;
    }

    public void setList(List<RecordEntity> list) {
        this.list = list;
    }

    /** One login: when, how, from where and on which device. */
    public static class RecordEntity {
        /**
         * Like every field of a record, a plain string with no format enforced, so any ordering by
         * it compares text, not time.
         */
        private String logon_time;
        private String login_type;
        private String platform;
        private String ip;
        private String device_name;
        private String version;

        public String getLogon_time() {
            return logon_time;
        }

        public void setLogon_time(String logon_time) {
            this.logon_time = logon_time;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
