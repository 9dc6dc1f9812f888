/*
 * Lets the user edit one text value passed in through createIntent, with a live character counter
 * against an optional limit, and hands the trimmed new value back to the caller on back press.
 * createIntent stores the initial text, title and limit as extras, and initViews reads them back,
 * pre-fills the field and attaches a watcher that refreshes the counter. onBackPressed sets a
 * RESULT_OK result under the "nickname" key only when the trimmed text is non-empty and differs
 * from the original.
 */
package com.caltevio.teachat.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.view.ClearEditText;

public class EditNickNameActivity extends BaseActivity {

    private ClearEditText nickNameEdit;

    private String nickName;

    private String title;

    /**
     * The extra keys written here must match the ones read in initViews; a limit of 0 or less adds
     * no length filter and the counter then reads, for example, "5/0".
     */
    public static Intent createIntent(Context context, String nickName, String title, int maxLenght) {
        Intent intent = new Intent(context, EditNickNameActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("title", title);
        intent.putExtra("maxLenght", maxLenght);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected String getTitleText() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    @Override
    protected boolean shouldShowRightButton() {
        // The save button stays hidden, so the edited value is returned only through
        // onBackPressed.
        return false;
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.color_pink);
    }

    @Override
    protected String getRightButtonText() {
        return "保存";
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        nickName = getIntent().getStringExtra("nickName");
        int maxLength = getIntent().getIntExtra("maxLenght", 0);
        nickNameEdit = findViewById(R.id.nick_name_edit);
        nickNameEdit.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        // Puts the cursor after the pre-filled text, e.g. "Tea" gives selection 3.
        nickNameEdit.setSelection(TextUtils.isEmpty(nickName) ? 0 : nickName.length());
        if (maxLength > 0) {
            // setFilters replaces any filters the field already had with this single length cap.
            nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        TextView countView = findViewById(R.id.count_text_view);
        // The first count uses the untrimmed original length, while the watcher below counts
        // trimmed text.
        countView.setText((!TextUtils.isEmpty(nickName) ? nickName.length() : 0) + "/" + maxLength);
        nickNameEdit.requestFocus();

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are not counted: "  ab " with a limit of 10 shows "2/10".
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    countView.setText(str.length() + "/" + maxLength);
                } else {
                    countView.setText("0/" + maxLength);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Guards against back being pressed before initViews has bound the field.
        if (nickNameEdit != null) {
            String nick = nickNameEdit.getText().toString().trim();
            // An empty or unchanged value sets no result, so the caller gets no new nickname.
            if (!TextUtils.isEmpty(nick)) {
                String oriNick = TextUtils.isEmpty(nickName) ? "" : nickName;
                if (!oriNick.equals(nick)) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nick);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }

        // setResult has to run before super.onBackPressed finishes the activity, or the result
        // would not be delivered.
        super.onBackPressed();
    }
}
