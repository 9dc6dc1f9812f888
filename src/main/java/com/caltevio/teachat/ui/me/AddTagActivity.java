/*
 * Lets the user type a tag and hands it back to the calling screen when they leave. Pressing back
 * with non-empty text sends the trimmed tag through TagPresenter.loadTag. onTagLoaded then returns
 * the resulting TagBean under the "add_tag" extra with RESULT_OK and finishes, while a failed
 * reply shows the message and keeps the screen open. Empty text just goes back normally.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.TagPresenter;
import com.caltevio.teachat.mvp.view.TagCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.TagBean;

import java.util.List;

/**
 * 添加标签
 */
public class AddTagActivity extends BaseActivity implements TagCallback {

    private EditText tagInput;
    /**
     * Created in initViews and disposed in onDestroy; its replies arrive through the TagCallback
     * methods.
     */
    private TagPresenter presenter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddTagActivity.class);
        return intent;
    }

    @Override
    public void onTagsLoaded(BaseResponse<List<TagBean>> tags) {

    }

    @Override
    public void onTagLoaded(BaseResponse<TagBean> response) {
        if (response.getCode() == 0) {
            TagBean bean = response.getData();
            Intent data = new Intent();
            data.putExtra("add_tag", bean);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_tag;
    }

    @Override
    protected String getTitleText() {
        return "\u6807\u7b7e";
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.qmui_config_color_white;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new TagPresenter(this);
        tagInput = findViewById(R.id.et_text_input);
        TextView textCount = findViewById(R.id.count);
        tagInput.requestFocus();
        tagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length over a fixed 6; for example "  abc " shows
                // 3/6. This watcher only updates the count.
                String tag = s.toString().trim();
                if (!TextUtils.isEmpty(tag))
                    textCount.setText(tag.length() + "/6");
                else
                    textCount.setText("0/6");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the input view was never found, pressing back does nothing at all.
        if (tagInput != null) {
            String tagName = tagInput.getText().toString().trim();
            if (!TextUtils.isEmpty(tagName)) {
                // Back does not close the screen here; closing waits for onTagLoaded, and a second
                // back press before the reply arrives sends the tag again.
                presenter.loadTag(tagName);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.dispose();
    }
}
