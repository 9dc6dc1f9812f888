/*
 * Shows the gift wall of the user whose id arrives as the "userid" extra: avatar, nickname, total
 * gift count and a four-column grid of gifts loaded through GiftWallPresenter and delivered to
 * onGiftWallLoaded. Tapping a gift on another user's wall opens a send dialog. Confirming it calls
 * sendGift, which serialises the chosen gift to JSON, wraps it in a chat message addressed to the
 * wall owner, passes that to the presenter and then plays a sliding image of the gift. avatarUrl
 * is set in onGiftWallLoaded before the grid is filled, so any gift tapped from the grid is sent
 * with the loaded recipient picture.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.GiftWallPresenter;
import com.caltevio.teachat.mvp.view.GiftWallCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GiftWallBean;
import com.caltevio.teachat.common.adapter.UserGiftAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.Date;
import java.util.List;

public class GiftWallActivity extends BaseActivity implements GiftWallCallback {

    private QMUIRadiusImageView2 avatarView;

    private TextView nickNameView;

    private TextView giftCountView;

    private View contentView;

    private UserGiftAdapter giftAdapter;

    /**
     * Falls back to 0 when the "userid" extra is absent.
     */
    private int targetUserId;

    private GiftWallPresenter presenter;

    /**
     * Filled from the loaded wall and used as the recipient picture in outgoing chat messages.
     */
    private String avatarUrl;

    public static Intent createIntent(Context context, int userid) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        intent.putExtra("userid", userid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_wall;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "礼物墙";
    }

    @Override
    protected int getActionIconRes() {
        return R.mipmap.icon_gift_wall_explain;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        targetUserId = getIntent().getIntExtra("userid", 0);
        presenter = new GiftWallPresenter(this);
        contentView = findViewById(R.id.content_view);
        avatarView = findViewById(R.id.avatar_view);
        nickNameView = findViewById(R.id.nick_name_view);
        giftCountView = findViewById(R.id.gift_count_view);

        RecyclerView recyclerView = findViewById(R.id.gift_recycler_view);
        // Each cell gets a quarter of the screen width, using integer division: 1080 px gives 270
        // px, and 1081 px also gives 270 px.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        giftAdapter = new UserGiftAdapter(this, QMUIDisplayHelper.getScreenWidth(this) / 4);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // On your own wall a tap does nothing, so gifts can be sent only to other users.
                if (targetUserId == AppSettings.getUserId()) {
                    return;
                }
                GiftBean.ResultBean bean = giftAdapter.getData().get(position);
                // The dialog reports the gift it finally confirms as bean1, and that gift, not
                // necessarily the tapped one, is what sendGift receives.
                DialogManager.newInstance().showGiftSendDialog(GiftWallActivity.this, "我也要送", bean, true, bean1 -> {
                    sendGift(bean1);
                });
            }
        });
        loadingDialog.show();
        // The id is sent as a string, e.g. 42 becomes "42".
        presenter.loadGiftWall(targetUserId + "");
    }

    /**
     * Builds a chat message from the current user's stored id, avatar and nickname to
     * targetUserId, with a generated message number and the current time in epoch milliseconds. It
     * wraps the message in a ChatModelBean with socket type 1 and posts that JSON through
     * presenter.sendGift, with an empty string as the second argument.
     */
    private void sendChatMessage(int msgType, String msgContent) {
        ChatBean chatBean = new ChatBean();
        chatBean.setFromuserid(AppSettings.getUserId());
        chatBean.setFromPicurl(AppSettings.getHeadUrl());
        chatBean.setFromNickName(AppSettings.getNickname());
        chatBean.setTouserid(targetUserId);
        chatBean.setToPicurl(avatarUrl);
        chatBean.setMessagetype(msgType);
        chatBean.setMsgcontent(msgContent);
        chatBean.setMsgNo(AppUtils.generateUniqueName());
        chatBean.setTimeStamp(new Date().getTime());

        ChatModelBean chatModelBean = new ChatModelBean();
        chatModelBean.setSocketType(1);
        chatModelBean.setChat(chatBean);
        // Logs the same JSON that is sent, so Gson serialises the model twice.
        Logger.logLong("发送聊天消息", "chatbean:" + new Gson().toJson(chatModelBean));
        presenter.sendGift(targetUserId + "", "", new Gson().toJson(chatModelBean));
    }

    /**
     * Public so the send-dialog callback can call it.
     */
    public void sendGift(GiftBean.ResultBean bean) {
        String msg = new Gson().toJson(bean);
        // message type 9 carries the gift as JSON
        sendChatMessage(9, msg);
        // The animation starts right after the request is handed to the presenter, without waiting
        // for its response, and both animation callbacks are empty.
        DialogManager.newInstance().showSlidingImageDialog(GiftWallActivity.this, bean.getPicurl(), new DialogManager.AnimationCallback() {
            @Override
            public void start() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onGiftWallLoaded(BaseResponse<GiftWallBean> response) {
        if (response.getCode() == 0) {
            // The content is revealed on any success code, even when the data is null and the
            // method returns on the next check.
            contentView.setVisibility(View.VISIBLE);
            GiftWallBean bean = response.getData();
            if (bean == null) {
                return;
            }
            // Stored before the grid is filled so that later sends carry this picture.
            avatarUrl = bean.getHeadPicurl();
            int giftCount = bean.getGiftSum();
            String nickName = bean.getNickName();
            nickNameView.setText(nickName);
            giftCountView.setText("获得礼物：" + giftCount);
            ImageLoader.loadImageOrGif(GiftWallActivity.this, UrlUtils.toFullUrl(avatarUrl), avatarView);
            List<GiftBean.ResultBean> data = bean.getGift();
            // Replaces the grid items. The item click handler reads positions from this same list.
            giftAdapter.setNewInstance(data);
        } else {
            // A non-zero code shows the server message and leaves the content view as it was.
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Responses delivered to this callback are ignored.
     */
    @Override
    public void onGiftWallActionDone(BaseResponse<BaseBean> response) {

    }
}
