/*
 * Handles taps in the dialog built by DialogManager.showAnimatedActionDialog. Tapping the open
 * icon spins it without end, stores it on the manager, schedules a coin load and then tells the
 * listener. Tapping cancel tells the listener first and then dismisses the dialog.
 */
package com.caltevio.teachat.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.TaskPresenter;
import com.caltevio.teachat.helper.anim.InfiniteAnimation;
import com.caltevio.teachat.view.dialog.CommonDialog;

class AnimatedClickListener implements CommonDialog.Builder.OnAllItemClickListener {
    final DialogManager manager;
    final DialogManager.OpenCloseListener listener;
    final CommonDialog.Builder dialog;
    final TaskPresenter presenter;
    final String code;
    AnimatedClickListener(DialogManager manager, DialogManager.OpenCloseListener listener, CommonDialog.Builder dialog, TaskPresenter presenter, String code) {
        this.manager = manager;
        this.listener = listener;
        this.dialog = dialog;
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void handleClick(CommonDialog.Builder builder, View view) {
        switch (view.getId()) {
            case R.id.iv_open:
                manager.animatedView = view;
                Animation animation = new InfiniteAnimation();
                animation.setRepeatCount(Animation.INFINITE);
                view.startAnimation(animation);
                // After 500 ms the runnable asks the presenter to load coins for code. The reply
                // reaches DialogManager.onCoinsLoaded, which stops and hides the view stored in
                // animatedView.
                new Handler().postDelayed(new DelayedOpenRunnable(this), 500);
                if (listener != null) {
                    listener.open();
                }
                break;
            case R.id.iv_cancel:
                if (listener != null) {
                    listener.close();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
