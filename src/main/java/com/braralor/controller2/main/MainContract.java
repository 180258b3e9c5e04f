/*
 * Pairs the main screen's View, which only displays ready-made strings, on/off flags and drawable
 * ids, with a Presenter whose methods turn button presses into device commands. MainPresenter
 * needs takeView before any click method, since each one uses the view at once.
 */
package com.braralor.controller2.main;

import com.braralor.controller2.BasePresenter;
import com.braralor.controller2.BaseView;

public interface MainContract {

    interface View extends BaseView<Presenter> {

        void showTemperature(String text);

        void showModel(String text);

        /**
         * res is a drawable id, or -1 when MainPresenter's heating code is neither 0 nor 3.
         */
        void showCalefactionState(int res);

        void showInflow(boolean on);

        void showOutflow(boolean on);

        /**
         * res is a drawable id, or -1 when the water level byte is 0.
         */
        void setWaterLevelResources(int res);

        void showSaltSpray(String text);

        void showHumidity(String text);

        void showDescaling(String text);

        void showFanTimer(String text);

        void showAromatherapy(String status);

        void showSaltBathBtnState(boolean on);

        void showSteamTimer(String text);

        void showTankTemperature(String text);

        void showSweepBtnState(boolean on);

        void showFanBtnState(boolean on);

        void showAromatherapyBtnState(boolean on);

        void showLampModel(boolean on);

        void showPowerState(String text);

        void showLampBtnState(boolean on);

    }

    interface Presenter extends BasePresenter<View> {

        void onPowerClick();

        void onFanClick();

        void onAromatherapyClick();

        void onLampClick();

        void onSweepClick();

        void onSaltBathClick();

        void changeLampColor();
    }
}
