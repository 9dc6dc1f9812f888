/*
 * Builds a centered list dialog whose rows are plain strings and reports the tapped row's position
 * and text to DialogItemClickListener. The setters only store values, and builder() reads them all
 * at once to inflate the layout, fill a MenuAdapter and create the Dialog. Setters must therefore
 * be called before builder(), and show() does nothing until builder() has run.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.common.adapter.MenuAdapter;
import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MenuDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Copied into the Dialog inside builder(), so changing it afterwards does not affect an
     * already built dialog.
     */
    private boolean cancelable = true;

    private String title;
    private boolean isShowTitle;
    private List<String> data;


    //dialog宽度
    private int width;

    /**
     * Read at click time, not at build time, so it can be set before or after builder().
     */
    public DialogItemClickListener dialogItemClickListener;

    public void setDialogItemClickListener(DialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }

    public MenuDialog(Context context) {
        this.context = context;
    }

    public MenuDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        // The title text and its separator line are shown or hidden together by isShowTitle; an
        // empty title keeps the layout's default text.
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view_title_line).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        RecyclerView rv_data = view.findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(context));
        final MenuAdapter menuAdapter = new MenuAdapter();
        menuAdapter.setNewInstance(data);
        rv_data.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (dialogItemClickListener != null) {
                    // The text is read back from the adapter's data at the clicked position, which
                    // is the list given to setList.
                    dialogItemClickListener.onItemClick(position, menuAdapter.getData().get(position));
                }
            }
        });

        Window window = null;
        dialog = new Dialog(context, R.style.QMUI_Dialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);

        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window == null ? null : window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pixel width from widthdp, while the height follows the content. If widthdp was never
        // called, the width stays 0 and is applied as is.
        lp.width = width;
        window.setAttributes(lp);

        return this;
    }


    public MenuDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MenuDialog isShowTitle(boolean isShow) {
        this.isShowTitle = isShow;
        return this;
    }

    public MenuDialog setList(List<String> data) {
        this.data = data;
        return this;
    }

    public MenuDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MenuDialog widthdp(int width) {
        // Converts to pixels when called; for example, 280 dp on a screen with density 3 becomes
        // 840 px.
        this.width = QMUIDisplayHelper.dp2px(context, width);
        return this;
    }


    /**
     * Does nothing until builder() has created the dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();

        }

    }

    public Dialog getDialog() {
        return dialog == null ? null : dialog;
    }

    public boolean isShow() {
        return dialog == null ? false : dialog.isShowing();
    }

    public interface DialogItemClickListener {
        void onItemClick(int position, String content);
    }

}
