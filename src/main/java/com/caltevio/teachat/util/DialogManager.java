/*
 * Builds and shows the app's dialogs and popups, mostly through CommonDialog.Builder. Each show
 * method inflates a layout, registers the clickable view ids and routes taps to a listener, then
 * dismisses the dialog once a handled button is tapped. The class is also the callback for the
 * SignPresenter and TaskPresenter it creates, so the sign-in and coin flows run in two halves.
 * First showSignDialog or showAnimatedActionDialog stores views, lists and the context in fields.
 * Later the presenter's responses fill those views. Nested popups in showGiftSendDialog come from
 * newInstance, so their popupWindow and countInput fields stay apart from this instance's.
 */
package com.caltevio.teachat.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.app.toast.SnackbarFactory;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.CoinsBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GiftCountBean;
import com.caltevio.teachat.bean.HelloBean;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.SignBean;
import com.caltevio.teachat.bean.TaskBean;
import com.caltevio.teachat.common.adapter.GiftCountAdapter;
import com.caltevio.teachat.common.adapter.HelloAdapter;
import com.caltevio.teachat.mvp.presenter.SignPresenter;
import com.caltevio.teachat.mvp.presenter.TaskPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.mvp.view.SignCallback;
import com.caltevio.teachat.mvp.view.TaskCallback;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.ui.me.TaskActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.ui.message.GiftShopActivity;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.view.dialog.CommonDialog;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.caltevio.teachat.view.flowlayout.FlowLayout;
import com.caltevio.teachat.view.flowlayout.TagAdapter;
import com.caltevio.teachat.view.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Several inherited callback methods below have empty bodies, so those presenter events are
 * dropped. Only sign info, sign completion and coin results change anything.
 */
public class DialogManager implements SignCallback, TaskCallback {

    /**
     * The confirm, two-choice and confirm-cancel dialogs call sure or cancle just before
     * dismissing. With a null listener the dialog only closes.
     */
    public interface ConfirmListener {

        void sure();

        void cancle();
    }

    /**
     * Receives the preset picked in showGiftCountPopup. A count of 0 marks the entry that asks for
     * a custom number instead.
     */
    public interface GiftCountListener {

        void itemCountClick(GiftCountBean bean);
    }

    /**
     * open is called right after the open icon starts spinning. close is called when the cancel
     * icon is tapped, before the dialog is dismissed.
     */
    public interface OpenCloseListener {

        void open();

        void close();
    }

    /**
     * Gets the number typed in showGiftNumberInput, but only once it is non-empty and greater than
     * zero.
     */
    public interface InputListener {
        void onInput(int count);
    }

    /**
     * Gets the JSON array of user ids picked in the hello dialog. An empty selection gives "[]".
     */
    public interface JsonListener {
        void onJsonResult(String string);
    }

    /**
     * Gets the gift bean from showGiftSendDialog with its count already set to the chosen
     * quantity, which is 1 unless the user changed it.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GiftBean.ResultBean bean);
    }

    /**
     * Latest list popup from showGiftCountPopup. Its item click dismisses whatever this field
     * holds at that moment.
     */
    private QMUIPopup popupWindow;
    /**
     * showSignDialog writes these and onSignInfoLoaded reads them. signDialog is only shown once
     * sign info with at least one day arrives.
     */
    private TagAdapter signAdapter;
    private CommonDialog.Builder signDialog;
    private SignPresenter signPresenter;
    /**
     * Copied from the last successful sign-info response. While it is true, the sign button only
     * shows a toast and never submits.
     */
    private boolean signedToday;
    /**
     * Views of the animated coin dialog, captured in showAnimatedActionDialog and filled by
     * onCoinsLoaded. coinsPanel is null until that method runs, which onCoinsLoaded checks.
     */
    private View coinsPanel;
    private TextView coinsText;
    private TextView unitText;
    private TextView signDaysText;
    private QMUIRoundButton signButton;
    private QMUIRoundButton makeupButton;
    /**
     * Streak length from the last sign-info response, shown in signDaysText. The sign button's
     * handler uses a local of the same name for a different number.
     */
    private int continuityDays;
    private int pageNumber = 1;
    /**
     * The same list object is handed to signAdapter and read by the sign button's handler.
     * onSignInfoLoaded clears and refills it in place rather than replacing it.
     */
    private List<SignBean.ListBean> signList = new ArrayList<>();
    /**
     * Context from the last showSignDialog or showAnimatedActionDialog call. The callbacks use it
     * for colors and the coin sound.
     */
    private Context context;
    /**
     * Adapter of the hello dialog shown last. That dialog's collect button reads the selections
     * from it.
     */
    private HelloAdapter helloAdapter;
    /**
     * Count button of the gift send dialog shown last. It is relabelled when a quantity is chosen.
     */
    private QMUIRoundButton giftCountButton;
    /**
     * Number field of the input dialog shown last, read when send is tapped.
     */
    private EditText countInput;

