/*
 * Supplies the pages of a ViewPager: FragmentStatePagerAdapter calls getCount for the number of
 * pages and getItem for a fresh fragment whenever a page must be built. Positions 0 to 6 map, in
 * order, to the MV, practice, dance, teaser, clip, making and drama tabs.
 */
package com.torbelor.kpopmv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torbelor.kpopmv.ui.fragments.ClipTab;
import com.torbelor.kpopmv.ui.fragments.DanceTab;
import com.torbelor.kpopmv.ui.fragments.DramaTab;
import com.torbelor.kpopmv.ui.fragments.MVTab;
import com.torbelor.kpopmv.ui.fragments.MakingTab;
import com.torbelor.kpopmv.ui.fragments.PracticeTab;
import com.torbelor.kpopmv.ui.fragments.TeaserTab;

public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this value exactly as passed in, while getItem builds fragments only for
     * positions 0 to 6 and returns null for any other position.
     */
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MVTab();
            case 1:
                return new PracticeTab();
            case 2:
                return new DanceTab();
            case 3:
                return new TeaserTab();
            case 4:
                return new ClipTab();
            case 5:
                return new MakingTab();
            case 6:
                return new DramaTab();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
