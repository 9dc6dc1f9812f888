/*
 * Shows a sample profile (avatar, nickname, introduction text and a vertical list of pictures)
 * fetched through ExamplePresenter, with a button that fetches another sample. initViews builds
 * the views, shows the loading dialog and starts the first request. onClick repeats that request
 * for the change button. The presenter answers through the IntroCallback method onIntroLoaded,
 * which either fills the views or shows the server message as a toast.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.ExamplePresenter;
import com.caltevio.teachat.mvp.view.IntroCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.ExampleIntroductBean;
import com.caltevio.teachat.common.adapter.PictureAdapter;
import com.caltevio.teachat.view.bubbleview.BubbleTextView;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ExampleIntroductActivity extends BaseActivity implements IntroCallback, View.OnClickListener {

    private ImageView avatarView;

    private TextView nickNameView;

    private TextView introductionView;

    private PictureAdapter pictureAdapter;

    private ExamplePresenter presenter;

    /**
     * No extras are needed because all content comes from the presenter.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExampleIntroductActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_example_intro;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "看看别人怎么写";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Created first because the load at the end of initViews goes through it.
        presenter = new ExamplePresenter(this);
        BubbleTextView bubbleTextView = findViewById(R.id.bubble_text_view);
        bubbleTextView.setText("优秀的自我介绍");

        introductionView = findViewById(R.id.introduction_view);

        RecyclerView recyclerView = findViewById(R.id.picture_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pictureAdapter = new PictureAdapter(this);
        recyclerView.setAdapter(pictureAdapter);

        // Converts 12 dp to pixels for the screen density, e.g. about 36 px at density 3.
        int total = QMUIDisplayHelper.dp2px(this, 12);
        recyclerView.addItemDecoration(new SpaceItemDecoration(total, pictureAdapter.getHeaderLayoutCount(), true, 0));

        avatarView = findViewById(R.id.avatar_view);
        nickNameView = findViewById(R.id.nick_name_view);

        QMUIRoundButton changeButton = findViewById(R.id.change_button);
        changeButton.setChangeAlphaWhenPress(true);
        changeButton.setOnClickListener(this);

        // loadingDialog is inherited from BaseActivity and is shown before every request, here and
        // in onClick.
        loadingDialog.show();
        presenter.loadExampleIntroduction();
    }

    @Override
    public void onClick(View v) {
        // Only the change button registers this listener in this class.
        if (v.getId() == R.id.change_button) {
            loadingDialog.show();
            presenter.loadExampleIntroduction();
        }
    }

    @Override
    public void onIntroLoaded(BaseResponse<ExampleIntroductBean> response) {
        // Code 0 is treated as success. Any other code shows the server message and leaves the
        // previously shown sample on screen.
        if (response.getCode() == 0) {
            ExampleIntroductBean bean = response.getData();
            // The head picture path is expanded to a full URL first, and the loader accepts both
            // still images and GIFs.
            ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(bean.getHeadPicurl()), avatarView);
            nickNameView.setText(TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName());
            // A missing introduction shows as empty text instead of keeping the previous sample's
            // text.
            introductionView.setText(!TextUtils.isEmpty(bean.getIntroduction()) ? bean.getIntroduction() : "");
            List<String> data = bean.getPicurl();
            // Replaces the adapter's list with this sample's picture URLs, so pressing change
            // swaps the pictures instead of appending to them.
            pictureAdapter.setNewInstance(data);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }
}
