/*
 * Connects MainActivity's widget fields and click handling to its layout through ButterKnife's
 * Unbinder. The constructor looks up each required view by id under a root view, casts it to the
 * field's widget type and stores it on the activity. The three clickable views (btn_one, btn_two,
 * lamp_model) also get a listener that forwards to MainActivity.onViewClicked. unbind reverses all
 * of this and may be called only once per binding.
 */
package com.braralor.controller2.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braralor.controller2.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to reject a second call.
     */
    private MainActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove their listeners after those fields are nulled.
     */
    private View btnOneView;
    private View btnTwoView;
    private View lampModelView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so every id below must already be in
        // the activity's content, for example after setContentView; otherwise the first lookup
        // fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // For clickable views the lookup and the cast are split, because the uncast View is also
        // needed for the listener and for btnOneView.
        view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
        target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", ImageView.class);
        btnOneView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
        // been handled on the main thread. It passes the clicked view on, so one onViewClicked
        // serves all three buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onViewClicked'");
        target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", ImageView.class);
        btnTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable widgets need no stored View, so lookup and cast happen in one call.
        target.tipsContent = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'tipsContent'", LinearLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
        target.calefaction = Utils.findRequiredViewAsType(source, R.id.calefaction, "field 'calefaction'", ImageView.class);
        target.waterLevel = Utils.findRequiredViewAsType(source, R.id.water_level, "field 'waterLevel'", ImageView.class);
        target.inflow = Utils.findRequiredViewAsType(source, R.id.inflow, "field 'inflow'", ImageView.class);
        target.outflow = Utils.findRequiredViewAsType(source, R.id.outflow, "field 'outflow'", ImageView.class);
        target.steamTimer = Utils.findRequiredViewAsType(source, R.id.steam_timer, "field 'steamTimer'", TextView.class);
        target.steamTimerUtils = Utils.findRequiredViewAsType(source, R.id.steam_timer_utils, "field 'steamTimerUtils'", TextView.class);
        target.saltSpray = Utils.findRequiredViewAsType(source, R.id.salt_spray, "field 'saltSpray'", TextView.class);
        target.saltSprayUtils = Utils.findRequiredViewAsType(source, R.id.salt_spray_utils, "field 'saltSprayUtils'", TextView.class);
        target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
        target.humidityUtils = Utils.findRequiredViewAsType(source, R.id.humidity_utils, "field 'humidityUtils'", TextView.class);
        target.descaling = Utils.findRequiredViewAsType(source, R.id.descaling, "field 'descaling'", TextView.class);
        target.descalingUtils = Utils.findRequiredViewAsType(source, R.id.descaling_utils, "field 'descalingUtils'", TextView.class);
        target.fanTimer = Utils.findRequiredViewAsType(source, R.id.fan_timer, "field 'fanTimer'", TextView.class);
        target.fanTimerUtils = Utils.findRequiredViewAsType(source, R.id.fan_timer_utils, "field 'fanTimerUtils'", TextView.class);
        target.aromatherapy = Utils.findRequiredViewAsType(source, R.id.aromatherapy, "field 'aromatherapy'", TextView.class);
        target.aromatherapyUtils = Utils.findRequiredViewAsType(source, R.id.aromatherapy_utils, "field 'aromatherapyUtils'", TextView.class);
        target.tankTemperature = Utils.findRequiredViewAsType(source, R.id.tank_temperature, "field 'tankTemperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lamp_model, "field 'lampModel' and method 'onViewClicked'");
        target.lampModel = Utils.castView(view, R.id.lamp_model, "field 'lampModel'", ImageView.class);
        lampModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tankTemperatureUtils = Utils.findRequiredViewAsType(source, R.id.tank_temperature_utils, "field 'tankTemperatureUtils'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to its bound widgets.
        target.btnOne = null;
        target.btnTwo = null;
        target.tipsContent = null;
        target.vp = null;
        target.temperature = null;
        target.model = null;
        target.calefaction = null;
        target.waterLevel = null;
        target.inflow = null;
        target.outflow = null;
        target.steamTimer = null;
        target.steamTimerUtils = null;
        target.saltSpray = null;
        target.saltSprayUtils = null;
        target.humidity = null;
        target.humidityUtils = null;
        target.descaling = null;
        target.descalingUtils = null;
        target.fanTimer = null;
        target.fanTimerUtils = null;
        target.aromatherapy = null;
        target.aromatherapyUtils = null;
        target.tankTemperature = null;
        target.lampModel = null;
        target.tankTemperatureUtils = null;

        // Removing the listeners drops each anonymous listener's captured reference to target, so
        // the views no longer point back at the activity.
        btnOneView.setOnClickListener(null);
        btnOneView = null;
        btnTwoView.setOnClickListener(null);
        btnTwoView = null;
        lampModelView.setOnClickListener(null);
        lampModelView = null;
    }
}
