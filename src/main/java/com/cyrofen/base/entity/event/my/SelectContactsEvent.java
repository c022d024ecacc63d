/*
 * A mutable carrier with no explicit constructor: tag, cursorIndex and the picked contacts are set
 * one by one, starting as null, 0 and null.
 */
package com.cyrofen.base.entity.event.my;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;

import java.util.List;

/**
 * Posted when contacts were picked for an editor: tag names the editor that asked, cursorIndex is
 * where its "@" was typed.
 */
public class SelectContactsEvent {

    private String tag;
    /**
     * An offset into the editor's text; 0 by default, so an unset value cannot be told apart from
     * a typed position at the very start.
     */
    private int cursorIndex;
    private List<ContactsDetailEntity> list;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public List<ContactsDetailEntity> getList() {
        return list;
    }

    public void setList(List<ContactsDetailEntity> list) {
        this.list = list;
    }
}
