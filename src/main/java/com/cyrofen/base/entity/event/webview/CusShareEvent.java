/*
 * Pairs a tag with a list of CusShareEntity items; the list reference is stored and returned
 * exactly as given.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.CusShareEntity;
import java.util.List;

/**
 * Custom items a page wants in its share dialog.
 */
public class CusShareEvent {
    private String tag;
    /**
     * Null with the no-argument constructor until setList is called, so a receiver must expect a
     * missing list.
     */
    private List<CusShareEntity> list;

    public CusShareEvent() {
    }

    public CusShareEvent(String tag, List<CusShareEntity> list) {
        this.tag = tag;
        this.list = list;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<CusShareEntity> getList() {
        return list;
    }

    public void setList(List<CusShareEntity> list) {
        this.list = list;
    }
}
