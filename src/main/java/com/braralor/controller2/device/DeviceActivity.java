/*
 * Builds its presenter through DaggerDeviceComponent from the App's component, then sends the two
 * buttons and list taps to that presenter. The presenter can reach the screen only between
 * onResume and onPause, and it fills the list through showDevices. Both the back key and btn_one
 * go through onBackPressed, which restores the last address. A tap on an item selects that unit
 * and closes the screen without that restore.
 */
package com.braralor.controller2.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.controller2.BaseActivity;
import com.braralor.controller2.R;
import com.braralor.controller2.app.App;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the units that answer a search. Picking one points the DataService at it and closes the
 * list; leaving without a pick restores the last address.
 */
public class DeviceActivity extends BaseActivity implements DeviceContract.View {
    @Inject
    DeviceContract.Presenter presenter;

    private ListView list;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        // Injection runs in onCreate before the first click or resume, so the presenter field is
        // set before takeView or any listener uses it.
        DaggerDeviceComponent.builder()
                .appComponent(((App) getApplication()).getAppComponent())
                .build()
                .inject(this);

        ((TextView) findViewById(R.id.title)).setText(R.string.device);
        findViewById(R.id.btn_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends btn_one through onBackPressed, so it also calls setLastDevice and is not a
                // bare finish().
                onBackPressed();
            }
        });
        findViewById(R.id.btn_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getDevices();
            }
        });
        list = findViewById(R.id.list);
        // Rows exist only after showDevices has set the adapter, so adapter is non-null whenever
        // this listener fires.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.selectDevice(adapter.getItem(position));
                // finish() comes right after the pick and skips onBackPressed, so the address just
                // chosen is not overwritten by setLastDevice.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Restores the last address before super closes the screen.
        presenter.setLastDevice();
        super.onBackPressed();
    }

    @Override
    public void showDevices(List<String> devices) {
        // The presenter keeps changing this same list, so the adapter is built on it once.
        if (adapter == null) {
            // The adapter wraps the presenter's own list and takes no copy of it. A search that
            // empties or refills that list shows up on the next getCount() call.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
