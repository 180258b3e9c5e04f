/*
 * Turns setting choices into command beans queued on DataService, and turns the reply to command
 * 99 into calls on the view. takeView registers this presenter as the service's callback, shows
 * loading and queues the command 99 request. dropView unregisters and clears the view, so replies
 * that arrive after that are ignored. Both the command 99 reply and a failure end loading and call
 * setListener on the view; the failure path first shows a message.
 */
package com.braralor.controller2.setting;

import android.support.annotation.NonNull;

import com.braralor.controller2.data.service.Bean;
import com.braralor.controller2.data.service.DataService;

import javax.inject.Inject;

public class SettingPresenter implements SettingContract.Presenter, DataService.DataCallback {

    /**
     * Null while no view is attached; every callback checks it before touching the view.
     */
    private SettingContract.View view;
    private DataService dataService;

    @Inject
    public SettingPresenter(@NonNull DataService dataService) {
        this.dataService = dataService;
    }

    @Override
    public void onSucceed(Bean bean) {
        if (view != null) {
            // Reply layout: byte 0 temperature, 1 timing, 2 aromatherapy, 3 sweep, 4 fan, 5
            // humidity, 6 salt bath, 7 lamp. The array must hold at least eight bytes.
            if (bean.getCmd() == 99) {
                byte[] returnBytes = bean.getReturnBytes();
                view.showTemperature(returnBytes[0] + "");
                // A timing byte of -1 is shown as "CH", the same value setTiming sends for it. Any
                // other value is shown as its decimal string, so 15 becomes "15".
                if (returnBytes[1] == -1) {
                    view.showTiming("CH");
                } else {
                    view.showTiming(returnBytes[1] + "");
                }
                // Values other than 0 and 1 skip the aromatherapy picker entirely, so its
                // selection and visibility stay as they were.
                switch (returnBytes[2]) {
                    case 0:
                        view.showAromatherapy("A");
                        break;
                    case 1:
                        view.showAromatherapy("B");
                        break;
                }
                view.showSweep(returnBytes[3] + "");
                // For the fan, 61 rather than -1 stands for "CH", matching what setFan sends.
                if (returnBytes[4] == 61) {
                    view.showFan("CH");
                } else {
                    view.showFan(returnBytes[4] + "");
                }
                view.showHumidity(returnBytes[5] + "");
                if (returnBytes[6] == -1) {
                    view.showSaltBath("CH");
                } else {
                    view.showSaltBath(returnBytes[6] + "");
                }
                switch (returnBytes[7]) {
                    case 0:
                        view.showLamp("Manual");
                        break;
                    case 1:
                        view.showLamp("Automatic");
                        break;
                }
                // Listeners are attached only after every picker has been set from the reply.
                view.cancelLoading();
                view.setListener();
            }
            // A reply to command 60, which setLamp sends, queues a follow-up bean with command 30
            // and value 0.
            if (bean.getCmd() == 60) {
                Bean lampOff = new Bean();
                lampOff.prepare((byte) 30, (byte) 0);
                dataService.addBean(lampOff);
            }
        }
    }

    @Override
    public void onFailed() {
        if (view != null) {
            view.cancelLoading();
            view.showMessage("Communication Failed");
            view.setListener();
        }
    }

    @Override
    public void takeView(SettingContract.View view) {
        this.view = view;
        // The callback is registered before the request is queued so that the reply reaches this
        // presenter.
        dataService.setDataCallback(this);
        this.view.showLoading();
        Bean bean = new Bean();
        bean.prepare((byte) 99, (byte) 0);
        dataService.addBean(bean);
    }

    @Override
    public void dropView() {
        dataService.setDataCallback(null);
        view = null;
    }

    @Override
    public void setTemperature(String temperatureValue) {
        try {
            // Byte.valueOf parses decimals from -128 to 127, so every picker string from "-20" to
            // "60" fits. Input that is out of range or not a number throws NumberFormatException,
            // which is printed, and nothing is queued.
            byte temperature = Byte.valueOf(temperatureValue);
            Bean bean = new Bean();
            bean.prepare((byte) 4, temperature);
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHumidity(String humidityValue) {
        try {
            byte humidity = Byte.valueOf(humidityValue);
            Bean bean = new Bean();
            bean.prepare((byte) 38, humidity);
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTiming(String timingValue) {
        try {
            Bean bean = new Bean();
            // "CH" is checked before parsing because Byte.valueOf would reject it; it is sent as
            // -1.
            if (timingValue.equals("CH")) {
                bean.prepare((byte) 8, (byte) -1);
            } else {
                byte timing = Byte.valueOf(timingValue);
                bean.prepare((byte) 8, timing);
            }
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSaltBath(String saltBathValue) {
        try {
            Bean bean = new Bean();
            if (saltBathValue.equals("CH")) {
                // Salt bath uses the same "CH" encoding as timing, -1, under command 56.
                bean.prepare((byte) 56, (byte) -1);
            } else {
                byte saltBath = Byte.valueOf(saltBathValue);
                bean.prepare((byte) 56, saltBath);
            }
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAromatherapy(String aromatherapyValue) {
        Bean bean = new Bean();
        // Strings other than "A" and "B" queue nothing.
        if (aromatherapyValue.equals("A")) {
            bean.prepare((byte) 20, (byte) 0);
            dataService.addBean(bean);
        } else if (aromatherapyValue.equals("B")) {
            bean.prepare((byte) 20, (byte) 1);
            dataService.addBean(bean);
        }
    }

    @Override
    public void setSweep(String sweepValue) {
        try {
            byte sweep = Byte.valueOf(sweepValue);
            Bean bean = new Bean();
            bean.prepare((byte) 28, sweep);
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLamp(String lampValue) {
        Bean bean = new Bean();
        if (lampValue.equals("Manual")) {
            bean.prepare((byte) 60, (byte) 0);
            dataService.addBean(bean);
        } else if (lampValue.equals("Automatic")) {
            bean.prepare((byte) 60, (byte) 1);
            dataService.addBean(bean);
        }
    }

    @Override
    public void setFan(String fanValue) {
        try {
            Bean bean = new Bean();
            if (fanValue.equals("CH")) {
                // For the fan, "CH" is encoded as 61 rather than the -1 used for timing and salt
                // bath, and onSucceed decodes the same 61.
                bean.prepare((byte) 36, (byte) 61);
            } else {
                byte fan = Byte.valueOf(fanValue);
                bean.prepare((byte) 36, fan);
            }
            dataService.addBean(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
