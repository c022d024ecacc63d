/*
 * Holds one splash ad as plain fields filled through setters, with the media in the attach list
 * and display rules in the int flags. The time window is in seconds while the display timings are
 * in milliseconds, so the two must never be compared directly. adContentType marks where the ad
 * came from and is left at 0 unless the app sets it. Getters return stored values as is, including
 * the list itself rather than a copy.
 */
package com.cyrofen.base.entity;

import java.util.List;

/**
 * An own splash ad (module type 500), or a cloud ad turned into the same shape. start_at and
 * expire_at are in seconds (0: open-ended), time and time_skip in milliseconds; attach holds the image (type 1) or video (type 2) to show.
 */
public class QfAdEntity {
    private int ad_id;
    private int ad_type;
    private String name;
    private String direct;
    /**
     * A long count of seconds; compare it with System.currentTimeMillis() / 1000, so a start_at of
     * 100 equals a clock of 100000 ms.
     */
    private long start_at;
    /**
     * With 0 meaning open-ended, a range check must skip expiry when it is 0; otherwise now > 0
     * would mark every such ad as already expired.
     */
    private long expire_at;
    /**
     * Null until set; the getter returns this list itself, so changes made through it change the
     * ad.
     */
    private List<AttachesEntity> attach;
    /**
     * This and the other int flags below are stored as sent; no meaning or range is checked here.
     */
    private int start_ad_click_area;
    private int full_screen;
    private int show_ad;
    private String tag_text;
    /**
     * Milliseconds, so 3000 means three seconds; time_skip uses the same unit.
     */
    private int time;
    private int time_skip;
    private String button_tip;
    private int show_pass_type;
    private int is_mute;
    /**
     * 0 for an own ad, 1 for a cloud ad (set by the app, not sent by the server).
     */
    private int adContentType;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public List<AttachesEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachesEntity> attach) {
        this.attach = attach;
    }

    public int getStart_ad_click_area() {
        return start_ad_click_area;
    }

    public void setStart_ad_click_area(int start_ad_click_area) {
        this.start_ad_click_area = start_ad_click_area;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime_skip() {
        return time_skip;
    }

    public void setTime_skip(int time_skip) {
        this.time_skip = time_skip;
    }

    public String getButton_tip() {
        return button_tip;
    }

    public void setButton_tip(String button_tip) {
        this.button_tip = button_tip;
    }

    public int getShow_pass_type() {
        return show_pass_type;
    }

    public void setShow_pass_type(int show_pass_type) {
        this.show_pass_type = show_pass_type;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public int getAdContentType() {
        return adContentType;
    }

    /**
     * Only the app sets this, so an ad built from a server reply keeps 0, the own-ad value, until
     * setAdContentType(1) is called.
     */
    public void setAdContentType(int adContentType) {
        this.adContentType = adContentType;
    }
}
