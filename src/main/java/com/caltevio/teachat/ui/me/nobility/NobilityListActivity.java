/*
 * Runs the nobility center screen. initViews wires a tab strip, a pager and a three-column price
 * grid, then asks the presenter for the rank list. onNobilityLoaded builds one tab and one
 * NobilityFragment page per rank and moves to the start rank passed to newIntent. Each page
 * selection refills the price grid with that rank's prices and updates picUrl and titlePrefix.
 * Tapping a price opens PayActivity with the rank image, the combined title and the amount.
 */
package com.caltevio.teachat.ui.me.nobility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.NobilityBean;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.common.adapter.NobilyMoneyAdapter;
import com.caltevio.teachat.mvp.presenter.NobilityPresenter;
import com.caltevio.teachat.mvp.view.NobilityCallback;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class NobilityListActivity extends BaseActivity implements NobilityCallback {
    /**
     * Index of the rank to open on, read from the intent, with 0 when absent.
     */
    private int initialPosition;
    /**
     * Null until the first successful load. The pager adapter and the page listener both read it.
     */
    private List<NobilityBean> nobilityBeans;
    private NobilyMoneyAdapter moneyAdapter;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * picUrl and titlePrefix describe the selected rank. They are written after a load and on each
     * page change, and read when a price is tapped.
     */
    private String picUrl;
    private String titlePrefix;

    /**
     * position is an index into the rank list that is loaded later. It is passed unchecked to the
     * tab strip and the pager.
     */
    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent(context, NobilityListActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * Links the two controls: a tab tap moves the pager, and a page selection moves the tab. This
     * must run before loading, because onNobilityLoaded uses both fields.
     */
    private void initTabsAndPager() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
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
                // The page index is also the rank index, so selecting page 2 shows the third
                // rank's prices in the grid below the pager.
                NobilityBean nobilityBean = nobilityBeans.get(position);
                List<NobilityBean.UserRankPriceBean> data = nobilityBean.getUserRankPrice();
                moneyAdapter.setNewInstance(data);
                picUrl = nobilityBean.getPicurl();
                titlePrefix = "贵族·" + nobilityBean.getName() + "-";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onNobilityLoaded(BaseResponse<List<NobilityBean>> response) {
        // A nonzero code, or a null or empty list, leaves the tabs and the pager without data.
        if (response.getCode() == 0) {
            nobilityBeans = response.getData();
            if (nobilityBeans != null && nobilityBeans.size() > 0) {
                // Cleared first so a repeated load does not append a second set of tabs.
                tabEntities.clear();
                for (int i = 0; i < nobilityBeans.size(); i++) {
                    NobilityBean nobilityBean = nobilityBeans.get(i);
                    tabEntities.add(new TabEntity(nobilityBean.getName(), 0, 0));

                }
                tabLayout.setTabData(tabEntities);
                // Created only after nobilityBeans is assigned, because getCount and getItem read
                // that list.
                viewPager.setAdapter(new NobilityPagerAdapter(getSupportFragmentManager()));
                // A limit equal to the rank count keeps every page alive. For example, with 5
                // ranks up to 5 pages are kept on each side, so switching tabs does not rebuild
                // fragments.
                viewPager.setOffscreenPageLimit(nobilityBeans.size());
                tabLayout.setCurrentTab(initialPosition);
                // If initialPosition is not 0 this fires onPageSelected for the rank at that
                // position.
                viewPager.setCurrentItem(initialPosition);
                // Uses the page now shown, so with initialPosition 0, when no page-change callback
                // fires, this is the only thing filling the price grid.
                NobilityBean nobilityBean = nobilityBeans.get(viewPager.getCurrentItem());
                List<NobilityBean.UserRankPriceBean> data = nobilityBean.getUserRankPrice();
                moneyAdapter.setNewInstance(data);
                picUrl = nobilityBean.getPicurl();
                titlePrefix = "贵族 · " + nobilityBean.getName() + "-";
            }
        }
    }

    @Override
    protected String getRightButtonText() {
        return "我的贵族";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.color_666);
    }

    @Override
    protected boolean shouldShowRightButton() {
        return false;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nobility_list;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "贵族中心";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initialPosition = getIntent().getIntExtra("position", 0);

        // The presenter gets this activity as its callback, and the result comes back through
        // onNobilityLoaded.
        NobilityPresenter nobilityPresenter = new NobilityPresenter(this);
        // Must run before loadNobility so tabLayout and viewPager are set when the data arrives.
        initTabsAndPager();
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        moneyAdapter = new NobilyMoneyAdapter();
        recyclerView.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The price comes from the grid's current data, which is the selected rank's list.
                // The pay title is the prefix plus the price title, so a rank named Gold with a
                // price titled Monthly gives "贵族 · Gold-Monthly" after a load.
                NobilityBean.UserRankPriceBean userRankPriceBean = moneyAdapter.getData().get(position);
                startActivity(PayActivity.newIntent(NobilityListActivity.this, userRankPriceBean.getId(),
                        picUrl, titlePrefix + userRankPriceBean.getTitle(), userRankPriceBean.getMoney()));
            }
        });


        // The dialog is shown before the request so it covers the wait for onNobilityLoaded.
        loadingDialog.show();
        nobilityPresenter.loadNobility();
    }

    private class NobilityPagerAdapter extends FragmentStatePagerAdapter {

        public NobilityPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // Valid only once the list is loaded; the adapter is created only after that.
            return nobilityBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for pages the pager has not yet created, and each page is given its own
            // rank from the list.
            return NobilityFragment.newInstance(position, nobilityBeans.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return nobilityBeans.get(position).getName();
        }

        // Page state is not saved; pages are rebuilt from the loaded list
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
