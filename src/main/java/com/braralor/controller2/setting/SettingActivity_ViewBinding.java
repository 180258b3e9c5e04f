/*
 * Finds each view of SettingActivity by id inside a root view and stores it in the matching
 * activity field. It also routes the back button's clicks to onViewClicked. unbind clears those
 * fields and the click listener, and may be called only once.
 */
package com.braralor.controller2.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.forward.androids.views.StringScrollPicker;

import com.braralor.controller2.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View btnOneView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", ImageView.class);
    // Kept so that unbind can later remove the click listener.
    btnOneView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", StringScrollPicker.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", StringScrollPicker.class);
    target.timing = Utils.findRequiredViewAsType(source, R.id.timing, "field 'timing'", StringScrollPicker.class);
    target.saltBath = Utils.findRequiredViewAsType(source, R.id.salt_bath, "field 'saltBath'", StringScrollPicker.class);
    target.aromatherapy = Utils.findRequiredViewAsType(source, R.id.aromatherapy, "field 'aromatherapy'", StringScrollPicker.class);
    target.sweep = Utils.findRequiredViewAsType(source, R.id.sweep, "field 'sweep'", StringScrollPicker.class);
    target.lamp = Utils.findRequiredViewAsType(source, R.id.lamp, "field 'lamp'", StringScrollPicker.class);
    target.fan = Utils.findRequiredViewAsType(source, R.id.fan, "field 'fan'", StringScrollPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOne = null;
    target.title = null;
    target.btnTwo = null;
    target.temperature = null;
    target.humidity = null;
    target.timing = null;
    target.saltBath = null;
    target.aromatherapy = null;
    target.sweep = null;
    target.lamp = null;
    target.fan = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    btnOneView.setOnClickListener(null);
    btnOneView = null;
  }
}
