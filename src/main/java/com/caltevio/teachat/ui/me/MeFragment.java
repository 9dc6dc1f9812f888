/*
 * Profile tab showing the signed-in user's avatar, nickname, rank badge, follow, fan and friend
 * counts, verification state and a grid of server-defined menu links, and routing taps to the
 * related screens. Each onResume asks ProfilePresenter2 for fresh data. onMeLoaded fills the
 * views, caches nickname, avatar URL, phone and coin balance in AppSettings, and stores the
 * feedback link and verification status that onClick later consults. The other MeCallback results
 * are not used here.
 */
package com.caltevio.teachat.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.MeCallback;
import com.caltevio.teachat.mvp.presenter.ProfilePresenter2;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.common.adapter.MeMenuAdapter;
import com.caltevio.teachat.ui.me.fans.FansActivity;
import com.caltevio.teachat.ui.me.looks.LooksActivity;
import com.caltevio.teachat.ui.me.nobility.NobilityListActivity;
import com.caltevio.teachat.ui.me.set.SettingActivity;

import java.util.List;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, MeCallback {

    private ImageView avatarView;
    private TextView nicknameText;
    private ImageView rankIcon;
    private TextView attentionText;
    private TextView fansText;
    private TextView friendText;
    private TextView authenticationText;

    private MeMenuAdapter menuAdapter;

    private ProfilePresenter2 presenter;

    /**
     * Set by onMeLoaded; it is null until then, so the feedback entry does nothing before the
     * profile loads.
     */
    private String feedbackUrl;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View root) {
        presenter = new ProfilePresenter2(this);
        avatarView = root.findViewById(R.id.avatarView);
        nicknameText = root.findViewById(R.id.nicknameText);
        rankIcon = root.findViewById(R.id.rankIcon);
        friendText = root.findViewById(R.id.friendText);
        attentionText = root.findViewById(R.id.attentionText);
        fansText = root.findViewById(R.id.fansText);
        authenticationText = root.findViewById(R.id.authenticationText);

        RecyclerView menuListView = root.findViewById(R.id.menuListView);
        // The menu grid shows four items per row.
        menuListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuListView.setAdapter(menuAdapter = new MeMenuAdapter(getContext()));
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each cell opens whatever link the server supplied for it.
                String linkurl = menuAdapter.getData().get(position).getLinkurl();
                AppUtils.openUrl(getContext(), linkurl);
            }

        });

        root.findViewById(R.id.userLayout).setOnClickListener(this);
        root.findViewById(R.id.settingLayout).setOnClickListener(this);
        root.findViewById(R.id.nobilityLayout).setOnClickListener(this);
        root.findViewById(R.id.friendText).setOnClickListener(this);
        root.findViewById(R.id.attentionText).setOnClickListener(this);
        root.findViewById(R.id.fansText).setOnClickListener(this);
        root.findViewById(R.id.visitorLayout).setOnClickListener(this);
        root.findViewById(R.id.invitationLayout).setOnClickListener(this);
        root.findViewById(R.id.taskCenterLayout).setOnClickListener(this);
        root.findViewById(R.id.authenticationLayout).setOnClickListener(this);
        root.findViewById(R.id.feedbackLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.nobilityLayout:
                startActivity(NobilityListActivity.newIntent(getContext(), 0));
                break;
            case R.id.invitationLayout:
                startActivity(InvitationActivity.newIntent(getContext()));
                break;
            case R.id.authenticationLayout:
                // Status 1 means verified and 0 means under review. Any other value, such as 2 for
                // rejected, opens the verification form. Because the field starts at 0, a tap
                // before the first load shows the under-review toast.
                if (authenticationStatus == 1) {
                    ToastUtils.showToast("认证已通过，不可修改");
                } else if (authenticationStatus == 0) {
                    ToastUtils.showToast("审核中");
                } else {
                    startActivity(AuthenActivity.newIntent(getContext()));
                }
                break;
            case R.id.settingLayout:
                startActivity(SettingActivity.createIntent(getContext()));
                break;
            case R.id.userLayout:
                startActivity(UserCenterActivity.createIntent(getContext(), AppSettings.getUserId()));
                break;
            case R.id.attentionText:
                // FansActivity gets 2 for following, 1 for friends and 3 for fans, matching the
                // labels set on these three texts.
                startActivity(FansActivity.newIntent(getContext(), 2));
                break;
            case R.id.friendText:
                startActivity(FansActivity.newIntent(getContext(), 1));
                break;
            case R.id.fansText:
                startActivity(FansActivity.newIntent(getContext(), 3));
                break;
            case R.id.visitorLayout:
                startActivity(LooksActivity.newIntent(getContext()));
                break;
            case R.id.taskCenterLayout:
                startActivity(TaskActivity.createIntent(getContext()));
                break;
            case R.id.feedbackLayout:
                // An empty or not yet loaded feedback link makes this entry a no-op.
                if (TextUtils.isEmpty(feedbackUrl)) return;
                AppUtils.openUrl(getContext(), feedbackUrl);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so counts, avatar and status reflect changes made on other
        // screens.
        presenter.loadMe();
    }

    /**
     * Verification state from the last load: 0 under review, 1 verified, 2 rejected, per the
     * labels set in onMeLoaded. onClick reads it.
     */
    private int authenticationStatus;

    @Override
    public void onMeLoaded(BaseResponse<MeBean> response) {
        int code = response.getCode();
        if (code == 0) {
            MeBean data = response.getData();
            if (data != null) {

                feedbackUrl = data.getFeedbackUrl();

                int attentionCount = data.getAttention();
                int fansCount = data.getFans();
                int friendCount = data.getFriend();

                String heardUrl = data.getPicurl();
                String nickname = data.getNickName();

                // Cached for other screens. A null or empty avatar URL is stored as "", and coins
                // are stored as text.
                AppSettings.setNickname(nickname);
                AppSettings.setHeadUrl(TextUtils.isEmpty(heardUrl)?"":heardUrl);
                AppSettings.setPhone(data.getPhone());
                AppSettings.setCoins(data.getCoins()+"");

                nicknameText.setText(TextUtils.isEmpty(nickname)?"":nickname);

                String rankpicurl = data.getRankpicurl();
                // A missing rank image URL hides the icon rather than leaving an earlier image
                // visible.
                if (TextUtils.isEmpty(rankpicurl)) {
                    rankIcon.setVisibility(View.GONE);
                } else {
                    rankIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(rankpicurl), rankIcon);
                }

                ImageLoader.loadImageOrGif(getContext(), UrlUtils.toFullUrl(heardUrl), avatarView);

                attentionText.setText("关注 " + attentionCount);
                fansText.setText("粉丝 " + fansCount);
                friendText.setText("好友 " + friendCount);

                authenticationStatus = data.getAuthenticationStatus();
                // Values other than 0, 1 and 2 clear the label.
                switch (authenticationStatus) {
                    case 0:
                        authenticationText.setText("审核中");
                        authenticationText.setTextColor(getResources().getColor(R.color.pink_btn));
                        break;
                    case 1:
                        authenticationText.setText("已认证");
                        authenticationText.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.picture_color_blue));
                        break;
                    case 2:
                        authenticationText.setText("审核不通过");
                        authenticationText.setTextColor(getResources().getColor(R.color.pink_btn));
                        break;
                    default:
                        authenticationText.setText("");
                        break;
                }

                List<MeBean.MenuBean> menu = data.getMenu();
                // Replaces the menu grid with the server's list on each load.
                menuAdapter.setNewInstance(menu);

            }
        } else {
            // A non-zero code keeps the values from the previous load and only shows the server
            // message.
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onMeDone(BaseResponse<BaseBean> baseBeanBaseResponse) {

    }

    @Override
    public void onMeActionDone(BaseResponse<BaseBean> baseBeanBaseResponse) {

    }

    @Override
    public void onMeUpdated(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserDetailLoaded(BaseResponse<UserBean> response) {

    }

}
