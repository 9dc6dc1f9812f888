/*
 * Shows one user's posts in a paged list with pull-to-refresh, and sends row taps to presenters,
 * media players or other screens. initViews reads the user id, title and follow flag from the
 * launch intent, wires the adapter, the refresh and load-more listeners, and asks DynamicPresenter
 * for the first page. The presenter callbacks then fill, extend or update the adapter. pageIndex
 * is shared by refresh, load-more and onDynamicsLoaded. clickedPosition is written on each row tap
 * and read later by server callbacks and EventBus handlers to find the row they change. Whether
 * the list belongs to the signed-in user decides the title, action icon, post button and menu.
 */
package com.caltevio.teachat.ui.dynamic;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import com.caltevio.teachat.mvp.view.ReportCallback;
import com.caltevio.teachat.mvp.view.DynamicCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.ProfilePresenter;
import com.caltevio.teachat.mvp.presenter.DynamicPresenter;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.helper.anim.AnimationEndCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.common.adapter.DynamicAdapter;
import com.caltevio.teachat.ui.dynamic.picker.AlbumPickerctivity;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.view.RippleDiffuse;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.caltevio.teachat.view.dialog.ReportDialog;
import com.caltevio.teachat.view.dialog.ShareDialog;
import com.caltevio.teachat.view.interpolator.SpringScaleInterpolator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//动态列表
public class DynamicListActivity extends BaseActivity implements View.OnClickListener, DynamicCallback, ReportCallback, TextCallback {

    private RippleDiffuse rippleDiffuse;
    /**
     * Every presenter call takes string arguments, so the page size is kept as a string. Each page
     * asks for 20 rows.
     */
    private String pageSize = "20";
    /**
     * Page numbers start at 1. Refresh resets this to 1 and load-more increments it before the
     * request. onDynamicsLoaded steps it back when a later page fails, so the next load-more asks
     * for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Holds 0 when the intent has no "userid" extra. It is compared with AppSettings.getUserId()
     * to choose own-list behaviour in several methods.
     */
    private int userId;
    private DynamicAdapter adapter;
    private View emptyView;
    private DynamicPresenter listPresenter;
    private ActionPresenter beckoningPresenter;
    private String userTitle;
    private SmartRefreshLayout refreshLayout;
    /**
     * Adapter index of the last tapped row. Later responses and events use this index as it
     * stands, so they find the row by position and not by post id.
     */
    private int clickedPosition;
    private ProfilePresenter attentionPresenter;
    private MenuDialog moreMenu;
    /**
     * Chooses the first menu label and the value sent to the follow request. onReportSubmitted
     * flips it on success, and the event_change_attention event overwrites it.
     */
    private boolean isAttention;
    /**
     * Count of rows on screen at the last scroll; it bounds the child loop in
     * autoPlayVisibleVideo.
     */
    private int visibleItemCount;

