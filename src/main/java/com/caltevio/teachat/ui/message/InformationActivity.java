/*
 * Chat settings screen for one user, opened with that user's id. initViews wires the pin switch
 * and click targets, then asks the user presenter for the chat partner's info.
 * onChatUserInfoLoaded fills the nickname, avatar, pin switch and follow button, and stores the
 * friend id that the switch sends. Follow, blacklist, report and clear-history actions go through
 * the two presenters, and their callbacks show errors, redraw the follow button or post a
 * chat-list refresh. The attention flag holds the shown follow state and is flipped in
 * onUserBlockChanged on success and in ShowRedPacket.
 */
package com.caltevio.teachat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.BlacklistCallback;
import com.caltevio.teachat.mvp.view.ChatUserCallback;
import com.caltevio.teachat.mvp.presenter.BlackListPresenter;
import com.caltevio.teachat.mvp.presenter.UserPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;
import com.caltevio.teachat.bean.ChatUserInfoBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.view.dialog.ReportDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天详情
 *
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener, BlacklistCallback, ChatUserCallback {

    /**
     * User id from the launching intent, 0 if absent. It is used for the info request and for the
     * profile, report, follow, blacklist and clear calls.
     */
    private int userId;
    /**
     * Set from the loaded user info and sent by the pin switch; it stays 0 until that info
     * arrives.
     */
    private int friendId;
    private TextView nicknameView;
    private String nickname;
    private ImageView avatarView;
    /**
     * Follow state currently shown. Its value is sent with the follow request and inverted by
     * callbacks rather than re-read from the server.
     */
    private boolean attention;
    private Button followButton;
    private Switch topSwitch;
    private BlackListPresenter blacklistPresenter;
    private UserPresenter chatPresenter;

    public static Intent newIntent(Context context, int userId) {
        Intent intent = new Intent(context, InformationActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return "聊天设置";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", 0);
        blacklistPresenter = new BlackListPresenter(this);
        chatPresenter = new UserPresenter(this);

        nicknameView = findViewById(R.id.nicknameView);

        avatarView = findViewById(R.id.avatarView);

        topSwitch = findViewById(R.id.switchTop);
        // The listener is attached before the user info arrives. So the setChecked call in
        // onChatUserInfoLoaded also fires it whenever it changes the switch, sending that state
        // back.
        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends "1" when switched on and "0" when off, with the friend id as text.
                chatPresenter.changePassword(isChecked ? "1" : "0", friendId + "");
            }
        });

        findViewById(R.id.layoutUserInfo).setOnClickListener(this);

        findViewById(R.id.clearChatView).setOnClickListener(this);
        findViewById(R.id.reportView).setOnClickListener(this);
        findViewById(R.id.blacklistView).setOnClickListener(this);

        followButton = findViewById(R.id.followButton);
        followButton.setOnClickListener(this);

        chatPresenter.loadUserInfo(userId + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutUserInfo:
                startActivity(UserCenterActivity.createIntent(this, userId));
                break;
            case R.id.reportView:
                // Opens the report dialog for this user, with the other arguments passed as 0.
                new ReportDialog(this, 0, userId, 0).show();
                break;
            case R.id.followButton:
                loadingDialog.show();
                // attention is not changed here; the button only updates when a callback flips it.
                chatPresenter.bindPhone(userId + "", attention ? "1" : "0");
                break;
            case R.id.blacklistView:
                // The request runs only after the user confirms; cancelling does nothing.
                DialogManager.newInstance().showTwoChoiceDialog(this, "确定要拉黑TA吗？", "拉黑后你将不再收到对方的消息和呼叫,且在好友列表互相看不到对方", "确定", "取消", new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        loadingDialog.show();
                        blacklistPresenter.unblockUser(userId + "", "0");
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.clearChatView:
                // Clearing history also waits for confirmation, and the prompt includes the loaded
                // nickname.
                DialogManager.newInstance().showTwoChoiceDialog(this, "温馨提示", "确定删除和" + nickname + "的聊天记录吗？", "确定", "取消", new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        chatPresenter.setUserStatus(userId + "");
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }

    /**
     * true shows the unfollow label on a grey button; false shows the follow label on a red one.
     */
    private void updateFollowButton(boolean follow) {
        followButton.setText(follow ? "取消关注" : "关注");
        followButton.setTextColor(getResources().getColor(follow ? R.color.gray : R.color.white));
        followButton.setBackgroundResource(follow ? R.drawable.bg_button_grey_radius_18 : R.drawable.bg_button_red_radius_18);
    }

    @Override
    public void onUserBlockChanged(BaseResponse baseBean) {
        // On failure neither the flag nor the button changes. On success both flip together so
        // they stay in step.
        if (baseBean.getCode() != 0) {
            ToastUtils.showToast(baseBean.getMsg());
        } else {
            attention = !attention;
            updateFollowButton(attention);
        }
    }

    @Override
    public void onUserReported(BaseResponse<BaseBean> baseBean) {
        // Success is silent; only a failure message is shown.
        if (baseBean.getCode() != 0) {
            ToastUtils.showToast(baseBean.getMsg());
        }
    }

    @Override
    public void onChatUserInfoLoaded(BaseResponse<ChatUserInfoBean> baseBean) {
        if (baseBean.getCode() == 0) {
            ChatUserInfoBean bean = baseBean.getData();
            // Null data leaves the views and friendId as they were.
            if (bean == null) {
                return;
            }

            friendId = bean.getFriendid();

            nickname = bean.getNickname();
            // A null or empty nickname is shown as empty text.
            nicknameView.setText(TextUtils.isEmpty(nickname) ? "" : nickname);

            // The avatar path is turned into a full URL before loading, and the loader accepts
            // either an image or a GIF.
            String finalUrl = UrlUtils.toFullUrl(bean.getHeadurl());
            ImageLoader.loadImageOrGif(this, finalUrl, avatarView);

            int istopping = bean.getIstopping();
            // Only the value 1 counts as pinned; any other value unchecks the switch.
            topSwitch.setChecked(istopping == 1);

            attention = bean.isIsattention();
            updateFollowButton(attention);
        } else {
            ToastUtils.showToast(baseBean.getMsg());
        }
    }

    @Override
    public void onUserActionDone(BaseResponse<BaseBean> baseBean) {
        if (baseBean.getCode() == 0) {
            // Success broadcasts a refresh event so the chat list can reload.
            EventBus.getDefault().post(new MessageEvent("even_refresh_chatting_list"));
        } else {
            ToastUtils.showToast(baseBean.getMsg());
        }
    }

    @Override
    public void ShowRedPacket(RedPacketBean bean) {
        // Runs the base handling, then flips the follow state and redraws the button, just as
        // onUserBlockChanged does on success.
        super.ShowRedPacket(bean);
        attention = !attention;
        updateFollowButton(attention);
    }

    @Override
    public void onBlacklistLoaded(BaseResponse<List<BlackListBean>> baseBean) {

    }

    @Override
    public void onBlacklistUpdated(BaseResponse<BaseBean> baseBean) {
        // The server message is shown whether or not the request succeeded.
        ToastUtils.showToast(baseBean.getMsg());
    }

}
