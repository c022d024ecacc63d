/*
 * Bean grouping the three parts of a top bar. None of them has a default, so each getter returns
 * null when that part is missing, and callers must check before reading into it.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * A page's top bar as the skin config describes it: the left, centre and right parts.
 */
public class Module {
    private Left left;
    private Center center;
    private Right right;

    public Left getLeft() {
        return left;
    }

    public void setLeft(Left left) {
        this.left = left;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }
}
