/*
 * Shows the profile held in a UserBean passed in the launching Intent and lets the user edit each
 * field, sending every change to the server through ProfilePresenter2.updatePassword as a field
 * key and a string value. initViews binds the views and fills them from userBean. It also loads
 * the bundled city list and asks CommonDataPresenter for the server-side option lists. Those lists
 * (education, income, housing, car) arrive later in onCommonDataLoaded, so their rows and pickers
 * stay empty until then. Edits come back either from pickers opened in onClick or from child
 * activities whose results reach the registered launchers, which update userBean, the row and the
 * server. Voice-signature playback goes through the static AudioPlayer, with a background thread
 * refreshing the progress bar while the shared playing flag is true.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.CommonDataPresenter;
import com.caltevio.teachat.mvp.presenter.ProfilePresenter2;
import com.caltevio.teachat.mvp.view.CommonDataCallback;
import com.caltevio.teachat.mvp.view.MeCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CityBean;
import com.caltevio.teachat.bean.CommonDataBean;
import com.caltevio.teachat.bean.IntroductionBean;
import com.caltevio.teachat.bean.JobBean;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.view.dialog.PictureChooseDialog;
import com.caltevio.teachat.view.flowlayout.FlowLayout;
import com.caltevio.teachat.view.flowlayout.TagAdapter;
import com.caltevio.teachat.view.flowlayout.TagFlowLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, MeCallback, CommonDataCallback {

    /**
     * Profile model read from the launching Intent. Picker and launcher callbacks write edits back
     * into it so that later dialogs and the back-press check see current values.
     */
    private UserBean userBean;
    private ImageView avatarView;
    private View noVoiceLayout;
    private View voiceLayout;
    private ProgressBar voiceProgress;
    private TextView durationView;
    private ImageView playButton;
    private TextView nicknameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView heightView;
    private TextView loveStatusView;
    private TextView educationView;
    private TextView annualIncomeView;
    private TextView weightView;
    private TextView hometownView;
    private TextView livingConditionsView;
    private TextView purchaseOrNotView;
    private TextView buyCarView;
    private TextView occupationView;
    private TextView signatureStatusView;
    private TextView signatureView;
    private TextView schoolView;
    private TextView introductionStatusView;
    private TextView introductionView;
    private TextView labelStatusView;
    private TextView emptyLabelView;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<TagBean> tagAdapter;
    private ProfilePresenter2 userInfoPresenter;
    /**
     * Fixed option arrays loaded from string resources in initViews and shown through
     * showOptionPicker, which saves the chosen text itself rather than an id.
     */
    private String[] heightOptions;
    private String[] loveStatusOptions;
    private String[] weightOptions;
    private String[] livingConditionsOptions;
    private String[] sexOptions;
    /**
     * Server option beans paired with a name list built in the same order, so a picker index
     * chosen from educationNames picks the bean with the same index in educationOptions. The same
     * pairing holds for income, purchase and car.
     */
    private List<CommonDataBean.EducationlistBean> educationOptions;
    private List<String> educationNames = new ArrayList<>();
    private List<CommonDataBean.AnnualncomelistBean> annualIncomeOptions;
    private List<String> annualIncomeNames = new ArrayList<>();
    private List<CommonDataBean.WhethertobuyacarlistBean> purchaseOptions;
    private List<String> purchaseNames = new ArrayList<>();
    private List<CommonDataBean.WhethertobuyacarlistBean> buyCarOptions;
    private List<String> buyCarNames = new ArrayList<>();
    /**
     * The same list instance is handed to tagAdapter. showTags therefore refills it in place
     * instead of replacing it, and it is also what TagActivity receives as the current selection.
     */
    private ArrayList<TagBean> tagBeans = new ArrayList<>();
    private LinearLayout scrollLayout;//滚动的内容
    /**
     * Set from the Intent. When true, initViews scrolls the page so the content layout sits near
     * the top once layout completes.
     */
    private boolean needScroll;
    /**
     * Server URLs collected during one avatar upload. It is cleared at the start of each selection
     * and its first entry becomes the new avatar.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Province list from the bundled address file. cityNames, cityAreaNames and cityStreetNames
     * are parallel to it, so cityNames[i], cityAreaNames[i][j] and cityStreetNames[i][j][k] name
     * cityList[i], its j-th city and that city's k-th area.
     */
    private List<CityBean.DataBean> cityList;
    private List<String> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityAreaNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> cityStreetNames = new ArrayList<>();
    /**
     * Shared with the progress thread, whose loop runs only while this is true. Pausing, playback
     * completion and onDestroy set it to false to end that loop.
     */
    private boolean playing;//音频是否正在播放
    /**
     * Grows by 100 on each progress tick and is reset to 0 when playback completes. The on-screen
     * time is read from the player instead.
     */
    private int playedMillis;//音频播放的毫秒数

    /**
     * The extra keys written here, "userInfo" and "isNeedScroll", are the ones initViews reads
     * back. The UserBean travels as a Serializable.
     */
    public static Intent createIntent(Context context, UserBean userBean, boolean needScroll) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userInfo", userBean);
        intent.putExtra("isNeedScroll", needScroll);
        return intent;
    }

    /**
     * Reads assets/address.json into CityBean and flattens it into the three nested name lists
     * used by the hometown picker. It must run before that picker opens, and initViews calls it
     * during setup.
     */
    private void loadCityData() {
        //加载本地城市数据
        CityBean cityBean = (CityBean) JsonUtils.fromJson(AppUtils.readAssetFile(this, "address.json"), CityBean.class);
        cityList = cityBean.getData();
        // The first parsed entry is dropped, so index 0 in the picker and in cityList is the
        // file's second entry. A null or empty list returns early and leaves all name lists empty.
        if (cityList != null && cityList.size() > 0) {
            cityList.remove(0);
        } else {
            return;
        }
        for (int i = 0; i < cityList.size(); i++) {
            cityNames.add(cityList.get(i).getName());

            // One area list per province and one street list per city are built, so every inner
            // list lines up with its parent index.
            ArrayList<String> areaNames = new ArrayList<>();
            ArrayList<ArrayList<String>> streetNames = new ArrayList<>();

            for (int j = 0; j < cityList.get(i).getList().size(); j++) {
                areaNames.add(cityList.get(i).getList().get(j).getName());

                ArrayList<String> areaStreetNames = new ArrayList<>();
                List<CityBean.DataBean.ListBeanX.ListBean> streetBeans = cityList.get(i).getList().get(j).getList();
                for (int k = 0; k < streetBeans.size(); k++) {
                    areaStreetNames.add(streetBeans.get(k).getName());
                }
                streetNames.add(areaStreetNames);
            }
            cityAreaNames.add(areaNames);
            cityStreetNames.add(streetNames);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userBean = (UserBean) intent.getSerializableExtra("userInfo");
        // Without a UserBean in the Intent, setup stops here. No view is filled, no listener is
        // set and no data is requested.
        if (userBean == null) {
            return;
        }
        CommonDataPresenter commonDataPresenter = new CommonDataPresenter(this);
        needScroll = intent.getBooleanExtra("isNeedScroll", false);
        userInfoPresenter = new ProfilePresenter2(this);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollLayout = findViewById(R.id.scroll_layout);
        if (needScroll) {
            // After layout, scrolls so the top of scrollLayout lands 8dp below the viewport top.
            // For example, a layout top of 600px on a 3x screen gives 24px of margin and a scroll
            // offset of 576.
            scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = QMUIDisplayHelper.dp2px(UserInfoActivity.this, 8);
                    int offset = scrollLayout.getTop() - height;
                    scrollView.scrollTo(0, offset);
                    needScroll = false;
                }
            });
        }
        //头像
        findViewById(R.id.avatar_layout).setOnClickListener(this);
        avatarView = findViewById(R.id.iv_avatar);
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(userBean.getHeadUrl()), avatarView);
        //任务进度
        TextView avatarTaskView = findViewById(R.id.avatar_task);
        TextView voiceTaskView = findViewById(R.id.voice_task);
        TextView introductionTaskView = findViewById(R.id.introduction_task);
        // Each task label is shown only when the bean carries non-empty task text for it.
        // Otherwise it is hidden and its text cleared.
        avatarTaskView.setVisibility(TextUtils.isEmpty(userBean.getHeadPicurlTask()) ? View.GONE : View.VISIBLE);
        voiceTaskView.setVisibility(TextUtils.isEmpty(userBean.getVoicesignatureTask()) ? View.GONE : View.VISIBLE);
        introductionTaskView.setVisibility(TextUtils.isEmpty(userBean.getIntroductionTask()) ? View.GONE : View.VISIBLE);
        avatarTaskView.setText(TextUtils.isEmpty(userBean.getHeadPicurlTask()) ? "" : userBean.getHeadPicurlTask());
        voiceTaskView.setText(TextUtils.isEmpty(userBean.getVoicesignatureTask()) ? "" : userBean.getVoicesignatureTask());
        introductionTaskView.setText(TextUtils.isEmpty(userBean.getIntroductionTask()) ? "" : userBean.getIntroductionTask());
        //声音签名
        noVoiceLayout = findViewById(R.id.no_voice_layout);
        TextView recordVoiceView = findViewById(R.id.record_voice_view);
        recordVoiceView.setOnClickListener(this);
        voiceLayout = findViewById(R.id.voice_layout);
        voiceProgress = findViewById(R.id.progress);
        durationView = findViewById(R.id.duration_view);
        playButton = findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        ImageView deleteView = findViewById(R.id.delete_view);
        deleteView.setOnClickListener(this);
        UserBean.VoicesignatureBean voicesignature = userBean.getVoicesignature();
        // The bar works in whole seconds. Max is the recorded duration and progress starts at that
        // same value. Later, the progress thread writes the current position in seconds. With a
        // null voicesignature, both voice layouts keep their layout visibility.
        if (voicesignature != null) {
            int seconds = voicesignature.getDuration();
            voiceProgress.setProgress(seconds);
            voiceProgress.setMax(seconds);
            // An empty URL counts as no recording and shows the record prompt. Otherwise the
            // player row is shown with the duration, for example 15 seconds becomes
            // formatDurationTime(15000).
            if (TextUtils.isEmpty(voicesignature.getUrl())) {
                noVoiceLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
            } else {
                noVoiceLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                durationView.setText(DateUtils.formatDurationTime(seconds * 1000));
            }
        }
        //昵称
        findViewById(R.id.nickname_layout).setOnClickListener(this);
        nicknameView = findViewById(R.id.nickname_content);
        nicknameView.setText(TextUtils.isEmpty(userBean.getNickname()) ? "" : userBean.getNickname());
        //性别
        sexOptions = getResources().getStringArray(R.array.sexes);
        findViewById(R.id.sex_layout).setOnClickListener(this);
        sexView = findViewById(R.id.sex_content);
        setTextOrPending(sexView, userBean.getSex());
        //出生日期
        findViewById(R.id.birthday_layout).setOnClickListener(this);
        birthdayView = findViewById(R.id.birthday_content);
        setTextOrPending(birthdayView, userBean.getBirthday());
        //身高
        findViewById(R.id.height_layout).setOnClickListener(this);
        heightOptions = getResources().getStringArray(R.array.heights);
        heightView = findViewById(R.id.height_content);
        // Height must be an integer string. Empty becomes "0", and 0 shows the pending
        // placeholder. A value such as "170" is shown as "170cm", and showOptionPicker strips the
        // suffix again when saving.
        String height = TextUtils.isEmpty(userBean.getHeight()) ? "0" : userBean.getHeight();
        int heightInt = Integer.valueOf(height);
        setTextOrPending(heightView, heightInt == 0 ? "" : (userBean.getHeight() + "cm"));
        //感情状态
        findViewById(R.id.love_status_layout).setOnClickListener(this);
        loveStatusOptions = getResources().getStringArray(R.array.love_status);
        loveStatusView = findViewById(R.id.love_status_content);
        setTextOrPending(loveStatusView, userBean.getLovestatus());
        //最高学历
        findViewById(R.id.education_layout).setOnClickListener(this);
        // Education, income, housing and car rows are only bound here. Their text is set in
        // onCommonDataLoaded by matching the stored id against the server lists.
        educationView = findViewById(R.id.education_content);
        //年收入
        findViewById(R.id.annual_income_layout).setOnClickListener(this);
        annualIncomeView = findViewById(R.id.annual_income_content);
        //体重
        findViewById(R.id.weight_layout).setOnClickListener(this);
        weightOptions = getResources().getStringArray(R.array.weights);
        weightView = findViewById(R.id.weight_content);
        setTextOrPending(weightView, userBean.getWeight());
        //家乡
        findViewById(R.id.hometown_layout).setOnClickListener(this);
        // Builds the hometown picker data once, before the hometown row can be tapped.
        loadCityData();
        hometownView = findViewById(R.id.hometown_content);
        setTextOrPending(hometownView, userBean.getHometown());
        //居住状况
        findViewById(R.id.living_conditions_layout).setOnClickListener(this);
        livingConditionsOptions = getResources().getStringArray(R.array.living_conditions);
        livingConditionsView = findViewById(R.id.living_conditions_content);
        setTextOrPending(livingConditionsView, userBean.getLivingconditions());
        //购房情况
        findViewById(R.id.purchase_layout).setOnClickListener(this);
        purchaseOrNotView = findViewById(R.id.purchase_content);
        //购车情况
        findViewById(R.id.buy_car_layout).setOnClickListener(this);
        buyCarView = findViewById(R.id.buy_car_content);
        //职业
        findViewById(R.id.occupation_layout).setOnClickListener(this);
        occupationView = findViewById(R.id.occupation_content);
        setTextOrPending(occupationView, userBean.getOccupationname());
        //个性签名
        findViewById(R.id.signature_layout).setOnClickListener(this);
        signatureStatusView = findViewById(R.id.signature_status);
        signatureView = findViewById(R.id.signature_content);
        // When there is no signature, the hint text is passed in as real text, so it shows in the
        // filled colour rather than as the grey placeholder. The status label shows the edited
        // marker only when a signature exists.
        setTextOrPending(signatureView, (TextUtils.isEmpty(userBean.getSignature()) ? "添加个性签名，交友成功率提高2倍" : userBean.getSignature()));
        setTextOrPending(signatureStatusView, (TextUtils.isEmpty(userBean.getSignature()) ? "" : "已编辑"));
        //毕业院校
        findViewById(R.id.school_layout).setOnClickListener(this);
        schoolView = findViewById(R.id.school_content);
        setTextOrPending(schoolView, userBean.getSchool());
        //自我介绍
        findViewById(R.id.introduction_layout).setOnClickListener(this);
        introductionStatusView = findViewById(R.id.introduction_status);
        introductionView = findViewById(R.id.introduction_content);
        int introductionStatus = userBean.getIsIntroduction();
        // Cases 1 and 3 show a status in red and keep the hint in the body. Case 2 parses the
        // stored introduction as IntroductionBean JSON and shows its introduction field. Any other
        // value leaves both views as laid out.
        switch (introductionStatus) {
            case 0:
                setTextOrPending(introductionStatusView, "");
                introductionView.setText("添加自我介绍，更容易获得别人关注哦~");
                break;
            case 1:
                introductionStatusView.setText("审核中");
                introductionStatusView.setTextColor(getResources().getColor(R.color.color_FF3E3E));
                introductionView.setText("添加自我介绍，更容易获得别人关注哦~");
                break;
            case 2:
                setTextOrPending(introductionStatusView, "已编辑");
                String usInfo = userBean.getIntroduction();
                // The introduction is parsed only when non-empty. An empty value leaves the body
                // view with its layout text.
                if (!TextUtils.isEmpty(usInfo)) {
                    IntroductionBean introductionBean = JsonUtils.fromJson(usInfo, IntroductionBean.class);
                    String introduction = introductionBean.getIntroduction();
                    setTextOrPending(introductionView, introduction);
                }
                break;
            case 3:
                introductionStatusView.setText("审核不通过");
                introductionStatusView.setTextColor(getResources().getColor(R.color.color_FF3E3E));
                introductionView.setText("添加自我介绍，更容易获得别人关注哦~");
                break;
            default:
                break;
        }
        //编辑标签
        findViewById(R.id.label_layout).setOnClickListener(this);
        labelStatusView = findViewById(R.id.label_status);
        emptyLabelView = findViewById(R.id.empty_label);
        //标签
        tagFlowLayout = findViewById(R.id.flow_layout);
        // Colours each tag by position: 0–1 yellow, 2–3 pink, 4–6 purple, and 7 onward green. For
        // example, the tag at position 5 gets the purple background.
        tagAdapter = new TagAdapter<TagBean>(tagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                int layoutId = R.layout.default_flow_layout;
                TextView textView = (TextView) getLayoutInflater().inflate(layoutId, tagFlowLayout, false);
                textView.setText(tagBean.getName());
                if (position < 2) {
                    textView.setBackgroundResource(R.drawable.yellow_corner_16_bg);
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (position >= 2 && position < 4) {
                    textView.setBackgroundResource(R.drawable.pink_corner_16_bg);
                    textView.setTextColor(getResources().getColor(R.color.color_E91E8C));
                } else if (position >= 4 && position < 7) {
                    textView.setBackgroundResource(R.drawable.purple_corner_16_bg);
                    textView.setTextColor(getResources().getColor(R.color.color_5770FD));
                } else {
                    textView.setBackgroundResource(R.drawable.green_corner_16_bg);
                    textView.setTextColor(getResources().getColor(R.color.color_09BB07));
                }
                return textView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // Tapping any tag opens the same tag editor as the label row, passing the current list.
        // Its result comes back through tagLauncher.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = TagActivity.createIntent(UserInfoActivity.this, tagBeans);
                tagLauncher.launch(intent);
                return false;
            }
        });
        // Tags are parsed only when labelids is non-empty. Otherwise the empty-label view and flow
        // layout keep their layout visibility.
        if (!TextUtils.isEmpty(userBean.getLabelids())) {
            setTextOrPending(labelStatusView, "已编辑");
            showTags(userBean.getLabelids());
        }
        //加载数据
        commonDataPresenter.loadCommonData();
    }

    /**
     * Null or empty text shows the pending placeholder in grey. Any other text is shown in the
     * darker filled colour. Every row in this screen is written through here so the two states
     * look alike.
     */
    private void setTextOrPending(TextView tv, String text) {
        tv.setText(TextUtils.isEmpty(text) ? "待完善" : text);
        tv.setTextColor(getResources().getColor(TextUtils.isEmpty(text) ? R.color.color_999999 : R.color.color_3E3E3E));
    }

    /**
     * Loops on a worker thread while playing is true. Every 100ms it posts a UI update that reads
     * AudioPlayer.player's position, setting the bar in whole seconds and the label in
     * milliseconds. For example, a position of 4700ms sets progress 4 and formats 4700 for the
     * label.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            while (playing) {
                try {
                    Thread.sleep(100);
                    playedMillis += 100;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AudioPlayer.player != null) {
                                // The null check skips a tick when the shared player has already
                                // been released or not yet created.
                                voiceProgress.setProgress(AudioPlayer.player.getCurrentPosition() / 1000);
                                durationView.setText(DateUtils.formatDurationTime(AudioPlayer.player.getCurrentPosition()));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts a fresh thread on each call. The play button sets playing to false on pause, which
     * ends the previous loop before resume starts a new one.
     */
    private void startProgressThread() {
        playing = true;
        new Thread(progressRunnable).start();
    }

    /**
     * Parses a JSON array of TagBean. A null result shows the empty-label view and hides the flow
     * layout. Otherwise the shared tagBeans list is refilled in place and the adapter is told to
     * redraw.
     */
    private void showTags(String labelIds) {
        Type type = new TypeToken<ArrayList<TagBean>>() {}.getType();
        List<TagBean> tagBeans = (List<TagBean>) JsonUtils.fromJson(labelIds, type);
        if (tagBeans == null) {
            emptyLabelView.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            emptyLabelView.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Clearing and refilling keeps the adapter bound to the same list object. Assigning a
            // new list to the field would leave the adapter showing the old one.
            this.tagBeans.clear();
            this.tagBeans.addAll(tagBeans);
            tagAdapter.notifyDataChanged();
        }
    }

    /**
     * Only an OK result carrying data is applied. The nickname is then written to userBean, shown
     * in its row and sent to the server under the "nickname" key.
     */
    ActivityResultLauncher<Intent> nicknameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String nickname = data.getStringExtra("nickname");
                            userBean.setNickname(nickname);
                            setTextOrPending(nicknameView, nickname);
                            userInfoPresenter.updatePassword("nickname", nickname);
                        }
                    }
                }
            }
    );

    /**
     * The school editor is EditNickNameActivity, so the edited value comes back under the
     * "nickname" extra even though it is saved under the "school" key.
     */
    ActivityResultLauncher<Intent> schoolLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String school = data.getStringExtra("nickname");
                            userBean.setSchool(school);
                            setTextOrPending(schoolView, school);
                            userInfoPresenter.updatePassword("school", school);
                        }
                    }
                }
            }
    );

    /**
     * The chosen JobBean.ChildrenBean is saved as two server fields: its id under occupationid and
     * its title under occupationname. Only the title is kept in userBean and shown.
     */
    ActivityResultLauncher<Intent> jobLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            JobBean.ChildrenBean job = (JobBean.ChildrenBean) data.getSerializableExtra("job");
                            userBean.setOccupationname(job.getTitle());
                            setTextOrPending(occupationView, job.getTitle());
                            userInfoPresenter.updatePassword("occupationid", "" + job.getId());
                            userInfoPresenter.updatePassword("occupationname", job.getTitle());
                        }
                    }
                }
            }
    );

    /**
     * On an OK result, stores the returned signature, shows it, marks the status as edited and
     * sends it to the server.
     */
    ActivityResultLauncher<Intent> signatureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String signature = data.getStringExtra("content");
                            userBean.setSignature(signature);
                            setTextOrPending(signatureView, signature);
                            setTextOrPending(signatureStatusView, "已编辑");
                            userInfoPresenter.updatePassword("signature", signature);
                        }
                    }
                }
            }
    );

    /**
     * On an OK result, stores the returned introduction in userBean and marks its status as edited
     * before sending it. The body text view is not rewritten here.
     */
    ActivityResultLauncher<Intent> introductionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String introduction = data.getStringExtra("introduction");
                            userBean.setIntroduction(introduction);
                            setTextOrPending(introductionStatusView, "已编辑");
                            userInfoPresenter.updatePassword("introduction", introduction);
                        }
                    }
                }
            }
    );

    /**
     * The editor returns the selection as a JSON string under tag_list, the same format showTags
     * parses. It is stored, shown and sent as labelids.
     */
    ActivityResultLauncher<Intent> tagLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String tagIds = data.getStringExtra("tag_list");
                            userBean.setLabelids(tagIds);
                            setTextOrPending(labelStatusView, "已编辑");
                            showTags(tagIds);
                            userInfoPresenter.updatePassword("labelids", tagIds);
                        }
                    }
                }
            }
    );

    @Override
    public void onCommonDataLoaded(BaseResponse<CommonDataBean> response) {
        if (response.getCode() == 0) {
            CommonDataBean data = response.getData();
            if (data != null) {
                // Each server list is walked once. Names are appended in bean order so picker
                // indexes map back to beans, and the bean whose id equals userBean's stored value
                // supplies the row text. If no id matches, the row keeps its layout text.
                educationOptions = data.getEducationlist();
                if (educationOptions != null && educationOptions.size() > 0) {
                    for (int i = 0; i < educationOptions.size(); i++) {
                        CommonDataBean.EducationlistBean educationBean = educationOptions.get(i);
                        educationNames.add(educationBean.getName());
                        if (educationBean.getId() == userBean.getEducation()) {
                            String name = educationBean.getName();
                            setTextOrPending(educationView, name);
                        }
                    }
                }
                annualIncomeOptions = data.getAnnualncomelist();
                if (annualIncomeOptions != null && annualIncomeOptions.size() > 0) {
                    for (int i = 0; i < annualIncomeOptions.size(); i++) {
                        CommonDataBean.AnnualncomelistBean annualIncomeBean = annualIncomeOptions.get(i);
                        annualIncomeNames.add(annualIncomeBean.getName());
                        if (annualIncomeBean.getId() == userBean.getAnnualncome()) {
                            String name = annualIncomeBean.getName();
                            setTextOrPending(annualIncomeView, name);
                        }
                    }
                }
                buyCarOptions = data.getWhethertobuyacarlist();
                if (buyCarOptions != null && buyCarOptions.size() > 0) {
                    for (int i = 0; i < buyCarOptions.size(); i++) {
                        CommonDataBean.WhethertobuyacarlistBean purchaseBean = buyCarOptions.get(i);
                        buyCarNames.add(purchaseBean.getName());
                        if (purchaseBean.getId() == userBean.getWhethertobuyacar()) {
                            String name = purchaseBean.getName();
                            setTextOrPending(buyCarView, name);
                        }
                    }
                }
                // The housing list reuses the car-list bean type. It follows the same
                // name-building and id-matching pattern as the other lists.
                purchaseOptions = data.getPurchaseornotList();
                if (purchaseOptions != null && purchaseOptions.size() > 0) {
                    for (int i = 0; i < purchaseOptions.size(); i++) {
                        CommonDataBean.WhethertobuyacarlistBean purchaseBean = purchaseOptions.get(i);
                        purchaseNames.add(purchaseBean.getName());
                        if (purchaseBean.getId() == userBean.getPurchaseornot()) {
                            String name = purchaseBean.getName();
                            setTextOrPending(purchaseOrNotView, name);
                        }
                    }
                }
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Used for the fixed resource arrays. The chosen text is shown in the row and saved under the
     * given key with any "cm" removed, so "175cm" is saved as "175" and other options pass through
     * unchanged. userBean itself is not updated here.
     */
    public void showOptionPicker(final List<String> options, TextView textView, final String key) {
        OptionsPickerView optionPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String text = options.get(options1);
                setTextOrPending(textView, text);
                userInfoPresenter.updatePassword(key, text.replace("cm", ""));
            }
        }).build();
        optionPickerView.setPicker(options);
        optionPickerView.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onUserDetailLoaded(BaseResponse<UserBean> response) {

    }

    @Override
    public void onMeLoaded(BaseResponse<MeBean> response) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.avatar_layout:
                PictureChooseDialog pictureChooseDialog = new PictureChooseDialog();
                pictureChooseDialog.show(getSupportFragmentManager(), "picture_choose_dialog");
                // The dialog hands back the chosen media. Those files are uploaded one by one
                // through MediaUploader, and the loading dialog is shown on start and dismissed on
                // failure.
                pictureChooseDialog.setOnItemClickListener(new PictureChooseDialog.OnItemClickListener() {
                    @Override
                    public void onGetPictureUrl(int code, List<LocalMedia> mediaFiles) {
                        uploadedUrls.clear();
                        MediaUploader uploader = new MediaUploader(UserInfoActivity.this, 5);
                        uploader.setListener(new MediaUploader.UploadListener() {
                            @Override
                            public void onUploadStart() {
                                loadingDialog.show();
                            }

                            @Override
                            public void onUploadFailed() {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onUploadSuccess(LocalMedia mediaFile, int index, String serverUrl) {
                                uploadedUrls.add(serverUrl);
                            }

                            // Uses only the first uploaded URL: it is shown as the avatar
                            // immediately and saved as head_url. If no upload produced a URL, a
                            // toast reports the failure instead.
                            @Override
                            public void onFinish() {
                                if (uploadedUrls.size() > 0) {
                                    String url = uploadedUrls.get(0);
                                    ImageLoader.loadImageOrGif(UserInfoActivity.this, UrlUtils.toFullUrl(url), avatarView);
                                    loadingDialog.show();
                                    userInfoPresenter.updatePassword("head_url", url);
                                } else {
                                    ToastUtils.showToast("图片上传失败");
                                }
                            }
                        });
                        uploader.uploadNext(mediaFiles);
                    }
                });
                break;
            // Recording and deleting both open the voice-signature screen with a plain
            // startActivity. No result comes back, so this screen's voice row is not refreshed
            // from here.
            case R.id.record_voice_view:
            case R.id.delete_view:
                intent = VoiceSignActivity.createIntent(this);
                startActivity(intent);
                break;
            // Play does nothing when there is no signature or its URL is empty. Otherwise it
            // toggles between three states. While playing, it pauses and clears the flag so the
            // progress thread stops. When paused, it resumes and starts a new progress thread.
            // Otherwise it starts playback from the full URL.
            case R.id.play_button:
                UserBean.VoicesignatureBean voicesignature = userBean.getVoicesignature();
                if (voicesignature == null) {
                    return;
                }
                String url = voicesignature.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.pause();
                    playButton.setImageResource(R.mipmap.play_background);
                    playing = false;
                } else if (AudioPlayer.isPaused()) {
                    AudioPlayer.resume();
                    playButton.setImageResource(R.mipmap.pause_background);
                    startProgressThread();
                } else {
                    AudioPlayer.play(this, UrlUtils.toFullUrl(url), new MediaPlayer.OnCompletionListener() {
                        // When playback ends, the player is stopped, the button returns to the
                        // play icon and the flag, counter and bar are reset, so the next tap
                        // starts from the beginning.
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playButton.setImageResource(R.mipmap.play_background);
                            AudioPlayer.stop();
                            playing = false;
                            playedMillis = 0;
                            voiceProgress.setProgress(0);
                        }
                    });
                    playButton.setImageResource(R.mipmap.pause_background);
                    startProgressThread();
                }
                break;
            case R.id.nickname_layout:
                intent = EditNickNameActivity.createIntent(this, userBean.getNickname(), "昵称", 10);
                nicknameLauncher.launch(intent);
                break;
            case R.id.birthday_layout:
                // Saves the picked date formatted as yyyy-MM-dd, for example 1995-03-08, both in
                // the row and under the birthday key.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String birthday = TimeUtils.formatDate("yyyy-MM-dd", date);
                        setTextOrPending(birthdayView, birthday);
                        userInfoPresenter.updatePassword("birthday", birthday);
                    }
                }).build().show();
                break;
            case R.id.height_layout:
                List<String> heightOptionList = Arrays.asList(heightOptions);
                showOptionPicker(heightOptionList, heightView, "height");
                break;
            case R.id.love_status_layout:
                List<String> loveStatusOptionsList = Arrays.asList(loveStatusOptions);
                showOptionPicker(loveStatusOptionsList, loveStatusView, "lovestatus");
                break;
            case R.id.education_layout:
                OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Guards against a tap before onCommonDataLoaded has filled the list, or
                        // an index past its end. The id, not the name, is sent to the server. The
                        // same guard protects the income, housing and car pickers below.
                        if (educationOptions == null || options1 >= educationOptions.size()) {
                            return;
                        }
                        CommonDataBean.EducationlistBean educationBean = educationOptions.get(options1);
                        setTextOrPending(educationView, educationBean.getName());
                        userInfoPresenter.updatePassword("education", "" + educationBean.getId());
                    }
                }).build();
                pickerView.setPicker(educationNames);
                pickerView.show();
                break;
            case R.id.annual_income_layout:
                OptionsPickerView incomePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (annualIncomeOptions == null || options1 >= annualIncomeOptions.size()) {
                            return;
                        }
                        CommonDataBean.AnnualncomelistBean annualIncomeBean = annualIncomeOptions.get(options1);
                        setTextOrPending(annualIncomeView, annualIncomeBean.getName());
                        userInfoPresenter.updatePassword("annualncome", "" + annualIncomeBean.getId());
                    }
                }).build();
                incomePickerView.setPicker(annualIncomeNames);
                incomePickerView.show();
                break;
            case R.id.weight_layout:
                List<String> weightOptionList = Arrays.asList(weightOptions);
                showOptionPicker(weightOptionList, weightView, "weight");
                break;
            case R.id.hometown_layout:
                // Offers two levels, province and city, from the lists built in loadCityData. The
                // indexes map straight into cityList because both come from the same list after
                // its first entry was removed. The saved hometown is the province name followed by
                // the city name.
                OptionsPickerView addressPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int province, int city, int area, View v) {
                        CityBean.DataBean cityBean = cityList.get(province);
                        String provinceName = cityBean.getName();
                        CityBean.DataBean.ListBeanX areaBean = cityBean.getList().get(city);
                        String cityName = areaBean.getName();
                        areaBean.getList().get(area).getId();
                        String userArea = provinceName + cityName;
                        setTextOrPending(hometownView, userArea);
                        userInfoPresenter.updatePassword("hometown", userArea);
                    }
                }).build();
                // Only the province and city name lists are passed, so the picker shows two
                // columns and the street lists built in loadCityData go unused here.
                addressPickerView.setPicker(cityNames, cityAreaNames);
                addressPickerView.show();
                break;
            case R.id.living_conditions_layout:
                List<String> livingConditionsOptionList = Arrays.asList(livingConditionsOptions);
                showOptionPicker(livingConditionsOptionList, livingConditionsView, "livingconditions");
                break;
            case R.id.purchase_layout:
                OptionsPickerView purchasePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (purchaseOptions == null || options1 >= purchaseOptions.size()) {
                            return;
                        }
                        CommonDataBean.WhethertobuyacarlistBean purchaseBean = purchaseOptions.get(options1);
                        setTextOrPending(purchaseOrNotView, purchaseBean.getName());
                        userInfoPresenter.updatePassword("purchaseornot", "" + purchaseBean.getId());
                    }
                }).build();
                purchasePickerView.setPicker(purchaseNames);
                purchasePickerView.show();
                break;
            case R.id.buy_car_layout:
                OptionsPickerView buyCarPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (buyCarOptions == null || options1 >= buyCarOptions.size()) {
                            return;
                        }
                        CommonDataBean.WhethertobuyacarlistBean buyCarBean = buyCarOptions.get(options1);
                        setTextOrPending(buyCarView, buyCarBean.getName());
                        userInfoPresenter.updatePassword("whethertobuyacar", "" + buyCarBean.getId());
                    }
                }).build();
                buyCarPickerView.setPicker(buyCarNames);
                buyCarPickerView.show();
                break;
            case R.id.occupation_layout:
                intent = JobActivity.newIntent(this);
                jobLauncher.launch(intent);
                break;
            case R.id.signature_layout:
                intent = SignatureActivity.createIntent(this, userBean.getSignature(), "个性签名");
                signatureLauncher.launch(intent);
                break;
            case R.id.school_layout:
                intent = EditNickNameActivity.createIntent(this, userBean.getSchool(), "毕业院校", 20);
                schoolLauncher.launch(intent);
                break;
            case R.id.introduction_layout:
                // An introduction in review status 1 cannot be edited. A toast is shown and the
                // editor is not opened.
                int introductionStatus = userBean.getIsIntroduction();
                if (introductionStatus == 1) {
                    ToastUtils.showToast("审核中");
                    break;
                }
                String introduction = userBean.getIntroduction();
                intent = SelfIntroductionActivity.createIntent(this, introduction, "自我介绍");
                introductionLauncher.launch(intent);
                break;
            case R.id.label_layout:
                intent = TagActivity.createIntent(this, tagBeans);
                tagLauncher.launch(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "我的资料";
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    @Override
    protected int getActionIconRes() {
        return R.mipmap.ic_back;
    }

    @Override
    public void onBackPressed() {
        if (userBean.isTask()) {
            super.onBackPressed();
        } else {
            DialogManager.newInstance().showConfirmDialog(
                    this,
                    "你还有红包未领取",
                    "继续完善未填资料，可获得更多奖励哦~",
                    "放弃奖励",
                    "继续编辑",
                    new DialogManager.ConfirmListener() {
                        @Override
                        public void cancle() {
                            finish();
                        }

                        @Override
                        public void sure() {

                        }
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.release();
        }
        playing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
        }
    }

    @Override
    public void onMeActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onMeDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onMeUpdated(BaseResponse<BaseBean> response) {

    }
}
