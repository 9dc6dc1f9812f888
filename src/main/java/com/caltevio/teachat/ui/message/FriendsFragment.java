/*
 * Builds a four-tab relationship screen whose tab bar and ViewPager are kept in step, each page
 * being a FansFragment for its tab index. newInstance stores the starting tab and whether to show
 * a back button in the arguments. initView reads them before building the tabs. Tab taps move the
 * pager, and page changes move the tab indicator and show the add button only on the first page.
 */
package com.caltevio.teachat.ui.message;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.ui.me.fans.FansFragment;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;

/**
 * 好友关系页面
 */
public class FriendsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The array length sets the tab count, the adapter count and the offscreen page limit.
     */
    private String[] tabTitles = {"亲密","好友","关注","粉丝"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int initialPosition;

    private QMUIAlphaImageButton addButton;

    /**
     * initView reads these arguments without a null check, so the fragment must be created here
     * rather than with the bare constructor.
     */
    public static FriendsFragment newInstance(int initialPosition,boolean isShowBack){
        FriendsFragment friendsFragment = new FriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",initialPosition);
        bundle.putBoolean("isShowBack",isShowBack);
        friendsFragment.setArguments(bundle);
        return friendsFragment;
    }

    @Override
    protected void initView(View rootView) {
        initialPosition = getArguments().getInt("position");
        boolean isShowBack = getArguments().getBoolean("isShowBack");
        QMUIAlphaImageButton backButton = rootView.findViewById(R.id.title_back_btn);
        if(isShowBack){
            backButton.setVisibility(View.VISIBLE);
            backButton.setChangeAlphaWhenPress(true);
            backButton.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            backButton.setVisibility(View.INVISIBLE);
        }
        addButton = rootView.findViewById(R.id.title_right_btn);
        // Needed for page 0 because moving the pager to its current item 0 reports no page change,
        // so the listener below would not run; for other start pages that listener hides the
        // button.
        if(initialPosition == 0){//亲密页面
            addButton.setVisibility(View.VISIBLE);
        }
        addButton.setChangeAlphaWhenPress(true);
        addButton.setOnClickListener(this);
        initTab(rootView);
    }

    private void initTab(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        // Clearing first keeps tabs from doubling if the view is built again while the fragment
        // instance lives on.
        tabEntities.clear();
        for(int i =0;i<tabTitles.length;i++){
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // A limit of 4 with 4 pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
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
        // Registered before the final setCurrentItem, so a non-zero start page reaches
        // onPageSelected and hides the add button.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if(position == 0){
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setCurrentTab(initialPosition);
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_btn:
                getActivity().finish();
                break;
        }
    }

    /**
     * 标签管理器
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every tab uses the same fragment class; only the position tells it which list to
            // show.
            return FansFragment.newInstance(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Returning null gives the pager no saved page state from this adapter.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
