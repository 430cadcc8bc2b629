/*
 * Serves ViewPager2 pages from a list given at construction: createFragment returns the instance
 * at that position, and the list's size is the page count.
 */
package com.velnotro.huanji.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages of NewMainActivity's ViewPager2, one per fragment in the given list, in list order.
 */
public class MainFragmentAdapter extends FragmentStateAdapter {
    /**
     * Kept as the caller's list, not a copy, so the list and the page count must not change once
     * the pager is showing pages.
     */
    private final ArrayList<Fragment> mFragments;

    public MainFragmentAdapter(@NonNull FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already in the list rather than creating a new one on each call.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
