/*
 * Only declares state and children; expanding, collapsing and storing the list are left to the
 * implementer.
 */
package com.cyrofen.qfui.recycleview.entity;

import java.util.List;

/**
 * A list row that opens to show its sub-items.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
