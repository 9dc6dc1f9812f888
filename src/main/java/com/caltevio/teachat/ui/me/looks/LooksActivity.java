/*
 * Shows two tabs, each backed by a LooksFragment that receives its tab index as its position. A
 * CommonTabLayout and a ViewPager are kept in step in both directions. Selecting a tab moves the
 * pager, and swiping the pager highlights the matching tab. The titles array sets the tab count,
 * the page count and the offscreen limit, so adding a title adds a page to all three.
 */
package com.caltevio.teachat.ui.me.looks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class LooksActivity extends BaseActivity {
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private String[] titles = {"谁看过我", "我看过谁"};
    /**
     * Cleared before it is filled, so calling initTabs again does not duplicate the tabs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LooksActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_looks;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "谁看过我";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTabs();
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        tabEntities.clear();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        viewPager.setAdapter(new LooksPagerAdapter(getSupportFragmentManager()));
        // An offscreen limit equal to the page count keeps every page's fragment alive, so
        // switching tabs does not destroy and rebuild the other list.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabDouble(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both widgets start on the first tab, so the highlighted tab and the visible page agree
        // from the start.
        tabLayout.setCurrentTab(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Creates a new LooksFragment for each index. LooksFragment uses index 0 to decide whether to
     * show the locked panel.
     */
    private class LooksPagerAdapter extends FragmentStatePagerAdapter {
        public LooksPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return LooksFragment.newInstance(position);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
