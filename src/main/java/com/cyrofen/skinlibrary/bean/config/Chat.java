/*
 * Bean with a single switch, say_hi, which reads 0 when the key is missing.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * Chat switches of the skin config; say_hi 1 shows the greeting entry.
 */
public class Chat {
    private int say_hi;

    public int getSay_hi() {
        return say_hi;
    }

    public void setSay_hi(int say_hi) {
        this.say_hi = say_hi;
    }
}
