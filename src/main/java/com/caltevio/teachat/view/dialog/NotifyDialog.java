/*
 * Builds a centered confirmation dialog with a title, a message, and cancel and confirm buttons
 * whose texts and visibility can be configured. The setters store values, and builder() reads them
 * once to inflate the layout, label the buttons, show or hide them, and create the Dialog. Setters
 * therefore belong before builder(), and show() does nothing earlier. Button taps only forward to
 * DialogClickListener, and closing the dialog is left to the caller through cancle().
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/******
 * <p>
 * 自定义通用dialog （有标题,有内容,有取消按钮,有确定按钮）
 * 可以自行设置文字的内容
 *****/

public class NotifyDialog {

    private Context context;
    private Dialog dialog;
    private boolean cancelable = true;

    private String title, ok, cancle, content;

    /**
     * Both buttons are visible unless switched off before builder().
     */
    private boolean isShowoK = true;

    private boolean cancle_isshow = true;

    private TextView tvTitle, tv_dialog_content, tv_cancle, tv_ok;
    //dialog宽度
    private int width;
    //dialog高度
    private int height;

    /**
     * Read when a button is tapped, not at build time, so it can be set before or after builder().
     */
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }


    public NotifyDialog(Context context) {
        this.context = context;
    }

    public NotifyDialog builder() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notify, null);

        tvTitle = view.findViewById(R.id.tv_title);
        tv_dialog_content = view.findViewById(R.id.tv_dialog_content);

        tv_cancle = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_sure);
        tv_cancle.setVisibility(cancle_isshow ? View.VISIBLE : View.GONE);
        tv_ok.setVisibility(isShowoK ? View.VISIBLE : View.GONE);

        // Only non-empty values replace the layout's own text, so an unset title, content or
        // button label keeps the layout's default.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_dialog_content.setText(content);
        }

        if (!TextUtils.isEmpty(cancle)) {
            tv_cancle.setText(cancle);
        }

        if (!TextUtils.isEmpty(ok)) {
            tv_ok.setText(ok);
        }

        // Neither button dismisses the dialog by itself; the listener has to call cancle() if the
        // dialog should close.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogClickListener != null) {
                    dialogClickListener.cancle();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogClickListener != null) {
                    dialogClickListener.ok();
                }
            }
        });

        // cancelable is copied here, so calling setCancelable after builder() has no effect.
        dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);

        return this;
    }


    public NotifyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotifyDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public NotifyDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NotifyDialog setOk(String ok_name) {
        this.ok = ok_name;
        return this;
    }

    public NotifyDialog showOk(boolean isShow) {
        this.isShowoK = isShow;
        return this;
    }

    public NotifyDialog setCancle(String cancle_name) {
        this.cancle = cancle_name;
        return this;
    }

    public NotifyDialog setcancleShow(boolean isShow) {
        this.cancle_isshow = isShow;
        return this;
    }

    public NotifyDialog widthdp(int width) {
        this.width = QMUIDisplayHelper.dp2px(context, width);
        return this;
    }

    public NotifyDialog heightdp(int height) {
        this.height = QMUIDisplayHelper.dp2px(context, height);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancle() {
        if (dialog != null) {
            dialog.dismiss();

        }

    }

    public Dialog getDialog() {
        return dialog == null ? null : dialog;
    }

    /**
     * False before builder() has run and after the dialog is dismissed.
     */
    public boolean isShow() {
        return dialog == null ? false : dialog.isShowing();
    }


    public interface DialogClickListener {
        void ok();

        void cancle();
    }
}
