/*
 * Keeps a fixed list of fragments in one container and shows one at a time by hiding the rest. The
 * constructor adds every fragment hidden and then selects index 0. currentIndex records the last
 * selected index, and getCurrentFragment looks it up in the list, so an empty list or bad index
 * makes it throw.
 */
package ui.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    public FragmentManager fragmentManager;
    public int containerId;
    public ArrayList<Fragment> fragments;
    public int currentIndex;


    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragmentList) {
        this.fragmentManager=fragmentManager;
        this.containerId=containerId;
        this.fragments=fragmentList;
        initFragments();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }
    public int getCurrentIndex() {
        return currentIndex;
    }
    public final void initFragments() {
        // 初始化并隐藏所有Fragment
        for (Fragment fragment : fragments) {
            // Each fragment is added in its own transaction, and commit() queues the work, so it
            // runs after the constructor returns.
            fragmentManager.beginTransaction()
                    .add(containerId, fragment)
                    .hide(fragment)
                    .commit();
        }
        // 默认显示第一个Fragment
        selectFragment(0);
    }

    public void selectFragment(int index) {
        // 遍历所有Fragment，显示选中的当前Fragment，隐藏其他Fragment
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own transaction; the index is not range-checked, so an
            // out-of-range index hides every fragment while currentIndex still records it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        // 更新当前选中的索引
        currentIndex = index;
    }
}
