/*
 * Shows the user's chats in a RecyclerView under a pull-to-refresh layout, with an ad banner on
 * top. lazyLoad fetches both chats and ads. The chat list is fetched again on resume, on
 * pull-to-refresh, and when EventBus delivers one of the MessageEvent strings it listens for.
 * Tapping a row opens ChatActivity, and a long press offers pin, unpin or delete; the success
 * callbacks then edit the adapter in place instead of reloading. The four non-empty callbacks show
 * the server message as a toast when the code is not 0.
 */
package com.caltevio.teachat.ui.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.common.adapter.MessageAdapter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.mvp.presenter.AdPresenter;
import com.caltevio.teachat.mvp.presenter.MessageListPresenter;
import com.caltevio.teachat.mvp.view.AdCallback;
import com.caltevio.teachat.mvp.view.ChatListCallback;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.caltevio.teachat.view.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat list page with an ad banner above it. Long-press actions store the chat id in
 * clickedChatId so the async callbacks can find the row they act on.
 */
public class MessageListFragment extends BaseFragment implements ChatListCallback, AdCallback {
    /**
     * Written on long press and looked up again from clickedChatId in onChatRead and
     * onChatListActionDone, because the list may reload before the response arrives.
     */
    private int clickedPosition;
    /**
     * The chat id in string form, the same form findClickedPosition builds from each row, so a
     * match is found even after the rows are reordered.
     */
    private String clickedChatId;
    /**
     * A single list that the banner adapter is built on. onAdsLoaded refills it in place, and
     * onBannerClick reads from it by position.
     */
    private List<AdBean> adList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private MenuDialog menuDialog;
    private Banner banner;

