// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog the pickers share: a bar with
// cancel and confirm, and a row of NumberPicker columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout columns;
    private View clickView;

    protected BasePickerView(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", android.R.id.button2, padding);
        View space = new View(context);
        TextView confirm = button("确定", android.R.id.button1, padding);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker here is always a Dialog pinned to the bottom of the window. The library
        // instead adds its picker to the activity's decor view by default, and uses a dialog only
        // when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(clickView);
                dismiss();
            }
        });
    }

    private TextView button(String text, int id, int padding) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#057dff"));
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** A new column, added at the right of the others. */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    protected void removeColumns() {
        columns.removeAllViews();
    }

    /** Shows labels in the column and keeps the current row when it still exists. */
    protected static void setLabels(NumberPicker picker, String[] labels) {
        if (labels.length == 0) {
            labels = new String[]{""};
        }
        int value = Math.min(picker.getValue(), labels.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
    }

    /** Called by the confirm button with the view given to show(View), before the dialog closes. */
    protected abstract void onConfirm(View clickView);

    public void show() {
        this.clickView = null;
        dialog.show();
    }

    /** Shows the picker; the view is handed back to the listener on confirm. */
    public void show(View v) {
        this.clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
