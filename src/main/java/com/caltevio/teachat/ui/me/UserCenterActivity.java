/*
 * Shows one user's profile page. It serves two cases: the viewer's own profile, with editing entry
 * points, and another user's profile, with follow, greet, chat, gift, report and block actions.
 * The target id comes from the "userid" extra, and onResume requests that user from userPresenter
 * on every resume, while onUserDetailLoaded fills the banner, voice signature, rank, photo and
 * dynamic strips, introduction, labels, signature, gifts and guard views from a UserBean. Almost
 * every branch compares userId with AppSettings.getUserId() to choose owner or visitor behaviour.
 * Edits to the introduction, labels and signature return through three ActivityResultLaunchers,
 * which update userBean and the views and then post the changed field through userPresenter.
 */
package com.caltevio.teachat.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.BlacklistCallback;
import com.caltevio.teachat.mvp.view.ChatCallback;
import com.caltevio.teachat.mvp.view.GuardCallback;
import com.caltevio.teachat.mvp.view.MeCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.mvp.presenter.BlackListPresenter;
import com.caltevio.teachat.mvp.presenter.ChatPresenter;
import com.caltevio.teachat.mvp.presenter.GuardPresenter;
import com.caltevio.teachat.mvp.presenter.ProfilePresenter2;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;
import com.caltevio.teachat.bean.ChannelBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.ChatShortCutBean;
import com.caltevio.teachat.bean.ChatTopBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GuardListBean;
import com.caltevio.teachat.bean.IntroductionBean;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.MsgListBean;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.bean.TopicBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.common.adapter.AuthenModelAdapter;
import com.caltevio.teachat.common.adapter.LinearImageAdapter;
import com.caltevio.teachat.common.adapter.PictureAdapter;
import com.caltevio.teachat.common.adapter.UserGiftAdapter;
import com.caltevio.teachat.ui.dynamic.DynamicListActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.ui.me.nobility.NobilityListActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.caltevio.teachat.view.dialog.ReportDialog;
import com.caltevio.teachat.view.flowlayout.FlowLayout;
import com.caltevio.teachat.view.flowlayout.TagAdapter;
import com.caltevio.teachat.view.flowlayout.TagFlowLayout;
import com.caltevio.teachat.view.indicator.NumIndicator;
import com.caltevio.teachat.view.scroll.ObservableScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements five presenter callback interfaces. Callbacks with empty bodies ignore their
 * responses; only those with bodies change this screen's state or views.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, MeCallback, BlacklistCallback, TextCallback, ChatCallback, GuardCallback {
    private ImageView authenticatedIcon,rankIcon,voicePlayIcon,likeIcon,guardAvatar;
    private LinearLayout titleBar2;
    /**
     * The guard's remark from the last profile load. It is shown in the notice dialog when the
     * guard entry has no head picture.
     */
    private String guardRemark;
    private TextView titleNameText,nicknameText,contributionText,rankStatusText,rankTitleText,voiceDurationText,likeCountText,idText,genderInfoText,introStatusText,introRefusalText;
    private TextView picEmptyText,introductionText,labelText,signatureText,photoTitleText,dynamicTitleText,guardText,nameColorText,moreInfoText,extraInfoText;
    /**
     * Cached from the last profile load. The play and record click branches read it without a null
     * check, so they need a loaded profile that carries a voice signature.
     */
    private UserBean.VoicesignatureBean voiceSignature;
    private ChatPresenter chatPresenter;
    private ProfilePresenter2 userPresenter;
    /**
     * liked mirrors whether the viewer has already liked the voice signature, and the voice_layout
     * click refuses a second like while it is true. taskDone stops the scroll listener from
     * swapping the task views once the owner's task is complete.
     */
    private boolean liked,taskDone;
    private Banner banner;
    private LinearImageAdapter photoAdapter,dynamicAdapter;
    private RecyclerView photoRecycler,dynamicRecycler,introPicRecycler;
    private QMUIAlphaImageButton moreButton;
    private ObservableScrollView scrollView;
    /**
     * rankPosition is passed to NobilityListActivity. scrollThreshold is the screen width in
     * pixels and is the scroll distance at which the title bar becomes fully opaque. likeCount is
     * reseeded on each load and incremented locally after a successful like.
     */
    private int rankPosition,scrollThreshold,userId,likeCount;
    private QMUIRoundButton followButton,genderAgeButton;
    /**
     * Backing list of labelAdapter. It is cleared and refilled in place, then the adapter is
     * notified, so the adapter keeps a reference to this same list object.
     */
    private ArrayList<TagBean> labelList=new ArrayList<>();
    private TagFlowLayout labelFlowLayout,interestFlowLayout;
    /**
     * Backing list of introTagAdapter, refilled in place from userBean.getUserInfo() on each
     * profile load.
     */
    private ArrayList<String> interestList =new ArrayList<>();
    private AuthenModelAdapter authenAdapter;
    private BannerImageAdapter bannerAdapter;
    /**
     * Null until the first successful profile load. Click handlers, the launcher callbacks and
     * sendChatMessage dereference it directly, so they assume a load has completed.
     */
    private UserBean userBean;
    /**
     * For the owner, index 0 holds a placeholder entry with id 1, followed by photos with id 2.
     * For a visitor, the list holds only the photos. Several click paths remove index 0 before
     * handing the list on.
     */
    private ArrayList<LocalMedia> photoMediaList =new ArrayList<>();
    /**
     * Same layout as photoMediaList: an id-1 placeholder first for the owner, then dynamic
     * pictures with id 2.
     */
    private ArrayList<LocalMedia> dynamicMediaList =new ArrayList<>();
    /**
     * The banner's data: the avatar first, then the photos without the owner's placeholder.
     */
    private ArrayList<LocalMedia> bannerMediaList =new ArrayList<>();
    private UserGiftAdapter giftAdapter;
    private BlackListPresenter blockPresenter;
    /**
     * An empty value means the guard entry has no picture. Guard clicks then open the notice
     * dialog instead of GuardListActivity.
     */
    private String guardHeadPicurl;
    private PictureAdapter pictureAdapter;
    private MenuDialog actionMenuDialog;
    private TagAdapter labelAdapter,introTagAdapter;
    private GuardPresenter giftPresenter;
    private ActionPresenter greetPresenter;
    private View guardView,voiceRecordView,introEmptyView,labelEmptyView,signatureEmptyView,
            dynamicEmptyView,rankView,normalView,giftView,blockedView,taskHintView,taskView;
    private LinearLayout voiceLayout;
    /**
     * Static, so shared by all instances. parseBirthday writes the three birth fields and
     * calculateAge writes age. Because a failed parse leaves the birth fields as they were, the
     * next age is computed from the last birthday that did parse.
     */
    private static int age,birthYear,birthMonth,birthDay;

    /**
     * Receives the result of SelfIntroductionActivity, launched from the introduce_empty_view
     * click. The "introduction" extra holds an IntroductionBean as JSON text.
     */
    ActivityResultLauncher<Intent> introLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode()== Activity.RESULT_OK){
                Intent data= result.getData();
                if(data!=null){
                 String json=   data.getStringExtra("introduction");
                 if(!TextUtils.isEmpty(json)){
                     try {
                         // The JSON holds the text plus a picture list. Only each picture's picurl
                         // is kept, in the original order, and an absent list yields an empty
                         // paths list.
                         IntroductionBean bean = JsonUtils.fromJson(json, IntroductionBean.class);
                         String introduction = bean.getIntroduction();
                         List<UserBean.PhotoBean> list = bean.getPicurl();
                         List<String> paths = new ArrayList<>();
                         if (list != null && list.size() > 0) {
                             for (int i = 0; i < list.size(); i++) {
                                 paths.add(list.get(i).getPicurl());
                             }
                         }
                         setTextWithColor(introductionText,introduction);
                         // updateIntroduction chooses its layout from
                         // userBean.getIsIntroduction(). This callback does not change that
                         // status, so the review state from the last load decides how the new text
                         // is shown.
                         updateIntroduction(introduction,paths);
                     }catch (Exception e){
                         // A JSON parse error is only printed. The views keep what they showed,
                         // but the raw JSON is still stored and sent below.
                         e.printStackTrace();
                     }
                 }else {
                     // An empty result puts the add-introduction prompt back into the text view,
                     // using the content colour.
                     setTextWithColor(introductionText,"添加自我介绍，更容易获得别人关注哦~");
                 }
                    // Runs for both empty and non-empty results, so a cleared introduction is also
                    // stored locally and posted.
                    userBean.setIntroduction(json);
                    // Posts the field with the key "introduction" and the raw JSON as its value.
                    // The label and signature launchers use the same key and value pattern with
                    // their own keys.
                    userPresenter.updatePassword("introduction",json);
                }
            }
        }
    });

    /**
     * Returns whole years of age, or 0 for a null or empty birthday. Example: birth month 5 and
     * day 20, today month 5 and day 19 of a year 24 later. The year difference is 24, monthDiff is
     * 0 and dayDiff is -1, so the result is 23.
     */
    public static int calculateAge(String birthDate) {
        if(TextUtils.isEmpty(birthDate)){
            return 0;
        }
        // Fills the static birth fields as a side effect. If parsing fails, the fields from an
        // earlier call are used unchanged.
        parseBirthday(birthDate,"yyyy-MM-dd");
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the one-based birthMonth.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int age = nowYear - birthYear;
        int monthDiff = nowMonth - birthMonth;
        int dayDiff = nowDay - birthDay;
        // The unadjusted year difference is stored first, then overwritten at the end with the
        // adjusted result.
        UserCenterActivity.age =age;
        // A birth year equal to or later than the current year gives 0, with no month or day
        // adjustment.
        if (age <= 0) { // 计算出的年龄小于等于0时返回0
            age = 0;
        } else {
            if (monthDiff < 0) { // 如果当前月份小于出生月份，则年龄减1
                age--;
            } else if (monthDiff == 0) { // 如果月份相同，则检查日期
                if (dayDiff < 0) { // 如果当前日期小于出生日期，则年龄减1
                    age--;
                }
            }
        }
        UserCenterActivity.age =age;
        return age;
    }

    // 解析生日并保存出生年月日；解析失败时保留原值
    private static void parseBirthday(String birthDate, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = parseDate(birthDate, pattern);
            // When parseDate returns null, Calendar.setTime throws a NullPointerException here.
            // The catch below then leaves the three fields as they were.
            calendar.setTime(date);
            if (date != null) {
                birthYear = calendar.get(Calendar.YEAR);
                // Converts the zero-based Calendar month to 1–12 so it matches the month used in
                // calculateAge.
                birthMonth = calendar.get(Calendar.MONTH) + 1;
                birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Date parseDate(String text, String pattern) {
        try {
            // Builds a new formatter with the default locale for each call. Any parse failure is
            // mapped to null instead of an exception.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the launch intent for a given user. The id goes under "userid", the same key
     * initViews and onNewIntent read, where 0 is the default when it is absent.
     */
    public static Intent createIntent(Context context, int userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userid", userId);
        return intent;
    }


    /**
     * Receives the result of TagActivity. The "tag_list" extra is a JSON array of TagBean, which
     * is stored, rendered by showLabels and posted under "labelids".
     */
    ActivityResultLauncher<Intent> tagLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode()== Activity.RESULT_OK){
                Intent data= result.getData();
                if(data!=null){
                   String labels= data.getStringExtra("tag_list");
                   userBean.setLabelids(labels);
                   showLabels(labels);
                   userPresenter.updatePassword("labelids",labels);
                }
            }
        }
    });

    /**
     * Receives the result of SignatureActivity. The "content" extra replaces the signature
     * locally, is shown in the content colour, and is posted under "signature".
     */
    ActivityResultLauncher<Intent> signatureLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode()== Activity.RESULT_OK){
                Intent data= result.getData();
                if(data!=null){
                  String  sig=  data.getStringExtra("content");
                  userBean.setSignature(sig);
                    setTextWithColor(signatureText,sig);
                    userPresenter.updatePassword("signature",sig);
                }
            }
        }
    });

    /**
     * The banner position indexes bannerMediaList, whose index 0 is the avatar. The last argument
     * is 1 on the viewer's own profile and 2 otherwise.
     */
    private void onBannerClick(Object data,int position){
    startActivity(PicturePreviewActivity.getStartIntent(this,  userId, position,bannerMediaList,  userId == AppSettings.getUserId() ? 1 : 2));
}

    /**
     * Builds a chat message from the current user to userId, using the loaded userBean for the
     * recipient's avatar. Each message gets a generated message number and the current time in
     * milliseconds. It is wrapped in a ChatModelBean with socket type 1 and serialized with Gson
     * once for the log and once for sending.
     */
    private void sendChatMessage(int type,String content){
        ChatBean bean = new ChatBean();
        bean.setFromuserid(AppSettings.getUserId());
        bean.setFromPicurl(AppSettings.getHeadUrl());
        bean.setFromNickName(AppSettings.getNickname());
        bean.setTouserid( userId);
        bean.setToPicurl( userBean.getHeadUrl());
        bean.setMessagetype(type);
        bean.setMsgcontent(content);
        bean.setMsgNo(AppUtils.generateUniqueName());
        bean.setTimeStamp(new Date().getTime());
        ChatModelBean chatModel = new ChatModelBean();
        chatModel.setSocketType(1);
        chatModel.setChat(bean);
        Logger.logLong("发送聊天消息", "chatbean:" + new Gson().toJson(chatModel));
        // Sends to userId as a string, with an empty second argument and the serialized wrapper as
        // the payload.
        chatPresenter.sendMessage( userId+"", "", new Gson().toJson(chatModel));
    }

    /**
     * Parses the label JSON into TagBean entries. When parsing yields null, labelList is left
     * unchanged: the owner sees the empty prompt and the flow layout is hidden, while a visitor's
     * label container is hidden. A non-null but empty list shows the flow layout with no tags.
     */
    private void showLabels(String labels){
        List<TagBean> random= JsonUtils.fromJson(labels,new TypeToken<ArrayList<TagBean>>(){}.getType());
        if(random==null){
            if(userId == AppSettings.getUserId()){
                labelEmptyView.setVisibility(View.VISIBLE);
                picEmptyText.setVisibility(View.VISIBLE);
                labelFlowLayout.setVisibility(View.GONE);
            }else {
                labelEmptyView.setVisibility(View.GONE);
            }
        }else {
            picEmptyText.setVisibility(View.GONE);
            labelFlowLayout.setVisibility(View.VISIBLE);
            labelList.clear();
            labelList.addAll(random);
            labelAdapter.notifyDataChanged();
        }
    }

    /**
     * Also applies the content_text colour on each call, so text previously drawn in another
     * colour is reset when new content is set.
     */
    private void setTextWithColor(TextView textView,String content){
        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.content_text));
    }
    @Override
    public void onMeActionDone(BaseResponse<BaseBean> response) {
        if(response.getCode()==0){
            userBean.setAttention(!userBean.isAttention());
            followButton.setVisibility(userBean.isAttention()?View.GONE:View.VISIBLE);
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onMeLoaded(BaseResponse<MeBean> response) {

    }

    @Override
    public void onMeUpdated(BaseResponse<BaseBean> response) {
        if(response.getCode()==0){
            liked=true;
            likeIcon.setImageResource(R.mipmap.record_like_sel);
            likeCount++;
            likeCountText.setText("("+likeCount+")");
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onMeDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onGuardsLoaded(BaseResponse<List<GuardListBean>> response) {

    }

    @Override
    public void onGuardActionDone(BaseResponse<BaseBean> response) {
        if(response.getCode()==0){
         userBean.getUserInfo();
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onBlacklistLoaded(BaseResponse<List<BlackListBean>> response) {

    }

    /**
     * After the base class handles the red packet, flips the attention flag and the follow button
     * in the same way as onMeActionDone.
     */
    @Override
    public void ShowRedPacket(RedPacketBean bean) {
        super.ShowRedPacket(bean);
        userBean.setAttention(!userBean.isAttention());
        followButton.setVisibility(userBean.isAttention()?View.GONE:View.VISIBLE);
    }

    @Override
    public void onChannelLoaded(BaseResponse<ChannelBean> response) {

    }

    @Override
    public void onTextLoaded(BaseResponse<String> response) {
        // On success, the response data is an image URL, shown in the sliding image dialog with no
        // animation callback.
        if(response.getCode()==0){
            String url=response.getData();
            DialogManager.newInstance().showSlidingImageDialog(this,url,null);
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onConversationLoaded(BaseResponse<ConversationBean> response) {

    }

    @Override
    public void onShortcutsLoaded(BaseResponse<List<ChatShortCutBean>> response) {

    }

    @Override
    public void onChatTokenLoaded(BaseResponse<String> response) {

    }

    @Override
    public void onMessagesLoaded(BaseResponse<MsgListBean> response) {

    }

    @Override
    public void onChatDeleted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onChatListLoaded(BaseResponse<List<ChatListBean>> response) {

    }

    @Override
    public void onChatTopLoaded(BaseResponse<ChatTopBean> response) {

    }

    @Override
    public void onChatMarked(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onTopicLoaded(BaseResponse<TopicBean> response) {

    }

    @Override
    public void onChatActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onChatReported(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onChatCleared(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onBlacklistUpdated(BaseResponse<BaseBean> response) {
        // Serves both block and unblock: success inverts the local black flag and refreshes the
        // layouts through updateBlackState.
        if(response.getCode()==0){
         userBean.setBlack(!userBean.isBlack());
            updateBlackState(userBean.isBlack());
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Posts the gift as message type 9, with the gift serialized to JSON as the content. The gift
     * image is then shown in a sliding dialog whose callbacks do nothing. It is called from the
     * gift dialog opened by a gift item click.
     */
    public void sendGift(GiftBean.ResultBean bean){
        sendChatMessage(9,new Gson().toJson(bean));
        DialogManager.newInstance().showSlidingImageDialog(this, bean.getPicurl(), new DialogManager.AnimationCallback() {
            @Override
            public void start() {

            }

            @Override
            public void onEnd() {

            }
        });
    }
    @Override
    public void onUserDetailLoaded(BaseResponse<UserBean> response) {
        if(response.getCode()==0){
            userBean=response.getData();
            if(userBean==null){
                return;
            }
            voiceSignature= userBean.getVoicesignature();
            // With no voice signature object, the voice record view, duration, likes and play icon
            // keep what they showed before.
            if(voiceSignature!=null){
                // With no recorded voice, the owner sees the record entry labelled as a prompt to
                // record, and a visitor sees nothing. The playback row is hidden in both cases.
                if(TextUtils.isEmpty(voiceSignature.getUrl())){
                    if(AppSettings.getUserId() == userId){
                        voiceRecordView.setVisibility(View.VISIBLE);
                        voiceDurationText.setText("录制");
                    }else {
                        voiceRecordView.setVisibility(View.GONE);
                    }
                    voiceLayout.setVisibility(View.GONE);
                }else {
                   voiceRecordView.setVisibility(View.VISIBLE);
                    int dur= voiceSignature.getDuration();
                    // The duration is followed by two single quotes, so 15 is shown as 15''.
                    voiceDurationText.setText(dur+"''");
                   voiceLayout.setVisibility(View.VISIBLE);
                    // The like count and liked flag are reseeded from the server on each load,
                    // replacing any local increments from onMeUpdated.
                    likeCount=voiceSignature.getLikes();
                    likeCountText.setText("("+likeCount+")");
                    liked= voiceSignature.isIsLikes();
                    likeIcon.setImageResource(liked? R.mipmap.record_like_sel:R.mipmap.record_like_n_nol);
                    voicePlayIcon.setImageResource(R.mipmap.record_play_icon_small);
                }
            }
            UserBean.RankListBean rankList= userBean.getRankList();
            // With no rank, the owner sees a not-opened status and an open-now title without an
            // icon, while a visitor's rank row is hidden.
            if(rankList==null){
                if(userId == AppSettings.getUserId()){
                    rankView.setVisibility(View.VISIBLE);
                    rankStatusText.setText("未开通");
                    rankTitleText.setText("现在开通");
                    rankIcon.setVisibility(View.GONE);
                }else {
                    rankView.setVisibility(View.GONE);
                }
            }else {
                rankView.setVisibility(View.VISIBLE);
                // Stored for the rank_layout click, which opens NobilityListActivity at this
                // position.
                rankPosition=rankList.getPosition();
                rankStatusText.setText("");
                rankTitleText.setText(TextUtils.isEmpty(rankList.getTitle())?"":rankList.getTitle());
                rankIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(rankList.getPicurl()),rankIcon);
            }
            String nickname= userBean.getNickname();
            titleNameText.setText(TextUtils.isEmpty(nickname)?"":nickname);
            nicknameText.setText(TextUtils.isEmpty(nickname)?"":nickname);
            idText.setText("ID:"+ userBean.getUserName()+" · ");
            Drawable lineDrawable=getResources().getDrawable(R.mipmap.img_location);
            // The location icon is drawn only on another user's profile, where the line starts
            // with a distance.
            genderInfoText.setCompoundDrawablesWithIntrinsicBounds(AppSettings.getUserId() == userId ?null:lineDrawable, null, null, null);
            // The owner sees the praise count. A visitor sees the distance divided by 1000 with a
            // km suffix; for example, 1534 becomes 1.534 before AppUtils.roundToTwoDecimals. The
            // text then appends the beckoning count.
            String distance=AppSettings.getUserId() == userId ?("获赞数"+userBean.getGetPraises()):AppUtils.roundToTwoDecimals(userBean.getDistance() / 1000.0)+"km";
            genderInfoText.setText(distance+" · 被心动"+ userBean.getUserBeckoningCount());
            authenticatedIcon.setVisibility(userBean.isAuthentication()? View.VISIBLE:View.GONE);
            String sex=TextUtils.isEmpty(userBean.getSex())?"":userBean.getSex();
            // calculateAge also updates the static age fields. This local copy is what the badge
            // shows.
            int age=calculateAge(userBean.getBirthday());
            // Only the two sex strings handled here show the age badge, each with its own colour
            // and icon. An empty or unknown value hides the badge, and the empty-string default
            // above keeps a null sex out of the switch.
            switch (sex){
                case "女":
                    genderAgeButton.setVisibility(View.VISIBLE);
                    genderAgeButton.setBackgroundColor(getResources().getColor(R.color.female_badge_bg));
                    genderAgeButton.setText(age+"");
                    Drawable femaleDrawable=getResources().getDrawable(R.mipmap.img_woman);
                    genderAgeButton.setCompoundDrawablesWithIntrinsicBounds(femaleDrawable, null, null, null);
                    break;
                case "男":
                    genderAgeButton.setVisibility(View.VISIBLE);
                    genderAgeButton.setBackgroundColor(getResources().getColor(R.color.male_badge_bg));
                    genderAgeButton.setText(age+"");
                    Drawable maleDrawable=getResources().getDrawable(R.mipmap.img_man);
                    genderAgeButton.setCompoundDrawablesWithIntrinsicBounds(maleDrawable, null, null, null);
                    break;
                default:
                    genderAgeButton.setVisibility(View.GONE);
                    break;
            }
            List<String> cityPicList= userBean.getUserDynamic();
             // Rebuilt on each load so that repeated loads do not append duplicates.
             dynamicMediaList.clear();
            // The owner's list starts with an id-1 entry and dynamic pictures follow with id 2.
            // The photo list below uses the same scheme.
            if(AppSettings.getUserId() == userId){
                LocalMedia localMedia=new LocalMedia();
                localMedia.setId(1);
                dynamicMediaList.add(localMedia);
            }
            if(cityPicList==null||cityPicList.size()<=0){
                if(userId == AppSettings.getUserId()){
                    dynamicEmptyView.setVisibility(View.VISIBLE);
                }else {
                    dynamicEmptyView.setVisibility(View.GONE);
                }
            }else {
                // When dynamics exist, this view is made visible for both owner and visitor. It
                // also serves as the click target that opens DynamicListActivity.
                dynamicEmptyView.setVisibility(View.VISIBLE);
                for (int i=0;i<cityPicList.size();i++){
                    String path=cityPicList.get(i);
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(UrlUtils.toFullUrl(path));
                    localMedia.setId(2);
                    dynamicMediaList.add(localMedia);
                }
            }
            // The owner's strip has no count limit. A visitor's limit equals the number of entries
            // just built.
            dynamicAdapter.setMaxCount(userId == AppSettings.getUserId() ? Integer.MAX_VALUE : dynamicMediaList.size());
            dynamicAdapter.setData(dynamicMediaList);
            dynamicAdapter.notifyDataSetChanged();
            int dynamicCount=userBean.getUserDynamicCount();
            // The count in the title is shown only when it is non-zero.
            dynamicTitleText.setText(dynamicCount==0?"最新动态":"最新动态("+dynamicCount+")");

            photoMediaList.clear();
            if(AppSettings.getUserId() == userId){
                LocalMedia localMedia=new LocalMedia();
                localMedia.setId(1);
                photoMediaList.add(localMedia);
            }
            List<UserBean.PhotoBean> photosList= userBean.getPhotosList();
            if(photosList!=null&&photosList.size()>0){
                for (int i=0;i<photosList.size();i++){
                    UserBean.PhotoBean bean=photosList.get(i);
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setId(2);
                    localMedia.setPath(UrlUtils.toFullUrl(bean.getPicurl()));
                    localMedia.setWidth(bean.getWidth());
                    localMedia.setHeight(bean.getHeight());
                    photoMediaList.add(localMedia);
                }
            }
            photoAdapter.setData(photoMediaList);
            photoAdapter.notifyDataSetChanged();
            // The title counts the server's photos, not the owner's placeholder. For example, 3
            // photos give the title count 3 even though the owner's list holds 4 entries.
            photoTitleText.setText(photosList==null||photosList.size()==0?"个人相册":"个人相册("+photosList.size()+")");
            // The banner copies the photo list, drops the owner's placeholder, and puts the avatar
            // first. For the owner with two photos, [placeholder, p1, p2] becomes [avatar, p1,
            // p2]. A visitor's [p1, p2] also becomes [avatar, p1, p2].
            bannerMediaList.clear();
            bannerMediaList.addAll(photoMediaList);
            if(photoMediaList.size()>0&&AppSettings.getUserId() == userId){
                bannerMediaList.remove(0);
            }
            LocalMedia media=new LocalMedia();
            media.setPath(UrlUtils.toFullUrl( userBean.getHeadUrl()));
            bannerMediaList.add(0,media);
            // Pushes the same list object the banner adapter was constructed with.
            banner.setDatas(bannerMediaList);
            List<UserBean.Authentication> authenticationList= userBean.getAuthenticationList();
            authenAdapter.setNewInstance(authenticationList);
             if(AppSettings.getUserId() == userId){
                 // Set only for the owner. For a visitor taskDone keeps its value, but the scroll
                 // listener also requires the owner before it shows any task view.
                 taskDone=userBean.isTask();
                taskView.setVisibility(taskDone?View.GONE:View.VISIBLE);
             }
            List<String> list1= userBean.getUserInfo();
            // Cleared before refilling, and a null list leaves the interest tags empty.
            interestList.clear();
            if(list1!=null){
                interestList.addAll(list1);
            }
            introTagAdapter.notifyDataChanged();
            String refusal=  userBean.getIntroductionrefusal();
            // The refusal reason is visible only when the server sends a non-empty one.
            introRefusalText.setVisibility(TextUtils.isEmpty(refusal)?View.GONE:View.VISIBLE);
            introRefusalText.setText(TextUtils.isEmpty(refusal)?"":refusal);
            if(!TextUtils.isEmpty(userBean.getIntroduction())){
                // The introduction is stored as IntroductionBean JSON. A parse failure here is
                // swallowed, leaving the introduction views as they were.
                try {
                IntroductionBean bean=JsonUtils.fromJson(userBean.getIntroduction(),IntroductionBean.class);
                        String introduction=bean.getIntroduction();
                List<UserBean.PhotoBean> list = bean.getPicurl();
                List<String> paths = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        paths.add(list.get(i).getPicurl());
                    }
                }
                // Raw picture paths go to the adapter. Its click handler converts each path to a
                // full URL when it builds the preview list.
                pictureAdapter.setNewInstance(paths);
                setTextWithColor(introductionText,introduction);
                updateIntroduction(introduction,paths);
                }catch (Exception e){

                }
            }else {
                if(userId == AppSettings.getUserId()){
                    introEmptyView.setVisibility(View.VISIBLE);
                    setTextWithColor(introductionText,"添加自我介绍，更容易获得别人关注哦~");
                }else {
                    introEmptyView.setVisibility(View.GONE);
                }
            }
            showLabels(userBean.getLabelids());
            // An existing signature shows its container to everyone. With no signature, only the
            // owner sees it, prefilled with the add-signature prompt set below.
            if(TextUtils.isEmpty(userBean.getSignature())){
                if(userId == AppSettings.getUserId()){
                    signatureEmptyView.setVisibility(View.VISIBLE);
                }else {
                    signatureEmptyView.setVisibility(View.GONE);
                }
            }else {
                signatureEmptyView.setVisibility(View.VISIBLE);
            }
            setTextWithColor(signatureText,TextUtils.isEmpty( userBean.getSignature())?"添加个性签名，交友成功率提高2倍":userBean.getSignature());
             // Hidden on the viewer's own profile and whenever the viewer already follows this
             // user.
             if(userId == AppSettings.getUserId()){
                 followButton.setVisibility(View.GONE);
             }else {
                 followButton.setVisibility(userBean.isAttention()?View.GONE:View.VISIBLE);
             }
            // Applied after the follow button, so a blocked profile replaces the normal action
            // area regardless of the follow state.
            updateBlackState(userBean.isBlack());
            List<GiftBean.ResultBean> gifts= userBean.getGift();
            // The gift section is hidden when the list is null or empty. Otherwise the adapter
            // receives the list directly.
            if(gifts==null||gifts.size()<=0){
                giftView.setVisibility(View.GONE);
            }else {
                giftView.setVisibility(View.VISIBLE);
                giftAdapter.setNewInstance(gifts);
            }
            UserBean.GuardUserBean guardBean= userBean.getGuardUser();
            if(guardBean==null){
                // INVISIBLE rather than GONE, so the guard area keeps its space in the layout
                // while empty.
                guardView.setVisibility(View.INVISIBLE);
            }else {
                guardView.setVisibility(View.VISIBLE);
                guardRemark = guardBean.getGuardRemark();
                guardHeadPicurl = guardBean.getHeadPicurl();
                if(TextUtils.isEmpty(guardHeadPicurl)){
                    // With no guard picture, the label asks the viewer to guard him when the sex
                    // is male, and her otherwise.
                    guardText.setText("守护" + ("男".equals(sex)?"他":"她"));
                }else {
                    ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(guardHeadPicurl),guardAvatar);
                    guardText.setText("守护天使");
                }
            }
        }else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * A blocked profile shows the blocked layout and hides both the normal action area and the
     * more button. Otherwise the normal area returns, and the more button is shown only on another
     * user's profile.
     */
    private void updateBlackState(boolean isBlack){
        if(isBlack){
            blockedView.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }else {
            blockedView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
            if(userId != AppSettings.getUserId()){
            moreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateIntroduction(String introduction,List<String> pictures){
        // Lays out the introduction by review status. 0 means none and restores the prompt. 1
        // shows an under-review label. 2 shows the content with no label. 3 shows a rejected
        // label. Any other value changes nothing.
        int isIntroduction= userBean.getIsIntroduction();
        switch (isIntroduction){
            case 0:
                introStatusText.setText("");
                introductionText.setText("添加自我介绍，更容易获得别人关注哦~");
                introPicRecycler.setVisibility(View.GONE);
                // Compares the ids as strings, which gives the same result as comparing the two
                // ints.
                if((userId + "").equals(AppSettings.getUserId() + "")){
                    introEmptyView.setVisibility(View.VISIBLE);
                }else {
                    introEmptyView.setVisibility(View.GONE);
                }
                break;
            case 1:
                introStatusText.setText("审核中");
                introStatusText.setTextColor(getResources().getColor(R.color.review_status_text));
                setTextWithColor(introductionText,introduction);
                pictureAdapter.setNewInstance(pictures);
                introPicRecycler.setVisibility(View.VISIBLE);
                if((userId+"").equals(AppSettings.getUserId() + "")){
                    introEmptyView.setVisibility(View.VISIBLE);
                }else {
                    introEmptyView.setVisibility(View.GONE);
                }
                break;
            case 2:
                introStatusText.setText("");
                pictureAdapter.setNewInstance(pictures);
                setTextWithColor(introductionText,introduction);
                introPicRecycler.setVisibility(View.VISIBLE);
                // Status 2 shows the introduction container to visitors as well as the owner. The
                // other statuses show it only to the owner.
                introEmptyView.setVisibility(View.VISIBLE);
                break;
            case 3:
                introStatusText.setText("审核不通过");
                introStatusText.setTextColor(getResources().getColor(R.color.review_status_text));
                // Status 3 does not touch the picture list's visibility, so it keeps whatever the
                // previous layout set.
                setTextWithColor(introductionText,introduction);
                pictureAdapter.setNewInstance(pictures);
                if((userId+"").equals(AppSettings.getUserId() + "")){
                    introEmptyView.setVisibility(View.VISIBLE);
                }else {
                    introEmptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        EventBus.getDefault().register(this);
        chatPresenter=new ChatPresenter(this);
        greetPresenter=new ActionPresenter(this);
        userPresenter=new ProfilePresenter2(this);
        blockPresenter=new BlackListPresenter(this);
        giftPresenter=new GuardPresenter(this);
        userId=getIntent().getIntExtra("userid",0);
        // Equal to the banner height set below, so the title bar becomes fully opaque just as the
        // square banner scrolls out of view.
        scrollThreshold = QMUIDisplayHelper.getScreenWidth(this);
        titleBar2=findViewById(R.id.title_bar_2);
        titleNameText=findViewById(R.id.tv_title_name);
        nicknameText=findViewById(R.id.tv_nickname);
        banner=findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Sets the banner height to the screen width, so the banner is square.
        layoutParams.height  = QMUIDisplayHelper.getScreenWidth(this);
        IndicatorConfig.Margins margins=new IndicatorConfig.Margins();
        margins.bottomMargin= QMUIDisplayHelper.dp2px(this,16);
        margins.rightMargin= QMUIDisplayHelper.dp2px(this,10);
        // The adapter keeps bannerMediaList as its data. Each entry's path is run through
        // UrlUtils.toFullUrl before loading.
        banner.setAdapter(bannerAdapter = new BannerImageAdapter<LocalMedia>(bannerMediaList) {
            @Override
            public void onBindView(BannerImageHolder holder, LocalMedia data, int position, int size) {
                ImageLoader.loadImageOrGif(UserCenterActivity.this, UrlUtils.toFullUrl(data.getPath()),holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new NumIndicator(this))
                .setIndicatorMargins(margins)
                .setOnBannerListener((data, position) -> onBannerClick(data, position));
        authenticatedIcon=findViewById(R.id.img_authentication);
        rankIcon=findViewById(R.id.img_rank_icon);
        rankStatusText=findViewById(R.id.tv_rank_status);
        rankTitleText=findViewById(R.id.tv_rank_title);
        voiceRecordView=findViewById(R.id.voice_record_view);
        voiceRecordView.setOnClickListener(this);
        voiceDurationText=findViewById(R.id.tv_voice_duration);
        voicePlayIcon=findViewById(R.id.img_play_icon);
        voicePlayIcon.setOnClickListener(this);
        voiceLayout=findViewById(R.id.voice_layout);
        voiceLayout.setOnClickListener(this);
        likeIcon=findViewById(R.id.img_like_icon);
        likeCountText=findViewById(R.id.tv_like_count);
        idText=findViewById(R.id.tv_id);
        genderInfoText=findViewById(R.id.tv_gender_info);
        genderAgeButton=findViewById(R.id.btn_sex);
        ImageView backIcon = findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);
        scrollView=findViewById(R.id.scroll_view);
        scrollView.setOnObservableScrollViewListener(new ObservableScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
                // 计算滚动距离与阈值的比例作为透明度的依据
                float scrollYFloat = t* 1.0f;
                // Opacity grows linearly with the scroll offset and is capped at 1. With a
                // threshold of 1080, t = 270 gives 0.25.
                float alpha = Math.min(scrollYFloat / scrollThreshold, 1.0f); // 确保alpha值不超过1
                titleBar2.setBackgroundColor(AppUtils.applyAlpha(getResources().getColor(R.color.qmui_config_color_white), alpha));
                titleNameText.setAlpha(alpha);
                // alpha/2 stays below 0.5 for any alpha under 1, so the text colour is white until
                // the bar is fully opaque. Below half opacity its alpha is 1 - 2·alpha, so 0.25
                // gives 0.5; above half it follows alpha.
                nameColorText.setTextColor(AppUtils.applyAlpha(alpha/2<0.5f?getResources().getColor(R.color.qmui_config_color_white):getResources().getColor(R.color.dark_text),alpha<0.5f?1f- alpha*2:alpha));
                // In the first half of the threshold, the white back icon fades out as 1 -
                // 2t/threshold; for example, t = 270 of 1080 gives 0.5. From half the threshold
                // on, dark icons and a light status bar take over, with alpha rising from 0.5.
                if ( t< scrollThreshold/2) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(UserCenterActivity.this);
                    backIcon.setImageResource(R.mipmap.img_white_left_back);
                    float alpha1=scrollYFloat*2;
                     alpha=1.0f- alpha1/scrollThreshold;
                    backIcon.setAlpha(alpha);
                    moreButton.setImageResource(R.mipmap.img_more_white);
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(UserCenterActivity.this);
                    backIcon.setImageResource(R.mipmap.img_left_back);
                    backIcon.setAlpha(alpha);
                    moreButton.setImageResource(R.mipmap.img_more);
                }
                // Only for the owner with an unfinished task: within 50 px of the top the full
                // task view shows, and further down only the hint shows.
                if(!taskDone&&AppSettings.getUserId() == userId){
                    if ( t< 50) {
                        taskHintView.setVisibility(View.GONE);
                        taskView.setVisibility(View.VISIBLE);
                    }else {
                        taskHintView.setVisibility(View.VISIBLE);
                        taskView.setVisibility(View.GONE);
                    }
                }
            }
        });
        guardView=findViewById(R.id.guard_layout);
        guardView.setOnClickListener(this);
        guardAvatar=findViewById(R.id.img_guard_man);
        guardAvatar.setOnClickListener(this);
        guardText=findViewById(R.id.tv_status);
        followButton=findViewById(R.id.btn_follow_action);
        followButton.setChangeAlphaWhenPress(true);
        followButton.setOnClickListener(this);
        View gotoDetailView = findViewById(R.id.goto_user_detail_layout);
        gotoDetailView.setOnClickListener(this);
        nameColorText=findViewById(R.id.tv_name_color);
        nameColorText.setOnClickListener(this);
        taskHintView =findViewById(R.id.task_hint_view);
        taskView =findViewById(R.id.task_layout);
        moreButton=findViewById(R.id.img_user_action);
        moreButton.setChangeAlphaWhenPress(true);
        moreButton.setOnClickListener(this);
        dynamicRecycler=findViewById(R.id.dynamic_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this
                , LinearLayoutManager.HORIZONTAL, false);
        dynamicRecycler.setLayoutManager(layoutManager);
        // Both the add entry and any item click open the full dynamic list for this user.
        dynamicAdapter=new LinearImageAdapter(this, R.mipmap.img_add_pic, new LinearImageAdapter.OnAddClickListener() {
            @Override
            public void onClick() {
                startActivity(DynamicListActivity.createIntent(UserCenterActivity.this,  userId, userBean.getNickname(),userBean.isAttention()));
            }
        });
        dynamicAdapter.setItemSize(QMUIDisplayHelper.dp2px(this,70));
        dynamicAdapter.setRadius(5);
        dynamicAdapter.setShowDelete(false);
        dynamicRecycler.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                startActivity(DynamicListActivity.createIntent(UserCenterActivity.this,  userId, userBean.getNickname(),userBean.isAttention()));
            }
        });

        dynamicTitleText=findViewById(R.id.tv_dynamic);
        dynamicEmptyView =findViewById(R.id.dynamic_empty_view);
        dynamicEmptyView.setOnClickListener(this);
        photoTitleText=findViewById(R.id.tv_my_photo);
        photoRecycler=findViewById(R.id.photo_recycler);
        LinearLayoutManager layoutManager2=new LinearLayoutManager(this
                , LinearLayoutManager.HORIZONTAL, false);
        photoRecycler.setLayoutManager(layoutManager2);
        photoAdapter=new LinearImageAdapter(this, R.mipmap.img_add_pic, new LinearImageAdapter.OnAddClickListener() {
            @Override
            public void onClick() {
                // Removes the owner's placeholder from photoMediaList before passing the adapter's
                // data on. onUserDetailLoaded puts the placeholder back when it rebuilds the list.
                if(AppSettings.getUserId() == userId){
                    photoMediaList.remove(0);
                }
                startActivity(MyPictureActivity.createIntent(UserCenterActivity.this,  (ArrayList)  photoAdapter.getData()
                ,  userId == AppSettings.getUserId() ? 1 : 2,  userId));
            }
        });
        photoAdapter.setItemSize(QMUIDisplayHelper.dp2px(this,70));
        photoAdapter.setRadius(5);
        photoAdapter.setShowDelete(false);
        photoAdapter.setMaxCount(Integer.MAX_VALUE);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(AppSettings.getUserId() == userId){
                    photoMediaList.remove(0);
                    // position-1 maps the adapter index past the owner's placeholder at slot 0 to
                    // an index among the remaining photos; a visitor's list has no placeholder.
                    position--;
                }
                // The position now indexes photoMediaList without the placeholder. The mode
                // argument is 1 on the own profile and 2 otherwise.
                startActivity(PicturePreviewActivity.getStartIntent(UserCenterActivity.this,  userId, position,photoMediaList,  userId == AppSettings.getUserId() ? 1 : 2));
            }
        });
        View moreInfoView = findViewById(R.id.more_info_layout);
        extraInfoText=findViewById(R.id.tv_extra_info);
        moreInfoView.setOnClickListener(this);
        RecyclerView authenRecyclerView=findViewById(R.id.authentication_recycler);
        // Four columns. Only the item whose name is the unverified real-name entry reacts to a
        // tap, and it opens AuthenActivity.
        authenRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        authenRecyclerView.setAdapter(authenAdapter=new AuthenModelAdapter(this));
        authenAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                 String name= authenAdapter.getData().get(position).getName();
                 switch (name){
                     case "实名未认证":
                         startActivity(AuthenActivity.newIntent(UserCenterActivity.this));
                         break;
                 }
            }
        });
        interestFlowLayout=findViewById(R.id.interest_tag_layout);
        interestFlowLayout.setAdapter(introTagAdapter=new TagAdapter<String>(interestList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // Inflated with labelFlowLayout as the parent for layout parameters, without
                // attaching. Interest tags get a fixed 12sp size and a gray outline.
                TextView view=(TextView)getLayoutInflater().inflate(R.layout.item_user_tag,labelFlowLayout,false);
                view.setText(t);
                view.setTextSize(12f);
                view.setBackgroundResource(R.drawable.shape_tag_stroke_gray);
                view.setTextColor(getResources().getColor(R.color.dark_text));
                return view;
            }
        });
        interestFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returns false, so interest tag taps are not consumed.
                return false;
            }
        });
        findViewById(R.id.introduce_layout).setOnClickListener(this);
        labelText=findViewById(R.id.tv_tag);
        introStatusText=findViewById(R.id.tv_intro_status);
        introductionText=findViewById(R.id.tv_self_intro);
        introPicRecycler=findViewById(R.id.introduce_picture_recycler);
        introPicRecycler.setLayoutManager(new LinearLayoutManager(this));
        introPicRecycler.setAdapter(pictureAdapter=new PictureAdapter(this));
        // The guard keeps the 12dp spacing decoration from being added a second time to this
        // RecyclerView.
        if(introPicRecycler.getItemDecorationCount()==0){
            introPicRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(this,12),pictureAdapter.getHeaderLayoutCount(),true,0));
        }
        pictureAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rebuilds the preview list from the adapter's paths, as full URLs, on each click,
                // and opens the preview with mode 3.
                ArrayList<LocalMedia> list=new ArrayList<>();
                for (int i=0;i<pictureAdapter.getData().size();i++){
                    String url= UrlUtils.toFullUrl(pictureAdapter.getData().get(i));
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(url);
                    list.add(localMedia);
                }
                startActivity(PicturePreviewActivity.getStartIntent(UserCenterActivity.this,  userId, position,list,  3));
            }
        });
         introEmptyView=findViewById(R.id.introduce_empty_view);
         introEmptyView.setOnClickListener(this);
         introRefusalText=findViewById(R.id.tv_intro_refusal);
        labelEmptyView=findViewById(R.id.label_empty_view);
        moreInfoText=findViewById(R.id.tv_more_info);
        labelEmptyView.setOnClickListener(this);
        picEmptyText=findViewById(R.id.tv_pic_status);
        labelFlowLayout=findViewById(R.id.label_flow_layout);
        labelFlowLayout.setAdapter(labelAdapter=new TagAdapter<TagBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean t) {
               TextView view=(TextView)getLayoutInflater().inflate(R.layout.item_user_tag,labelFlowLayout,false);
               view.setText(t.getName());
               // Colour bands by position: 0–1 purple, 2–3 blue, 4–6 orange, 7 and later green.
               // For example, the fifth tag, at position 4, is orange.
               if(position<2){
                  view.setBackgroundResource(R.drawable.shape_tag_stroke_purple);
                  view.setTextColor(getResources().getColor(R.color.accent_pink_text));
               }else if(position>=2&&position<4){
                  view.setBackgroundResource(R.drawable.shape_tag_stroke_blue);
                  view.setTextColor(getResources().getColor(R.color.tag_blue_text));
               }else if(position>=4&&position<7){
                  view.setBackgroundResource(R.drawable.shape_tag_stroke_orange);
                  view.setTextColor(getResources().getColor(R.color.tag_orange_text));
               }else {
                  view.setBackgroundResource(R.drawable.shape_tag_stroke_green);
                  view.setTextColor(getResources().getColor(R.color.tag_green_text));
               }
              return view;
            }
        });
        labelFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
               // On the own profile a tag tap opens TagActivity with the current labels and
               // consumes the tap. A visitor's tap is not consumed.
               if(userId == AppSettings.getUserId()){
                   tagLauncher.launch(TagActivity.createIntent(UserCenterActivity.this,labelList));
                   return true;
               }
                return false;
            }
        });
        signatureText=findViewById(R.id.tv_signature);
        contributionText=findViewById(R.id.tv_contribution);
        signatureEmptyView =findViewById(R.id.signature_empty_view);
        signatureEmptyView.setOnClickListener(this);
        giftView =findViewById(R.id.gift_layout);
        giftView.setOnClickListener(this);
        RecyclerView giftRecycler=findViewById(R.id.gift_recycler);
        giftRecycler.setLayoutManager(new GridLayoutManager(this,4));
        // Item width is a quarter of the screen width, matching the four grid columns.
        giftRecycler.setAdapter(giftAdapter = new UserGiftAdapter( this,QMUIDisplayHelper.getScreenWidth(this)/4));
        giftAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Gifts on the own profile do nothing. A visitor gets a send dialog preset with
                // the tapped gift, and the chosen gift goes through sendGift.
                if( userId == AppSettings.getUserId()){
                    return;
                 }
                GiftBean.ResultBean bean= giftAdapter.getData().get(position);
                DialogManager.newInstance().showGiftSendDialog(UserCenterActivity.this, "我也要送", bean, true, new DialogManager.GiftSelectListener() {
                    @Override
                    public void onGiftSelected(GiftBean.ResultBean bean) {
                        sendGift(bean);
                    }
                });
            }
        });
        rankView=findViewById(R.id.rank_layout);
        rankView.setOnClickListener(this);
        View blacklistView=findViewById(R.id.blacklist_layout);
        normalView=findViewById(R.id.normal_layout);
        View greetView=findViewById(R.id.action_btn_greet);
        greetView.setOnClickListener(this);
        // Starts a 1000 ms pulse with a bounce interpolator on the add icon.
        AppUtils.startPulseAnimation(findViewById(R.id.img_add),1000,new BounceInterpolator());
        View chatView=findViewById(R.id.action_btn_chat);
        chatView.setOnClickListener(this);
        blockedView = findViewById(R.id.blocked_layout);
        blockedView.setOnClickListener(this);
        // The owner gets the detail and name-colour entries plus right arrows on the section
        // titles, and the more menu and blacklist area are hidden. A visitor gets the reverse,
        // arrows removed, and a 40dp bottom margin on the scroll view.
        if(userId == AppSettings.getUserId()){
            gotoDetailView.setVisibility(View.VISIBLE);
            nameColorText.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            blacklistView.setVisibility(View.GONE);
            Drawable rightDrawable=getResources().getDrawable(R.mipmap.img_me_arrow_right);
            dynamicTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            photoTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            introStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            moreInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            contributionText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }else {
            gotoDetailView.setVisibility(View.GONE);
            nameColorText.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            blacklistView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams1= (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams1.bottomMargin= QMUIDisplayHelper.dp2px(this,40);
            dynamicTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            photoTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            extraInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            introStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            moreInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            contributionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
         // Shown once the views are wired. The profile request itself is made in onResume.
         loadingDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
               finish();
                break;
            case R.id.btn_follow_action:
                loadingDialog.show();
                // Sends "1" when the viewer already follows this user and "0" otherwise, with the
                // loading dialog shown first.
                userPresenter.updateNickname(userId+"",userBean.isAttention()?"1":"0");
                break;
            case R.id.img_user_action:
                showActionMenu();
                break;
            case R.id.introduce_layout:
                // The introduction header opens UserInfoActivity with true only on the own
                // profile. The name-colour entry below opens it with false.
                if(userId != AppSettings.getUserId()){
                    return;
                }
                startActivity(UserInfoActivity.createIntent(this,  userBean,true));
                break;
            case R.id.goto_user_detail_layout:
                if(AppSettings.getUserId() == userId){
                    // Drops the owner's placeholder before handing the list on, the same way as
                    // the photo strip's add click.
                    photoMediaList.remove(0);
                }
                startActivity(MyPictureActivity.createIntent(UserCenterActivity.this,  photoMediaList
                        ,  userId == AppSettings.getUserId() ? 1 : 2,  userId));
                break;
            case R.id.tv_name_color:
                if(userId != AppSettings.getUserId()){
                    return;
                }
                startActivity(UserInfoActivity.createIntent(this, userBean, false));
                break;
            case R.id.guard_layout:
            case R.id.img_guard_man:
                // With no guard picture, a notice dialog shows the user's avatar, name and the
                // guard remark. Otherwise the guard list opens for this user.
                if(TextUtils.isEmpty(guardHeadPicurl)){
                    DialogManager.newInstance().showGiftNoticeDialog(this,
                             userBean.getHeadUrl(),  userBean.getNickname(), "守护" + ( "男".equals(userBean.getSex()) ? "他" : "她"), "默默离开", TextUtils.isEmpty(guardRemark)?"":guardRemark, null,false);
                }else {
                    startActivity(GuardListActivity.newIntent(this, userId, userBean.getNickname(), userBean.getHeadUrl(), userBean.getSex()));
                }
                break;
            case R.id.img_play_icon:
                // Requires voiceSignature from a loaded profile. With no recording, only the owner
                // is sent to VoiceSignActivity.
                String url=voiceSignature.getUrl();
                if(TextUtils.isEmpty(url)){
                    if(AppSettings.getUserId() == userId){
                        startActivity(VoiceSignActivity.createIntent(this));
                    }
                    return;
                }
                // Toggles through three states: playing pauses and restores the static icon,
                // paused resumes, and otherwise playback starts from the full URL. On completion
                // the static icon returns and the player is stopped.
                if(AudioPlayer.isPlaying()){
                    AudioPlayer.pause();
                    voicePlayIcon.setImageResource(R.mipmap.record_play_icon_small);
                }else if(AudioPlayer.isPaused()){
                    AudioPlayer.resume();
                    // The cast below needs record_play to resolve to an AnimationDrawable.
                    voicePlayIcon.setImageResource(R.drawable.record_play);
                    ((AnimationDrawable) voicePlayIcon.getDrawable()).start();
                }else {
                    AudioPlayer.play(this, UrlUtils.toFullUrl(url), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            voicePlayIcon.setImageResource(R.mipmap.record_play_icon_small);
                            AudioPlayer.stop();
                        }
                    });
                    voicePlayIcon.setImageResource(R.drawable.record_play);
                    ((AnimationDrawable) voicePlayIcon.getDrawable()).start();
                }
                break;
            case R.id.voice_layout:
                // Refuses repeat likes while liked is set. The request sends the target id with
                // "0".
                if(liked){
                    ToastUtils.showToast("你已经点赞过了");
                    return;
                }
                userPresenter.updateProfile( userId+"","0");
                break;
            case R.id.voice_record_view:
                if(TextUtils.isEmpty(voiceSignature.getUrl())&& AppSettings.getUserId() == userId){
                    startActivity(VoiceSignActivity.createIntent(this));
                }
                break;
            case R.id.action_btn_greet:
                // The greet action posts action type "3" for this user.
                greetPresenter.applyAction( userId+"","3");
                break;
            case R.id.action_btn_chat:
                startActivity(ChatActivity.newIntent(this,  userId, userBean.getHeadUrl(), userBean.getNickname()));
                break;
            case R.id.blocked_layout:
                loadingDialog.show();
                // This layout is visible only while the profile is blocked, so "1" here matches
                // the value the menu sends when isBlack is true.
                blockPresenter.unblockUser( userId+"","1");
                break;
            case R.id.dynamic_empty_view:
                startActivity(DynamicListActivity.createIntent(this,  userId, userBean.getNickname(),userBean.isAttention()));
                break;
            case R.id.gift_layout:
                startActivity(GiftWallActivity.createIntent(this,  userId));
                break;
            case R.id.rank_layout:
                startActivity(NobilityListActivity.newIntent(this,  rankPosition));
                break;
            case R.id.introduce_empty_view:
                if(userId != AppSettings.getUserId()){
                    return;
                }
                // Editing is refused while the introduction is under review (status 1). Otherwise
                // the current JSON is passed to the editor.
                if(userBean.getIsIntroduction()==1){
                    ToastUtils.showToast("审核中");
                    return;
                }
                introLauncher.launch(SelfIntroductionActivity.createIntent(UserCenterActivity.this,userBean.getIntroduction(),"自我介绍"));
                break;
            case R.id.signature_empty_view:
                if(userId != AppSettings.getUserId()){
                    return;
                }
                signatureLauncher.launch(SignatureActivity.createIntent(UserCenterActivity.this,userBean.getSignature(),"个性签名"));
                break;
            case R.id.label_empty_view:
                if(userId != AppSettings.getUserId()){
                    return;
                }
                tagLauncher.launch(TagActivity.createIntent(UserCenterActivity.this,labelList));
                break;
            default:break;
        }
    }

    private void showActionMenu(){
        // Builds three items. The third one's label depends on the current attention flag, and the
        // listener below dispatches on the item text, not its position.
        List<String> actions = new ArrayList<>();
        actions.add("举报");
        actions.add("拉黑");
        actions.add( userBean.isAttention()?"取消关注":"关注");
        actionMenuDialog= DialogManager.newInstance().showMenuDialog(this, false, "", actions,
                new MenuDialog.DialogItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        switch (item){
                            case "关注":
                            case "取消关注":
                               loadingDialog.show();
                                // Uses userBean.getUserId() for the target, whereas the follow
                                // button click uses the userId field.
                                userPresenter.updateNickname(userBean.getUserId()+"",userBean.isAttention()?"1":"0");
                                actionMenuDialog.cancel();
                               break;
                            case "拉黑":
                                // Blocking asks for confirmation first. The request sends "1" when
                                // the profile is already blocked and "0" otherwise, and cancelling
                                // the confirmation sends nothing.
                                DialogManager.newInstance().showTwoChoiceDialog(UserCenterActivity.this, "确定要拉黑TA吗？", "拉黑后你将不再收到对方的消息和呼叫,且在好友列表互相看不到对方",
                                        "确定", "取消", new DialogManager.ConfirmListener() {
                                            @Override
                                            public void sure() {
                                                loadingDialog.show();
                                                blockPresenter.unblockUser( userId+"",userBean.isBlack()?"1":"0");
                                            }

                                            @Override
                                            public void cancle() {

                                            }
                                        });
                                if (actionMenuDialog != null) {
                                    actionMenuDialog.cancel();
                                }
                                break;
                            case "举报":
                                // Opens the report dialog for this user, with 0 for the other two
                                // arguments.
                                new ReportDialog(UserCenterActivity.this,  0,userId, 0).show();
                                actionMenuDialog.cancel();
                                break;
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(AudioPlayer.isPlaying()){
            AudioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent and re-reads the id, so the onResume that follows loads the new
        // user.
        super.onNewIntent(intent);
        setIntent(intent);
        userId=getIntent().getIntExtra("userid",0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(AudioPlayer.isPlaying()){
            AudioPlayer.pause();
        }
    }
    @Override
    protected void onResume() {
        // Requests the profile again each time the page comes back to the foreground, including
        // after returning from the editing screens.
        super.onResume();
        userPresenter.loadUser(""+ userId);
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(AudioPlayer.isPlaying()){
            AudioPlayer.stop();
        }
    }

    /**
     * Delivered on the main thread. Only the "even_send_gift" event is handled: a null gift is
     * ignored, and otherwise the user id, gift id and count are passed as strings to
     * loadGuardDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent messageEvent) {
        switch (messageEvent.getEvent()) {
            case "even_send_gift":
                GiftBean.ResultBean bean = messageEvent.getGiftBean();
                if(bean==null){
                    return;
                }
                giftPresenter.loadGuardDetail(userId + "", bean.getId()+"", bean.getCount()+"");
                break;
        }
    }

}
