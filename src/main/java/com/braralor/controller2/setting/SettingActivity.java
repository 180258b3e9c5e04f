/*
 * Shows eight scroll pickers for device settings and passes each choice to the presenter. Each
 * picker has a list that maps a picker position to the string it shows and sends. On every resume
 * the activity attaches itself to the presenter, which requests the current state and calls the
 * show methods back. On pause it detaches. Picker listeners are attached only when the presenter
 * calls setListener, after the state has been shown or the request has failed, so the lists and
 * views built in onCreate must exist before onResume runs.
 */
package com.braralor.controller2.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.androids.views.ScrollPickerView;
import cn.forward.androids.views.StringScrollPicker;

import com.braralor.controller2.BaseActivity;
import com.braralor.controller2.R;
import com.braralor.controller2.app.App;
import com.braralor.controller2.app.AppComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements ScrollPickerView.OnSelectedListener, SettingContract.View {

    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Filled by the component's inject call in onCreate; it must be set before onResume, because
     * onResume calls takeView on it.
     */
    @Inject
    SettingContract.Presenter presenter;

    @BindView(R.id.btn_one)
    ImageView btnOne;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_two)
    ImageView btnTwo;
    @BindView(R.id.temperature)
    StringScrollPicker temperature;
    @BindView(R.id.humidity)
    StringScrollPicker humidity;
    @BindView(R.id.timing)
    StringScrollPicker timing;
    @BindView(R.id.salt_bath)
    StringScrollPicker saltBath;
    @BindView(R.id.aromatherapy)
    StringScrollPicker aromatherapy;
    @BindView(R.id.sweep)
    StringScrollPicker sweep;
    @BindView(R.id.lamp)
    StringScrollPicker lamp;
    @BindView(R.id.fan)
    StringScrollPicker fan;

    /**
     * Each list holds its picker's strings in display order. A picker position therefore indexes
     * the same list in onSelected, and indexOf maps a received value back to a position in the
     * show methods.
     */
    private List<CharSequence> temperatureData;
    private List<CharSequence> humidityData;
    /**
     * This one list backs both the timing picker and the salt bath picker.
     */
    private List<CharSequence> timingAndSaltBathData;
    private List<CharSequence> aromatherapyData;
    private List<CharSequence> fanData;
    private List<CharSequence> sweepData;
    private List<CharSequence> lampData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before the view setup below, because the button, title and picker
        // fields stay null until this call fills them.
        ButterKnife.bind(this);

        // The setting component needs the application's component as a dependency before it can
        // build and inject the presenter.
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        DaggerSettingComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

        btnOne.setImageResource(R.mipmap.ic_back);
        title.setText(R.string.setting);
        // INVISIBLE hides the right-hand button but keeps its space in the layout.
        btnTwo.setVisibility(View.INVISIBLE);

        int i;

        temperatureData = new ArrayList<>();
        // The loop includes -20 and stops before 61, giving 81 entries from "-20" to "60";
        // position 20 is "0".
        for (i = -20; i < 61; i++) {
            temperatureData.add(i + "");
        }
        temperature.setData(temperatureData);

        humidityData = new ArrayList<>();
        // 40 entries, "60" through "99".
        for (i = 60; i < 100; i++) {
            humidityData.add(i + "");
        }
        humidity.setData(humidityData);

        timingAndSaltBathData = new ArrayList<>();
        for (i = 1; i < 61; i++) {
            timingAndSaltBathData.add(i +"");
        }
        // "CH" becomes the 61st entry at position 60, after "60". The presenter sends it as a
        // fixed byte instead of parsing it.
        timingAndSaltBathData.add("CH");
        timing.setData(timingAndSaltBathData);
        saltBath.setData(timingAndSaltBathData);

        aromatherapyData = new ArrayList<>();
        aromatherapyData.add("A");
        aromatherapyData.add("B");
        aromatherapy.setData(aromatherapyData);

        sweepData = new ArrayList<>();
        // Nine entries, "0" through "8".
        for (i = 0; i < 9; i++) {
            sweepData.add(i+"");
        }
        sweep.setData(sweepData);

        lampData = new ArrayList<>();
        lampData.add("Manual");
        lampData.add("Automatic");
        lamp.setData(lampData);

        fanData = new ArrayList<>();
        // Same shape as the timing list, 1 to 60 followed by "CH", but kept as a separate list;
        // for this picker the presenter encodes "CH" as 61.
        for (i = 1; i < 61; i++) {
            fanData.add(i + "");
        }
        fanData.add("CH");
        fan.setData(fanData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume attaches the view again, which shows the loading indicator and sends a fresh
        // state request.
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        // Detaching before super.onPause stops the presenter from calling back into this activity
        // while it is paused.
        presenter.dropView();
        super.onPause();
    }

    /**
     * Uses the id of the picker that fired to pick its list, then passes the selected string to
     * the matching presenter setter. The position must fall within the list given to that picker
     * in onCreate.
     */
    @Override
    public void onSelected(ScrollPickerView scrollPickerView, int position) {
        switch (scrollPickerView.getId()) {
            case R.id.temperature:
                presenter.setTemperature(temperatureData.get(position).toString());
                break;
            case R.id.humidity:
                presenter.setHumidity(humidityData.get(position).toString());
                break;
            case R.id.timing:
                presenter.setTiming(timingAndSaltBathData.get(position).toString());
                break;
            case R.id.salt_bath:
                presenter.setSaltBath(timingAndSaltBathData.get(position).toString());
                break;
            case R.id.aromatherapy:
                presenter.setAromatherapy(aromatherapyData.get(position).toString());
                break;
            case R.id.sweep:
                presenter.setSweep(sweepData.get(position).toString());
                break;
            case R.id.lamp:
                presenter.setLamp(lampData.get(position).toString());
                break;
            case R.id.fan:
                presenter.setFan(fanData.get(position).toString());
                break;
        }
    }

    @Override
    public void showMessage(final String message) {
        super.showMessage(message);
    }

    @Override
    public void showTemperature(String temperatureValue) {
        int pos;
        // A received value that is not in the list, such as "70", leaves the current selection
        // unchanged, but the picker is still made visible. The other show methods follow the same
        // pattern with their own lists.
        if ((pos = temperatureData.indexOf(temperatureValue)) != -1) {
            temperature.setSelectedPosition(pos);
        }
        temperature.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHumidity(String humidityValue) {
        int pos;
        if ((pos = humidityData.indexOf(humidityValue)) != -1) {
            humidity.setSelectedPosition(pos);
        }
        humidity.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTiming(String timingValue) {
        int pos;
        if ((pos = timingAndSaltBathData.indexOf(timingValue)) != -1) {
            timing.setSelectedPosition(pos);
        }
        timing.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSaltBath(String saltBathValue) {
        int pos;
        if ((pos = timingAndSaltBathData.indexOf(saltBathValue)) != -1) {
            saltBath.setSelectedPosition(pos);
        }
        saltBath.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAromatherapy(String aromatherapyValue) {
        int pos;
        if ((pos = aromatherapyData.indexOf(aromatherapyValue)) != -1) {
            aromatherapy.setSelectedPosition(pos);
        }
        aromatherapy.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSweep(String sweepValue) {
        int pos;
        if ((pos = sweepData.indexOf(sweepValue)) != -1) {
            sweep.setSelectedPosition(pos);
        }
        sweep.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLamp(String lampValue) {
        int pos;
        if ((pos = lampData.indexOf(lampValue)) != -1) {
            lamp.setSelectedPosition(pos);
        }
        lamp.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFan(String fanValue) {
        int pos;
        if ((pos = fanData.indexOf(fanValue)) != -1) {
            fan.setSelectedPosition(pos);
        }
        fan.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }

    /**
     * Only the back button is bound here; btnTwo is hidden in onCreate.
     */
    @OnClick({R.id.btn_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_one:
                onBackPressed();
                break;
        }
    }

    /**
     * The presenter calls this once loading ends, whether the state request succeeded or failed.
     */
    @Override
    public void setListener() {
        temperature.setOnSelectedListener(this);
        timing.setOnSelectedListener(this);
        humidity.setOnSelectedListener(this);
        saltBath.setOnSelectedListener(this);
        aromatherapy.setOnSelectedListener(this);
        sweep.setOnSelectedListener(this);
        lamp.setOnSelectedListener(this);
        fan.setOnSelectedListener(this);
    }
}
