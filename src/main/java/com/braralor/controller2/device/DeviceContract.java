/*
 * Pairs the device-list view, which displays entry strings, with a presenter that reloads the
 * list, applies a chosen entry or reuses the last address.
 */
package com.braralor.controller2.device;

import com.braralor.controller2.BasePresenter;
import com.braralor.controller2.BaseView;

import java.util.List;

public interface DeviceContract {
    interface Presenter extends BasePresenter<View> {
        void getDevices();

        void selectDevice(String address);

        void setLastDevice();
    }

    interface View extends BaseView<Presenter> {
        void showDevices(List<String> devices);
    }
}
