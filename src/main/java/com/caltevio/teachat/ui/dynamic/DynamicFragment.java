package com.caltevio.teachat.ui.dynamic;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.AdPresenter;
import com.caltevio.teachat.mvp.view.AdCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.ui.dynamic.picker.AlbumPickerctivity;
import com.caltevio.teachat.view.RippleDiffuse;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.caltevio.teachat.view.tablayout.SlidingTabLayout;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.caltevio.teachat.view.tablayout.utils.UnreadMsgUtils;
import com.caltevio.teachat.view.tablayout.widget.MsgView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment implements View.OnClickListener ,AdCallback {
    private SlidingTabLayout tabLayout;
    private String[] titles = {"最新", "热门", "关注"};
    private ViewPager viewPager;

    private RippleDiffuse rippleDiffuse;
    private MsgView msgView;

    private AdPresenter adPresenter;
    private Banner banner;
    private List<AdBean> adList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }


    private void showStorageRationale(ExplainScope scope, List permissions, boolean l) {
        PermissionDialog dialog = new PermissionDialog(getContext(), "权限申请", AppInfo.getAppName(getContext()) + "需要使用储存权限，以正常使用相册等功能", "确定", permissions);
        scope.showRequestReasonDialog(dialog);
    }

    private void showForwardToSettingsDialog(ForwardScope scope, List permissions) {
        String message = "需要使用储存权限，以正常使用相册等功能。\n\n请在设置-应用-" + AppInfo.getAppName(getContext()) + "权限中开启相关权限";
        PermissionDialog dialog = new PermissionDialog(getContext(), "提示", message, "去设置", permissions);
        scope.showForwardToSettingsDialog(dialog);
    }

    private void handlePermissionResult(boolean l, List permissions, List permissions1) {
        if (l) {
            //权限申请成功
            startActivity(AlbumPickerctivity.newIntent(getContext()));
        } else {
            // 权限申请失败
            ToastUtils.show("请给于储存权限，才能正常使用功能");
        }

    }

    private void initTabs(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(titles.length);


        tabLayout.setCurrentTab(0);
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
        view.findViewById(R.id.btn_publish).setOnClickListener(this);
    }

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return DynamicChildFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void onBannerClick(Object data, int position) {
        AdBean adBean = adList.get(position);
        AppUtils.openUrl(getContext(), adBean.getAdurl());
    }

    @Override
    public void onAdsLoaded(BaseResponse<List<AdBean>> response) {
        if (response.getCode() == 0) {
            List<AdBean> mlist = response.getData();
            if (mlist != null && mlist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                adList.clear();
                adList.addAll(mlist);
                banner.setDatas(adList);
            } else {
                banner.setVisibility(View.GONE);
            }

        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    protected void initView(View view) {
        adPresenter = new AdPresenter(this);
        EventBus.getDefault().register(this);
        initTabs(view);
        rippleDiffuse = view.findViewById(R.id.rippleDiffuse);
        msgView = view.findViewById(R.id.msgView);
        view.findViewById(R.id.iv_message).setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        // banner keeps a 750:120 aspect ratio relative to the screen width
        int bannerHeight = QMUIDisplayHelper.getScreenWidth(getContext()) * 120 / 750;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = bannerHeight;
        banner.setAdapter(new BannerImageAdapter<AdBean>(adList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdBean data, int position, int size) {
                //图片加载自己实现
                ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(data.getAdimg()), holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setOnBannerListener((data, position) -> onBannerClick(data, position));
        adPresenter.loadAds("2");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish:
                PermissionX.init((FragmentActivity) getContext())
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> showStorageRationale(scope, deniedList, beforeRequest))
                        .onForwardToSettings((scope, deniedList) -> showForwardToSettingsDialog(scope, deniedList))
                        .request((l, permissions, permissions2) -> handlePermissionResult(l, permissions, permissions2));
                break;
            case R.id.iv_message:
                startActivity(DynamicNotifyActivity.createIntent(getContext()));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        switch (event.getEvent()) {
            case "even_update_unreadcount":
                if (msgView != null) {
                    int count = event.getPosition();
                    if (count == 0) {
                        msgView.setVisibility(View.GONE);
                    } else {
                        UnreadMsgUtils.show(msgView, count);
                    }

                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rippleDiffuse != null) {
                rippleDiffuse.showWaveAnimation();
            }
        } else {
            if (rippleDiffuse != null) {
                rippleDiffuse.cancelWaveAnimation();
            }
        }
    }

}
