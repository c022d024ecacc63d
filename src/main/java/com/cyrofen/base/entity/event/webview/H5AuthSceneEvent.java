/*
 * Extends BaseJsEvent and adds one list of InitIndexEntity.H5Auth; the two-argument constructor
 * stores the tag through the inherited setTag before keeping the list.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.event.BaseJsEvent;
import java.util.List;

/**
 * The page declares the permission scenes (why it wants location, images, camera...).
 */
public class H5AuthSceneEvent extends BaseJsEvent {
    /**
     * Null when built with the no-argument constructor, until setList is called.
     */
    private List<InitIndexEntity.H5Auth> list;

    public H5AuthSceneEvent() {
    }

    public H5AuthSceneEvent(String tag, List<InitIndexEntity.H5Auth> list) {
        setTag(tag);
        this.list = list;
    }

    public List<InitIndexEntity.H5Auth> getList() {
        return list;
    }

    public void setList(List<InitIndexEntity.H5Auth> list) {
        this.list = list;
    }
}
