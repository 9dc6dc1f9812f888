/*
 * Edits a short text with a live counter against 36 and returns it to the caller only when it has
 * changed. The Save button just runs onBackPressed, so Save and the system back key share one
 * path. That path sets RESULT_OK with the trimmed text under "content" when the text is non-empty
 * and differs from the text passed in.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.view.ClearEditText;

public class SignatureActivity extends BaseActivity {

    private ClearEditText contentEditText;
    private String title;
    private String content;

    public static Intent createIntent(Context context, String content, String title) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    @Override
    protected String getTitleText() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.text_color3);
    }

    @Override
    protected String getRightButtonText() {
        return "保存";
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        onBackPressed();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        contentEditText = findViewById(R.id.edit_content);
        contentEditText.setText(TextUtils.isEmpty(content) ? "" : content);
        // Places the cursor after any existing text.
        contentEditText.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        TextView countView = findViewById(R.id.txt_count);
        // The watcher is added afterwards, so this first count uses the untrimmed length, while
        // later counts use the trimmed text.
        countView.setText(new StringBuilder().append(TextUtils.isEmpty(content) ? 0 : content
                .length()).append("/36").toString());
        contentEditText.requestFocus();
        contentEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    countView.setText(text.length() + "/36");
                } else {
                    countView.setText("0/36");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The field stays null until initViews runs. Without this check, no result is set and the
        // screen just closes.
        if (contentEditText != null) {
            String text = contentEditText.getText().toString().trim();
            // Text that has been cleared, or is only spaces, sets no result. The caller therefore
            // cannot receive an empty value from this screen.
            if (!TextUtils.isEmpty(text)) {
                String oldText = TextUtils.isEmpty(content) ? "" : content;
                // The comparison uses trimmed text against the original. For example, an original
                // "hi" edited to "  hi " counts as unchanged, so no result is set.
                if (!oldText.equals(text)) {
                    Intent intent = new Intent();
                    intent.putExtra("content", text);
                    setResult(RESULT_OK, intent);
                }
            }
        }
        super.onBackPressed();
    }
}
