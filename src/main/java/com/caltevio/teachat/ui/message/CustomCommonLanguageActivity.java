/*
 * Lets the user type a new quick phrase, shows a live character count, and submits it through
 * LanguagePresenter when the right button is pressed. The screen closes when onLanguageUpdated
 * reports code 0. Otherwise it shows the server message and stays open. The other two callback
 * methods are left empty.
 */
package com.caltevio.teachat.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.CommonLanguageCallback;
import com.caltevio.teachat.mvp.presenter.LanguagePresenter;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommonLanguageBean;

import java.util.List;

public class CustomCommonLanguageActivity extends BaseActivity implements CommonLanguageCallback {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_common_language;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "自定义常用语";
    }

    @Override
    protected String getRightButtonText() {
        return "确定";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.main_text_color);
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        // Input is trimmed first; blank or whitespace-only text is ignored without any message.
        String content = inputView.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            return;
        }
        presenter.loadLanguage(content);
    }

    private LanguagePresenter presenter;
    /**
     * Held as a field so the right button handler can read the text of the view found in
     * initViews.
     */
    private TextView inputView;

    public static Intent createIntent(Context context){
        return new Intent(context,CustomCommonLanguageActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new LanguagePresenter(this);

        inputView = findViewById(R.id.et_input);
        final TextView countText = findViewById(R.id.tv_text_count);
        inputView.requestFocus();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so surrounding spaces are not counted; for example, "
                // hi " shows "2/50". The 50 is only displayed; this code does not cut longer
                // input.
                String content = editable.toString().trim();
                if(!TextUtils.isEmpty(content)){
                    countText.setText(content.length() + "/50");
                } else {
                    countText.setText("0/50");
                }
            }
        });
    }

    @Override
    public void onLanguagesLoaded(BaseResponse<List<CommonLanguageBean>> response) {

    }

    @Override
    public void onLanguageSaved(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onLanguageUpdated(BaseResponse<BaseBean> response) {
        if(response.getCode() == 0){
            // When opened from CommonLanguageActivity, finishing returns there, and its onResume
            // reloads the list with the new phrase.
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }
}
