/*
 * Keeps the child list and expanded flag that an expandable recycler-view row exposes through
 * IExpandable. The child list stays null until the first append or setSubItems call, and every
 * helper except getSubItems treats null as empty. The index-based mutators handle out-of-range
 * positions by appending or by returning false.
 */
package app.expandable;

import com.cyrofen.qfui.recycleview.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableItem<T> implements IExpandable<T> {

    public boolean expanded = false;

    /**
     * A null list or a position outside 0..size-1 appends instead: with three children, pos 3, 7
     * or -1 each add the item at the end.
     */
    public void insertSubItem(int pos, T item) {
        if (subItems == null || pos < 0 || pos >= subItems.size()) {
            appendSubItem(item);
            return;
        }
        subItems.add(pos, item);
    }

    public void appendSubItem(T item) {
        // The ArrayList is created on demand, so the first append also turns a null list into a
        // one-element list.
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(item);
    }

    public boolean hasSubItem(T item) {
        if (subItems == null) {
            return false;
        }
        return subItems.contains(item);
    }

    public T getSubItem(int pos) {
        // Returns null for an empty list or a position at or past the end, e.g. pos 2 on a
        // two-child list.
        if (!hasSubItems() || pos >= subItems.size()) {
            return null;
        }
        return subItems.get(pos);
    }

    /**
     * 返回当前对象在已有的子item集合中的位置
     *
     * @param item 目标的子item
     * @return 返回对象在List中的位置，若找不到，则返回-1
     */
    public int indexOfSubItem(T item) {
        if (subItems == null) {
            return -1;
        }
        return subItems.indexOf(item);
    }

    /**
     * 是否存在有效的子item
     *
     * @return true-表示至少有一个item；false表示为空
     */
    public boolean hasSubItems() {
        return subItems != null && subItems.size() > 0;
    }

    /**
     * 移除指定列表position的子item
     */
    public boolean removeSubItemAt(int pos) {
        if (subItems == null || pos < 0 || pos >= subItems.size()) {
            return false;
        }
        subItems.remove(pos);
        return true;
    }

    /**
     * Public and may be null; getSubItems returns it as is, so callers going through the interface
     * must check.
     */
    public List<T> subItems;

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    /**
     * 删除特定的子item
     */
    public boolean removeSubItem(T item) {
        if (subItems != null) {
            // List.remove(Object) drops only the first equal child and returns false when none
            // matches.
            return subItems.remove(item);
        }
        return false;
    }

    public void setSubItems(List<T> subItems) {
        // Stores the caller's list itself, so later changes on either side show up in both;
        // passing null empties the item.
        this.subItems = subItems;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
