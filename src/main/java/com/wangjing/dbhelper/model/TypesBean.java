/*
 * Plain bean with only the default constructor. typeid starts at 0, typename at null and select at
 * false until the setters run.
 */
package com.wangjing.dbhelper.model;

/** A thread classification of a forum (typeid, typename); select marks the one chosen. */
public class TypesBean {
    private int typeid;
    private String typename;
    private boolean select;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
