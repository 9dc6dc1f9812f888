/*
 * Runs after the open tap's delay and asks the listener's TaskPresenter to load coins with the
 * listener's stored code.
 */
package com.caltevio.teachat.util;

class DelayedOpenRunnable implements Runnable {
    final AnimatedClickListener clickListener;
    DelayedOpenRunnable(AnimatedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        AnimatedClickListener listener = clickListener;
        listener.presenter.loadCoins(listener.code);
    }
}
