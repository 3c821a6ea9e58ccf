package com.veldevan.work360.androidmvvm.viewmodel;

/**
 * What a screen's LiveData carries: the outcome, and the reply or the error behind it.
 */
public class BaseViewState<T> {
    protected T data;
    protected Status status;
    protected Throwable error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
