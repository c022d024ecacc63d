/*
 * Holds one coupon row as plain mutable fields with no logic: each getter returns its field as
 * stored and each setter overwrites it. Nothing checks that type, cash or the store fields agree
 * with each other. The same object carries both the coupon's data and the list's selection flag,
 * so one instance serves both the data and the list row that shows it.
 */
package com.cyrofen.base.entity;

/**
 * One of a user's coupons: type 1 goods, 2 cash, 3 a welfare coupon (claimed in place), 4 a mall
 * coupon; cash, when set, is shown instead of the type. checked is the list's edit-mode selection.
 */
public class CouponBean {
    /**
     * Boxed Integer, unlike the int coupon_id, so it may be null; the getter returns that null
     * unchanged, and unboxing it into an int would throw NullPointerException.
     */
    private Integer user_coupon_id;
    private int coupon_id;
    /**
     * Only the values 1 to 4 have a meaning; any other int is stored just the same, with no check.
     */
    private int type;
    private String name;
    private String icon;
    /**
     * Kept as text, not parsed as a number, so its format is whatever was stored.
     */
    private String cash;
    private String remark;
    private String desc;
    private String expire_text;
    private String store_name;
    private String store_icon;
    private String store_direct;
    /**
     * Defaults to false on each new instance; nothing here resets it, so a reused object keeps its
     * last selection.
     */
    private boolean checked;

    public Integer getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(Integer user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpire_text() {
        return expire_text;
    }

    public void setExpire_text(String expire_text) {
        this.expire_text = expire_text;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_icon() {
        return store_icon;
    }

    public void setStore_icon(String store_icon) {
        this.store_icon = store_icon;
    }

    public String getStore_direct() {
        return store_direct;
    }

    public void setStore_direct(String store_direct) {
        this.store_direct = store_direct;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