    private MessageListPresenter presenter;
    private AdPresenter listPresenter;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so renfreshData receives events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        presenter = new MessageListPresenter(this);
        listPresenter = new AdPresenter(this);
        refreshLayout = view.findViewById((R.id.client_list_refresh_layout));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down reloads only the chat list, not the ads.
                presenter.loadChatList();
            }
        });
        // Inflated once without a parent and handed to the adapter whenever a load returns no
        // chats.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MessageAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The field is reached through MessageListFragment.this because the listener's
                // parameter named adapter hides it.
                ChatListBean bean = MessageListFragment.this.adapter.getData().get(position);
                startActivity(ChatActivity.newIntent(getContext(), bean.getUserid(), bean.getHeadurl(), bean.getNickname()));
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                clickedPosition = position;
                ChatListBean chat = MessageListFragment.this.adapter.getData().get(position);
                clickedChatId = "" + chat.getId();
                List<String> list = new ArrayList<>();
                // The first menu entry depends on the pin state: topping 0 offers pinning, and any
                // other value offers unpinning.
                list.add(chat.getTopping() == 0 ? "消息置顶" : "取消置顶");
                list.add("删除本条消息");
                menuDialog = DialogManager.newInstance().showMenuDialog(getContext(), true, chat.getNickname(), list, new MenuDialog.DialogItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        loadingDialog.show();
                        // The chosen text picks the call: pinning sends "1" and unpinning sends
                        // "0", each with the chat id, while deleting calls deleteChat.
                        switch (content) {
                            case "消息置顶":
                                presenter.sendMessage("1", "" + chat.getId());
                                break;
                            case "取消置顶":
                                presenter.sendMessage("0", "" + chat.getId());
                                break;
                            case "删除本条消息":
                                presenter.deleteChat("" + chat.getId());
                                break;
                        }
                        // Closes the menu once the request is sent; the result arrives later
                        // through a callback.
                        menuDialog.cancel();
                    }
                });

                // Returning true consumes the long press.
                return true;
            }
        });

        banner = view.findViewById(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Scales the banner's height to the screen width at 120:750 with integer division. For
        // example, a 1080-pixel-wide screen gives 1080 * 120 / 750 = 172 pixels.
        int bannerWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(getContext()) * 120 / 750;
        params.height = bannerWidth;
        banner.setAdapter(new BannerImageAdapter<AdBean>(adList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdBean data, int position, int size) {
                // Each ad's image path is turned into a full URL before loading, and both still
                // images and GIFs go through loadImageOrGif.
                ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(data.getAdimg()), holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Requests both the chat list and the banner ads, behind loadingDialog.
        loadingDialog.show();
        presenter.loadChatList();
        listPresenter.loadAds("2");
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Also stops the pull-to-refresh spinner, so a pull started in onRefresh ends when loading
        // is reported complete.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while lazyLoadPending is true. Otherwise every resume, such as returning from
        // ChatActivity, reloads the chat list.
        if (!lazyLoadPending)
            presenter.loadChatList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        // The two message events reload the list directly. The tab event goes through autoRefresh,
        // which runs the onRefresh listener, and only while this page is visible to the user.
        switch (event.getEvent()) {
            case "even_clear_message":
            case "even_new_message":
                presenter.loadChatList();
                break;
            case "even_select_tab_refresh_data":
                if (getUserVisibleHint()) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onChatsLoaded(BaseResponse<List<ChatListBean>> response) {
        if (response.getCode() == 0) {
            List<ChatListBean> data = response.getData();
            // A non-empty list replaces the adapter data. A null or empty list clears the rows and
            // shows emptyView.
            if (data != null && data.size() > 0) {
                adapter.setNewInstance(data);
            } else {
                adapter.setNewInstance(null);
                adapter.setEmptyView(emptyView);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onAdsLoaded(BaseResponse<List<AdBean>> response) {
        if (response.getCode() == 0) {
            List<AdBean> list = response.getData();
            // Ads are copied into adList instead of replacing it, because the banner and
            // onBannerClick both read that list. An empty result hides the banner, and a failed
            // request leaves its visibility unchanged.
            if (list != null && list.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                adList.clear();
                adList.addAll(list);
                banner.setDatas(adList);
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onChatRead(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // Removes the row of the chat chosen by the long press. The list is not reloaded
            // here.
            clickedPosition = findClickedPosition();
            // A result of -1 means the chat is no longer in the list, for example after a reload,
            // so nothing is removed.
            if (clickedPosition >= 0) {
                adapter.removeAt(clickedPosition);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onChatListActionDone(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            clickedPosition = findClickedPosition();
            if (clickedPosition < 0) {
                return;
            }
            ChatListBean bean = adapter.getData().get(clickedPosition);
            // Flips the pin flag locally to match the request that succeeded, without reloading.
            bean.setTopping(bean.getTopping() == 0 ? 1 : 0);
            if (bean.getTopping() == 1) {//置顶
                // A pinned chat moves to the top. For example, from position 3 it is removed and
                // inserted at 0; then row 3 and rows 0 to 2 are refreshed, because every row above
                // its old place shifted down by one.
                adapter.removeAt(clickedPosition);
                adapter.addData(0, bean);
                adapter.notifyItemChanged(clickedPosition);
                adapter.notifyItemRangeChanged(0, clickedPosition);
            } else {//取消置顶
                // An unpinned chat keeps its place, and only its row is redrawn with the new
                // state.
                adapter.notifyItemChanged(clickedPosition);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Linear search comparing each row's id in string form with clickedChatId. Returns the first
     * matching index, or -1 if no row matches.
     */
    private int findClickedPosition() {
        List<ChatListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (("" + data.get(i).getId()).equals(clickedChatId)) {
                return i;
            }
        }
        return -1;
    }

    private void onBannerClick(Object data, int position) {
        // The position comes from the banner and indexes adList, the list the banner shows; the
        // data argument is not used.
        AdBean bean = adList.get(position);
        AppUtils.openUrl(getContext(), bean.getAdurl());
    }

    @Override
    public void onChatMuted(BaseResponse<BaseBean> response) {

    }

    /**
     * Left empty here; in MessageFragment, this callback answers success by posting a
     * MessageEvent.
     */
    @Override
    public void onChatRemoved(BaseResponse<BaseBean> response) {

    }
}