    /**
     * The extra keys written here must match the ones initViews reads: "userid", "title" and
     * "isAttention".
     */
    public static Intent createIntent(Context context, int userId, String userTitle, boolean isAttention) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("title", userTitle);
        intent.putExtra("isAttention", isAttention);
        return intent;
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The extras are read first because the refresh listener, the post button check and the
        // first load all use userId.
        isAttention = getIntent().getBooleanExtra("isAttention", false);
        userTitle = getIntent().getStringExtra("title");
        userId = getIntent().getIntExtra("userid", 0);
        // Registration lets renfreshData receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        attentionPresenter = new ProfilePresenter(this);
        refreshLayout = findViewById(R.id.refreshlayout);
        // A pull resets to page 1, so onDynamicsLoaded replaces the data instead of appending it.
        // showLoadingComplete stops the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // listPresenter is only assigned further down in initViews, but a pull can only
                // fire after initViews has returned on the main thread.
                listPresenter.loadDynamicList(userId + "", pageIndex + "", pageSize);
            }
        });
        // The empty view is inflated once here and attached only when page 1 comes back with no
        // rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_emptylist, null);
        TextView textView = emptyView.findViewById(R.id.empty_text);
        textView.setText("分享一下你的生活\n对的人会更快到哦~");
        emptyView.findViewById(R.id.diffuse).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The cast needs the RecyclerView's default item animator. Turning off change animations
        // stops the notifyItemChanged calls below, such as like and comment counts, from
        // cross-fading the row.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter = new DynamicAdapter(this));
        // Picture and video taps only record the row, so later events and callbacks act on it.
        adapter.setListener(new DynamicAdapter.DynamicActionListener() {

            @Override
            public void onPictureClick(int position, int child_position, DynamicBean bean) {
                clickedPosition = position;
            }

            @Override
            public void onVideoClick(int position, int child_position, DynamicBean bean) {
                clickedPosition = position;
            }

        });
        // A whole-row tap opens the detail screen for that post's id. The index is kept so
        // comment, praise or delete events sent back afterwards change this same row.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                clickedPosition = i;
                startActivity(DynamicDetailsActivity.newIntent(DynamicListActivity.this, ((DynamicBean) adapter.getData().get(i)).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                clickedPosition = i;
                DynamicBean bean = (DynamicBean) adapter.getData().get(i);
                // Each branch acts on the bean at index i, chosen by the id of the tapped child
                // view.
                switch (view.getId()) {
                    case R.id.ll_tag:
                        // A beckoning value of 0 sends the post id to ActionPresenter. Any other
                        // value opens a chat with the post's author instead.
                        if (bean.getIsBeckoning() == 0) {
                            beckoningPresenter.applyAction(bean.getId() + "", "0");
                        } else {
                            startActivity(ChatActivity.newIntent(DynamicListActivity.this, bean.getUserId(), bean.getHeadPicurl(), bean.getNickName()));
                        }
                        break;
                    case R.id.fl_like://喜欢
                        // The praise icon shrinks to 60% and springs back over one second on every
                        // tap. The animation starts before the like check, so it also plays for
                        // posts that are already liked.
                        View happyIcon = adapter.getViewByPosition(i, R.id.iv_praise);
                        ObjectAnimator animx = ObjectAnimator.ofFloat(happyIcon, "scaleX", 1.0f, 0.6f, 1.0f);
                        ObjectAnimator animy = ObjectAnimator.ofFloat(happyIcon, "scaleY", 1.0f, 0.6f, 1.0f);
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.setDuration(1000);
                        animSet.setInterpolator(new SpringScaleInterpolator(0.4f));
                        animSet.playTogether(animx, animy);
                        animSet.start();
                        // An already-liked post ends here with a toast and no request. The return
                        // leaves the whole listener, not just the switch.
                        if (bean.getIsLikes() > 0) {
                            ToastUtils.showToast("你已经赞过啦");
                            return;
                        }
                        loadingDialog.show();
                        listPresenter.likeDynamic(bean.getId() + "", "0");
                        break;
                    case R.id.ll_voice:
                        // A single shared AudioPlayer is toggled three ways. If playing, it pauses
                        // and the icon becomes the static play drawable. If paused, it resumes and
                        // the frame animation restarts. Otherwise it starts the post's voice, with
                        // the URL made full by UrlUtils.
                        View playBtn = adapter.getViewByPosition(i, R.id.dynamic_item_iv_icon);
                        ImageView playIcon = (ImageView) playBtn;
                        AnimationDrawable anim = (AnimationDrawable) playIcon.getDrawable();
                        if (AudioPlayer.isPlaying()) {
                            AudioPlayer.pause();
                            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.voice_play_icon));
                        } else if (AudioPlayer.isPaused()) {
                            AudioPlayer.resume();
                            anim.start();
                        } else {
                            AudioPlayer.play(DynamicListActivity.this, UrlUtils.toFullUrl(bean.getVoice()), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // On completion the icon animation stops and AudioPlayer.stop
                                    // runs, before the next tap checks the player's state again.
                                    anim.stop();
                                    AudioPlayer.stop();
                                }
                            });
                            anim.start();
                        }
                        break;
                    case R.id.iv_share:
                        new ShareDialog().show(getSupportFragmentManager(), "share_dialog");
                        break;
                    case R.id.iv_user:
                        startActivity(UserCenterActivity.createIntent(DynamicListActivity.this, bean.getUserId()));
                        break;
                    case R.id.tv_chat:
                        // A two-button dialog asks for confirmation first; cancelling does
                        // nothing.
                        DialogManager.newInstance().showTwoChoiceDialog(DynamicListActivity.this, "温馨提示", "确定删除吗？", "确定", "取消", new DialogManager.ConfirmListener() {
                            @Override
                            public void sure() {
                                loadingDialog.show();
                                // The confirm button shows the loading dialog and asks the
                                // server to delete the post; onDynamicLiked takes its row out.
                                listPresenter.loadDynamicDetail(bean.getId() + "");
                            }

                            @Override
                            public void cancle() {
                            }
                        });
                        break;
                }
            }
        });
        // Load-more stays off while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure path in onDynamicsLoaded
                // steps it back.
                pageIndex++;
                listPresenter.loadDynamicList(userId + "", pageIndex + "", pageSize);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is only tried once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // The number of visible rows. For example, first 3 and last 5 give 3, so
                // autoPlayVisibleVideo checks child indices 0 to 2.
                visibleItemCount = last - first + 1;
                // A non-negative play position is the adapter row of the playing video. For
                // example, first 3, last 5 and a playing row of 7 pause the shared player.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (position < first || last < position) {
                        //正在播放的条目已滑出可见区域
                        GSYVideoManager.onPause();
                    }
                }
            }
        });
        // The post button and the ripple appear only on the user's own list. rippleDiffuse is
        // looked up only in that case, which is why onDestroy checks it for null.
        View visibleView = findViewById(R.id.apply_dynamic);
        visibleView.setVisibility(userId == AppSettings.getUserId() ? View.VISIBLE : View.GONE);
        if (userId == AppSettings.getUserId()) {
            rippleDiffuse = findViewById(R.id.rd_wave);
            rippleDiffuse.showWaveAnimation();
        }
        visibleView.setOnClickListener(this);
        listPresenter = new DynamicPresenter(this);
        // The first load asks for page 1 with the loading dialog up.
        loadingDialog.show();
        listPresenter.loadDynamicList(userId + "", pageIndex + "", pageSize);
        // This presenter is used only from row clicks, which cannot arrive before initViews
        // returns.
        beckoningPresenter = new ActionPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the post button reaches here. PermissionX explains before asking, offers a settings
        // dialog when asking again is refused, and opens the album picker only when both storage
        // permissions are granted.
        if (i == R.id.apply_dynamic) {
            PermissionX.init(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason((scope, deniedList, beforeRequest) -> onStorageRationale(scope, deniedList, beforeRequest))
                    .onForwardToSettings((scope, deniedList) -> onStorageForwardToSettings(scope, deniedList))
                    .request((allGranted, grantedList, deniedList) -> onStoragePermissionResult(allGranted, grantedList, deniedList));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rippleDiffuse != null) {
            rippleDiffuse.cancelWaveAnimation();//取消动画
        }
        // The shared player is released here only while it reports that it is playing.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    protected String getTitleText() {
        // The own-list title is fixed. Other users' titles are the passed title followed by a
        // suffix.
        return userId == AppSettings.getUserId() ? "我的动态" : userTitle + "的动态";
    }

    @Override
    protected int getActionIconRes() {
        return userId == AppSettings.getUserId() ? R.mipmap.dynamic_msg_icon : R.mipmap.user_more_menu;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected boolean shouldShowActionButton() {
        return true;
    }

    @Override
    protected void onActionButtonClick(View v) {
        // On the own list the action icon opens the notification screen; on other lists it opens
        // the more menu.
        if (userId == AppSettings.getUserId()) {
            startActivity(DynamicNotifyActivity.createIntent(this));
        } else {
            showMoreMenu();
        }
    }

    /**
     * The menu is rebuilt on each open, so its first label follows the current isAttention. The
     * switch matches on label text, so the labels and case strings must stay identical. moreMenu
     * is kept so onReportSubmitted can close it.
     */
    private void showMoreMenu() {
        List<String> menus = new ArrayList<>();
        menus.add(isAttention ? "取消关注" : "关注");
        menus.add("举报");
        moreMenu = DialogManager.newInstance().showMenuDialog(this, true, "更多操作", menus, new MenuDialog.DialogItemClickListener() {
            @Override
            public void onItemClick(int position, String menu) {
                switch (menu) {
                    case "关注":
                    case "取消关注":
                        loadingDialog.show();
                        // "1" is sent while the user is followed and "0" while not.
                        // onReportSubmitted flips the flag only when the reply succeeds.
                        attentionPresenter.submit(userId + "", isAttention ? "1" : "0");
                        break;
                    case "举报":
                        // Reporting opens ReportDialog for this user and closes the menu at once.
                        // The follow branch leaves the menu open until the reply arrives.
                        new ReportDialog(DynamicListActivity.this, 0, userId, 0).show();
                        moreMenu.cancel();
                        break;
                }
            }
        });
    }

    /**
     * These empty callbacks satisfy DynamicCallback; this screen does nothing with them.
     */
    @Override
    public void onDynamicPosted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicDeleted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicLoaded(BaseResponse<DynamicBean> response) {

    }

    /**
     * On code 0 with rows, page 1 replaces the list, later pages append, and load-more is marked
     * complete. With no rows, page 1 clears the list and shows the empty view, while later pages
     * mark load-more as ended. On a non-zero code, a page above 1 is stepped back: a failed page 3
     * sets pageIndex to 2, and the next load-more asks for 3 again.
     */
    @Override
    public void onDynamicsLoaded(BaseResponse<List<DynamicBean>> response) {
        if (response.getCode() == 0) {
            List<DynamicBean> dynamicBeans = response.getData();
            if (dynamicBeans != null && dynamicBeans.size() > 0) {
                if (pageIndex == 1) {
                    adapter.setNewInstance(dynamicBeans);
                } else {
                    adapter.addData(dynamicBeans);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                if (pageIndex == 1) {
                    // A null list clears the rows before the empty view is attached.
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            if (pageIndex > 1) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onReportSubmitted(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // XOR with true flips the flag, so true becomes false and false becomes true.
            isAttention ^= true;
            moreMenu.cancel();
        }
        ToastUtils.showToast(response.getMsg());
    }

    @Override
    public void onDynamicLiked(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // Success removes the row at clickedPosition, so that index must still point at the
            // row the request was for.
            adapter.removeAt(clickedPosition);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onDynamicActionDone(BaseResponse<BaseBean> response) {
        // Success marks the post liked and adds one to its count locally rather than reloading.
        // notifyItemChanged redraws only that row.
        if (response.getCode() == 0) {
            DynamicBean bean = (DynamicBean) adapter.getData().get(clickedPosition);
            bean.setIsLikes(1);
            bean.setLikes(bean.getLikes() + 1);
            adapter.notifyItemChanged(clickedPosition);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onTextLoaded(BaseResponse<String> response) {
        // On success, the sliding image dialog shows the returned URI, and then the row's beckon
        // icon is updated.
        if (response.getCode() == 0) {
            String uri = response.getData();
            DialogManager.newInstance().showSlidingImageDialog(this, uri, new DialogManager.AnimationCallback() {
                @Override
                public void start() {
                }

                @Override
                public void onEnd() {
                }
            });
            ImageView iconView = (ImageView) adapter.getViewByPosition(clickedPosition, R.id.iv_beckon);
            // When the row's view is off screen, no view exists to animate, so only the bean flag
            // is set and the row is redrawn.
            if (iconView == null) {
                ((DynamicBean) adapter.getData().get(clickedPosition)).setIsBeckoning(1);
                adapter.notifyItemChanged(clickedPosition);
                return;
            }
            // The cast needs iv_beckon to have a frame-animation background. After the last frame,
            // the icon becomes the static drawable, the label text changes, and the bean flag is
            // set so rebinding keeps the new state.
            AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getBackground();
            animationDrawable.start();
            animationDrawable.setCallback(new AnimationEndCallback(animationDrawable, iconView) {
                @Override
                public void onLastFrame() {
                    iconView.setBackgroundResource(R.drawable.dynamic_beckoning_s_icon);
                    TextView titleView = (TextView) adapter.getViewByPosition(clickedPosition, R.id.tv_content_name);
                    titleView.setText("私聊");
                    ((DynamicBean) adapter.getData().get(clickedPosition)).setIsBeckoning(1);
                    adapter.notifyItemChanged(clickedPosition);
                }
            });
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onCommentsLoaded(BaseResponse<List<CommentListBean>> response) {

    }

    @Override
    public void CoinsNoEnough(String msg) {
        // The message is ignored; the task-or-recharge dialog is shown instead.
        DialogManager.newInstance().showTaskOrRechargeDialog(this);
    }

    @Override
    public void onDynamicReported(BaseResponse<BaseBean> response) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. autoRefresh runs the refresh listener,
        // which reloads page 1.
        setIntent(intent);
        refreshLayout.autoRefresh();
    }

    /**
     * Runs on the main thread. Every case except the attention change acts on the row at
     * clickedPosition. A comment adds one to the count, a praise marks the post liked and adds
     * one, and a delete removes the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        switch (event.getEvent()) {
            case "event_dynamic_comment":
                DynamicBean bean_1 = (DynamicBean) adapter.getData().get(clickedPosition);
                bean_1.setComments(bean_1.getComments() + 1);
                adapter.notifyItemChanged(clickedPosition);
                break;
            case "event_dynamic_praise":
            case "event_change_all_praise":
                DynamicBean bean_2 = (DynamicBean) adapter.getData().get(clickedPosition);
                bean_2.setIsLikes(1);
                bean_2.setLikes(bean_2.getLikes() + 1);
                adapter.notifyItemChanged(clickedPosition);
                break;
            case "event_dynamic_delete":
                adapter.removeAt(clickedPosition);
                break;
            case "event_change_attention":
                // The follow state is written into every loaded bean, since all rows on this
                // screen belong to the same user.
                isAttention = event.ismBoolean();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((DynamicBean) adapter.getData().get(i)).setAttention(isAttention);
                }
                break;
        }
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stopping the pull-to-refresh spinner here ends it whenever the base class reports
        // loading complete.
        refreshLayout.finishRefresh();
    }

    private void onStorageRationale(ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
        // The rationale dialog carries the app name and the denied permissions, and PermissionX
        // shows it before the system prompt.
        PermissionDialog storageDialog = new PermissionDialog(this, "权限申请", AppInfo.getAppName(this) + "需要使用储存权限，以正常使用相册等功能", "确定", deniedList);
        scope.showRequestReasonDialog(storageDialog);
    }

    private void onStorageForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // The settings dialog is shown when PermissionX forwards to settings. Its text names the
        // app so the user can find it in system settings.
        PermissionDialog storageDialog = new PermissionDialog(this, "提示", "需要使用储存权限，以正常使用相册等功能。\n\n请在设置-应用-" + AppInfo.getAppName(this) + "权限中开启相关权限", "去设置", deniedList);
        scope.showForwardToSettingsDialog(storageDialog);
    }

    private void onStoragePermissionResult(boolean allGranted, @NonNull List<String> grantedList, List<String> deniedList) {
        // The album picker opens only when every requested permission is granted; a partial grant
        // shows a toast.
        if (allGranted) {
            Intent intent = AlbumPickerctivity.newIntent(this);
            startActivity(intent);
        } else {
            ToastUtils.showToast("请给于储存权限，才能正常使用功能");
        }
    }

    /**
     * Walks the first visibleItemCount children (child indices, not adapter positions) and stops
     * at the first video player that is fully visible. For example, a 300-pixel player whose
     * visible rect spans 0 to 300 counts, while a rect of 40 to 300 is clipped and skipped. The
     * found player is started by a simulated tap only when its state is 0 or 7. If no fully
     * visible player is found, every video is released.
     */
    private void autoPlayVisibleVideo(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < visibleItemCount; i++) {
            if (layoutManager != null && layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.video_player) != null) {
                GSYBaseVideoPlayer player = layoutManager.getChildAt(i).findViewById(R.id.video_player);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int viewHeight = player.getHeight();
                if (rect.top == 0 && rect.bottom == viewHeight) {
                    if (player.getCurrentState() == 0 || player.getCurrentState() == 7) {
                        player.getStartButton().performClick();
                    }
                    return;
                }
            }
        }
        GSYVideoManager.releaseAllVideos();
    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused while the screen is in the background, and onDestroy releases it later.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
        }
    }

}
