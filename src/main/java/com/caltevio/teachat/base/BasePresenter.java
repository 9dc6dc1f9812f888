/*
 * Holds the view a presenter reports to and collects request subscriptions in one
 * CompositeDisposable. dispose clears them all with clear, so the container stays usable. getView
 * throws if the view was null.
 */
package com.caltevio.teachat.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<UiType extends BaseView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private UiType view;

    public BasePresenter(UiType view) {
        this.view = view;
    }

    /**
     * 给每个请求绑定disposable
     *
     * @param d
     */
    protected void addDisposable(Disposable d) {
        disposables.add(d);
    }

    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public UiType getView() {
        if (view == null)
            throw new IllegalStateException("UiInterface is not initialized correctly.");
        return view;
    }


}
