/*
 * Builds the home screen: a two-page ViewPager kept in step with a sliding tab bar, an ad banner,
 * a search entry and a wobbling icon. initView creates the AdPresenter and starts a main-thread
 * loop that re-animates the icon every 2000 ms. It then sizes the banner, binds it to adList and
 * requests ads; onAdsLoaded fills or hides the banner. onDestroyView clears the handler so the
 * loop stops with the view. Clicks on the search box and on the icon open their activities.
 */
package com.caltevio.teachat.ui.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.AdCallback;
import com.caltevio.teachat.mvp.presenter.AdPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.ui.me.TaskActivity;
import com.caltevio.teachat.view.tablayout.SlidingTabLayout;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdCallback {
    /**
     * Main-looper handler, so the repeated animation runs on the UI thread; onDestroyView clears
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Its length sets both the page count and the offscreen limit; index 0 maps to the recommended
     * page in TabPagerAdapter.
     */
    private String[] tabTitles = {"推荐", "附近"};
    private Banner banner;
    private AdPresenter presenter;
    /**
     * The banner adapter is built on this list and onAdsLoaded refills it in place, so banner
     * positions index straight into it.
     */
    private List<AdBean> adList = new ArrayList<>();

    private void onBannerClick(Object data, int position) {
        // position comes from the banner and matches adList because both hold the same items in
        // the same order.
        AdBean adBean = adList.get(position);
        AppUtils.openUrl(getContext(), adBean.getAdurl());
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initView(View view) {
        presenter = new AdPresenter(this);
        ImageView blinkView = view.findViewById(R.id.blink_view);
        blinkView.setOnClickListener(this);
        // Repeats every 2000 ms until the view is destroyed; the runnable holds a reference to
        // blinkView for as long as it keeps rescheduling.
        handler.post(new Runnable() {
            @Override
            public void run() {
                blinkView.startAnimation(createBlinkAnimation(1));
                handler.postDelayed(this, 2000);
            }
        });
        initTabs(view);
        View search = view.findViewById(R.id.view_search);
        search.setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Multiplying before dividing keeps the 750:120 ratio in integer maths, since 120 / 750
        // alone would be 0. A 1080 px wide screen gives 129600 / 750 = 172 px.
        layoutParams.height = QMUIDisplayHelper.getScreenWidth(getContext()) * 120 / 750;
        banner.setAdapter(new BannerImageAdapter<AdBean>(adList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdBean data, int position, int size) {
                ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(data.getAdimg()), holder.imageView);
            }

        }).addBannerLifecycleObserver(this).setOnBannerListener((data, position) -> {
            onBannerClick(data, position);
        });
        // Ads arrive through onAdsLoaded; until then the banner holds an empty list.
        presenter.loadAds("1");
    }

    public Animation createBlinkAnimation(int count) {
        // Rotates about the view centre. CycleInterpolator(1) turns the 0 to 10 degree range into
        // a swing out to +10, across to -10 and back to 0. With 200 ms and one repeat, a wobble
        // lasts about 400 ms, well inside the 2000 ms loop in initView.
        Animation animation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new CycleInterpolator(count)); // 定义周期的重复次数
        animation.setRepeatCount(1); // 动画重复一次
        animation.setDuration(200); // 动画持续时间
        return animation;
    }

    private void initTabs(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // Child fragment manager, because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // With two tabs, a limit of 2 keeps both pages alive, so switching tabs does not recreate
        // them or reload their lists.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setCurrentTab(0);
        // Tab taps move the pager and page swipes move the tab indicator; both listeners are
        // needed to keep the two in step.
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        // Removing every callback before the view goes stops the blink loop, which would otherwise
        // keep animating a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search:
                startActivity(SearchActivity.createIntent(getContext()));
                break;
            case R.id.blink_view:
                startActivity(TaskActivity.createIntent(getContext()));
                break;
        }
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the nearby page, and the position is passed on as its
            // argument.
            return position == 0 ? HomeRecommendFragment.newInstance(position) : HomeNearbyFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onAdsLoaded(BaseResponse<List<AdBean>> response) {
        // Code 0 with items shows the banner, and an empty or null list hides it. Any other code
        // only shows a toast and leaves the banner as it was.
        if (response.getCode() == 0) {
            List<AdBean> adBeans = response.getData();
            if (adBeans != null && adBeans.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                // Clearing and refilling keeps the same list object that the adapter and
                // onBannerClick use.
                adList.clear();
                adList.addAll(adBeans);
                banner.setDatas(adList);
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }
}
