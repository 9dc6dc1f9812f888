/*
 * Builds a search screen with two paths: a keyword lookup that asks NearbyPresenter for matching
 * users and opens the first result's profile, and a filter form whose choices are saved as JSON in
 * AppSettings and posted on EventBus before the screen closes. initViews binds every row to
 * onClick, fills the fixed age and height lists, parses the region file from assets and then
 * requests common data through CommonDataPresenter. When that data arrives, onCommonDataLoaded
 * fills the education, income, car and housing option lists and only then calls
 * restoreSavedSearch, so saved ids can be matched back to names. Pickers write each choice into a
 * row's TextView and, for the id-based rows and the location row, into fields that the commit
 * branch reads back.
 */
package com.caltevio.teachat.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.NearbyCallback;
import com.caltevio.teachat.mvp.view.CommonDataCallback;
import com.caltevio.teachat.mvp.presenter.NearbyPresenter;
import com.caltevio.teachat.mvp.presenter.CommonDataPresenter;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.CityBean;
import com.caltevio.teachat.bean.CommonDataBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.bean.SearchBean;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener and as the callback for both presenters, so keyword results
 * arrive in onNearbyLoaded and common data in onCommonDataLoaded on this same instance.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, NearbyCallback, CommonDataCallback {
    private QMUIRoundButton searchButton;
    private EditText keywordEdit;

    private TextView genderText;
    /**
     * Filled from the gender_array resource in initViews and shown as a single-column picker.
     */
    private String[] genderOptions;

    private TextView authText;
    private String[] authOptions;

    private TextView locationText;
    /**
     * Set only by the location picker or by restoreSavedSearch, and written to SearchBean on
     * commit; it stays null until one of them runs.
     */
    private String selectedProvince;
    private String selectedCity;

    private TextView ageText;
    /**
     * Holds "不限" followed by 18岁 to 80岁, 64 entries in all; the same list feeds both columns of
     * the range picker.
     */
    private List<String> ageOptions = new ArrayList<>();

    private TextView heightText;
    /**
     * Holds "不限" followed by 150cm to 200cm, 52 entries in all, used the same way as the age list.
     */
    private List<String> heightOptions = new ArrayList<>();

    private TextView educationText;
    /**
     * Id of the chosen education entry; it stays 0 until a pick or a restored value sets it, and
     * commit sends it as a string, so an untouched row is saved as "0".
     */
    private int selectedEducationId;
    /**
     * Server list whose positions match educationOptions, so a picker index maps straight to an
     * entry and its id.
     */
    private List<CommonDataBean.EducationlistBean> educationList;
    private List<String> educationOptions = new ArrayList<>();

    private TextView incomeText;
    private int selectedIncomeId;
    private List<CommonDataBean.AnnualncomelistBean> incomeList;
    private List<String> incomeOptions = new ArrayList<>();

    private TextView hometownText;
    /**
     * Three parallel levels built by loadCityData: first-level names, the second-level names under
     * each, and the third-level names under each second-level entry; index i in each matches index
     * i in cityData.
     */
    private List<String> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtOptions = new ArrayList<>();
    /**
     * Raw parsed region data; the region picker callback indexes it with the selected positions to
     * read names and the third-level id.
     */
    private List<CityBean.DataBean> cityData;

    private TextView carText;
    /**
     * Same role as selectedEducationId, for the car row; 0 until picked or restored.
     */
    private int selectedCarId;
    private List<CommonDataBean.WhethertobuyacarlistBean> carList;
    private List<String> carOptions = new ArrayList<>();

    private TextView purchaseText;
    private int selectedPurchaseId;
    /**
     * Uses the same bean type as the car list, but is filled from the purchase list of the common
     * data.
     */
    private List<CommonDataBean.WhethertobuyacarlistBean> purchaseList;
    private List<String> purchaseOptions = new ArrayList<>();

    // 显示单列选择器，传入两个集合时显示范围（最小-最大）选择器
    private <P extends List<String>> void showOptionsPicker(TextView textView, int defaultSelect, P... options) {
        // Second-column lists for range mode, one per first-column entry; filled below before
        // setPicker and read later by the select callback through this same reference.
        List<List<String>> districtList = new ArrayList<>();
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsCurrent1, int optionsCurrent2, int optionsCurrent3, View view) {
                String result = "";
                // With one list the text is the chosen entry; with two it joins the first list's
                // entry and the matching second-column entry, e.g. positions 3 and 10 on
                // ageOptions give "20岁" and districtList.get(3).get(10), which is
                // ageOptions.get(11), so "20岁-28岁".
                if (options.length == 1) {
                    result = options[0].get(optionsCurrent1);
                } else if (options.length == 2) {
                    result = options[0].get(optionsCurrent1) + "-" + districtList.get(optionsCurrent1).get(optionsCurrent2);
                }

                // Any result containing "不限", including the range "不限-不限", collapses to plain "不限"
                // drawn in the accent color; every other result is drawn in the grey color.
                String gender = "不限";
                if (result.contains(gender)) {
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    result = gender;
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_808080));
                }
                textView.setText(result);
            }
        }).build();

        // Only one or two lists are handled; with one, defaultSelect sets the starting position,
        // while range mode opens at the picker's own starting position.
        if (options.length == 1) {
            pickerView.setPicker(options[0]);
            pickerView.setSelectOptions(defaultSelect);
        } else if (options.length == 2) {
            // subList returns views over options[0], so each second-column entry reads from the
            // same list rather than a separate copy.
            for (int i = 0; i < options[0].size(); i++) {
                if (i == 0) {
                    // 第一项“不限”只对应“不限”
                    districtList.add(options[0].subList(0, 1));
                } else {
                    // 其余项对应除“不限”外的全部选项
                    districtList.add(options[0].subList(1, options[0].size()));
                }
            }
            pickerView.setPicker(options[0], districtList);
        }

        pickerView.show(textView);
    }

    /**
     * Builds a plain explicit intent; the screen reads no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getTitleBarBackground() {
        return Color.TRANSPARENT;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected int getActionIconRes() {
        return R.drawable.ic_close_circle_24dp;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 请求常用数据
        CommonDataPresenter commonDataPresenter = new CommonDataPresenter(this);
        // 搜索附近的人
        searchPresenter = new NearbyPresenter(this);

        // 搜索
        searchButton = findViewById(R.id.qmuiRoundButton);
        // Starts disabled; the watcher below enables it only while the trimmed keyword is
        // non-empty, so a blank keyword cannot start a search from this button.
        searchButton.setEnabled(false);
        // 禁用时改变背景透明度
        searchButton.setChangeAlphaWhenDisable(true);
        searchButton.setOnClickListener(this);

        // 关键字
        keywordEdit = findViewById(R.id.et_keyword);
        // 添加输入框文字变化监听
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在输入框文本改变之前会执行该方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在输入框文本改变之中会执行该方法
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在输入框文本改变之后会执行该方法
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchButton.setEnabled(false);
                } else {
                    searchButton.setEnabled(true);
                }
            }
        });

        // 性别
        genderOptions = getResources().getStringArray(R.array.gender_array);
        genderText = findViewById(R.id.tv_gender);
        // 默认选择对立性别
        genderText.setText(AppSettings.getSex().equals("女") ? "男" : "女");
        findViewById(R.id.ll_gender).setOnClickListener(this);

        // 是否真人认证
        authOptions = getResources().getStringArray(R.array.auth_array);
        authText = findViewById(R.id.tv_auth);
        findViewById(R.id.ll_auth).setOnClickListener(this);

        // 加载城市数据
        loadCityData();
        // 城市
        locationText = findViewById(R.id.tv_location);
        findViewById(R.id.ll_location).setOnClickListener(this);

        // 年龄
        ageOptions.add("不限");
        // 18岁-80岁
        for (int i = 18; i <= 80; i++) {
            ageOptions.add(i + "岁");
        }
        ageText = findViewById(R.id.tv_age);
        findViewById(R.id.ll_age).setOnClickListener(this);

        // 身高
        heightOptions.add("不限");
        // 150cm-200cm
        for (int i = 150; i <= 200; i++) {
            heightOptions.add(i + "cm");
        }
        heightText = findViewById(R.id.tv_height);
        findViewById(R.id.ll_height).setOnClickListener(this);

        // 学历
        educationText = findViewById(R.id.tv_education);
        findViewById(R.id.ll_education).setOnClickListener(this);

        // 年收入
        incomeText = findViewById(R.id.tv_income);
        findViewById(R.id.ll_income).setOnClickListener(this);

        // 故乡
        hometownText = findViewById(R.id.tv_hometown);
        findViewById(R.id.ll_hometown).setOnClickListener(this);

        // 是否购车
        carText = findViewById(R.id.tv_car);
        findViewById(R.id.ll_car).setOnClickListener(this);

        // 买房状况
        purchaseText = findViewById(R.id.tv_purchase);
        findViewById(R.id.ll_purchase).setOnClickListener(this);

        findViewById(R.id.qmuiRoundButtonReset).setOnClickListener(this);
        findViewById(R.id.qmuiRoundButtonCommit).setOnClickListener(this);

        // Requested last, after all views are bound, because the response ends in
        // restoreSavedSearch, which writes to these TextViews.
        commonDataPresenter.loadCommonData();
    }

    @Override
    public void onBackPressed() {
        // The custom exit animation also applies when commit and reset close the screen, since
        // both branches call this method.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_empty_exit);
    }

    @Override
    public void onClick(View v) {
        // 收起键盘
        ClipboardKeyboardUtils.hideKeyboard(this, keywordEdit);
        switch (v.getId()) {
            case R.id.qmuiRoundButton:
                // 搜索
                String keyword = keywordEdit.getText().toString().trim();
                // 按关键字查询用户
                searchPresenter.loadNearby("0", "1", "20",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "",
                        "", "", keyword);
                break;
            case R.id.ll_gender:
                // 性别，使用Arrays.asList()把数组转换为list
                showOptionsPicker(genderText, AppSettings.getSex().equals("女") ? 0 : 1, Arrays.asList(genderOptions));
                break;
            case R.id.ll_auth:
                // 设置选择器默认选项
                showOptionsPicker(authText, 1, Arrays.asList(authOptions));
                break;
            case R.id.ll_location:
                // 位置(城市地址)
                showCityPicker(locationText);
                break;
            case R.id.ll_age:
                // 年龄
                showOptionsPicker(ageText, 0, ageOptions, ageOptions);
                break;
            case R.id.ll_height:
                // 身高
                showOptionsPicker(heightText, 0, heightOptions, heightOptions);
                break;
            case R.id.ll_education:
                // 学历
                OptionsPickerView pickerEducationView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Guards against a pick made before educationList is loaded or one past
                        // its end.
                        if (educationList == null || options1 >= educationList.size()) {
                            return;
                        }
                        CommonDataBean.EducationlistBean educationlistBean = educationList.get(options1);
                        selectedEducationId = educationlistBean.getId();
                        educationText.setText(educationlistBean.getName());
                    }
                }).build();
                // educationOptions has the same order as educationList, which is what makes
                // options1 a valid index into both.
                pickerEducationView.setPicker(educationOptions);
                pickerEducationView.show();
                break;
            case R.id.ll_income:
                // 年收入
                OptionsPickerView pickerIncomeView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (incomeList == null || options1 >= incomeList.size()) {
                            return;
                        }
                        CommonDataBean.AnnualncomelistBean annualncomelistBean = incomeList.get(options1);
                        selectedIncomeId = annualncomelistBean.getId();
                        incomeText.setText(annualncomelistBean.getName());
                    }
                }).build();
                pickerIncomeView.setPicker(incomeOptions);
                pickerIncomeView.show();
                break;
            case R.id.ll_hometown:
                // 故乡
                showCityPicker(hometownText);
                break;
            case R.id.ll_car:
                // 是否购车
                OptionsPickerView pickerCarView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (carList == null || options1 >= carList.size()) {
                            return;
                        }
                        CommonDataBean.WhethertobuyacarlistBean whethertobuyacarlistBean = carList.get(options1);
                        selectedCarId = whethertobuyacarlistBean.getId();
                        carText.setText(whethertobuyacarlistBean.getName());
                    }
                }).build();
                pickerCarView.setPicker(carOptions);
                pickerCarView.show();
                break;
            case R.id.ll_purchase:
                // 是否购房
                OptionsPickerView pickerPurchaseView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (purchaseList == null || options1 >= purchaseList.size()) {
                            return;
                        }
                        CommonDataBean.WhethertobuyacarlistBean purchaseBean = purchaseList.get(options1);
                        selectedPurchaseId = purchaseBean.getId();
                        purchaseText.setText(purchaseBean.getName());
                    }
                }).build();
                pickerPurchaseView.setPicker(purchaseOptions);
                pickerPurchaseView.show();
                break;
            case R.id.qmuiRoundButtonCommit:
                // 确定
                String gender = genderText.getText().toString().trim();
                String auth = authText.getText().toString().trim();
                String age = ageText.getText().toString().trim();
                String height = heightText.getText().toString().trim();
                String education = educationText.getText().toString().trim();
                String income = incomeText.getText().toString().trim();
                String hometown = hometownText.getText().toString().trim();
                String car = carText.getText().toString().trim();
                String purchase = purchaseText.getText().toString().trim();
                // 将搜索的结果保存到缓存中，确定之后选择的字段有【性别】【是否真人认证】【所在地】【年龄】【身高】【学历】【年收入】【故乡】【是否购车】【买房状况】
                SearchBean searchBean = new SearchBean();
                searchBean.setSex(gender);
                // Only the exact text "全部" maps to 0; any other value, including an empty row,
                // maps to 1.
                searchBean.setIsauthentication(auth.equals("全部") ? 0 : 1);
                searchBean.setProvince(selectedProvince);
                searchBean.setCity(selectedCity);
                // Ranges are split at "-", e.g. "20岁-28岁" gives min "20岁" and max "28岁" with units
                // kept; text that is neither empty, "不限" nor a range leaves both fields unset.
                if (TextUtils.isEmpty(age) || age.equals("不限")) {
                    searchBean.setAgemin("不限");
                    searchBean.setAgemax("不限");
                } else if (age.contains("-")) {
                    String[] ageArr = age.split("-");
                    searchBean.setAgemin(ageArr[0]);
                    searchBean.setAgemax(ageArr[1]);
                }
                if (TextUtils.isEmpty(height) || height.equals("不限")) {
                    searchBean.setHeightmin("不限");
                    searchBean.setHeightmax("不限");
                } else if (height.contains("-")) {
                    String[] heightArr = height.split("-");
                    searchBean.setHeightmin(heightArr[0]);
                    searchBean.setHeightmax(heightArr[1]);
                }
                // Unpicked ids are still 0 here and are saved as "0", whereas reset saves empty
                // strings that restore as hints.
                searchBean.setEducation(selectedEducationId + "");
                searchBean.setAnnualncome(selectedIncomeId + "");
                searchBean.setHometown(hometown);
                searchBean.setWhethertobuyacar(selectedCarId + "");
                searchBean.setPurchaseornot(selectedPurchaseId + "");
                // Saved before posting, so restoreSavedSearch shows these choices the next time
                // the screen loads its common data.
                AppSettings.setSearchData(new Gson().toJson(searchBean));
                // 发布搜索条件事件
                MessageEvent messageEvent = new MessageEvent("even_search_data");
                messageEvent.setSearchBean(searchBean);
                EventBus.getDefault().post(messageEvent);
                // Closes the screen through the overridden back handler once the event has been
                // posted.
                onBackPressed();
                break;
            case R.id.qmuiRoundButtonReset:
                // 重置
                SearchBean searchBean02 = new SearchBean();
                // Picks the opposite of the user's own sex; any own sex other than "男" gives "男".
                searchBean02.setSex(AppSettings.getSex().equals("男") ? "女" : "男");
                // Empty strings and 0 make restoreSavedSearch show "全部" for authentication and the
                // "不限" hint on every other empty row.
                searchBean02.setIsauthentication(0);
                searchBean02.setProvince("");
                searchBean02.setCity("");
                searchBean02.setAgemin("");
                searchBean02.setAgemax("");
                searchBean02.setHeightmin("");
                searchBean02.setHeightmax("");
                searchBean02.setEducation("");
                searchBean02.setAnnualncome("");
                searchBean02.setHometown("");
                searchBean02.setWhethertobuyacar("");
                searchBean02.setPurchaseornot("");
                AppSettings.setSearchData(new Gson().toJson(searchBean02));
                // 发布搜索条件事件
                MessageEvent messageEvent02 = new MessageEvent("even_search_data");
                messageEvent02.setSearchBean(searchBean02);
                EventBus.getDefault().post(messageEvent02);
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Parses address.json from assets into cityData and flattens it into three name lists whose
     * indices match the data, so entry i of cityNames, cityOptions and districtOptions all
     * describe cityData.get(i). A null or empty data list leaves all three empty. The casts below
     * hold because both inner lists are created as ArrayList.
     */
    private void loadCityData() {
        // 解析 assets 中的省市区数据
        String cityJson = AppUtils.readAssetFile(this, "address.json");
        CityBean cityBean = JsonUtils.fromJson(cityJson, CityBean.class);
        cityData = cityBean.getData();
        if (cityData != null && cityData.size() > 0) {
            for (int i = 0; i < cityData.size(); i++) {
                cityNames.add(cityData.get(i).getName());

                List<String> districtListS = new ArrayList<>();
                List<ArrayList<String>> districtListC = new ArrayList<>();
                // Each second-level entry adds its name and a list of its third-level names,
                // keeping the nesting identical to cityData.
                for (int j = 0; j < cityData.get(i).getList().size(); j++) {
                    districtListS.add(cityData.get(i).getList().get(j).getName());

                    ArrayList<String> cityListC = new ArrayList<>();
                    List<CityBean.DataBean.ListBeanX.ListBean> cityListS = cityData.get(i).getList().get(j).getList();
                    for (int k = 0; k < cityListS.size(); k++) {
                        cityListC.add(cityListS.get(k).getName());
                    }
                    districtListC.add(cityListC);
                }

                cityOptions.add((ArrayList<String>) districtListS);
                districtOptions.add((ArrayList<ArrayList<String>>) districtListC);
            }
        }
    }

    /**
     * Opens a region picker for the given row with first-level names and the second-level names
     * under each, then resolves the chosen positions back through cityData in the callback. The
     * third-level entry is read at options3 to choose between showing the province alone or
     * province and city joined with no separator, e.g. a non-zero id with a province and a city
     * shows both run together.
     */
    private void showCityPicker(TextView textView) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                CityBean.DataBean cityOption01s = cityData.get(options1);
                String province = cityOption01s.getName();

                CityBean.DataBean.ListBeanX cityOption01 = cityOption01s.getList().get(options2);
                String city = cityOption01.getName();
                // Compared by reference, so only the location row records province and city for
                // commit; the hometown row keeps just its text.
                if (textView == locationText) {
                    selectedProvince = province;
                    selectedCity = city;
                }

                CityBean.DataBean.ListBeanX.ListBean cityOption = cityOption01.getList().get(options3);
                // An id of 0 on the chosen third-level entry shows the province alone.
                // The city is still recorded for the location, and it is saved on commit.
                if (cityOption.getId() == 0) {
                    textView.setText(province);
                } else {
                    String cityAdr = province + city;
                    textView.setText(cityAdr);
                }
            }
        }).build();
        pickerView.setPicker(cityNames, cityOptions);
        pickerView.show();
    }

    /**
     * Assigned in initViews and used only by the keyword search button.
     */
    private NearbyPresenter searchPresenter;

    /**
     * Handles the keyword result: on code 0 with at least one user it opens the first user's
     * profile, on code 0 with no users it shows a notice dialog, and on any other code it toasts
     * the server message. Users after the first are not used.
     */
    @Override
    public void onNearbyLoaded(BaseResponse<List<NearbyBean>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            List<NearbyBean> nearbyBeanList = baseResponse.getData();
            if (nearbyBeanList != null && nearbyBeanList.size() > 0) {
                startActivity(UserCenterActivity.createIntent(this, nearbyBeanList.get(0).getUserId()));
            } else {
                DialogManager.newInstance().showTwoChoiceDialog(this, "温馨提示", "搜索的用户不存在", "知道了", null, null);
            }
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
        }
    }

    // 常用数据加载完成后填充各选择器的选项
    @Override
    public void onCommonDataLoaded(BaseResponse<CommonDataBean> baseResponse) {
        // Only code 0 with non-null data fills the lists; otherwise the server message is shown
        // and restoreSavedSearch is not run, so saved choices stay off the form.
        if (baseResponse.getCode() == 0) {
            CommonDataBean commonDataBean = baseResponse.getData();
            if (commonDataBean != null) {
                // 学历选择
                educationList = commonDataBean.getEducationlist();
                if (educationList != null && educationList.size() > 0) {
                    for (int i = 0; i < educationList.size(); i++) {
                        CommonDataBean.EducationlistBean educationlistBean = educationList.get(i);
                        educationOptions.add(educationlistBean.getName());
                    }
                }
                // 年收入选择
                incomeList = commonDataBean.getAnnualncomelist();
                if (incomeList != null && incomeList.size() > 0) {
                    for (int i = 0; i < incomeList.size(); i++) {
                        CommonDataBean.AnnualncomelistBean annualncomelistBean = incomeList.get(i);
                        incomeOptions.add(annualncomelistBean.getName());
                    }
                }
                // 是否购车
                carList = commonDataBean.getWhethertobuyacarlist();
                if (carList != null && carList.size() > 0) {
                    for (int i = 0; i < carList.size(); i++) {
                        CommonDataBean.WhethertobuyacarlistBean carBean = carList.get(i);
                        carOptions.add(carBean.getName());
                    }
                }
                // 买房状况
                purchaseList = commonDataBean.getPurchaseornotList();
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        CommonDataBean.WhethertobuyacarlistBean rehouseBean = purchaseList.get(i);
                        purchaseOptions.add(rehouseBean.getName());
                    }
                }

                // 设置界面数据
                restoreSavedSearch();
            }
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
        }
    }

    /**
     * Reads the saved filter JSON and writes it back into the form, also seeding selectedProvince,
     * selectedCity and the four selected ids so an unchanged commit saves the same values again.
     * Empty or invalid JSON leaves the form as initViews set it. Each empty field becomes a "不限"
     * hint rather than text, so reading that row on commit yields an empty string.
     */
    private void restoreSavedSearch() {
        String searchData = AppSettings.getSearchData();
        if (!TextUtils.isEmpty(searchData)) {
            Logger.log("搜索数据","searchData："+searchData);
            if (JsonUtils.isValidJson(searchData)) {
                // 搜索条件，重新启动应用后，默认搜索内容
                SearchBean searchBean = JsonUtils.fromJson(searchData, SearchBean.class);
                if (searchBean != null) {
                    // An empty saved sex falls back to the opposite of the user's own, as
                    // initViews does.
                    genderText.setText(TextUtils.isEmpty(searchBean.getSex()) ? AppSettings.getSex().equals("女") ? "男" : "女" : searchBean.getSex());

                    authText.setText(searchBean.getIsauthentication() == 0 ? "全部" : "真人认证");

                    if (TextUtils.isEmpty(searchBean.getProvince())) {
                        locationText.setHint("不限");
                    } else {
                        // Province and city are shown joined without a separator, matching what
                        // the region picker shows for a non-zero third-level id.
                        locationText.setText(searchBean.getProvince() + searchBean.getCity());
                        selectedProvince = searchBean.getProvince();
                        selectedCity = searchBean.getCity();
                    }

                    String ageMin = searchBean.getAgemin();
                    String ageMax = searchBean.getAgemax();
                    if (TextUtils.isEmpty(ageMin) || ageMin.equals("不限")) {
                        ageText.setHint("不限");
                    } else {
                        // Rebuilds the text that commit splits, e.g. "20岁" and "28岁" give
                        // "20岁-28岁".
                        ageText.setText(ageMin + "-" + ageMax);
                    }

                    String heightMin = searchBean.getHeightmin();
                    String heightMax = searchBean.getHeightmax();
                    if (TextUtils.isEmpty(heightMin) || heightMin.equals("不限")) {
                        heightText.setHint("不限");
                    } else {
                        heightText.setText(heightMin + "-" + heightMax);
                    }

                    String educationId = searchBean.getEducation();
                    if (TextUtils.isEmpty(educationId)) {
                        educationText.setHint("不限");
                    } else {
                        // 当前学历选择的id
                        selectedEducationId = Integer.valueOf(educationId);
                        // 显示当前选中的学历name
                        for (int i = 0; educationList != null && i < educationList.size(); i++) {
                            CommonDataBean.EducationlistBean educationlistBean = educationList.get(i);
                            if (educationlistBean.getId() == selectedEducationId) {
                                educationText.setText(educationlistBean.getName());
                                break;
                            }
                        }
                    }

                    String incomeId = searchBean.getAnnualncome();
                    if (TextUtils.isEmpty(incomeId)) {
                        incomeText.setHint("不限");
                    } else {
                        // 当前年收入选择的id
                        selectedIncomeId = Integer.valueOf(incomeId);
                        // 显示当前选中的年收入name
                        for (int i = 0; incomeList != null && i < incomeList.size(); i++) {
                            CommonDataBean.AnnualncomelistBean annualncomelistBean = incomeList.get(i);
                            if (annualncomelistBean.getId() == selectedIncomeId) {
                                incomeText.setText(annualncomelistBean.getName());
                                break;
                            }
                        }
                    }

                    String hometown = searchBean.getHometown();
                    if (TextUtils.isEmpty(hometown)) {
                        hometownText.setHint("不限");
                    } else {
                        // The hometown is stored as display text, not as an id, so it is shown
                        // exactly as saved.
                        hometownText.setText(hometown);
                    }

                    String carId = searchBean.getWhethertobuyacar();
                    if (TextUtils.isEmpty(carId)) {
                        carText.setHint("不限");
                    } else {
                        // 当前是否购车选择的id
                        selectedCarId = Integer.valueOf(carId);
                        // 显示当前选中的是否购车name
                        for (int i = 0; carList != null && i < carList.size(); i++) {
                            CommonDataBean.WhethertobuyacarlistBean carBean = carList.get(i);
                            if (carBean.getId() == selectedCarId) {
                                carText.setText(carBean.getName());
                                break;
                            }
                        }
                    }

                    String purchaseId = searchBean.getPurchaseornot();
                    if (TextUtils.isEmpty(purchaseId)) {
                        purchaseText.setHint("不限");
                    } else {
                        // 当前是否购房选择的id
                        selectedPurchaseId = Integer.valueOf(purchaseId);
                        // 显示当前选中的是否购房name
                        for (int i = 0; purchaseList != null && i < purchaseList.size(); i++) {
                            CommonDataBean.WhethertobuyacarlistBean rehouseBean = purchaseList.get(i);
                            if (rehouseBean.getId() == selectedPurchaseId) {
                                purchaseText.setText(rehouseBean.getName());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
