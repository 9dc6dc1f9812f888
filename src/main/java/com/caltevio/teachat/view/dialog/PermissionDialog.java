/*
 * Shows a PermissionX rationale dialog whose title, message, positive-button text and permission
 * list are fixed at construction. onCreate inflates the layout, blocks every way of dismissing it
 * except the buttons, and binds the text. PermissionX then fetches the two buttons and the
 * permission list through the overridden getters to wire up the request.
 */
package com.caltevio.teachat.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltevio.teachat.R;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class PermissionDialog extends RationaleDialog {

    private final List<String> permissions;
    private QMUIRoundButton negativeBtn;
    private QMUIRoundButton positiveBtn;
    private final String msg;
    private final String title;
    private final String positiveStr;

    public PermissionDialog(@NonNull Context context, String title, String msg, String positiveStr, List<String> list) {
        super(context);
        permissions = list;
        this.msg = msg;
        this.title = title;
        this.positiveStr = positiveStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Neither an outside touch nor the back key dismisses it, so the user has to answer
        // through one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView title = findViewById(R.id.dialogTitle);
        TextView content = findViewById(R.id.dialogMessage);
        title.setText(this.title);
        content.setText(msg);
        // The button fields are only set here, so the getters can hand them out once the dialog
        // has been created.
        negativeBtn = findViewById(R.id.btn_negative);
        negativeBtn.setChangeAlphaWhenPress(true);
        positiveBtn = findViewById(R.id.btn_positive);
        positiveBtn.setText(positiveStr);
        positiveBtn.setChangeAlphaWhenPress(true);
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        return negativeBtn;
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        return positiveBtn;
    }


}
