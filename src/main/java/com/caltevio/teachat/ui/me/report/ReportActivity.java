/*
 * Collects a report about an item and its user and sends it through ReportPresenter. initViews
 * reads the type, starting reason, user id and item id from the intent. It shows that reason as
 * the only choice, sets up the description counter and a picture grid fed by the gallery picker,
 * then asks for the server's reasons. GetJubaoType rebuilds the radio group from those reasons,
 * and the checked button keeps the reason field current. Submitting checks the reason and
 * description, uploads any pictures, and passes everything to the presenter; AddReport shows the
 * outcome and closes the screen on success.
 */
package com.caltevio.teachat.ui.me.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.common.adapter.GridImageAdapter;
import com.caltevio.teachat.mvp.presenter.ReportPresenter;
import com.caltevio.teachat.mvp.view.ReportTypeCallback;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 举报: the reason picked in the report dialog (changeable among the server's reasons), a
 * description and up to three pictures as evidence. The pictures are uploaded first; the report
 * then goes to the server with the reason, the picture addresses, the description, the reported
 * item, its user and the report type.
 */
public class ReportActivity extends BaseActivity implements ReportTypeCallback {

    /**
     * Caps both the gallery pick and the adapter, so the grid holds at most three pictures.
     */
    private static final int MAX_PICTURES = 3;

    private int type;
    private int userId;
    /**
     * Id of the reported item; together with userId and type it is sent as a string. A missing
     * extra reads as 0.
     */
    private int dataId;
    /**
     * The reason currently checked; starts as the one picked in the report dialog.
     */
    private String reason;
    private RadioGroup reasonGroup;
    private EditText contentInput;
    private GridImageAdapter imageAdapter;
    private ReportPresenter reportPresenter;

    /**
     * The name extra becomes the starting reason, and userid and dataId identify the reported user
     * and item.
     */
    public static Intent newIntent(Context context, int type, String name, int userid, int dataId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("userid", userid);
        intent.putExtra("dataId", dataId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "举报";
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected String getRightButtonText() {
        return "提交";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.primary_color1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        reason = intent.getStringExtra("name");
        userId = intent.getIntExtra("userid", 0);
        dataId = intent.getIntExtra("dataId", 0);
        reportPresenter = new ReportPresenter(this);

        reasonGroup = findViewById(R.id.rg_report_reason);
        // Until the server's reasons arrive, the reason from the dialog is the only choice.
        showReasons(TextUtils.isEmpty(reason) ? new ArrayList<String>() : Collections.singletonList(reason));

        contentInput = findViewById(R.id.et_report_content);
        TextView countText = findViewById(R.id.tv_report_count);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so spaces at either end are not counted; e.g. "  abc "
                // shows 3/200.
                countText.setText(s.toString().trim().length() + "/200");
            }
        });

        RecyclerView imageList = findViewById(R.id.rv_report_images);
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        imageList.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(this, 8), 0, true, 1));
        // The add cell passes the current pictures to the gallery, and the list the gallery
        // returns replaces the adapter's data as a whole.
        imageAdapter = new GridImageAdapter(this, R.mipmap.img_add_pic, new GridImageAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                PictureHelper.openGallery2(ReportActivity.this, PictureMimeType.ofImage(), MAX_PICTURES,
                        PictureConfig.MULTIPLE, true, false, 1, 1, imageAdapter.getData(),
                        new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                imageAdapter.setData(result);
                                imageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        imageAdapter.setMaxSelectNum(MAX_PICTURES);
        // Four cells across the screen less the 32dp padding and the 8dp gaps.
        int cellWidth = (QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 64)) / 4;
        // e.g. on a 1080px screen at density 3: (1080 - 192) / 4 = 222px, and the same value is
        // used for both sides, so cells are square.
        imageAdapter.setItemSize(cellWidth, cellWidth);
        imageAdapter.setShowDeleteButton(true);
        imageList.setAdapter(imageAdapter);

        // The reasons arrive later in GetJubaoType, which rebuilds the radio group.
        reportPresenter.loadReportTypes();
    }

    /**
     * One radio button per reason; the current reason stays checked when it is among them.
     */
    private void showReasons(List<String> reasons) {
        // The listener is taken off first, so rebuilding the buttons and checking the current
        // reason do not run it; it is set again after the loop.
        reasonGroup.setOnCheckedChangeListener(null);
        reasonGroup.removeAllViews();
        for (String item : reasons) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id because RadioGroup tracks the checked child by id;
            // without one, checking a button would not uncheck the others.
            button.setId(View.generateViewId());
            button.setText(item);
            button.setTextColor(0xFF333333);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = QMUIDisplayHelper.dp2px(this, 8);
            button.setPadding(padding, padding, padding, padding);
            reasonGroup.addView(button);
            // If no item matches, no button is checked and reason keeps its value.
            if (item.equals(reason)) {
                button.setChecked(true);
            }
        }
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checked = group.findViewById(checkedId);
                if (checked != null) {
                    // A lookup that finds no button leaves reason unchanged.
                    reason = checked.getText().toString();
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        String content = contentInput.getText().toString().trim();
        // The reason is checked before the description, so when both are missing only the reason
        // prompt shows.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请填写举报描述");
            return;
        }
        List<LocalMedia> pictures = imageAdapter.getData();
        // Without pictures the report is sent at once with an empty picture string.
        if (pictures.isEmpty()) {
            sendReport(content, "");
            return;
        }
        // The addresses are kept in the order the pictures were picked; the report is sent only
        // when every picture was uploaded.
        String[] pictureUrls = new String[pictures.size()];
        // Each success stores its address at that picture's index. onFinish then either drops the
        // report and only closes the dialog, or joins the addresses with commas, e.g. three
        // pictures give "u0,u1,u2".
        new MediaUploader(this, 2).setListener(new MediaUploader.UploadListener() {
            // Set by any failed picture; each click builds a new listener, so it starts false on
            // every submit.
            private boolean failed;

            @Override
            public void onUploadStart() {
                // The dialog stays up through sendReport, which shows it again before the request
                // goes out.
                loadingDialog.show();
            }

            @Override
            public void onUploadSuccess(LocalMedia media, int index, String url) {
                pictureUrls[index] = url;
            }

            @Override
            public void onUploadFailed() {
                failed = true;
            }

            @Override
            public void onFinish() {
                if (failed) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast("图片上传失败，请重试");
                    return;
                }
                sendReport(content, TextUtils.join(",", pictureUrls));
            }
        }).uploadNext(pictures);
    }

    private void sendReport(String content, String pictureUrls) {
        loadingDialog.show();
        // The ids and the type are sent as strings; e.g. dataId 57 goes out as "57".
        reportPresenter.addReport(reason, pictureUrls, content, dataId + "", userId + "", type + "");
    }

    @Override
    public void GetJubaoType(BaseResponse<List<String>> response) {
        // A failed or empty response keeps whatever reasons are already shown.
        if (response.getCode() == 0 && response.getData() != null) {
            List<String> reasons = new ArrayList<>(response.getData());
            // A reason from the dialog that the list no longer holds stays choosable.
            if (!TextUtils.isEmpty(reason) && !reasons.contains(reason)) {
                // Placed first in the list; e.g. a reason "X" missing from [A, B] gives [X, A, B]
                // with X checked.
                reasons.add(0, reason);
            }
            showReasons(reasons);
        }
    }

    @Override
    public void AddReport(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // The server's message is shown when it has one; otherwise the fixed text is used.
            ToastUtils.showToast(TextUtils.isEmpty(response.getMsg()) ? "举报成功，我们会尽快处理" : response.getMsg());
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reportPresenter != null) {
            reportPresenter.dispose();
        }
    }
}