    /**
     * Each call gives a fresh manager with its own fields. This matters because the sign, coin,
     * popup and input flows keep their views on the instance.
     */
    public static DialogManager newInstance() {
        return new DialogManager();
    }

    /**
     * The back key can't close it. The task and recharge buttons each start their activity and
     * then dismiss, while cancel only dismisses.
     */
    public void showTaskOrRechargeDialog(Context context) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_coins_not_enough);
        dialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.iv_task, R.id.iv_request, R.id.iv_cancel})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.iv_task:
                                context.startActivity(TaskActivity.createIntent(context));
                                dialog.dismiss();
                                break;
                            case R.id.iv_request:
                                context.startActivity(RechargeActivity.createIntent(context));
                                dialog.dismiss();
                                break;
                            case R.id.iv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();

    }

    /**
     * Shows the image full-screen and plays a 6-second animation in three phases, then cancels the
     * dialog and calls callback.onEnd. Phase one (0–2 s) scales from 0 to 1, fades in and moves
     * translationY from -height to -height/2. Phase two (2–4 s) pulses the scale 1, 1.2, 1, 1.2,
     * 1. Phase three (4–6 s) shrinks to 0, fades out and settles at 0. On a 1920 px screen the
     * image travels from -1920 to -960 to 0, coming down from above.
     */
    public CommonDialog.Builder showBouncingImageDialog(Context context, String imgUrl, AnimationCallback callback) {
        int width = QMUIDisplayHelper.getScreenWidth(context);
        int height = QMUIDisplayHelper.getScreenHeight(context);
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_gift_animation, R.style.QMUI_TipDialog);
        dialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .show();
        // Sizes the root frame to the full screen width and height, the same height the
        // translations below are measured in.
        View root = dialog.findViewById(R.id.fl_full);
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.width = width;
        rootParams.height = height;
        ImageView imgView = (ImageView) dialog.findViewById(R.id.iv_img);
        // imgUrl is turned into a full URL and loaded at a fixed width of 160 dp.
        ImageLoader.loadImageFixedWidth(context, UrlUtils.toFullUrl(imgUrl), imgView, QMUIDisplayHelper.dp2px(context, 160));
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 0f, 1f);      //图片X轴放大
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 0f, 1f);      //图片Y轴放大
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imgView, "translationY", -height, -height / 2);        //移动
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imgView, "alpha", 0f, 1.0f);    //透明度
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 1f, 1.2f, 1f, 1.2f, 1f);      //图片X轴放大
        objectAnimator5.setDuration(2000);
        objectAnimator5.setInterpolator(new BounceInterpolator());
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 1f, 1.2f, 1f, 1.2f, 1f);      //图片Y轴放大
        objectAnimator6.setDuration(2000);
        objectAnimator6.setInterpolator(new BounceInterpolator());
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 1f, 0f);      //图片X轴缩小
        objectAnimator7.setDuration(2000);
        objectAnimator7.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 1f, 0f);      //图片Y轴缩小
        objectAnimator8.setDuration(2000);
        objectAnimator8.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(imgView, "translationY", -height / 2, 0);        //移动
        objectAnimator9.setDuration(2000);
        objectAnimator9.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(imgView, "alpha", 1.0f, 0f);    //透明度
        objectAnimator10.setDuration(2000);
        objectAnimator10.setInterpolator(new DecelerateInterpolator());
        // The start delays chain the phases: the pulse starts after the 2 s entry, and the exit
        // starts after the 4 s of entry plus pulse.
        objectAnimator5.setStartDelay(2000);
        objectAnimator6.setStartDelay(2000);
        objectAnimator7.setStartDelay(4000);
        objectAnimator8.setStartDelay(4000);
        objectAnimator9.setStartDelay(4000);
        objectAnimator10.setStartDelay(4000);
        AnimatorSet animatorSet = new AnimatorSet();
        // Setting 2000 ms on the set gives every child that duration, including the first four
        // animators, which set none of their own.
        animatorSet.setDuration(2000);
        // playTogether starts all ten at once, so the start delays alone create the sequence.
        animatorSet.playTogether(objectAnimator3, objectAnimator4, objectAnimator1, objectAnimator2, objectAnimator5, objectAnimator6, objectAnimator7, objectAnimator8, objectAnimator9, objectAnimator10);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {

                    callback.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is cancelled before onEnd, so the callback runs with the overlay
                // already gone.
                dialog.cancel();
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return dialog;
    }

    /**
     * Same dialog and 6-second, three-phase sequence as showBouncingImageDialog, but the image
     * rises instead. translationY goes from 0 to -height/2 during entry and from -height/2 to
     * -height during exit. On a 1920 px screen it climbs from its place to -960 and then to -1920,
     * leaving through the top.
     */
    public CommonDialog.Builder showSlidingImageDialog(Context context, String imgUrl, AnimationCallback callback) {
        int width = QMUIDisplayHelper.getScreenWidth(context);
        int height = QMUIDisplayHelper.getScreenHeight(context);
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_gift_animation, R.style.QMUI_TipDialog);
        dialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .show();
        View root = dialog.findViewById(R.id.fl_full);
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.width = width;
        rootParams.height = height;
        ImageView imgView = (ImageView) dialog.findViewById(R.id.iv_img);
        ImageLoader.loadImageFixedWidth(context, UrlUtils.toFullUrl(imgUrl), imgView, QMUIDisplayHelper.dp2px(context, 160));
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 0f, 1f);      //图片X轴放大
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 0f, 1f);      //图片Y轴放大
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imgView, "translationY", 0, -height / 2);        //移动
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imgView, "alpha", 0f, 1.0f);    //透明度
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 1f, 1.2f, 1f, 1.2f, 1f);      //图片X轴放大
        objectAnimator5.setDuration(2000);
        objectAnimator5.setInterpolator(new BounceInterpolator());
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 1f, 1.2f, 1f, 1.2f, 1f);      //图片Y轴放大
        objectAnimator6.setDuration(2000);
        objectAnimator6.setInterpolator(new BounceInterpolator());
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 1f, 0f);      //图片X轴缩小
        objectAnimator7.setDuration(2000);
        objectAnimator7.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 1f, 0f);      //图片Y轴缩小
        objectAnimator8.setDuration(2000);
        objectAnimator8.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(imgView, "translationY", -height / 2, -height);        //移动
        objectAnimator9.setDuration(2000);
        objectAnimator9.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(imgView, "alpha", 1.0f, 0f);    //透明度
        objectAnimator10.setDuration(2000);
        objectAnimator10.setInterpolator(new DecelerateInterpolator());
        objectAnimator5.setStartDelay(2000);
        objectAnimator6.setStartDelay(2000);
        objectAnimator7.setStartDelay(4000);
        objectAnimator8.setStartDelay(4000);
        objectAnimator9.setStartDelay(4000);
        objectAnimator10.setStartDelay(4000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.playTogether(objectAnimator3, objectAnimator4, objectAnimator1, objectAnimator2, objectAnimator5, objectAnimator6, objectAnimator7, objectAnimator8, objectAnimator9, objectAnimator10);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {

                    callback.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.cancel();
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return dialog;
    }

    /**
     * onEnd runs once the image animation has finished and its dialog has been cancelled.
     */
    public interface AnimationCallback {
        void start();

        void onEnd();
    }

    /**
     * Title and message go to fixed text views, and back is disabled. The button labels are set
     * after show by looking up the buttons, which also get a pressed-alpha effect. Cancel and
     * confirm both notify the listener first and then dismiss.
     */
    public void showConfirmDialog(Context context, String title, String message, String cancelLabel, String confirmLabel, ConfirmListener confirmListener) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_confirm);
        dialog
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_dialog_content, message)
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.btn_cancel, R.id.iv_sure})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                if (confirmListener != null) {
                                    confirmListener.cancle();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.iv_sure:
                                if (confirmListener != null) {
                                    confirmListener.sure();
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
        QMUIRoundButton cancel = (QMUIRoundButton) dialog.findViewById(R.id.btn_cancel);
        cancel.setText(cancelLabel);
        cancel.setChangeAlphaWhenPress(true);
        QMUIRoundButton sure = (QMUIRoundButton) dialog.findViewById(R.id.iv_sure);
        sure.setText(confirmLabel);
        sure.setChangeAlphaWhenPress(true);
    }

    /**
     * Anchors a QMUI list popup to v with nine preset quantities; the first, with count 0, stands
     * for a custom amount. The width is twice buttonWidth and the height is 148 dp plus twice
     * buttonWidth. So a 216 px button on a density-3 screen gives 432 by 444 + 432 = 876 px. The
     * chosen entry goes to clearListener and then the popup is dismissed.
     */
    public void showGiftCountPopup(Context context, int buttonWidth, View v, GiftCountListener clearListener) {
        List<GiftCountBean> counts = new ArrayList<>();
        counts.add(new GiftCountBean(0, "其他数量"));
        counts.add(new GiftCountBean(3344, "生生世世"));
        counts.add(new GiftCountBean(1314, "一生一世"));
        counts.add(new GiftCountBean(520, "我爱你"));
        counts.add(new GiftCountBean(188, "要抱抱"));
        counts.add(new GiftCountBean(66, "一切顺利"));
        counts.add(new GiftCountBean(30, "想你..."));
        counts.add(new GiftCountBean(10, "十全十美"));
        counts.add(new GiftCountBean(1, "一心一意"));

        GiftCountAdapter adapter = new GiftCountAdapter(context, counts);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes counts directly, because the adapter was built from this same
                // list in this order.
                GiftCountBean line = counts.get(position);
                if (clearListener != null) {
                    clearListener.itemCountClick(line);
                }
                // Dismisses through the field, so it closes the popup most recently stored on this
                // instance.
                popupWindow.dismiss();
            }
        };
        this.popupWindow = QMUIPopups.listPopup(context,
                buttonWidth * 2,
                QMUIDisplayHelper.dp2px(context, 148) + buttonWidth * 2,
                adapter,
                onItemClickListener)
                .preferredDirection(0)
                .edgeProtection(0)
                .animStyle(3)
                .shadow(true)
                .arrowSize(QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 8))
                .skinManager(QMUISkinManager.defaultInstance(context))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .show(v);
    }

    /**
     * Handles the sign-info reply and needs showSignDialog to have run, since it writes into the
     * views that method stored. A non-zero code shows the server message, and a null payload
     * changes nothing. Otherwise it updates the streak and the sign button's text and color. The
     * make-up button is shown only when today is already signed.
     */
    @Override
    public void onSignInfoLoaded(BaseResponse<SignBean> response) {
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            return;
        }
        SignBean result = response.getData();
        if (result == null) {
            return;
        }
        continuityDays = result.getContinuitydays();
        signedToday = result.isToday();
        signDaysText.setText(continuityDays + "");
        signButton.setText(signedToday ? "今日已签" : "签到");
        signButton.setBackgroundColor(context.getResources().getColor(signedToday ? R.color.sign_button_signed : R.color.sign_button_unsigned));
        makeupButton.setVisibility(signedToday ? View.VISIBLE : View.GONE);
        List<SignBean.ListBean> signList = result.getList();
        // A missing or empty day list stops here, before the adapter refresh and before show, so
        // the sign dialog appears only once days exist.
        if (signList == null || signList.size() <= 0) {
            return;
        }
        // Refilling in place keeps signList the same object that signAdapter and the sign button
        // read.
        this.signList.clear();
        this.signList.addAll(signList);
        if (signAdapter != null) {
            signAdapter.notifyDataChanged();
        }
        // This is the only place the sign dialog is shown. A reload after signing calls show again
        // on the same builder.
        if (signDialog != null) {
            signDialog.show();
        }
    }

    /**
     * Shows datas in a 3-column grid where tapping a card toggles its selected flag. The collect
     * button turns the user id of every selected card into a JSON array for callback and then
     * dismisses; with no callback it just dismisses. The call button gets a 1000 ms bouncing
     * pulse.
     */
    public CommonDialog.Builder showHelloDialog(Context context, List<HelloBean> datas, JsonListener callback) {
        List<Integer> ids = new ArrayList<>();
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_hello);
        dialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.tv_get_hello, R.id.iv_cancel})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_get_hello:
                                if (callback != null) {
                                    // ids is reused across taps, so it is cleared first. If users
                                    // 7 and 9 are selected, the callback receives "[7,9]".
                                    ids.clear();
                                    // Reads the helloAdapter field, which belongs to the hello
                                    // dialog most recently shown by this manager.
                                    List<HelloBean> datas = helloAdapter.getData();
                                    for (int i = 0; i < datas.size(); i++) {
                                        HelloBean item = datas.get(i);
                                        if (item.isSel()) {
                                            ids.add(item.getUserid());
                                        }
                                    }
                                    callback.onJsonResult(new Gson().toJson(ids));
                                }
                                dialog.dismiss();
                                break;
                            case R.id.iv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
        RecyclerView hellos = (RecyclerView) dialog.findViewById(R.id.rv_hellos);
        hellos.setLayoutManager(new GridLayoutManager(context, 3));
        ((DefaultItemAnimator) hellos.getItemAnimator()).setSupportsChangeAnimations(false);
        helloAdapter = new HelloAdapter(context);
        helloAdapter.setNewInstance(datas);
        hellos.setAdapter(helloAdapter);
        helloAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Flipping the flag and notifying only that position leaves the rest of the grid
                // untouched.
                HelloBean item = (HelloBean) helloAdapter.getData().get(position);
                item.setSel(!item.isSel());
                helloAdapter.notifyItemChanged(position);
            }
        });

        AppUtils.startPulseAnimation(dialog.findViewById(R.id.iv_call_button), 1000, new BounceInterpolator());
        return dialog;
    }

    /**
     * Shows a number entry dialog. countInput is stored after show, and the send handler reads it
     * later on a tap.
     */
    public void showGiftNumberInput(Context context, InputListener callback) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_gift_number_input);
        dialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.tv_send, R.id.iv_cancel})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_send:
                                if (callback != null) {
                                    // Validation runs only when a callback is set. On empty text,
                                    // 0 or a negative value a toast appears, and the early return
                                    // keeps the dialog open. Input like " 12 " is trimmed to 12
                                    // and passed on.
                                    String number = countInput.getText().toString().trim();
                                    if (TextUtils.isEmpty(number)) {
                                        ToastUtils.showToast("礼物数量不能小于1");
                                        return;
                                    }
                                    Integer count = Integer.valueOf(number);
                                    if (count <= 0) {
                                        ToastUtils.showToast("礼物数量不能小于1");
                                        return;
                                    }
                                    callback.onInput(count);
                                }
                                dialog.dismiss();
                                break;
                            case R.id.iv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
        countInput = (EditText) dialog.findViewById(R.id.et_count);

    }

    /**
     * On success, reloading sends the fresh state back through onSignInfoLoaded, which relabels
     * the sign button and refreshes the days. A failure only shows the server message.
     */
    @Override
    public void onSignDone(BaseResponse<BaseBean> response) {
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            return;
        }
        if (signPresenter != null) {
            signPresenter.loadSignInfo();
        }
    }

    /**
     * The open icon that AnimatedClickListener starts spinning; onCoinsLoaded stops and hides it.
     * It stays null until that icon is tapped.
     */
    View animatedView;

    /**
     * Shows the dialog whose open icon fetches coins, with gift as the body text. It creates a
     * TaskPresenter with this manager as its callback. The coin panel views are captured in fields
     * before show so onCoinsLoaded can fill them. diff goes to AnimatedClickListener as the code
     * for loadCoins. The flow is: open tap, spin, 500 ms wait, loadCoins(diff), then
     * onCoinsLoaded.
     */
    public CommonDialog.Builder showAnimatedActionDialog(Context context, String gift, String diff, OpenCloseListener listener) {
        this.context = context;
        TaskPresenter animatedPresenter = new TaskPresenter(this);

        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_red_packet);
        coinsPanel = dialog.findViewById(R.id.rl_coins);
        coinsText = (TextView) dialog.findViewById(R.id.tv_coins);
        unitText = (TextView) dialog.findViewById(R.id.tv_unit);
        dialog
                .setText(R.id.tv_content, gift)
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.iv_cancel, R.id.iv_open})
                .setListener(new AnimatedClickListener(this, listener, dialog, animatedPresenter, diff))
                .show();
        return dialog;
    }

    /**
     * Shows one gift with its title, price and picture. bean.setCount(1) matches the initial count
     * label. The count button is visible only when isChat is true and lets the user change the
     * count. A fifth of the screen width goes to the count popup as its button width. Send hands
     * the bean, with whatever count was chosen, to callback.
     */
    public void showGiftSendDialog(Context context, String content, GiftBean.ResultBean bean, boolean isChat, GiftSelectListener callback) {
        int width = (QMUIDisplayHelper.getScreenWidth(context) / 5);
        bean.setCount(1);
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_gift_send);
        dialog
                .setText(R.id.tv_content, bean.getTitle())
                .setText(R.id.tv_send, content)
                .setText(R.id.tv_coins, AppUtils.formatDecimal(bean.getCoins()) + "金币")
                .setCancelableBack(true)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.tv_count, R.id.tv_send, R.id.iv_cancel})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_count:
                                // The popup comes from a new manager, so its popupWindow field
                                // stays separate. It is anchored at giftCountButton.
                                DialogManager.newInstance().showGiftCountPopup(context, width, giftCountButton, new GiftCountListener() {
                                    @Override
                                    public void itemCountClick(GiftCountBean countBean) {
                                        // Count 0 is the custom entry: another fresh manager asks
                                        // for a number, and only a valid entry relabels the button
                                        // and sets the bean's count. The return skips the preset
                                        // path.
                                        if (countBean.getCount() == 0) {
                                            DialogManager.newInstance().showGiftNumberInput(context, new InputListener() {
                                                @Override
                                                public void onInput(int count) {
                                                    giftCountButton.setText(SpanBuilder.create(context, "送").append(count + "").foregroundColorTo(context.getResources().getColor(R.color.accent_pink_text)).append("个").foregroundColorTo(context.getResources().getColor(R.color.dark_text)).build());
                                                    bean.setCount(count);
                                                }
                                            });
                                            return;
                                        }
                                        // A preset such as 520 becomes the label and the bean's
                                        // count at the same time.
                                        giftCountButton.setText(SpanBuilder.create(context, "送").append(countBean.getCount() + "").foregroundColorTo(context.getResources().getColor(R.color.accent_pink_text)).append("个").foregroundColorTo(context.getResources().getColor(R.color.dark_text)).build());
                                        bean.setCount(countBean.getCount());
                                    }
                                });
                                break;
                            case R.id.tv_send:
                                if (callback != null) {
                                    callback.onGiftSelected(bean);
                                }
                                dialog.dismiss();
                                break;
                            case R.id.iv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
        // Looked up after show. The count handlers above run on later taps and relabel this
        // field's button.
        giftCountButton = (QMUIRoundButton) dialog.findViewById(R.id.tv_count);
        giftCountButton.setVisibility(isChat ? View.VISIBLE : View.GONE);
        giftCountButton.setText(SpanBuilder.create(context, "送").append("1").foregroundColorTo(context.getResources().getColor(R.color.accent_pink_text)).append("个").foregroundColorTo(context.getResources().getColor(R.color.dark_text)).build());
        QMUIRoundButton sure = (QMUIRoundButton) dialog.findViewById(R.id.tv_send);
        sure.setChangeAlphaWhenPress(true);
        ImageView cover = (ImageView) dialog.findViewById(R.id.iv_cover);
        ImageLoader.loadImageFixedHeight(context, UrlUtils.toFullUrl(bean.getPicurl()), cover, QMUIDisplayHelper.dp2px(context, 100));
    }


    /**
     * Prepares the sign-in dialog without showing it. It creates a SignPresenter with this manager
     * as callback and stores the dialog and its views in fields. It then builds the day grid over
     * signList and requests sign info. onSignInfoLoaded shows the dialog once days arrive.
     */
    public CommonDialog.Builder showSignDialog(Context context, ConfirmListener listener) {
        this.context = context;
        signPresenter = new SignPresenter(this);

        signDialog = new CommonDialog.Builder(context, R.layout.dialog_sign);
        signDialog
                .setCancelableBack(false)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.qb_make_sign, R.id.qb_do_sign, R.id.iv_cancel})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.qb_make_sign:
                                context.startActivity(TaskActivity.createIntent(context));
                                signDialog.dismiss();
                                break;
                            case R.id.qb_do_sign:
                                // Already signed today: a toast appears and the return leaves the
                                // dialog open.
                                if (signedToday) {
                                    ToastUtils.showToast("您今天已经签到过了，明天再来吧~");
                                    return;
                                }
                                // 1-based number of the first day not yet signed, 0 if all are signed
                                int continuityDays = 0;
                                // For days flagged signed, signed, unsigned and so on, the loop
                                // stops at index 2 and submits "3". If every day is signed it
                                // submits "0".
                                for (int i = 0; i < signList.size(); i++) {
                                    SignBean.ListBean day = signList.get(i);
                                    if (!day.isIsSign()) {
                                        continuityDays = i + 1;
                                        break;
                                    }
                                }
                                signPresenter.submitCheckIn(continuityDays + "");
                                break;
                            case R.id.iv_cancel:
                                signDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });

        signDaysText = (TextView) signDialog.findViewById(R.id.tv_has_sign_days);
        signButton = (QMUIRoundButton) signDialog.findViewById(R.id.qb_do_sign);
        makeupButton = (QMUIRoundButton) signDialog.findViewById(R.id.qb_make_sign);

        TagFlowLayout tags = (TagFlowLayout) signDialog.findViewById(R.id.fl_sign_tags);
        int themeWidth = QMUIDisplayHelper.dp2px(context, 300);
        int paddingParent = QMUIDisplayHelper.dp2px(context, 44);
        // The cells split 300 dp minus 44 dp of padding into four columns: (300 − 44) / 4 = 64 dp,
        // which is 192 px at density 3.
        int itemWidth = (themeWidth - paddingParent) / 4;
        signAdapter = new TagAdapter<SignBean.ListBean>(signList) {
            @Override
            public View getView(FlowLayout parent, int position, SignBean.ListBean listBean) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View item = inflater.inflate(R.layout.item_sign_day, parent, false);

                ImageView cover = (ImageView) item.findViewById(R.id.iv_cover);
                ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
                // The last day keeps the same height but is twice as wide plus 6 dp. At density 3
                // that is 2 × 192 + 18 = 402 px.
                if (position == (signList.size() - 1)) {
                    coverParams.height = itemWidth;
                    coverParams.width = itemWidth * 2 + QMUIDisplayHelper.dp2px(context, 6);
                } else {
                    coverParams.height = itemWidth;
                    coverParams.width = itemWidth;
                }

                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(listBean.getPicurl()), cover);
                TextView count = (TextView) item.findViewById(R.id.tv_day);
                // Signed days get the second badge background and show the tick view. The badge
                // number is position + 1, so days count from 1.
                count.setBackgroundResource(listBean.isIsSign() ? R.mipmap.sign_jiaobiao2 : R.mipmap.sign_jiaobiao1);
                count.setText((position + 1) + "");
                item.findViewById(R.id.tv_sel).setVisibility(listBean.isIsSign() ? View.VISIBLE : View.GONE);

                QMUIRoundButton signRemark = (QMUIRoundButton) item.findViewById(R.id.tv_sign_remark);
                // The remark is blanked for signed days and shown only for days still to sign.
                String name = listBean.isIsSign() ? "" : listBean.getRemark();
                signRemark.setText(name);
                return item;
            }
        };
        tags.setAdapter(signAdapter);
        // Requested last, after every view field is set, so the response has somewhere to write.
        signPresenter.loadSignInfo();
        return signDialog;
    }

    /**
     * Runs when the coin request answers. The spinning open icon is stopped and hidden in every
     * case. On success a one-shot sound plays using the stored context. If the coin panel exists,
     * it then shows the formatted amount and unit. A non-zero code only shows the server message.
     */
    @Override
    public void onCoinsLoaded(BaseResponse<CoinsBean> response) {
        if (animatedView != null) {
            animatedView.clearAnimation();
            animatedView.setVisibility(View.INVISIBLE);
        }
        if (response.getCode() == 0) {
            MediaPlayer newCoin = MediaPlayer.create(context, R.raw.cashrevised);
            newCoin.setLooping(false);
            newCoin.start();
            CoinsBean coins = response.getData();
            if (coinsPanel != null) {
                coinsPanel.setVisibility(View.VISIBLE);
                coinsText.setText(AppUtils.formatDecimal(coins.getCoins()));
                unitText.setText(coins.getUnit());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Shows a title and message with a sure button and an optional cancel button. A null or empty
     * cancelLabel blanks its text and hides both the cancel button and its divider, leaving only
     * sure. Either button notifies the listener before dismissing.
     */
    public void showTwoChoiceDialog(Context context, String title, String message, String sureLabel, String cancelLabel, ConfirmListener listener) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_notify);
        dialog
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_dialog_content, message)
                .setText(R.id.tv_sure, sureLabel)
                .setText(R.id.tv_cancel, TextUtils.isEmpty(cancelLabel) ? "" : cancelLabel)
                .setCancelableBack(true)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.tv_cancel, R.id.tv_sure})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                if (listener != null) {
                                    listener.cancle();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.tv_sure:
                                if (listener != null) {
                                    listener.sure();
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
        dialog.findViewById(R.id.tv_cancel).setVisibility(TextUtils.isEmpty(cancelLabel) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.v_devider).setVisibility(TextUtils.isEmpty(cancelLabel) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows an incoming chat message as a custom snackbar for 1500 ms, offset 40 dp with 15 dp
     * margins. The cast below requires context to be an Activity. Nothing appears for an empty
     * string, a model with no chat, or message types 8 and 11. Tapping the notice opens
     * ChatActivity with the sender's id, picture and nickname.
     */
    public void showMessagePopup(Context context, String messageStr) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_message_popup, null);
        ImageView iv_avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        TextView nick_name = (TextView) root.findViewById(R.id.tv_nick_name);
        TextView tv_message = (TextView) root.findViewById(R.id.tv_message);


        if (TextUtils.isEmpty(messageStr)) {
            return;
        }
        ChatModelBean chatModel = JsonUtils.fromJson(messageStr, ChatModelBean.class);
        ChatBean chat = chatModel.getChat();
        if (chat == null) {
            return;
        }

        int msgType = chat.getMessagetype();
        if (msgType == 8 || msgType == 11) {
            return;
        }

        nick_name.setText(chat.getFromNickName());
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(chat.getFromPicurl()), iv_avatar);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ChatActivity.newIntent(context, chat.getFromuserid(), chat.getFromPicurl(), chat.getFromNickName()));
            }
        });
        // Types 1 and 12 show the raw text, and empty text shows nothing. Type 10 parses the text
        // as a ConversationBean and shows its problem field, leaving the line unset when parsing
        // yields null. Types 2–7 and 9 show a fixed bracketed label, and every other type shows a
        // generic one.
        switch (chat.getMessagetype()) {
            case 1:
                tv_message.setText(TextUtils.isEmpty(chat.getMsgcontent()) ? "" : chat.getMsgcontent());
                break;
            case 2:
                tv_message.setText("[图片]");
                break;
            case 3:
                tv_message.setText("[语音]");
                break;
            case 4:
                tv_message.setText("[视频]");
                break;
            case 5:
                tv_message.setText("[语音通话]");
                break;
            case 6:
                tv_message.setText("[视频通话]");
                break;
            case 7:
                tv_message.setText("[撤回消息]");
                break;
            case 9:
                tv_message.setText("[礼物消息]");
                break;
            case 10:
                ConversationBean bean = JsonUtils.fromJson(chat.getMsgcontent(), ConversationBean.class);
                if (bean != null) {
                    String question = bean.getProblem();
                    tv_message.setText(TextUtils.isEmpty(question) ? "" : question);
                }
                break;
            case 12:
                tv_message.setText(TextUtils.isEmpty(chat.getMsgcontent()) ? "" : chat.getMsgcontent());
                break;
            default:
                tv_message.setText("[其他消息]");
                break;
        }
        SnackbarFactory
                .fromActivity((Activity) context)
                .setCustomView(root)
                .setDuration(1500)
                .setPosition(1)
                .setOffsetY(QMUIDisplayHelper.dp2px(context, 40))
                .setMargins(QMUIDisplayHelper.dp2px(context, 15), QMUIDisplayHelper.dp2px(context, 15))
                .show();
    }

    /**
     * Builds a cancelable menu 260 dp wide with an optional title. The item listener is attached
     * after show, and the dialog is returned so the caller can close it.
     */
    public MenuDialog showMenuDialog(Context context, boolean isShowTitle, String title, List<String> datas, MenuDialog.DialogItemClickListener listener) {
        MenuDialog dialog = new MenuDialog(context)
                .isShowTitle(isShowTitle)
                .setTitle(title)
                .widthdp(260)
                .setList(datas)
                .setCancelable(true)
                .builder();
        dialog.show();
        dialog.setDialogItemClickListener(listener);
        return dialog;
    }

    /**
     * Error, loading and permission events from the presenters are ignored here. The three handled
     * responses show their own toast on a non-zero code.
     */
    @Override
    public void showDataException(String message) {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void showUnknownException() {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void CoinsNoEnough(String msg) {

    }

    @Override
    public void NoCallPermissions(String msg) {

    }

    @Override
    public void DisableSendMsg(String msg) {

    }

    /**
     * Task list replies are ignored, since this manager uses TaskPresenter only for loadCoins.
     */
    @Override
    public void onTasksLoaded(BaseResponse<List<TaskBean.Task>> response) {

    }

    /**
     * Shows a notice with the avatar loaded from header. giftCount goes into tv_nick_name,
     * giftTitle into tv_message, cashCount into tv_gift_coins and cashUnit into tv_cash. tv_cash
     * is also a click target that dismisses, and the gift shop button opens GiftShopActivity and
     * then dismisses. The gift picture is made visible and loaded only when hasGift is true.
     */
    public void showGiftNoticeDialog(Context context, String header, String giftCount, String cashCount, String cashUnit, String giftTitle, String giftUrl, boolean hasGift) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_gift_notice);
        dialog
                .setCancelableBack(true)
                .setText(R.id.tv_nick_name, giftCount)
                .setText(R.id.tv_message, giftTitle)
                .setText(R.id.tv_gift_coins, cashCount)
                .setText(R.id.tv_cash, cashUnit)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.tv_cash, R.id.btn_gift_shop})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cash:
                                dialog.dismiss();
                                break;
                            case R.id.btn_gift_shop:
                                context.startActivity(GiftShopActivity.newIntent(context));
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .show();
        ImageView avatar = (ImageView) dialog.findViewById(R.id.iv_avatar);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(header), avatar);
        if (hasGift) {
            ImageView gift = (ImageView) dialog.findViewById(R.id.iv_gift);
            gift.setVisibility(View.VISIBLE);
            ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(giftUrl), gift);
        }
    }

    /**
     * Uses the same notify-then-dismiss wiring as the other confirm dialogs, on its own layout
     * with back allowed. The builder is returned so the caller can dismiss it.
     */
    public CommonDialog.Builder showConfirmCancelDialog(Context context, ConfirmListener listener) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context, R.layout.dialog_confirm_cancel);
        dialog
                .setCancelableBack(true)
                .setGravity(Gravity.CENTER)
                .setListenItem(new int[]{R.id.btn_dialog_cancel, R.id.btn_dialog_confirm})
                .setListener(new CommonDialog.Builder.OnAllItemClickListener() {
                    @Override
                    public void handleClick(CommonDialog.Builder builder, View view) {
                        switch (view.getId()) {
                            case R.id.btn_dialog_cancel:
                                if (listener != null) {
                                    listener.cancle();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_dialog_confirm:
                                if (listener != null) {
                                    listener.sure();
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .show();
        return dialog;
    }

    /**
     * Red packet events are ignored by this manager.
     */
    @Override
    public void ShowRedPacket(RedPacketBean bean) {
    }
}
