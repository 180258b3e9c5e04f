/*
 * Generic presenter contract that attaches a view with takeView and detaches it with dropView.
 */
package com.braralor.controller2;

public interface BasePresenter<T> {
    void takeView(T view);

    void dropView();
}
