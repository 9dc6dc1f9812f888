/*
 * Gift shop screen that shows the coin balance above a tabbed pager of gift categories. initViews
 * wires the tab and pager listeners and the recharge button, then requests the balance.
 * onBalanceLoaded shows the balance and then requests the category list, whether or not the
 * balance succeeded. GetGiftColumn attaches a pager adapter that builds one GiftFragment per
 * category with the stored balance. Because of this order, the balance is always known before any
 * page is created; if it failed to load, the pages get the default 0.
 */
package com.caltevio.teachat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.BalanceCallback;
import com.caltevio.teachat.mvp.view.GiftCallback;
import com.caltevio.teachat.mvp.presenter.ScorePresenter;
import com.caltevio.teachat.mvp.presenter.GiftPresenter;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.view.tablayout.SlidingTabLayout;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * 礼物商店
 */
public class GiftShopActivity extends BaseActivity implements GiftCallback, View.OnClickListener, BalanceCallback {
    private TextView balanceView;
    private SlidingTabLayout tabLayout;
    /**
     * Category list from the server. The pager adapter reads its size, ids and titles directly, so
     * it must be set before the adapter is attached.
     */
    private List<IdTitleBean> giftColumns;
    private ViewPager viewPager;

    public static Intent newIntent(Context context) {
        return new Intent(context, GiftShopActivity.class);
    }

    @Override
    protected String getTitleText() {
        return "礼物商店";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_shop;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    /**
     * Keeps tab and pager in step both ways: a tab tap moves the pager, and a swipe selects the
     * matching tab. Must run before GetGiftColumn, which uses both views.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        //设置点击事件回调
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

        //设置滑动事件回调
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
    }

    @Override
    public void GetGift(BaseResponse<GiftBean> baseBean) {

    }

    @Override
    public void GetGiftColumn(BaseResponse<List<IdTitleBean>> response) {
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
        } else {
            giftColumns = response.getData();
            // A null or empty list leaves the pager without an adapter, so no pages are shown.
            if (giftColumns != null && giftColumns.size() > 0) {
                // The adapter reads giftColumns live, which is why the field is assigned before
                // this line.
                viewPager.setAdapter(new GiftPagerAdapter(getSupportFragmentManager()));
                tabLayout.setViewPager(viewPager);
                // Keeps every category page alive off-screen. With 5 categories all 5 fragments
                // stay attached, so swiping back does not rebuild them.
                viewPager.setOffscreenPageLimit(giftColumns.size());
                tabLayout.setCurrentTab(0);
            }
        }
    }

    /**
     * Written by onBalanceLoaded, before the gift pages are built.
     */
    private double balance;
    /**
     * Created in initViews and used from onBalanceLoaded to request the category list.
     */
    private GiftPresenter presenter;

    @Override
    public void onBalanceLoaded(BaseResponse<Double> baseBean) {
        // On failure the field keeps its previous value (0 on first load) and only the message is
        // shown.
        if (baseBean.getCode() == 0) {
            // The response's Double is unboxed into the field that GiftPagerAdapter reads when it
            // creates pages.
            balance = baseBean.getData();
            balanceView.setText(SpanBuilder.create(this, "金币余额：").append(AppUtils.formatDecimal(balance)).foregroundColorTo(getResources().getColor(R.color.color_gold)).build());
        } else {
            ToastUtils.showToast(baseBean.getMsg());
        }
        // The pages check gifts against the balance they are built with, so they load after it.
        presenter.loadGiftColumns();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ScorePresenter balancePresenter = new ScorePresenter(this);
        balanceView = findViewById(R.id.txvBalance);

        // Must exist before the balance response arrives, since onBalanceLoaded calls it.
        presenter = new GiftPresenter(this);
        initTabs();

        QMUIRoundButton btnRecharge = findViewById(R.id.btnRecharge);
        btnRecharge.setChangeAlphaWhenPress(true);
        btnRecharge.setOnClickListener(this);
        // Called last, once the views and both presenters are ready, to start the
        // balance-then-categories chain.
        balancePresenter.loadScore();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRecharge) {
            startActivity(RechargeActivity.createIntent(this));
        }
    }

    /**
     * Builds pages from the outer giftColumns and balance fields. The state adapter may destroy
     * and recreate fragments, and each recreation reads the current balance.
     */
    private class GiftPagerAdapter extends FragmentStatePagerAdapter {

        public GiftPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return giftColumns.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the category id and the balance as it stands when that page is
            // created; a later balance change does not reach existing pages.
            return GiftFragment.newInstance(giftColumns.get(position).getId(), balance);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Category titles become the tab labels once setViewPager links the tabs to this
            // adapter.
            return giftColumns.get(position).getTitle();
        }
    }
}
