/*
 * Bean for the left part; its setter returns this so calls can chain, and left_option reads 0 when
 * absent.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * Left part of a tab bar: left_option picks what it shows (100 = a back button).
 */
public class Left {
    private int left_option;

    public int getLeft_option() {
        return left_option;
    }

    public Left setLeft_option(int left_option) {
        this.left_option = left_option;
        return this;
    }
}
