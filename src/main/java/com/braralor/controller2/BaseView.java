/*
 * Generic view contract for showing and cancelling a loading state and displaying a message.
 */
package com.braralor.controller2;

public interface BaseView<T> {
    void showLoading();

    void cancelLoading();

    void showMessage(String message);
}
