/*
 * Reports a gift-sending outcome through mutable fields and has no explicit constructor, so
 * everything starts at its default: null strings, 0 ints and no DisplayEntity. The nested
 * DisplayEntity groups the name and count of what was sent and is attached through
 * setDisplayEntity.
 */
package com.cyrofen.base.entity.event.gift;

/**
 * Result of sending a gift: isSuccess 1 on success, with the order and what was sent.
 */
public class GiftResultEvent {
    private String tag;
    /**
     * An int code rather than a boolean: 1 means success, so the default 0 reads as not successful
     * until setIsSuccess(1) is called.
     */
    private int isSuccess;
    private int orderId;
    private String jsCallbackName;
    /**
     * Null until set; a receiver reading the gift name or count must check it first.
     */
    private DisplayEntity displayEntity;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    public DisplayEntity getDisplayEntity() {
        return displayEntity;
    }

    public void setDisplayEntity(DisplayEntity displayEntity) {
        this.displayEntity = displayEntity;
    }

    /** What was sent: the gift's name and how many. */
    public static class DisplayEntity {
        private String giftName;
        /**
         * 0 when built with the no-argument constructor, until setGiftCount is called.
         */
        private int giftCount;

        public DisplayEntity() {
        }

        public DisplayEntity(String giftName, int giftCount) {
            this.giftName = giftName;
            this.giftCount = giftCount;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }
    }
}
