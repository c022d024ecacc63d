/*
 * Serves fragments from the given list by position and titles each page from the tab at the same
 * position, so the two lists are matched by index. The page count comes from the fragments alone.
 * Only the current fragment is resumed; the others are held at started.
 */
package cn.telvozo.quadalio.activity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyrofen.base.base.fragment.BaseScrollFragment;
import com.cyrofen.base.entity.my.CompanyActivityEntity;

import java.util.List;

/**
 * The tabs of a user's home page: one given fragment per tab, titled by the tab's name.
 */
public class CompanyActivityPagerAdapter extends FragmentPagerAdapter {

    private final List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs;
    private final List<BaseScrollFragment> fragments;

    public CompanyActivityPagerAdapter(FragmentManager fm, List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs,
                                       List<BaseScrollFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing tab list, a position past its end or a tab without a name gives an empty title
        // instead of failing.
        if (tabs != null && position < tabs.size() && tabs.get(position).getName() != null) {
            return tabs.get(position).getName();
        }
        return "";
    }
}
