/*
 * Supplies one PdfPageViewerFragment per PDF page group to the pager, passing the group as a
 * serializable "PdfGroup" argument. Reading direction is taken from the PDF manager singleton at
 * construction, and in right-to-left mode positions are counted from the last group.
 */
package com.tornemex.adr.view.page;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.view.page.pdf.PdfPageViewerFragment;
import base.BaseFragment;
import com.tornemex.adr.view.widget.FragmentPageAdapter;

import java.util.List;

/**
 *
 * PdfPagerAdapter is an adapter used for setting up the ViewPager when the document is PDF based.
 *
 */
class PdfPagerAdapter extends FragmentPageAdapter {
    private final List<_PdfPageGroup> groups;
    private final boolean reversed;

    PdfPagerAdapter(@NonNull FragmentManager fm, @NonNull List<_PdfPageGroup> groups)
    {
        super(fm);
        this.groups = groups;
        notifyDataSetChanged();
        reversed = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().isRightToLeft();
    }

    @Override
    public int getCount() {return this.groups.size();}

    @Override
    public BaseFragment createItem(int position) {
        // Example: 5 groups in right-to-left mode send position 0 to group 4.
        int actualPosition;
        if(reversed && groups != null)
            actualPosition = groups.size() - 1 - position;
        else
            actualPosition = position;

        PdfPageViewerFragment itemFragment = new PdfPageViewerFragment();
        Bundle fragmentArguments = new Bundle();

        // A null group leaves the fragment with an empty argument bundle.
        if(groups != null && groups.get(actualPosition) != null)
        {
            fragmentArguments.putSerializable("PdfGroup", groups.get(actualPosition));
        }
        itemFragment.setArguments(fragmentArguments);
        return itemFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one: position 0 gives "OBJECT 1".
        return "OBJECT " + (position + 1);
    }
}
