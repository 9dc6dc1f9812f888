/*
 * Hosts a two-tab media picker: a photo album page and a video page in a ViewPager, kept in step
 * with a custom tab layout in both directions. Selection counts arrive over EventBus as
 * "event_select_change_count" messages, which store the current list and update the next-step
 * button, while reselecting the photo tab posts the album anchor view back out. The activity
 * registers with EventBus during widget setup and unregisters in onDestroy. The next-step button
 * opens DynamicReleaseActivity with the stored selection and finishes this screen; results for
 * request 166 go to the inherited onResult instead.
 */
package com.caltevio.teachat.ui.dynamic.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.ui.dynamic.DynamicReleaseActivity;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPickerctivity extends PictureBaseActivity2 implements View.OnClickListener {

    private CommonTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * The length of this array sets both the adapter's page count and the offscreen limit, so
     * adding a title adds a page.
     */
    private String[] tabTitles = new String[]{"照片", "  视频"};

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private TextView nextButton;

    /**
     * Null until the first selection-count event arrives; each event replaces it with the list
     * that event carries.
     */
    private ArrayList<LocalMedia> selectedMedia;

    private View albumView;

    private void initTabs() {
        tabLayout = findViewById(R.id.tabLayout);
        tabEntities.clear();
        // The photo tab gets an icon resource where the video tab passes 0.
        tabEntities.add(new TabEntity(tabTitles[0], R.mipmap.ic_photo_sel, 0));
        tabEntities.add(new TabEntity(tabTitles[1], 0, 0));
        tabLayout.setTabData(tabEntities);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new AlbumPagerAdapter(getSupportFragmentManager()));
        // With the limit equal to the page count (2), neither page is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Reselecting the photo tab posts the album anchor view to subscribers
                if (position == 0) {
                    MessageEvent messageEvent = new MessageEvent("event_select_album");
                    messageEvent.setV(albumView);
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabDouble(int position) {
            }
        });
        // Together with the tab listener this keeps both widgets in step, whether the user taps a
        // tab or swipes a page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Both the tab strip and the pager start on the photo page.
        tabLayout.setCurrentTab(0);
        viewPager.setCurrentItem(0);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AlbumPickerctivity.class);
        return intent;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Registration here pairs with the unregister in onDestroy, so events stop reaching this
        // screen once it is gone.
        EventBus.getDefault().register(this);
        QMUIStatusBarHelper.translucent(this, Color.TRANSPARENT);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initTabs();
        findViewById(R.id.left_back).setOnClickListener(this);
        // Assigned after initTabs, but only read when a tab is reselected, which cannot happen
        // before setup finishes.
        albumView = findViewById(R.id.tv_album);
        nextButton = findViewById(R.id.tv_next_step);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 166 with a non-empty "selectList" extra reaches onResult;
        // cancelled, empty or missing results are dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == 166) {
            if (data != null) {
                List<LocalMedia> mResultPictures = data.getParcelableArrayListExtra("selectList");
                if (mResultPictures != null && mResultPictures.size() > 0) {
                    onResult(mResultPictures);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;

            case R.id.tv_next_step:
                // With nothing selected the click does nothing, even if the button was left
                // enabled.
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    startActivity(DynamicReleaseActivity.createIntent(this, selectedMedia));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent messageEvent) {
        switch (messageEvent.getEvent()) {
            case "event_select_change_count":
                // The event's list replaces the stored selection, so the next-step button always
                // forwards the latest one. For example, a list of 3 items enables the button with
                // the label 下一步(3), and an empty list disables it with 下一步(0).
                selectedMedia = (ArrayList<LocalMedia>) messageEvent.getData();
                boolean hasSelectItem = selectedMedia.size() != 0;
                if (hasSelectItem) {
                    nextButton.setEnabled(true);
                    nextButton.setText("下一步(" + selectedMedia.size() + ")");
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setText("下一步(0)");
                }
                break;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_album_picker;
    }

    /**
     * Builds each page's fragment on demand from its position. Pages may be destroyed and rebuilt
     * from saved state when not retained.
     */
    private class AlbumPagerAdapter extends FragmentStatePagerAdapter {

        public AlbumPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the album list and hands it the photo tab's title view; any other
            // position gets the video picker.
            if (position == 0) {
                AlbumListFragment albumListFragment = AlbumListFragment.newInstance(position);
                albumListFragment.setTitleView(tabLayout.getTitleView(0));
                return albumListFragment;
            }
            return VideoPickerFragment.newInstance();
        }
    }
}
