/*
 * Pairs the setting view and presenter interfaces. The presenter's setters take picker strings and
 * send them out, and the view's show methods take strings back to select matching picker entries.
 * setListener lets the presenter decide when the view starts reporting picker changes.
 */
package com.braralor.controller2.setting;

import com.braralor.controller2.BasePresenter;
import com.braralor.controller2.BaseView;

public interface SettingContract {

    interface View extends BaseView<Presenter> {
        void showTemperature(String temperatureValue);
        void showHumidity(String humidityValue);
        void showTiming(String timingValue);
        void showSaltBath(String saltBathValue);
        void showAromatherapy(String aromatherapyValue);
        void showSweep(String sweepValue);
        void showLamp(String lampValue);
        void showFan(String fanValue);
        void setListener();
    }

    interface Presenter extends BasePresenter<View> {
        void setTemperature(String temperatureValue);
        void setHumidity(String humidityValue);
        void setTiming(String timingValue);
        void setSaltBath(String saltBathValue);
        void setAromatherapy(String aromatherapyValue);
        void setSweep(String sweepValue);
        void setLamp(String lampValue);
        void setFan(String fanValue);
    }
}
