/*
 * Holds a red packet's display data: many display strings, three int codes, a list of story
 * pictures and an optional coupon. The class and both nested classes are Serializable, so a whole
 * instance, story list included, can be serialized together as long as the list implementation is
 * serializable. All fields start null or 0, and the class has no logic beyond its accessors.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet as shown on its detail page: the brand, the story pictures, the award (money text or a coupon) and its state (7 is expired).
 */
public class EnvelopeDetail implements Serializable {
    /**
     * The award text is kept as separate name, middle, unit and sub name strings; this class never
     * joins them.
     */
    private String award_desc;
    /**
     * Null until set; nothing here chooses between it and the award fields.
     */
    private String award_empty_notice;
    private String award_name;
    private String award_name_middle;
    private String award_name_unit;
    private String award_sub_name;
    private String brand_desc;
    /**
     * brand_logo and cover are plain strings with no checks; any missing value reads as null.
     */
    private String brand_logo;
    private String brand_name;
    private String cover;
    private String foot;
    private String link;
    /**
     * packetName is the only camel-case key among these fields, so a name-based mapper looks for
     * packetName rather than packet_name.
     */
    private String packetName;
    private String story_desc;
    private String story_title;
    /**
     * custom_cover, status and story_type are ints that read 0 when absent, so a missing status
     * never equals the expired code.
     */
    private int custom_cover;
    private int status;
    private int story_type;
    /**
     * Null until set, not an empty list, so callers check it before iterating.
     */
    private List<MyImage> story_items;
    /**
     * Null unless set; callers check it before reading the coupon fields.
     */
    private AwardCoupon award_coupon;

    public String getAward_desc() {
        return award_desc;
    }

    public void setAward_desc(String award_desc) {
        this.award_desc = award_desc;
    }

    public String getAward_empty_notice() {
        return award_empty_notice;
    }

    public void setAward_empty_notice(String award_empty_notice) {
        this.award_empty_notice = award_empty_notice;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public String getAward_name_middle() {
        return award_name_middle;
    }

    public void setAward_name_middle(String award_name_middle) {
        this.award_name_middle = award_name_middle;
    }

    public String getAward_name_unit() {
        return award_name_unit;
    }

    public void setAward_name_unit(String award_name_unit) {
        this.award_name_unit = award_name_unit;
    }

    public String getAward_sub_name() {
        return award_sub_name;
    }

    public void setAward_sub_name(String award_sub_name) {
        this.award_sub_name = award_sub_name;
    }

    public String getBrand_desc() {
        return brand_desc;
    }

    public void setBrand_desc(String brand_desc) {
        this.brand_desc = brand_desc;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public String getStory_desc() {
        return story_desc;
    }

    public void setStory_desc(String story_desc) {
        this.story_desc = story_desc;
    }

    public String getStory_title() {
        return story_title;
    }

    public void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public int getCustom_cover() {
        return custom_cover;
    }

    public void setCustom_cover(int custom_cover) {
        this.custom_cover = custom_cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStory_type() {
        return story_type;
    }

    public void setStory_type(int story_type) {
        this.story_type = story_type;
    }

    public List<MyImage> getStory_items() {
        return story_items;
    }

    public void setStory_items(List<MyImage> story_items) {
        this.story_items = story_items;
    }

    public AwardCoupon getAward_coupon() {
        return award_coupon;
    }

    public void setAward_coupon(AwardCoupon award_coupon) {
        this.award_coupon = award_coupon;
    }

    /**
     * One story picture of the banner.
     */
    public static class MyImage implements Serializable {
        /**
         * Public and also behind accessors, so direct access and the getter and setter all touch
         * the same field.
         */
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The coupon given as the award.
     */
    public static class AwardCoupon implements Serializable {
        /**
         * Kept as a string rather than a number; nothing here parses it.
         */
        private String cash;
        private String expire_text;
        private String name;
        private String remark;
        private String store_icon;
        /**
         * type and user_coupon_id read 0 when absent.
         */
        private int type;
        private int user_coupon_id;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getExpire_text() {
            return expire_text;
        }

        public void setExpire_text(String expire_text) {
            this.expire_text = expire_text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStore_icon() {
            return store_icon;
        }

        public void setStore_icon(String store_icon) {
            this.store_icon = store_icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_coupon_id() {
            return user_coupon_id;
        }

        public void setUser_coupon_id(int user_coupon_id) {
            this.user_coupon_id = user_coupon_id;
        }
    }
}
