/*
 * Plain bean tree filled from JSON through its setters. Most nested parts start as non-null
 * defaults, and their setters turn a null into a fresh default, so chained calls such as
 * getConfig().getBase_setting().getApp_guide_img() need no null checks. The exceptions are login
 * and global_icon, which have no default and can be null. The string setters store whatever they
 * are given, null included.
 */
package com.cyrofen.skinlibrary.bean;

import com.cyrofen.skinlibrary.bean.config.Global_icon;
import com.cyrofen.skinlibrary.bean.config.Login;

/**
 * The skin configuration (the app's look and start-up texts) as ConfigProvider reads it from its
 * JSON file; field names are the JSON keys. Every part is present, empty when the file lacks it.
 */
public class Config {
    /**
     * The default instance gives a file without base_setting the same empty values as a file that
     * has the key with no fields.
     */
    private Base_setting base_setting = new Base_setting();
    private Other_setting other_setting = new Other_setting();

    public Base_setting getBase_setting() {
        return base_setting;
    }

    public void setBase_setting(Base_setting base_setting) {
        // Null is replaced here so the getter's non-null result holds after parsing as well.
        this.base_setting = base_setting == null ? new Base_setting() : base_setting;
    }

    public Other_setting getOther_setting() {
        return other_setting;
    }

    public void setOther_setting(Other_setting other_setting) {
        this.other_setting = other_setting == null ? new Other_setting() : other_setting;
    }

    public static class Base_setting {
        /** Main colour as "#RRGGBB" ("" = the app's colour resource). */
        private String color_main = "";
        /** What the app calls its moments ("" = the string resource). */
        private String pai_name = "";
        /** 1 when the login screens use a white status bar. */
        private int login_status_white;
        /** Logo shown under the start ad. */
        private String app_start_ad_logo_bottom = "";
        /**
         * This field has no default, so getLogin returns null when the file lacks it and callers
         * must check.
         */
        private Login login;
        private App_guide_img app_guide_img = new App_guide_img();

        public String getColor_main() {
            return color_main;
        }

        public void setColor_main(String color_main) {
            // Null is accepted here; ConfigHelper checks for both null and empty before it uses
            // the value.
            this.color_main = color_main;
        }

        public String getPai_name() {
            return pai_name;
        }

        public void setPai_name(String pai_name) {
            this.pai_name = pai_name;
        }

        public int getLogin_status_white() {
            return login_status_white;
        }

        public void setLogin_status_white(int login_status_white) {
            this.login_status_white = login_status_white;
        }

        public String getApp_start_ad_logo_bottom() {
            return app_start_ad_logo_bottom;
        }

        public void setApp_start_ad_logo_bottom(String app_start_ad_logo_bottom) {
            this.app_start_ad_logo_bottom = app_start_ad_logo_bottom;
        }

        public Login getLogin() {
            return login;
        }

        public void setLogin(Login login) {
            this.login = login;
        }

        public App_guide_img getApp_guide_img() {
            return app_guide_img;
        }

        public void setApp_guide_img(App_guide_img app_guide_img) {
            this.app_guide_img = app_guide_img == null ? new App_guide_img() : app_guide_img;
        }
    }

    /** The guide pages shown on first start. */
    public static class App_guide_img {
        /**
         * The empty-array default lets callers loop over the guide images without a null check; a
         * missing key means zero pages.
         */
        private String[] start_guide_normal = new String[0];

        public String[] getStart_guide_normal() {
            return start_guide_normal;
        }

        public void setStart_guide_normal(String[] start_guide_normal) {
            this.start_guide_normal = start_guide_normal == null ? new String[0] : start_guide_normal;
        }
    }

    public static class Other_setting {
        private SystemSetting system = new SystemSetting();
        /** 1 when the user may change the font size. */
        private int font_size_flag;
        /**
         * No default: getGlobal_icon can return null.
         */
        private Global_icon global_icon;
        private Copywriting copywriting = new Copywriting();

        public SystemSetting getSystem() {
            return system;
        }

        public void setSystem(SystemSetting system) {
            this.system = system == null ? new SystemSetting() : system;
        }

        public int getFont_size_flag() {
            return font_size_flag;
        }

        public void setFont_size_flag(int font_size_flag) {
            this.font_size_flag = font_size_flag;
        }

        public Global_icon getGlobal_icon() {
            return global_icon;
        }

        public void setGlobal_icon(Global_icon global_icon) {
            this.global_icon = global_icon;
        }

        public Copywriting getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(Copywriting copywriting) {
            this.copywriting = copywriting == null ? new Copywriting() : copywriting;
        }
    }

    /** The "system" part: the order of the share targets. */
    public static class SystemSetting {
        /**
         * The empty-array default means a missing key gives zero share targets, never null.
         */
        private String[] share_order = new String[0];

        public String[] getShare_order() {
            return share_order;
        }

        public void setShare_order(String[] share_order) {
            this.share_order = share_order == null ? new String[0] : share_order;
        }
    }

    /** The words used for the two genders. */
    public static class Copywriting {
        /**
         * These defaults apply only when the file has no copywriting values; setMale and setFemale
         * store null as given.
         */
        private String male = "男";
        private String female = "女";

        public String getMale() {
            return male;
        }

        public void setMale(String male) {
            this.male = male;
        }

        public String getFemale() {
            return female;
        }

        public void setFemale(String female) {
            this.female = female;
        }
    }
}
