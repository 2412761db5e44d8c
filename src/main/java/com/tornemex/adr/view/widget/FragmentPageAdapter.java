/*
 * Subclasses supply each page's fragment through createItem, which getItem forwards to unchanged.
 */
package com.tornemex.adr.view.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import base.BaseFragment;

/**
 * The reader's page pager adapter: one page fragment per position, built by createItem.
 */
public abstract class FragmentPageAdapter extends FragmentStatePagerAdapter {
    protected FragmentPageAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the current page's fragment is resumed, and the others stay at
        // STARTED, so resume-time work runs only for the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract BaseFragment createItem(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }
}
