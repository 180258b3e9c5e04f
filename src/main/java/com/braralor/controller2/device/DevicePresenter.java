/*
 * Holds the list of device entries for the device screen and relays DataService results to the
 * attached view. takeView registers this presenter as the DataService device callback and starts a
 * request. onSucceed then adds each new entry and redraws, while onFailed shows an error. dropView
 * unregisters and detaches, so later results are ignored.
 */
package com.braralor.controller2.device;

import android.support.annotation.NonNull;

import com.braralor.controller2.data.service.DataService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DevicePresenter implements DeviceContract.Presenter, DataService.DeviceCallback {
    private DeviceContract.View view;

    private DataService dataService;
    private List<String> devices;

    @Override
    public void onSucceed(String device) {
        // Results that arrive after dropView find view null and are discarded, including any new
        // device.
        if (view != null) {
            view.cancelLoading();
            // Duplicates are skipped, so a device reported twice appears once and causes no
            // redraw.
            if (!devices.contains(device)) {
                devices.add(device);
                view.showDevices(devices);
            }
        }
    }

    @Override
    public void onFailed() {
        if (view != null) {
            view.cancelLoading();
            view.showMessage("Communication Failed");
        }
    }

    @Inject
    public DevicePresenter(@NonNull DataService dataService) {
        this.dataService = dataService;
        devices = new ArrayList<>();
    }

    @Override
    public void takeView(DeviceContract.View view) {
        this.view = view;
        // The callback is registered before getDevices so that responses to this request reach
        // this presenter.
        dataService.setDeviceCallback(this);
        getDevices();
    }

    @Override
    public void dropView() {
        dataService.setDeviceCallback(null);
        view = null;
    }

    @Override
    public void getDevices() {
        if (view != null) {
            // The list is cleared and shown empty before the request, so old entries disappear
            // while loading.
            devices.clear();
            view.showDevices(devices);
            view.showLoading();
            dataService.getDevices();
        }
    }

    @Override
    public void selectDevice(String address) {
        try {
            // The entry is split on newlines, the first character of the first part is dropped and
            // the second part is read as an integer; for example "/host\n8899" becomes ("host",
            // 8899). A NumberFormatException is only logged, and setAddress is not called.
            String[] addr = address.split("\n");
            dataService.setAddress(addr[0].substring(1), Integer.valueOf(addr[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLastDevice() {
        dataService.setLastAddress();
    }
}
