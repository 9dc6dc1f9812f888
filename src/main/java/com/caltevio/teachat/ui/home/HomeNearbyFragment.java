/*
 * Shows a paged list of nearby users with pull-to-refresh, load-more, greeting, chat and voice
 * playback. Every list request goes through NearbyPresenter.loadNearby. It sends the tab position,
 * pageNum and pageSize, then fourteen further strings that stay empty except for the search
 * fields. onNearbyLoaded uses pageNum to decide whether a reply replaces, extends or ends the
 * list. Tapping a row's icon either asks ActionPresenter to greet that user or opens chat. For a
 * greeting, onTextLoaded animates the row and marks it greeted, and clickedPosition carries the
 * row from the tap to that reply. The fragment registers with EventBus in initView, unregisters in
 * onDestroy, and reacts to refresh and search events only while visible.
 */
package com.caltevio.teachat.ui.home;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.NearbyCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.NearbyPresenter;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.helper.anim.AnimationEndCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.bean.SearchBean;
import com.caltevio.teachat.common.adapter.HomeNearbyAdapter;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNearbyFragment extends BaseFragment implements NearbyCallback, TextCallback {
    /**
     * 1-based page number of the latest request; onNearbyLoaded compares it with 1 to tell a first
     * page from an appended one.
     */
    private int pageNum = 1;
    private String pageSize = "20";
    private SmartRefreshLayout refreshLayout;
    private NearbyPresenter presenter;
    /**
     * Tab index read from the arguments and sent first in every list request.
     */
    private int position;
    private HomeNearbyAdapter adapter;
    private View emptyView;
    private ActionPresenter beckonPresenter;
    private RecyclerView recyclerView;
    /**
     * Row of the last child click, read again when the greeting reply reaches onTextLoaded.
     */
    private int clickedPosition;

    public static HomeNearbyFragment newInstance(int position) {
        HomeNearbyFragment fragment = new HomeNearbyFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNearbyLoaded(BaseResponse<List<NearbyBean>> response) {
        // Page 1 with items replaces the list and scrolls to the top, and later pages append.
        // Either way, loadMoreComplete lets the next page trigger.
        if (response.getCode() == 0) {
            List<NearbyBean> nearbyBeans = response.getData();
            if (nearbyBeans != null && nearbyBeans.size() > 0) {
                if (pageNum == 1) {
                    adapter.setNewInstance(nearbyBeans);
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(nearbyBeans);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty first page clears the list and shows the empty view. An empty later
                // page marks the end, so load-more stops firing.
                if (pageNum == 1) {
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            ToastUtils.showToast(response.getMsg());
            // A failed later page steps pageNum back, so a failed page 3 returns it to 2 and the
            // next load-more asks for page 3 again. A failed first page keeps the current list.
            if (pageNum > 1) {
                pageNum--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position");
        presenter = new NearbyPresenter(this);
        beckonPresenter = new ActionPresenter(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh restarts at page 1 with every further string empty, so search
                // filters are not reapplied.
                pageNum = 1;
                presenter.loadNearby(position + "", pageNum + "", pageSize + "", "", "", "",
                        "", "", "", "", "", "",
                        "", "", "", "", "");
            }
        });
        // Inflated without a parent and handed to the adapter only when the first page comes back
        // empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops notifyItemChanged, which is used for play-state and
        // greeting updates, from cross-fading the row.
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new HomeNearbyAdapter(getContext());
        // Load-more does not fire while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum goes up before the request is sent, and is rolled back when the reply
                // carries an error code.
                pageNum++;
                // Asks for the next page with every further string empty, as on the first load.
                presenter.loadNearby(position + "", pageNum + "", pageSize + "", "", "", "",
                        "", "", "", "", "", "",
                        "", "", "", "", "");
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter and position parameters shadow the fields, so the outer
                // adapter is reached through HomeNearbyFragment.this, and position here is the row
                // index.
                NearbyBean nearbyBean = HomeNearbyFragment.this.adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(getContext(), nearbyBean.getUserId()));
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                clickedPosition = position;
                NearbyBean nearbyBean = HomeNearbyFragment.this.adapter.getData().get(position);
                // 0 means no greeting yet; after a greeting onTextLoaded sets 1, and from then on
                // an icon tap opens chat instead.
                int isBeckoning = nearbyBean.getIsBeckoning();
                switch (view.getId()) {
                    case R.id.iv_icon:
                        if (isBeckoning == 0) {
                            // Sends the user id and "2"; the outcome arrives in onTextLoaded,
                            // which finds the row through clickedPosition.
                            beckonPresenter.applyAction("" + nearbyBean.getUserId(), "2");
                        } else {
                            startActivity(ChatActivity.newIntent(getContext(), nearbyBean.getUserId(), nearbyBean.getHeadPicurl(), nearbyBean.getNickName()));
                        }
                        break;
                    case R.id.ll_voice:
                        String voicesignature = nearbyBean.getVoicesignature();
                        // Rows without a voice signature ignore the tap.
                        if (TextUtils.isEmpty(voicesignature)) {
                            return;
                        }
                        // The checks read the single shared AudioPlayer, not this row. So while
                        // any clip plays, a tap pauses it and marks the tapped row as not playing.
                        if (AudioPlayer.isPlaying()) {
                            AudioPlayer.pause();
                            nearbyBean.setPlaying(false);
                        } else if (AudioPlayer.isPaused()) {
                            AudioPlayer.resume();
                            nearbyBean.setPlaying(true);
                        } else {
                            // Starts a new clip; the completion listener stops the player and
                            // refreshes only this row.
                            AudioPlayer.play(getContext(), UrlUtils.toFullUrl(voicesignature), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    AudioPlayer.stop();
                                    nearbyBean.setPlaying(false);
                                    adapter.notifyItemChanged(position);
                                }
                            });
                            nearbyBean.setPlaying(true);
                        }
                        // Rebinds the row so it shows the new playing flag.
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // First load when the page becomes visible, using the current pageNum, which starts at 1.
        loadingDialog.show();
        presenter.loadNearby("" + position, pageNum + "", pageSize + "", "", "", "",
                "", "", "", "",
                "", "", "", "", "",
                "", "");
    }

    @Override
    public void onTextLoaded(BaseResponse<String> response) {
        if (response.getCode() == 0) {
            String audioUrl = response.getData();
            // The reply data goes straight to the dialog, and both dialog callbacks are empty.
            DialogManager.newInstance().showSlidingImageDialog(getContext(), audioUrl, new DialogManager.AnimationCallback() {
                @Override
                public void onEnd() {

                }

                @Override
                public void start() {

                }
            });
            // getViewByPosition returns null when the row is not currently bound, for example when
            // it is scrolled off screen. The row is then marked greeted and rebound without the
            // animation.
            ImageView voiceIcon = (ImageView) adapter.getViewByPosition(clickedPosition, R.id.iv_message);
            if (voiceIcon == null) {
                adapter.getData().get(clickedPosition).setIsBeckoning(1);
                adapter.notifyItemChanged(clickedPosition);
                return;
            }
            // The icon's background must be an AnimationDrawable for this cast to hold.
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getBackground();
            // A one-shot animation the adapter already played counts as running until stopped.
            animationDrawable.stop();
            animationDrawable.start();
            animationDrawable.setCallback(new AnimationEndCallback(animationDrawable, voiceIcon) {

                @Override
                public void onLastFrame() {
                    // After the animation the row switches to "私聊" and is marked greeted, so the
                    // next tap opens chat.
                    voiceIcon.setBackgroundResource(R.mipmap.icon_video_third);

                    // clickedPosition is read again on the last frame, so it refers to whichever
                    // row was tapped most recently by that time.
                    TextView messageText = (TextView) adapter.getViewByPosition(clickedPosition, R.id.tv_beckon);
                    messageText.setText("私聊");
                    NearbyBean nearbyBean = HomeNearbyFragment.this.adapter.getData().get(clickedPosition);
                    nearbyBean.setIsBeckoning(1);
                    adapter.notifyItemChanged(clickedPosition);
                }
            });

        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent messageEvent) {
        switch (messageEvent.getEvent()) {
            case "even_select_tab_refresh_data":
                // getUserVisibleHint limits the refresh to the visible page, so an instance kept
                // alive off screen ignores the event.
                if (getUserVisibleHint()) {
                    // autoRefresh shows the spinner and runs the onRefresh listener set in
                    // initView.
                    refreshLayout.autoRefresh();
                }
                break;
            case "even_search_data":
                if (getUserVisibleHint()) {
                    SearchBean searchBean = messageEvent.getSearchBean();
                    // A search restarts at page 1 and fills the filter slots from the SearchBean;
                    // later load-more and refresh requests send empty strings again.
                    pageNum = 1;
                    presenter.loadNearby(position + "", pageNum + "", pageSize + "",
                            searchBean.getSex(), searchBean.getIsauthentication() + "", searchBean.getProvince(),
                            searchBean.getCity(), searchBean.getAgemin(), searchBean.getAgemax(),
                            searchBean.getHeightmin(), searchBean.getHeightmax(), searchBean.getEducation(),
                            searchBean.getAnnualncome(), searchBean.getHometown(), searchBean.getPurchaseornot(),
                            searchBean.getWhethertobuyacar(), "");
                }
                break;
        }
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Also finishes the pull-to-refresh spinner whenever the base class reports that loading
        // is complete.
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_nearby;
    }
}
