/*
 * Feeds a ViewPager from a fragment list supplied by the caller. Each position returns the
 * fragment at that index, so the page count and order follow the list.
 */
package com.belrivel.yixuejie.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AnchorIncomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public AnchorIncomeFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED.
        // Pages that are kept alive beside it stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
