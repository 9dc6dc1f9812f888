/*
 * Shows who guards a given user. The first entry returned by GuardPresenter fills a header with
 * avatar, nickname, age badge and days guarded, and the remaining entries fill a clickable list.
 * The target user's id, nickname, avatar and sex arrive as intent extras written by newIntent.
 * Loading starts in initViews and again on pull-to-refresh; onGuardsLoaded renders the result and
 * showLoadingComplete stops the refresh animation. A guard-gift EventBus event is forwarded to
 * loadGuardDetail, and a successful onGuardActionDone reloads the list, so the EventBus
 * registration in initViews must stay paired with the unregister in onDestroy.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.GuardPresenter;
import com.caltevio.teachat.mvp.view.GuardCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GuardListBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.common.adapter.GuardListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护列表
 */
public class GuardListActivity extends BaseActivity implements GuardCallback,
        View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ImageView avatarView;
    private TextView nicknameText;
    private QMUIRoundButton sexButton;
    private TextView intimacyText;
    private View contentView;
    private View emptyView;

    /**
     * Id of the user whose guards are listed. It is sent to the presenter as a decimal string and
     * is 0 when the extra is missing.
     */
    private int userId;
    private String heardUrl;
    private String nickname;
    private GuardPresenter presenter;
    /**
     * Top guard from the last successful load. It stays null until a load returns data, so tapping
     * the header does nothing before then.
     */
    private GuardListBean currentGuard;

    /**
     * Full copy of the last loaded list, top guard included. onGuardsLoaded later removes the
     * first item from the response list itself, but this separate list keeps it for the guard
     * button dialog.
     */
    private List<GuardListBean>guardList=new ArrayList<>();

    private GuardListAdapter guardAdapter;

    /**
     * The extra keys must match the ones initViews reads back.
     */
    public static Intent newIntent(Context context,int useId,String nickname,String heardUrl,String sex){
        Intent intent = new Intent(context,GuardListActivity.class);
        intent.putExtra("userid",useId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("heardUrl", heardUrl);
        intent.putExtra("sex", sex);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration must be in place before a gift event can be posted; onDestroy undoes it.
        EventBus.getDefault().register(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        heardUrl = getIntent().getStringExtra("heardUrl");
        nickname = getIntent().getStringExtra("nickname");
        String sex = getIntent().getStringExtra("sex");
        userId = getIntent().getIntExtra("userid", 0);

        presenter = new GuardPresenter(this);
        contentView = findViewById(R.id.contentView);
        findViewById(R.id.guardUserLayout).setOnClickListener(this);
        ImageView bgView = findViewById(R.id.bgView);
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // Makes the header background as tall as the screen is wide. The rounded image drawn into
        // it is the target user's avatar.
        layoutParams.height = QMUIDisplayHelper.getScreenWidth(this);
        ImageLoader.loadRoundedImage(this, UrlUtils.toFullUrl(heardUrl), bgView, 20);

        avatarView = findViewById(R.id.guardAvatarView);
        nicknameText = findViewById(R.id.nicknameText);
        sexButton = findViewById(R.id.sexButton);
        intimacyText = findViewById(R.id.intimacyText);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns the same query; the spinner stops in showLoadingComplete.
                presenter.loadGuardList(userId +"");
            }

        });

        emptyView = findViewById(R.id.emptyView);
        RecyclerView guardListView = findViewById(R.id.guardListView);
        guardListView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator guardAnimator = (DefaultItemAnimator) guardListView.getItemAnimator();
        // Turns off change animations so that rebinding an item does not cross-fade it.
        guardAnimator.setSupportsChangeAnimations(false);
        guardListView.setAdapter(guardAdapter = new GuardListAdapter(this));
        guardAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the list without the top guard, so position indexes that
                // reduced list rather than guardList.
                GuardListBean guardListBean = guardAdapter.getData().get(position);
                int userid = guardListBean.getUserid();
                Intent intent = UserCenterActivity.createIntent(GuardListActivity.this, userid);
                startActivity(intent);
            }

        });

        presenter.loadGuardList(userId + "");

        QMUIRoundButton guardButton = findViewById(R.id.guardButton);
        // Only the exact value "男" (male) picks the male pronoun; a null, empty or any other sex
        // gets the female one.
        guardButton.setText("换我来守护" + ("男".equals(sex) ? "他" : "她"));
        guardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.guardButton:
                // Nothing happens until a load has returned at least one guard. The dialog shows
                // the current top guard's picture and the coin amount needed to displace them,
                // with the pronoun chosen from that guard's sex.
                if (guardList != null && guardList.size() > 0){
                    GuardListBean guardListBean = guardList.get(0);
                    String sex = guardListBean.getSex();
                    DialogManager.newInstance().showGiftNoticeDialog(
                            GuardListActivity.this, heardUrl, nickname,
                            "我要取代"+("男".equals(sex) ? "他" : "她")+",就这么任性", "对方太强，我选择放弃",
                            "赠送"+guardListBean.getCoins()+"金币以上的礼物,就能轻松把"+("男".equals(sex)?"他":"她")+"挤走~",
                            guardListBean.getHeadPicurl(),true);
                }
                break;
            case R.id.guardUserLayout:
                // Opens the top guard's profile; a no-op until onGuardsLoaded has set
                // currentGuard.
                if (currentGuard != null) {
                    startActivity(UserCenterActivity.createIntent(this, currentGuard.getUserid()));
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
    public void renfreshData(MessageEvent event) {
        String even = event.getEvent();
        // Only the guard gift event is handled here. A success from loadGuardDetail comes back
        // through onGuardActionDone, which reloads the list.
        switch (even) {
            case "even_send_gift_guard":
                GiftBean.ResultBean gift = event.getGiftBean();
                // A gift event without a gift bean is ignored. Otherwise the target id, gift id
                // and gift count all go to the presenter as strings.
                if (gift == null) return;
                presenter.loadGuardDetail(userId + "", gift.getId() + "", gift.getCount()+"");
                break;

        }
    }

    @Override
    public void onGuardsLoaded(BaseResponse<List<GuardListBean>> listBaseResponse) {
        // Any non-zero code is shown as a toast and leaves the screen as it was.
        int code = listBaseResponse.getCode();
        if (code == 0) {
            List<GuardListBean> data = listBaseResponse.getData();
            if (data != null && data.size() > 0) {
                contentView.setVisibility(View.VISIBLE);
                // Clearing and refilling keeps the same list object rather than pointing at the
                // response list.
                guardList.clear();
                guardList.addAll(data);

                currentGuard = data.get(0);
                nicknameText.setText(currentGuard.getNickName());
                ImageLoader.loadImageOrGif(GuardListActivity.this, UrlUtils.toFullUrl(currentGuard.getHeadPicurl()), avatarView);

                // Elapsed milliseconds between now and the guard start time, which is parsed with
                // the pattern yyyy-MM-dd HH:mm:ss. toDays turns that span into the day count
                // shown.
                long s = System.currentTimeMillis() - TimeUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", currentGuard.getGuardtime());
                long day = TimeUtils.toDays(s);
                intimacyText.setText("已守护：" + day + "天   亲密度 " + AppUtils.formatDecimal(currentGuard.getClosescore()) + "℃");
                int age = currentGuard.getAge();
                String sex = currentGuard.getSex();
                // A null sex is mapped to "" so the string switch can run. Any value other than
                // male or female hides the badge.
                switch (sex == null ? "" : sex) {
                    case "男":
                        sexButton.setVisibility(View.VISIBLE);
                        sexButton.setBackgroundColor(getResources().getColor(R.color.picture_color_blue));
                        sexButton.setText("" + age);
                        Drawable drawable = getResources().getDrawable(R.drawable.gender_male);
                        sexButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        break;

                    case "女":
                        sexButton.setVisibility(View.VISIBLE);
                        sexButton.setBackgroundColor(getResources().getColor(R.color.female_pink));
                        sexButton.setText("" + age);
                        Drawable drawable2 = getResources().getDrawable(R.drawable.gender_female);
                        sexButton.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                        break;
                    default:
                        sexButton.setVisibility(View.GONE);
                        break;
                }
                // the first guard is shown in the header, the rest go to the list
                data.remove(0);
                // The removal above changes the response list itself. When the top guard was the
                // only one, the list is now empty: the adapter receives an empty list, and
                // emptyView and refreshLayout keep whatever visibility they had before.
                if (data.size()>0){
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                guardAdapter.setNewInstance(data);
            } else {
                // With no guards at all, the header and list are hidden and only emptyView shows.
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

        } else {
            ToastUtils.showToast(listBaseResponse.getMsg());
        }
    }

    @Override
    public void onGuardActionDone(BaseResponse<BaseBean> response) {
        // A successful guard action reloads the list so that the new top guard and ranking appear;
        // a failure only shows the server message.
        if (response.getCode() == 0) {
            presenter.loadGuardList("" + userId);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected String getTitleText() {
        return "守护";
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.transparent;
    }

    @Override
    protected int getActionIconRes() {
        return R.drawable.icon_gift_social;
    }

    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stops the pull-to-refresh animation once a load completes.
        refreshLayout.finishRefresh();
    }
}
