/*
 * Shows an invite screen with three summary texts, the user's invitation code and rule text, above
 * a paged list that switches between two server lists, plus actions to share and save a picture.
 * initViews wires the views, then shows the loading dialog and asks InvitationPresenter for the
 * summary and the first page of the friends list. The presenter's replies arrive through
 * showInvitation, showInvitationList and showInvitationHistory. pageNum and listType are shared by
 * the tab buttons, the load-more listener and both list callbacks. The picture dialog either
 * shares a downloaded bitmap on a background thread or saves sharePicUrl to the gallery by one of
 * three paths, chosen by the form of the URL.
 */
package com.caltevio.teachat.ui.me;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.InvitationView;
import com.caltevio.teachat.mvp.presenter.InvitationPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.BitmapUtils;
import com.caltevio.teachat.helper.share.ShareListener;
import com.caltevio.teachat.helper.share.ShareHelper;
import com.caltevio.teachat.helper.share.ShareNotifier;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.InvitationBean;
import com.caltevio.teachat.bean.InvitationListBean;
import com.caltevio.teachat.bean.ShareBean;
import com.caltevio.teachat.common.adapter.InvitationAdapter;
import com.caltevio.teachat.common.adapter.ShareAdapter;
import com.caltevio.teachat.view.dialog.CommonDialog;
import com.caltevio.teachat.view.dialog.CustomDialog;
import com.caltevio.teachat.view.dialog.ShareDialog2;
import com.luck.picture.lib.PictureContentResolver;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ValueOf;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okio.BufferedSource;
import okio.Okio;

/**
 * Serves as the presenter's view, as the click handler for every view registered in initViews, and
 * as a ShareListener that is registered with ShareNotifier for as long as the activity lives.
 */
