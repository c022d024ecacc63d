/*
 * Starts with an empty list, so reads before setList see null only if a caller sets null.
 */
package com.cyrofen.base.retrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: the rows of the page asked for.
 */
public class BaseListEntity<T> {

    public List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
