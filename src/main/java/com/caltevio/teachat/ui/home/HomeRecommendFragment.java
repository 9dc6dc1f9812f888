/*
 * Shows a paged list of nearby users for one tab index and reacts to taps on its rows.
 * NearbyPresenter fetches pages into onNearbyLoaded, which replaces or appends adapter data
 * depending on the shared page counter. The first load comes from lazyLoad, pull-to-refresh and
 * tab or search events restart at page 1, and load-more advances it. A row's icon click either
 * sends an action through ActionPresenter, answered in onTextLoaded using the remembered
 * clickedPosition, or opens a chat. A voice click toggles the shared AudioPlayer. EventBus
 * registration in initView is paired with unregistration in onDestroy.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.mvp.presenter.NearbyPresenter;
import com.caltevio.teachat.mvp.view.NearbyCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.DialogManager;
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
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRecommendFragment extends BaseFragment implements NearbyCallback, TextCallback {

    private SmartRefreshLayout refreshLayout;
    private HomeNearbyAdapter adapter;
    private NearbyPresenter nearbyPresenter;
    /**
     * Tab index read from the arguments and sent as the first argument of every loadNearby call.
     */
    private int position;

    /**
     * 1-based page number that onNearbyLoaded checks to choose between replacing and appending the
     * list. Load-more raises it before requesting, a failed later page lowers it back, and refresh
     * or search resets it to 1.
     */
    private int page = 1;
    private String pageSize = "20";
    private View emptyView;

    private RecyclerView recyclerView;
    private ActionPresenter beckonPresenter;
    /**
     * Row index of the latest child click, read later by onTextLoaded when the action response
     * arrives. A second click before that response moves the target row.
     */
    private int clickedPosition;

    /**
     * Stores the index under the key that initView reads back. A fragment created without these
     * arguments would fail there, because getArguments() would be null.
     */
    public static HomeRecommendFragment newInstance(int index) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onNearbyLoaded(BaseResponse<List<NearbyBean>> response) {

        // A code of 0 is the success case, and anything else is shown as a toast.
        if (response.getCode() == 0) {
            List<NearbyBean> list = response.getData();
            if (list != null && list.size() > 0) {
                // With 20 items on page 1, the list is replaced and scrolled to the top. The same
                // 20 on page 3 are appended and the load-more footer is reset.
                if (page == 1) {
                    adapter.setNewInstance(list);
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(list);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty first page clears the list and shows the empty view. An empty later
                // page marks load-more as ended, so the footer stops requesting.
                if(page == 1){
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(emptyView);
                }else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        } else {
            ToastUtils.showToast(response.getMsg());
            // This rollback keeps the counter matched to loaded data. For example, a failed page 3
            // sets page back to 2, so the next load-more asks for 3 again. A failed first page
            // leaves page at 1.
            if (page > 1) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position");

        nearbyPresenter = new NearbyPresenter(this);
        beckonPresenter = new ActionPresenter(this);
        refreshLayout = view.findViewById(R.id.smart_retreshLayout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh sends empty strings for every filter field, so it reloads the unfiltered
                // first page even after a search.
                page = 1;
                nearbyPresenter.loadNearby("" + position,
                        "" + page, "" + pageSize,"","","","","","","",
                        "","","","","","","");
            }
        });
        // Inflated without a parent, because the adapter only adopts it when the first page comes
        // back empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view,null);


        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeNearbyAdapter(getContext());
        // Keeps load-more from triggering when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 10), adapter.getHeaderLayoutCount(), true, 0));

        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so onNearbyLoaded sees the new page number and
                // can undo it on error.
                page++;
                nearbyPresenter.loadNearby("" + position,
                        "" + page, "" + pageSize,"","","","","","","",
                        "","","","","","","");
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener parameters shadow the adapter and position fields, so the data
                // comes from the fragment's own adapter at the clicked row index.
                NearbyBean nearbyBean =  HomeRecommendFragment.this.adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(getContext(),nearbyBean.getUserId()));
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Saved before the request so the later response can find the row.
                clickedPosition = position;
                NearbyBean nearbyBean = HomeRecommendFragment.this.adapter.getData().get(position);
                int isBeckoning =  nearbyBean.getIsBeckoning();
                switch (view.getId()) {
                    case R.id.iv_icon:
                        // A value of 0 sends the action request for this user. Any other value
                        // opens the chat screen directly.
                        if (isBeckoning == 0) {
                            beckonPresenter.applyAction(""+nearbyBean.getUserId(),"2");
                        } else {
                            startActivity(ChatActivity.newIntent(getContext(),nearbyBean.getUserId(),nearbyBean.getHeadPicurl(),nearbyBean.getNickName()));
                        }
                        break;
                    case R.id.ll_voice:
                        String voiceUrl = nearbyBean.getVoicesignature();
                        if(TextUtils.isEmpty(voiceUrl)){
                            break;
                        }
                        // AudioPlayer is static and shared across rows: a playing clip is paused,
                        // a paused clip is resumed, and otherwise this row's voice URL starts. The
                        // row's playing flag follows each branch.
                        if (AudioPlayer.isPlaying()) {
                            AudioPlayer.pause();
                            nearbyBean.setPlaying(false);
                        } else {
                            if(AudioPlayer.isPaused()){
                                AudioPlayer.resume();
                                nearbyBean.setPlaying(true);
                            }else {
                                // On completion the player is stopped, the flag is cleared and the
                                // row is redrawn, so the play state resets without another tap.
                                AudioPlayer.play(getContext(), UrlUtils.toFullUrl(voiceUrl), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        AudioPlayer.stop();
                                        nearbyBean.setPlaying(false);
                                        HomeRecommendFragment.this.adapter.notifyItemChanged(position);
                                    }
                                });
                                nearbyBean.setPlaying(true);
                            }
                        }
                        // Redraws the row so its view reflects the playing flag just changed.
                        HomeRecommendFragment.this.adapter.notifyItemChanged(position);
                        break;
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }
    /**
     * Uses the current page, which is still 1 on first display, and shows the loading dialog that
     * showLoadingComplete ends.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadingDialog.show();
        nearbyPresenter.loadNearby("" + position,
                "" + page, "" + pageSize,"","","","","","","",
                "","","","","","","");
    }

    @Override
    public void onTextLoaded(BaseResponse<String> textResponse) {

        if (textResponse.getCode() == 0) {
            String str = textResponse.getData();
            DialogManager.newInstance().showSlidingImageDialog(getContext(), str , new DialogManager.AnimationCallback() {
                @Override
                public void start() {

                }

                @Override
                public void onEnd() {

                }
            });
            // getViewByPosition returns null when the row is not currently bound. In that case
            // only the data flag is set and the row is rebound, with no animation.
            ImageView iv = (ImageView) adapter.getViewByPosition(clickedPosition, R.id.iv_message);
            if (iv == null) {
                adapter.getData().get(clickedPosition).setIsBeckoning(1);
                adapter.notifyItemChanged(clickedPosition);
                return;
            }
            // The icon's background must be an AnimationDrawable for this cast to succeed.
            AnimationDrawable animator = (AnimationDrawable) iv.getBackground();
            // A one-shot animation the adapter already played counts as running until stopped.
            animator.stop();
            animator.start();
            // When the last frame is reached, the icon and label are swapped, the flag is set and
            // the row is rebound. All of these use clickedPosition as it stands at that moment.
            animator.setCallback(new AnimationEndCallback(animator, iv) {
                @Override
                public void onLastFrame() {
                    iv.setBackgroundResource(R.mipmap.icon_call);
                    TextView textView = (TextView) HomeRecommendFragment.this.adapter.getViewByPosition(clickedPosition, R.id.tv_beckon);
                    textView.setText("私聊");
                    NearbyBean nearbyBean = HomeRecommendFragment.this.adapter.getData().get(clickedPosition);
                    nearbyBean.setIsBeckoning(1);
                    adapter.notifyItemChanged(clickedPosition);
                }
            });
        } else {
            ToastUtils.showToast(textResponse.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus drops this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because both branches touch views or start loads that update
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {

        String msg = event.getEvent();
        switch (msg){

            case "even_select_tab_refresh_data":
                // Only the tab visible to the user reacts, so other instances of this fragment
                // ignore the shared event.
                if(getUserVisibleHint()){
                    // autoRefresh runs the onRefresh listener set in initView, which resets page
                    // and reloads.
                    refreshLayout.autoRefresh();
                }
                break;

            case "even_search_data":

                if(getUserVisibleHint()){
                    SearchBean searchBean = event.getSearchBean();
                    // Filters are sent only with this first-page request. Later load-more and
                    // refresh calls pass empty strings in their place.
                    page = 1;
                    nearbyPresenter.loadNearby("" + position,
                            "" +page, "" + pageSize,searchBean.getSex(),""+searchBean.getIsauthentication(),
                            searchBean.getProvince(),searchBean.getCity(), searchBean.getAgemin(),
                            searchBean.getAgemax(),searchBean.getHeightmin(),searchBean.getHeightmax(),
                            searchBean.getEducation(),searchBean.getAnnualncome(),searchBean.getHometown(),
                            searchBean.getPurchaseornot(),searchBean.getWhethertobuyacar(),"");
                }

                break;
            default:
                break;
        }


    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        refreshLayout.finishRefresh();
    }
}