public class InvitationActivity extends BaseActivity implements InvitationView, View.OnClickListener,
        ShareListener {

    private InvitationPresenter presenter;
    private TextView oneText;
    private TextView twoText;
    private TextView threeText;
    private TextView invitationCodeView;
    /**
     * Set by showInvitation; while it is empty, tapping the rule text does nothing.
     */
    private String ruleText;
    /**
     * Stays null until a successful showInvitation, so an early copy puts an empty string on the
     * clipboard.
     */
    private String invitationCode;
    private QMUIRoundButton friendTabButton;
    private QMUIRoundButton rewardTabButton;
    // 0: invited friends list, 1: history list
    private int listType;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private InvitationAdapter adapter;
    /**
     * One-based number of the page requested last; the list callbacks replace the data when it is
     * 1 and append otherwise.
     */
    private int pageNum = 1;
    /**
     * Sent as a string, as pageNum is with pageNum + "", to match the presenter's load methods.
     */
    private String pageSize = "20";
    /**
     * The four share fields stay null until showInvitation fills them, so a share dialog opened
     * earlier gets nulls.
     */
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    private String picUrl;
    /**
     * Already passed through UrlUtils.toFullUrl when set; used for the picture preview, for bitmap
     * sharing and for saving.
     */
    private String sharePicUrl;

    /**
     * Carries no extras, because the screen fetches all of its data itself in initViews.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, InvitationActivity.class);
    }

    /**
     * Swaps the colours of the two tab buttons, so the chosen tab is white with theme-coloured
     * text and the other is the reverse. It then restarts paging for the chosen list. Callers set
     * listType first so that later load-more requests go to the same list.
     */
    private void switchTab(boolean friend) {
        friendTabButton.setBackgroundColor(getResources().getColor(friend ? R.color.qmui_config_color_white : R.color.theme_color));
        friendTabButton.setTextColor(getResources().getColor(friend ? R.color.theme_color : R.color.qmui_config_color_white));
        rewardTabButton.setBackgroundColor(getResources().getColor(friend ? R.color.theme_color : R.color.qmui_config_color_white));
        rewardTabButton.setTextColor(getResources().getColor(friend ? R.color.qmui_config_color_white : R.color.theme_color));
        // Going back to page 1 makes the reply replace the adapter contents instead of appending
        // to the previous tab's rows.
        pageNum = 1;
        loadingDialog.show();
        if (friend) {
            presenter.loadInvitations(pageNum + "", pageSize);
        } else {
            presenter.loadInvitationHistory(pageNum + "", pageSize);
        }
    }

    /**
     * Starts a new plain Thread on each call, so the bitmap download and share stay off the main
     * thread; the picture dialog passes type 0 for one share item and 1 for the other.
     */
    private void shareToWeChat(int type, String picUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned instance is discarded; the call only has to come before the static
                // shareBitmap.
                ShareHelper.getInstance(InvitationActivity.this);
                ShareHelper.shareBitmap(type, BitmapUtils.downloadBitmap(picUrl));
            }
        }).start();
    }

    @Override
    public void showInvitation(BaseResponse<InvitationBean> baseResponse) {
        // Code 0 means success; any other code only shows the server message as a toast and leaves
        // earlier values in place.
        if (baseResponse.getCode() == 0) {
            InvitationBean invitationBean = baseResponse.getData();
            // A successful reply without data keeps every share field and text view as it was.
            if (invitationBean == null) {
                return;
            }

            shareTitle = invitationBean.getTitle();
            shareSubtitle = invitationBean.getSubtitle();
            shareUrl = invitationBean.getUrl();
            picUrl = invitationBean.getPicurl();

            String one = invitationBean.getOne();
            String two = invitationBean.getTwo();
            String three = invitationBean.getThree();
            ruleText = invitationBean.getRule();
            // Expanded once here, so every later use of sharePicUrl gets the full URL.
            sharePicUrl = UrlUtils.toFullUrl(invitationBean.getSharepicurl());
            invitationCode = invitationBean.getInvitationcode();

            oneText.setText(one);
            twoText.setText(two);
            threeText.setText(three);
            invitationCodeView.setText(invitationCode);
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
        }
    }

    /**
     * A non-empty reply on page 1 replaces the adapter data, and one on a later page appends. An
     * empty or null reply on page 1 clears the list and shows emptyView instead. On a later page
     * it calls loadMoreEnd. Example: after two full pages of 20, load-more sets pageNum to 3, and
     * an empty page 3 ends loading with pageNum left at 3.
     */
    @Override
    public void showInvitationList(BaseResponse<List<InvitationListBean>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            List<InvitationListBean> listBeans = baseResponse.getData();
            if (listBeans != null && listBeans.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (pageNum == 1) {
                    adapter.setNewInstance(listBeans);
                } else {
                    adapter.addData(listBeans);
                }
                // Calling loadMoreComplete resets the load-more footer so the next scroll to the
                // end can fire onLoadMore again.
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                if (pageNum == 1) {
                    adapter.setNewInstance(null);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
            // A failed first page leaves pageNum at 1 and the load-more state untouched; only
            // later pages are rolled back, e.g. 3 becomes 2.
            if (pageNum > 1) {
                pageNum--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    /**
     * Handles history replies exactly as showInvitationList handles friend replies; both write
     * into the same adapter and use the same pageNum.
     */
    @Override
    public void showInvitationHistory(BaseResponse<List<InvitationListBean>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            List<InvitationListBean> listBeans = baseResponse.getData();
            if (listBeans != null && listBeans.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (pageNum == 1) {
                    adapter.setNewInstance(listBeans);
                } else {
                    adapter.addData(listBeans);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                if (pageNum == 1) {
                    adapter.setNewInstance(null);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            ToastUtils.showToast(baseResponse.getMsg());
            if (pageNum > 1) {
                pageNum--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Created first, because the load calls at the end of this method go through it.
        presenter = new InvitationPresenter(this);
        oneText = (TextView) findViewById(R.id.one_text);
        twoText = (TextView) findViewById(R.id.two_text);
        threeText = (TextView) findViewById(R.id.three_text);

        invitationCodeView = (TextView) findViewById(R.id.invitation_code);
        QMUIRoundButton copyRoundButton = (QMUIRoundButton) findViewById(R.id.copy_button);
        copyRoundButton.setChangeAlphaWhenPress(true);
        copyRoundButton.setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.share_pic_button).setOnClickListener(this);

        friendTabButton = (QMUIRoundButton) findViewById(R.id.friend_tab_button);
        friendTabButton.setChangeAlphaWhenPress(true);
        friendTabButton.setOnClickListener(this);
        rewardTabButton = (QMUIRoundButton) findViewById(R.id.reward_tab_button);
        rewardTabButton.setChangeAlphaWhenPress(true);
        rewardTabButton.setOnClickListener(this);

        TextView ruleTextView = (TextView) findViewById(R.id.rule);
        // The flags replace the paint's existing flags, so the rule text is drawn underlined and
        // anti-aliased.
        ruleTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ruleTextView.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        // LinkMovementMethod is what passes taps on emptyView through to the ClickableSpan set
        // below.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        emptyView.setHighlightColor(getResources().getColor(R.color.gray));
        // The clickable span opens the same share dialog as share_button. It reads the share
        // fields when tapped, so it reflects whatever showInvitation has set by then.
        emptyView.setText(SpanBuilder
                .create(this, "快去")
                .append("邀请好友").newLine()
                .clickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        new ShareDialog2(shareTitle, shareSubtitle, picUrl, shareUrl).show(getSupportFragmentManager(), "share_dialog");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // After the default link drawing, the colour is overridden with the theme
                        // colour and the underline is kept.
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.theme_color));
                        ds.setUnderlineText(true);
                    }
                })
                .append("赚收益").foregroundColorTo(getResources().getColor(R.color.color_50B582)).build());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvitationAdapter(this);
        recyclerView.setAdapter(adapter);

        // pageNum goes up before the request. A reply with an error code takes it back, so the
        // next load-more asks for the same page again.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before the request, so the callback sees the page being
                // loaded when it decides whether to append.
                pageNum++;
                // listType decides which list continues; it always matches the tab whose first
                // page is shown, because onClick sets it before switchTab.
                if (listType == 0) {
                    presenter.loadInvitations(pageNum + "", pageSize);
                } else {
                    presenter.loadInvitationHistory(pageNum + "", pageSize);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer adapter is named explicitly because the listener's parameter shadows
                // the field; the tapped row's user id opens that user's page.
                InvitationListBean listBean = InvitationActivity.this.adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(InvitationActivity.this, listBean.getUserid()));
            }
        });
        // The summary and the first friends page are requested together, and their replies update
        // separate views.
        loadingDialog.show();
        presenter.loadInvitationInfo();
        presenter.loadInvitations(pageNum + "", pageSize);
        // Removed again in onDestroy, so the share callbacks reach this activity only while it
        // exists.
        ShareNotifier.getInstance(this).addListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.qmui_config_color_white;
    }

    @Override
    protected String getTitleText() {
        return "邀请好友";
    }

    @Override
    protected int getActionIconRes() {
        return R.mipmap.icon_record;
    }

    @Override
    public void onClick(View view) {
        // Handles every view that initViews registered with this listener, one case per view id.
        switch (view.getId()) {
            case R.id.copy_button:
                ClipboardKeyboardUtils.copyText(this, TextUtils.isEmpty(invitationCode) ? "" : invitationCode);
                // Both callbacks are empty, so the dialog only confirms the copy; either button
                // simply closes it.
                DialogManager.newInstance().showTwoChoiceDialog(this, "温馨提示", "复制成功,赶紧发送给朋友下载赚钱吧！", "确定", "", new DialogManager.ConfirmListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void sure() {

                    }
                });
                break;
            case R.id.friend_tab_button:
                // listType is set before switchTab so that later load-more requests match the
                // newly loaded list.
                listType = 0;
                switchTab(true);
                break;
            case R.id.reward_tab_button:
                listType = 1;
                switchTab(false);
                break;
            case R.id.rule:
                if (TextUtils.isEmpty(ruleText)) {
                    return;
                }
                // Dialog width is the screen width minus 60dp; e.g. a 1080px screen at density 3
                // gives 1080 - 180 = 900px.
                int width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 60);
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .view(R.layout.dialog_invitation_rule)
                        .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .widthpx(width)
                        .style(R.style.CustomDialogStyle)
                        .cancelTouchout(false)
                        .build();
                dialog.show();
                TextView textView = dialog.findViewById(R.id.content);
                textView.setText(ruleText);
                // The rule text may be longer than the dialog's wrap-content height, so the
                // content view scrolls.
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.share_button:
                new ShareDialog2(shareTitle, shareSubtitle, picUrl, shareUrl).show(getSupportFragmentManager(), "share_dialog");
                break;
            case R.id.share_pic_button:
                final CommonDialog.Builder commonDialog = new CommonDialog.Builder(this, R.layout.dialog_share_picture);
                // Back does not close this dialog, so the close view is the way out.
                commonDialog.setCancelableBack(false)
                        .setGravity(Gravity.CENTER)
                        .show();
                commonDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                });
                QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) commonDialog.findViewById(R.id.image);
                imageView.setShadowElevation(12);
                // The already expanded sharePicUrl goes through toFullUrl again; the preview is
                // loaded at a fixed width of 200dp.
                ImageLoader.loadImageFixedWidth(this, UrlUtils.toFullUrl(sharePicUrl), imageView, QMUIDisplayHelper.dp2px(this, 200));

                // The list order sets the order in the three-column grid. The click handler
                // matches items by their title text, so these titles and the case labels below
                // must stay identical.
                List<ShareBean> shareBeans = new ArrayList<>();
                shareBeans.add(new ShareBean(R.mipmap.friends, "朋友圈"));
                shareBeans.add(new ShareBean(R.mipmap.wechat, "微信"));
                shareBeans.add(new ShareBean(R.mipmap.download, "保存"));
                RecyclerView recyclerView = (RecyclerView) commonDialog.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                ShareAdapter shareAdapter = new ShareAdapter();
                shareAdapter.setNewInstance(shareBeans);
                recyclerView.setAdapter(shareAdapter);
                shareAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        ShareBean shareBean = shareAdapter.getData().get(position);
                        // An item whose title matches no case is ignored.
                        switch (shareBean.getTitle()) {
                            case "微信":
                                shareToWeChat(0, sharePicUrl);
                                break;
                            case "朋友圈":
                                shareToWeChat(1, sharePicUrl);
                                break;
                            case "保存":
                                savePicture();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * A progress dialog used only while saving: showPleaseDialog creates it lazily and
     * dismissDialog hides it.
     */
    private PictureLoadingDialog loadingDialog3;
    /**
     * Set by savePicture before any save path runs. The save methods read it for the MediaStore
     * MIME type or the file suffix.
     */
    private String mimeType;

    /**
     * Inserts a new gallery row under DCIM/Camera, named IMG_ plus a generated name. It returns
     * the row's URI, or null if the insert fails; the image bytes are written through that URI
     * later.
     */
    private Uri createOutImageUri() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
        // The current time in milliseconds, stored as a string, becomes the row's date taken.
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM
                + "/Camera");
        return getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private void dismissDialog() {
        // Skipped while the activity is finishing; if dismiss throws, the reference is dropped so
        // showPleaseDialog builds a new dialog next time.
        if (!isFinishing()) {
            try {
                if (loadingDialog3 != null
                        && loadingDialog3.isShowing()) {
                    loadingDialog3.dismiss();
                }
            } catch (Exception e) {
                loadingDialog3 = null;
                e.printStackTrace();
            }
        }
    }

    private void savePicture() {
        // Rapid repeated taps on the save item are ignored.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Without write-storage permission nothing is saved; the permission is requested with
        // request code 1 instead.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LocalMedia media = new LocalMedia();
            media.setPath(sharePicUrl);
            // The new LocalMedia starts with no MIME type of its own. For an http URL the type is
            // taken from the path; otherwise the LocalMedia's empty type is kept.
            String mineType = TextUtils.isEmpty(media.getMimeType()) && PictureMimeType.isHasHttp(sharePicUrl)
                    ? PictureMimeType.getImageMimeType(media.getPath())
                    : media.getMimeType();
            // JPG variants are normalised to image/jpeg before the MediaStore row or suffix is
            // built from them.
            mimeType = PictureMimeType.isJPG(mineType) ? "image/jpeg" : mineType;
            boolean isHttp = PictureMimeType.isHasHttp(sharePicUrl);
            // Shown before branching; onSuccessful and the catch block below dismiss it.
            showPleaseDialog();
            // http URLs are downloaded on the single background pool; content URIs are copied
            // through MediaStore; any other value is treated as a local file path and copied.
            if (isHttp) {
                PictureThreadUtils.executeBySingle(new PictureThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        return showLoadingImage(sharePicUrl);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onSuccessful(result);
                    }
                });
            } else {
                try {
                    if (PictureMimeType.isContent(sharePicUrl)) {
                        Uri parse =  PictureMimeType.isContent(sharePicUrl) ? Uri.parse(sharePicUrl) : Uri.fromFile(new File(sharePicUrl));
                        savePictureAlbumAndroidQ(parse);
                    } else {
                        savePictureAlbum();
                    }
                } catch (Exception e) {
                    // Only the synchronous branches throw into this catch; the background paths
                    // report through onSuccessful.
                    dismissDialog();
                    ToastUtils.showToast(getString(R.string.picture_save_error) + "\n" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            PermissionChecker
                    .requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
        }

    }

    /**
     * Receives the result of every save path; an empty or null result counts as failure.
     */
    private void onSuccessful(String result) {
        dismissDialog();
        if (!TextUtils.isEmpty(result)) {
            try {
                // Below Android Q the saved file is also inserted into MediaStore and a media scan
                // is started; from Q on only the toast is shown.
                if (!SdkVersionUtils.isQ()) {
                    File file = new File(result);
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    // The scan callback is empty, so completion is not awaited.
                    new PictureMediaScannerConnection(this, file.getAbsolutePath(), () -> {
                    });
                }
                ToastUtils.showToast(getString(R.string.picture_save_success) + "\n" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(getString(R.string.picture_save_error));
        }
    }

    /**
     * Copies the local file at sharePicUrl and names the copy IMG_ plus a generated name plus a
     * suffix from mimeType. The copy goes to DCIM/Camera when storage is mounted, to plain DCIM on
     * Q, and to app-specific Pictures otherwise.
     */
    private void savePictureAlbum() throws Exception {
        String suffix = PictureMimeType.getLastImgSuffix(mimeType);
        String state = Environment.getExternalStorageState();
        File rootDir = state.equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (rootDir != null) {
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        }

        // A null rootDir makes getAbsolutePath throw here, and the catch in savePicture then shows
        // the save-error toast.
        String folderPath = SdkVersionUtils.isQ() || !state.equals(Environment.MEDIA_MOUNTED)
                ? rootDir.getAbsolutePath()
                : rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
        File folderDir = new File(folderPath);
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }
        String fileName = DateUtils.getCreateFileName("IMG_") + suffix;
        File file = new File(folderDir, fileName);
        PictureFileUtils.copyFile(sharePicUrl, file.getAbsolutePath());
        onSuccessful(file.getAbsolutePath());
    }

    /**
     * Creates a gallery row in the same way as createOutImageUri, then copies the content at parse
     * into it on the single background pool. The path is empty on any failure, which onSuccessful
     * reports as an error.
     */
    private void savePictureAlbumAndroidQ(Uri parse) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        Uri insertedUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
        if (insertedUri == null) {
            ToastUtils.showToast(getString(R.string.picture_save_error));
            return;
        }
        PictureThreadUtils.executeBySingle(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                BufferedSource inBuffer = null;
                String path = "";
                try {
                    // requireNonNull turns a missing input stream into an exception, which leaves
                    // path empty.
                    inBuffer = Okio.buffer(Okio.source(Objects.requireNonNull(PictureContentResolver.getContentResolverOpenInputStream(InvitationActivity.this, parse))));
                    if (PictureFileUtils.writeFileFromIS(inBuffer.inputStream(),
                            PictureContentResolver.getContentResolverOpenOutputStream(InvitationActivity.this, insertedUri))) {

                        path = PictureFileUtils.getPath(InvitationActivity.this, insertedUri);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != inBuffer && inBuffer.isOpen()) {
                        PictureFileUtils.close(inBuffer);
                    }
                }
                return path;
            }

            @Override
            public void onSuccess(String result) {
                // The single pool is cancelled once the result is back, before the result is
                // handled.
                PictureThreadUtils.cancel(PictureThreadUtils.getSinglePool());
                onSuccessful(result);
            }
        });
    }

    private void showPleaseDialog() {
        try {
            if (!isFinishing()) {
                // One dialog is reused; if it is already showing, it is dismissed and shown again.
                if (loadingDialog3 == null) {
                    loadingDialog3 = new PictureLoadingDialog(this);
                }
                if (loadingDialog3.isShowing()) {
                    loadingDialog3.dismiss();
                }
                loadingDialog3.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess2(String url) {

    }

    @Override
    public void onError(String errorMsg) {
        // Shows the share error message reported through ShareNotifier.
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onComplete() {
        // Runs for each share completion reported while this activity is registered.
        ToastUtils.showToast("分享成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in initViews.
        ShareNotifier.getInstance(this).removeListener(this);
    }

    // Downloads the image at the given URL into the gallery; returns its path, or null on failure
    public String showLoadingImage(String urlPath) {
        String path = null;
        InputStream is = null;
        BufferedSource inBuffer = null;
        Uri outImageUri = null;
        OutputStream outputStream = null;
        try {
            // On Q the target is a new gallery row; below Q it is a file URI in DCIM/Camera, or in
            // app Pictures when storage is not mounted.
            if (SdkVersionUtils.isQ()) {
                outImageUri = createOutImageUri();
            } else {
                String suffix = PictureMimeType.getLastImgSuffix(mimeType);
                String state = Environment.getExternalStorageState();
                File rootDir = state.equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        : getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                if (rootDir != null) {
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    String folderPath = !state.equals(Environment.MEDIA_MOUNTED)
                            ? rootDir.getAbsolutePath()
                            : rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator;

                    File folderDir = new File(folderPath);
                    if (!folderDir.exists()) {
                        folderDir.mkdirs();
                    }
                    String fileName = DateUtils.getCreateFileName("IMG_") + suffix;
                    File file = new File(folderDir, fileName);
                    outImageUri = Uri.fromFile(file);
                }
            }
            // Null when the gallery insert fails or no storage directory exists; nothing is
            // downloaded then.
            if (null == outImageUri) {
                return null;
            }

            outputStream = PictureContentResolver.getContentResolverOpenOutputStream(this, outImageUri);
            is = new URL(urlPath).openStream();
            inBuffer = Okio.buffer(Okio.source(is));

            // path is set only when writeFileFromIS reports success. Any other outcome returns null.
            if (PictureFileUtils.writeFileFromIS(inBuffer.inputStream(), outputStream)) {
                path = PictureFileUtils.getPath(InvitationActivity.this, outImageUri);
            }
        } catch (Exception e) {
            // On Q a failed download deletes the gallery row that was just created, so no empty
            // entry stays in the gallery.
            if (outImageUri != null && SdkVersionUtils.isQ()) {
                getContentResolver().delete(outImageUri, null, null);
            }
        } finally {
            // All three streams are closed in finally on every outcome, including the early null
            // return, even when they were never opened.
            PictureFileUtils.close(is);
            PictureFileUtils.close(outputStream);
            PictureFileUtils.close(inBuffer);
        }
        return path;
    }
}
