/*
 * QFSlidingTabLayout calls the first three, each with the tapped or selected tab's position.
 */
package com.cyrofen.qfui.tablelayout;

/**
 * Tab events of QFSlidingTabLayout.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);

    void onDoubleClick(int position);

    void onTabPublish(int position);
}
