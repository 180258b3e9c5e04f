/*
 * Main control screen for the device. onCreate injects the presenter, builds two swipeable pages
 * of control buttons with a two-dot page indicator, and opens the device screen on top. Button
 * clicks go to the presenter, which is attached in onResume and detached in onPause. The show*
 * methods let the presenter update status text, icons and visibility. Each value text also shows
 * or hides its unit label depending on whether it is an integer.
 */
package com.braralor.controller2.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braralor.controller2.BaseActivity;
import com.braralor.controller2.R;
import com.braralor.controller2.app.App;
import com.braralor.controller2.app.AppComponent;
import com.braralor.controller2.device.DeviceActivity;
import com.braralor.controller2.setting.SettingActivity;
import com.braralor.controller2.utils.RETool;
import com.zhiorange.utils.SizeCalculator;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements MainContract.View, View.OnClickListener {
    @Inject
    MainContract.Presenter presenter;

    /**
     * Holds the two inflated pages; Adapter serves them by index, so this order sets both the page
     * order and the matching tip index.
     */
    private View[] views;

    /**
     * These controls live in the inflated pages rather than the activity layout, so they are
     * looked up with findViewById on those pages instead of being bound by ButterKnife.
     */
    private ImageButton btnFan;
    private ImageButton btnAromatherapy;
    private ImageButton btnLamp;
    private ImageButton btnSweep;
    private ImageButton btnSaltBath;
    private ImageButton btnPower;
    private TextView tvPowerState;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tips_content)
    LinearLayout tipsContent;
    @BindView(R.id.btn_one)
    ImageView btnOne;
    @BindView(R.id.btn_two)
    ImageView btnTwo;
    @BindView(R.id.model)
    TextView model;
    @BindView(R.id.water_level)
    ImageView waterLevel;
    @BindView(R.id.inflow)
    ImageView inflow;
    @BindView(R.id.outflow)
    ImageView outflow;
    @BindView(R.id.lamp_model)
    ImageView lampModel;
    @BindView(R.id.calefaction)
    ImageView calefaction;
    @BindView(R.id.temperature)
    TextView temperature;
    /**
     * Page indicator dots created in setTips, one per page, indexed by page position.
     */
    private ImageView[] tips;
    @BindView(R.id.steam_timer)
    TextView steamTimer;
    @BindView(R.id.salt_spray)
    TextView saltSpray;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.descaling)
    TextView descaling;
    @BindView(R.id.fan_timer)
    TextView fanTimer;
    @BindView(R.id.aromatherapy)
    TextView aromatherapy;
    @BindView(R.id.tank_temperature)
    TextView tankTemperature;
    @BindView(R.id.aromatherapy_utils)
    TextView aromatherapyUtils;
    @BindView(R.id.steam_timer_utils)
    TextView steamTimerUtils;
    @BindView(R.id.salt_spray_utils)
    TextView saltSprayUtils;
    @BindView(R.id.humidity_utils)
    TextView humidityUtils;
    @BindView(R.id.descaling_utils)
    TextView descalingUtils;
    @BindView(R.id.fan_timer_utils)
    TextView fanTimerUtils;
    @BindView(R.id.tank_temperature_utils)
    TextView tankTemperatureUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding comes first because the adapter and setTips below use the bound vp and
        // tipsContent.
        ButterKnife.bind(this);

        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        // Injection fills presenter here, before onResume calls takeView and before any click
        // handler can use it.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);

        // The pages are inflated with no parent and stay detached until Adapter.instantiateItem
        // adds them to the pager.
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.item_2, null);
        views = new View[]{view1, view2};

        btnFan = view1.findViewById(R.id.fan);
        btnAromatherapy = view1.findViewById(R.id.aromatherapy);
        btnLamp = view1.findViewById(R.id.lamp);
        btnSweep = view1.findViewById(R.id.sweep);
        btnSaltBath = view1.findViewById(R.id.salt_bath);

        btnPower = view2.findViewById(R.id.power);
        tvPowerState = view2.findViewById(R.id.state);

        btnFan.setOnClickListener(this);
        btnAromatherapy.setOnClickListener(this);
        btnLamp.setOnClickListener(this);
        btnSweep.setOnClickListener(this);
        btnSaltBath.setOnClickListener(this);

        btnPower.setOnClickListener(this);

        vp.setAdapter(new Adapter());
        setTips();
        // The device screen is started on every onCreate, so it opens on top of this activity each
        // time this activity is created.
        startActivity(new Intent(this, DeviceActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Dispatches the six page buttons by view id and ignores any other id; views from the
        // activity layout go through onViewClicked instead.
        switch (v.getId()) {
            case R.id.fan:
                presenter.onFanClick();
                break;
            case R.id.aromatherapy:
                presenter.onAromatherapyClick();
                break;
            case R.id.lamp:
                presenter.onLampClick();
                break;
            case R.id.sweep:
                presenter.onSweepClick();
                break;
            case R.id.salt_bath:
                presenter.onSaltBathClick();
                break;
            case R.id.power:
                presenter.onPowerClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // takeView and dropView are paired across onResume and onPause, so each attach is matched
        // by a detach before the next one.
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        // The detach runs before super.onPause, mirroring takeView running after super.onResume.
        presenter.dropView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((App) getApplication()).release();
        super.onDestroy();
    }

    /**
     * Builds one dot per page into tipsContent, dark for the starting page and light for the
     * other, then swaps them on page changes. The loop bound of 2 matches views.length.
     */
    private void setTips() {
        tips = new ImageView[2];
        ImageView imageView;
        for (int i = 0; i < 2; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tips[i] = imageView;

            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.ic_tip_dark);
            } else {
                tips[i].setBackgroundResource(R.drawable.ic_tip_light);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each dot gets 2dp of margin on both sides, converted to pixels for the screen
            // density by SizeCalculator.
            lp.leftMargin = SizeCalculator.dp2px(this, 2.0F);
            lp.rightMargin = SizeCalculator.dp2px(this, 2.0F);
            tipsContent.addView(imageView, lp);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 darkens the first dot, and any other position darkens the second,
                // which is the only other page.
                if (position == 0) {
                    tips[0].setImageResource(R.drawable.ic_tip_dark);
                    tips[1].setImageResource(R.drawable.ic_tip_light);
                } else {
                    tips[1].setImageResource(R.drawable.ic_tip_dark);
                    tips[0].setImageResource(R.drawable.ic_tip_light);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void showCalefactionState(int resId) {
        // -1 means no heating icon: the view is hidden, keeping its layout space, instead of being
        // given a resource.
        if (resId == -1) {
            calefaction.setVisibility(View.INVISIBLE);
        } else {
            calefaction.setImageResource(resId);
            calefaction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWaterLevelResources(int resID) {
        // Uses the same -1 convention as showCalefactionState.
        if (resID == -1) {
            waterLevel.setVisibility(View.INVISIBLE);
        } else {
            waterLevel.setVisibility(View.VISIBLE);
            waterLevel.setImageResource(resID);
        }
    }

    @Override
    public void showInflow(boolean show) {
        // INVISIBLE rather than GONE, so hiding the inflow icon keeps its space and the
        // surrounding layout does not shift.
        if (show) {
            inflow.setVisibility(View.VISIBLE);
        } else {
            inflow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showOutflow(boolean show) {
        if (show) {
            outflow.setVisibility(View.VISIBLE);
        } else {
            outflow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showModel(String modelName) {
        model.setText(modelName);
    }

    /**
     * Shows a value's unit label only when RETool.isInteger accepts the text and otherwise hides
     * it, keeping its space.
     */
    private void needUtils(String text, View utils) {
        if (RETool.isInteger(text)) {
            utils.setVisibility(View.VISIBLE);
        } else {
            utils.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSteamTimer(String time) {
        // Each value method from here to showTankTemperature sets its text and then passes the
        // same text to needUtils to toggle the matching unit label.
        steamTimer.setText(time);
        needUtils(time, steamTimerUtils);
    }

    @Override
    public void showSaltSpray(String time) {
        saltSpray.setText(time);
        needUtils(time, saltSprayUtils);
    }

    @Override
    public void showHumidity(String text) {
        humidity.setText(text);
        needUtils(text, humidityUtils);
    }

    @Override
    public void showDescaling(String text) {
        descaling.setText(text);
        needUtils(text, descalingUtils);
    }

    @Override
    public void showFanTimer(String time) {
        fanTimer.setText(time);
        needUtils(time, fanTimerUtils);
    }

    @Override
    public void showAromatherapy(String text) {
        aromatherapy.setText(text);
        needUtils(text, aromatherapyUtils);
    }

    @Override
    public void showTankTemperature(String temperature) {
        tankTemperature.setText(temperature);
        needUtils(temperature, tankTemperatureUtils);
    }

    @Override
    public void showFanBtnState(boolean on) {
        // The five *BtnState methods swap on and off icons on the page-one buttons, which onCreate
        // must have looked up first.
        if (on) {
            btnFan.setImageResource(R.mipmap.ic_fan_on);
        } else {
            btnFan.setImageResource(R.mipmap.ic_fan_off);
        }
    }

    @Override
    public void showAromatherapyBtnState(boolean on) {
        if (on) {
            btnAromatherapy.setImageResource(R.mipmap.ic_aromatherapy_on);
        } else {
            btnAromatherapy.setImageResource(R.mipmap.ic_aromatherapy_off);
        }
    }

    @Override
    public void showLampBtnState(boolean on) {
        if (on) {
            btnLamp.setImageResource(R.mipmap.ic_lamp_on);
        } else {
            btnLamp.setImageResource(R.mipmap.ic_lamp_off);
        }
    }

    @Override
    public void showSweepBtnState(boolean on) {
        if (on) {
            btnSweep.setImageResource(R.mipmap.ic_sweep_on);
        } else {
            btnSweep.setImageResource(R.mipmap.ic_sweep_off);
        }
    }

    @Override
    public void showSaltBathBtnState(boolean on) {
        if (on) {
            btnSaltBath.setImageResource(R.mipmap.ic_salt_bath_on);
        } else {
            btnSaltBath.setImageResource(R.mipmap.ic_salt_bath_off);
        }
    }

    @Override
    public void showPowerState(String state) {
        tvPowerState.setText(state);
    }

    @Override
    public void showLampModel(boolean isAuto) {
        if (isAuto) {
            lampModel.setImageResource(R.mipmap.ic_automatic);
        } else {
            lampModel.setImageResource(R.mipmap.ic_manual);
        }
        // In automatic mode the lamp mode icon is made non-clickable, so touches on it do not
        // reach onViewClicked and changeLampColor.
        lampModel.setClickable(!isAuto);
    }

    @Override
    public void showTemperature(String text) {
        temperature.setText(text);
    }

    @Override
    public void showLoading() {
        // showLoading, cancelLoading and showMessage only delegate to BaseActivity while
        // satisfying MainContract.View.
        super.showLoading();
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }

    @OnClick({R.id.btn_one, R.id.btn_two, R.id.lamp_model})
    public void onViewClicked(View view) {
        // Handles the views bound from the activity layout: btn_one reopens the device screen,
        // btn_two opens settings and lamp_model asks the presenter to change the lamp color.
        switch (view.getId()) {
            case R.id.btn_one:
                startActivity(new Intent(this, DeviceActivity.class));
                break;
            case R.id.btn_two:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.lamp_model:
                presenter.changeLampColor();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt pages instead of creating new ones, so the page object is the View
     * itself and isViewFromObject compares identity.
     */
    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views[position];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = views[position];
            // Removing the same instance frees it from its parent, so instantiateItem can add it
            // back later without error.
            container.removeView(view);
        }
    }

}
