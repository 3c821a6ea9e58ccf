package com.veldevan.work360.presenter.notifications;

/**
 * @param <V> Root Base Presenter.
 */
public class BasePresenter<V> {

    protected V view;

    /**
     * Must be called before any request, because view stays null until then.
     */
    public void attachView(V view) {
        this.view = view;
    }

}
