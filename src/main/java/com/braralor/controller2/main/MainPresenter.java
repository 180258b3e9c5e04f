/*
 * Drives the main control screen by polling DataService once a second and turning each reply into
 * display updates. takeView registers this object as DataService's callback and starts a Timer
 * that calls getMainData. Replies come back through onSucceed, which switches on the command code:
 * code 97 fills the whole screen from a status byte array, and every other code updates one
 * feature. The click methods send toggle commands chosen from cached on/off flags. Replies to
 * those commands update the flags and, when a feature turns on, queue a follow-up query for its
 * detail value. dropView stops polling and detaches.
 */
package com.braralor.controller2.main;

import android.support.annotation.NonNull;
import android.util.Log;

import com.braralor.controller2.R;
import com.braralor.controller2.data.service.Bean;
import com.braralor.controller2.data.service.DataService;
import com.zhiorange.utils.StringTool;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MainPresenter implements MainContract.Presenter, DataService.DataCallback {

    private final static String TAG = MainPresenter.class.getSimpleName();

    private MainContract.View view;
    private DataService dataService;
    /**
     * Polling timer. At most one exists because refreshView cancels the old one, and dropView
     * cancels it for good.
     */
    private Timer timer;
    /**
     * These flags mirror the last state reported in a reply, not the last click. They change only
     * in onSucceed, and each click handler sends the opposite value.
     */
    private boolean fanOn;
    private boolean aromatherapyOn;
    private boolean lampOn;
    private boolean sweepOn;
    private boolean saltBathOn;
    private boolean powerOn;

    @Inject
    public MainPresenter(@NonNull DataService dataService) {
        this.dataService = dataService;
    }

    /**
     * Runs for every reply DataService delivers. With no view attached it does nothing, so replies
     * after dropView are ignored. Every reply clears the loading indicator before the command code
     * is examined.
     */
    @Override
    public void onSucceed(Bean bean) {
        if (view != null) {
            view.cancelLoading();
            switch (bean.getCmd()) {
                case 97://获取的主界面需要的数据
                    //开关机数据
                    switch (bean.getReturnBytes()[0]) {
                        case 0://关
                            powerOn = false;
                            view.showPowerState("OFF");
                            break;
                        case 1://开
                            powerOn = true;
                            view.showPowerState("ON");
                            break;
                        default:
                            break;
                    }
                    //蒸汽温度
                    if (bean.getReturnBytes()[1] < 6) {
                        view.showTemperature("-L");
                    } else if (bean.getReturnBytes()[1] > 60) {
                        view.showTemperature("-H");
                    } else {
                        view.showTemperature("" + bean.getReturnBytes()[1]);
                    }
                    //蒸汽剩余时间
                    if (bean.getReturnBytes()[2] > 60) {
                        view.showSteamTimer("CH");
                    } else {
                        view.showSteamTimer("" + bean.getReturnBytes()[2]);
                    }
                    //获取第一个状态字节
                    byte state1 = bean.getReturnBytes()[3];
                    Log.d(TAG, "状态1 = " + StringTool.bytes2HexString(new byte[]{bean.getReturnBytes()[3]}));
                    //进水状态
                    switch (state1 >> 6) {
                        case 0://未开启
                            view.showInflow(false);
                            break;
                        case 1://开启
                            view.showInflow(true);
                            break;
                        default:
                            break;
                    }
                    //出水状态
                    switch ((state1 >> 4) & 0x03) {
                        case 0://未开启
                            view.showOutflow(false);
                            break;
                        case 1://开启
                            view.showOutflow(true);
                            break;
                        default:
                            break;
                    }
                    //加热状态
                    switch (bean.getReturnBytes()[3] & 0x07) {
                        case 0://大功率加热中
                            view.showCalefactionState(R.mipmap.ic_calefaction);
                            break;
                        case 3://保温中
                            view.showCalefactionState(R.mipmap.ic_keep);
                            break;
                        default:
                            view.showCalefactionState(-1);
                            break;
                    }

                    //香薰按钮状态
                    switch (bean.getReturnBytes()[4]) {
                        case 1://开启
                            aromatherapyOn = true;
                            view.showAromatherapyBtnState(true);
                            Bean aromatherapy = new Bean();
                            aromatherapy.prepare((byte) 21, (byte) 0x00);
                            dataService.addBean(aromatherapy);
                            break;
                        default:
                            aromatherapyOn = false;
                            view.showAromatherapyBtnState(false);
                            view.showAromatherapy("OFF");
                            break;

                    }
                    //除垢按钮状态
                    switch (bean.getReturnBytes()[5]) {
                        case 1:
                            sweepOn = true;
                            view.showSweepBtnState(true);
                            view.showDescaling("" + bean.getReturnBytes()[6]);
                            break;
                        default:
                            sweepOn = false;
                            view.showSweepBtnState(false);
                            view.showDescaling("OFF");
                            break;
                    }
                    //灯光按钮状态
                    switch (bean.getReturnBytes()[7]) {
                        case 1://开启
                            lampOn = true;
                            view.showLampBtnState(true);
                            Bean lamp = new Bean();
                            lamp.prepare((byte) 61, (byte) 0x00);
                            dataService.addBean(lamp);
                            break;
                        default:
                            lampOn = false;
                            view.showLampBtnState(false);
                            break;
                    }

                    //水位
                    switch (bean.getReturnBytes()[8]) {
                        case 0://水位空
                            view.setWaterLevelResources(-1);
                            break;
                        case 1://水位低
                            view.setWaterLevelResources(R.mipmap.ic_water_level_low);
                            break;
                        case 2://水位中
                            view.setWaterLevelResources(R.mipmap.ic_water_level_middle);
                            break;
                        case 3://水位高
                            view.setWaterLevelResources(R.mipmap.ic_water_level_high);
                            break;
                        default:
                            break;
                    }
                    //风机按钮状态
                    switch (bean.getReturnBytes()[9]) {
                        case 1:
                            fanOn = true;
                            view.showFanBtnState(true);
                            if (bean.getReturnBytes()[10] > 60) {
                                view.showFanTimer("CH");
                            } else {
                                view.showFanTimer("" + bean.getReturnBytes()[10]);
                            }
                            break;
                        default:
                            fanOn = false;
                            view.showFanBtnState(false);
                            view.showFanTimer("OFF");
                            break;
                    }
                    //湿度
                    view.showHumidity("" + bean.getReturnBytes()[11]);
                    //水箱温度
                    view.showTankTemperature("" + bean.getReturnBytes()[12]);

                    //产品型号
                    switch (bean.getReturnBytes()[14]) {
                        case 0x00://民用
                            view.showModel("Domestic Model");
                            break;
                        case 0x01://工业
                            view.showModel("Commercial Model");
                            break;
                        default:
                            break;
                    }
                    //盐浴按钮状态
                    switch (bean.getReturnBytes()[15]) {
                        case 1:
                            saltBathOn = true;
                            view.showSaltBathBtnState(true);
                            if (bean.getReturnBytes()[16] > 60) {
                                view.showSaltSpray("CH");
                            } else {
                                if (bean.getReturnBytes()[16] == 0) {
                                    view.showSaltSpray("OFF");
                                } else {
                                    view.showSaltSpray("" + bean.getReturnBytes()[16]);
                                }
                            }
                            break;
                        default:
                            saltBathOn = false;
                            view.showSaltBathBtnState(false);
                            view.showSaltSpray("OFF");
                            break;
                    }
                    break;

                // This is the reply to the query that case 54 queues when salt bath turns on. Like
                // every single-feature reply below except 14, it is applied only when the first
                // return byte is 0. getData() follows the same display rule as byte 16 of the 97
                // reply.
                case 59:
                    if (bean.getReturnBytes()[0] == 0) {
                        if (bean.getData() > 60) {
                            view.showSaltSpray("CH");
                        } else {
                            if (bean.getData() == 0) {
                                view.showSaltSpray("OFF");
                            } else {
                                view.showSaltSpray("" + bean.getData());
                            }
                        }
                    }
                    break;
                // Reply to onSaltBathClick, where getData() is the new state. Only a switch-on
                // queues the 59 query for its detail value.
                case 54://盐浴控制
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x01://开启
                                saltBathOn = true;
                                view.showSaltBathBtnState(true);
                                Bean salt = new Bean();
                                salt.prepare((byte) 59, (byte) 0x00);
                                dataService.addBean(salt);
                                break;
                            case 0x00://关闭
                                saltBathOn = false;
                                view.showSaltBathBtnState(false);
                                view.showSaltSpray("OFF");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Reply to the 51 query queued by case 26; shows getData() without a range check.
                case 51:
                    if (bean.getReturnBytes()[0] == 0) {
                        view.showDescaling("" + bean.getData());
                    }
                    break;
                // Reply to the 53 query queued by case 34, capped at "CH" above 60 like byte 10.
                case 53:
                    if (bean.getReturnBytes()[0] == 0) {
                        if (bean.getData() > 60) {
                            view.showFanTimer("CH");
                        } else {
                            view.showFanTimer("" + bean.getData());
                        }
                    }
                    break;
                // Reply to onAromatherapyClick. Unlike cases 34 and 26, any value other than 1
                // counts as off here.
                case 18://香薰控制
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x01://开启
                                aromatherapyOn = true;
                                view.showAromatherapyBtnState(true);
                                Bean aromatherapy = new Bean();
                                aromatherapy.prepare((byte) 21, (byte) 0x00);
                                dataService.addBean(aromatherapy);
                                break;
                            default:
                                aromatherapyOn = false;
                                view.showAromatherapyBtnState(false);
                                view.showAromatherapy("OFF");
                                break;
                        }
                    }
                    break;
                // Reply to the 21 query: 0 shows "A", 1 shows "B", and other values leave the text
                // unchanged.
                case 21:
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x00:
                                view.showAromatherapy("A");
                                break;
                            case 0x01:
                                view.showAromatherapy("B");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Reply to onFanClick. Turning on queues the 53 query, and turning off clears the
                // fan timer text at once.
                case 34:
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x01://开启
                                fanOn = true;
                                view.showFanBtnState(true);
                                Bean fanState = new Bean();
                                fanState.prepare((byte) 53, (byte) 0x00);
                                dataService.addBean(fanState);
                                break;
                            case 0x00://关闭
                                fanOn = false;
                                view.showFanTimer("OFF");
                                view.showFanBtnState(false);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Reply to onSweepClick; turning on queues the 51 query for the descaling value.
                case 26:
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x01://开启
                                sweepOn = true;
                                view.showSweepBtnState(true);
                                Bean sweep = new Bean();
                                sweep.prepare((byte) 51, (byte) 0x00);
                                dataService.addBean(sweep);
                                break;
                            case 0x00://关闭
                                sweepOn = false;
                                view.showSweepBtnState(false);
                                view.showDescaling("OFF");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Reply to the 61 query queued by cases 30 and 97; 0 and 1 call showLampModel with
                // false and true.
                case 61://灯光数据
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x00://关闭
                                view.showLampModel(false);
                                break;
                            case 0x01://开启
                                view.showLampModel(true);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Reply to onLampClick; a switch-on queues the 61 query so the lamp mode view is
                // refreshed.
                case 30://灯光控制
                    if (bean.getReturnBytes()[0] == 0) {
                        switch (bean.getData()) {
                            case 0x01://开启
                                lampOn = true;
                                view.showLampBtnState(true);
                                Bean lampModel = new Bean();
                                lampModel.prepare((byte) 61, (byte) 0x00);
                                dataService.addBean(lampModel);
                                break;
                            case 0x00://关闭
                                lampOn = false;
                                view.showLampBtnState(false);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 62://灯光模式控制
                    if (bean.getReturnBytes()[0] == 0) {

                    }
                    break;
                // Reply to onPowerClick. Unlike the other single-feature replies, it does not
                // check the first return byte, and it reads the state from getData().
                case 14:
                    //开关机数据
                    switch (bean.getData()) {
                        case 0x00://关
                            powerOn = false;
                            view.showPowerState("OFF");
                            break;
                        case 0x01://开
                            powerOn = true;
                            view.showPowerState("ON");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by DataService when a request fails; ignored when no view is attached.
     */
    @Override
    public void onFailed() {
        if (view != null) {
            view.cancelLoading();
            view.showMessage("Communication Failed");
        }
    }

    /**
     * The view is stored before the callback is registered, so a reply arriving right after
     * registration already has a view to update. Polling starts last.
     */
    @Override
    public void takeView(MainContract.View view) {
        this.view = view;
        dataService.setDataCallback(this);
        this.view.showLoading();
        refreshView();
    }

    /**
     * Cancels any earlier timer first, so calling takeView again never leaves two timers polling.
     * The task runs on the Timer's own thread, first at once and then every 1000 ms. It only asks
     * DataService for main data, and the replies arrive through onSucceed.
     */
    private void refreshView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataService.getMainData();
            }
        }, 0L, 1000L);
    }

    /**
     * Stops the timer before detaching so no further polls are sent, then unregisters the callback
     * and clears view. After this, onSucceed and onFailed do nothing.
     */
    @Override
    public void dropView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        view.cancelLoading();
        dataService.setDataCallback(null);
        view = null;
    }

    /**
     * Sends command 62 with value 1. No cached flag is involved, so every call sends the same
     * request.
     */
    @Override
    public void changeLampColor() {
        view.showLoading();
        Bean bean = new Bean();
        bean.prepare((byte) 62, (byte) 0x01);
        dataService.addBean(bean);
    }

    /**
     * Chooses the command value from the cached flag: with fanOn true it sends 34 with 0x00,
     * otherwise 34 with 0x01. The flag changes only when the 34 reply arrives, so two clicks
     * before that reply send the same value twice.
     */
    @Override
    public void onFanClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (fanOn) {
            bean.prepare((byte) 34, (byte) 0x00);
        } else {
            bean.prepare((byte) 34, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

    /**
     * Same toggle pattern as onFanClick with command 18; the 18 reply updates aromatherapyOn.
     */
    @Override
    public void onAromatherapyClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (aromatherapyOn) {
            bean.prepare((byte) 18, (byte) 0x00);
        } else {
            bean.prepare((byte) 18, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

    /**
     * Toggle with command 30; the case 30 reply updates lampOn.
     */
    @Override
    public void onLampClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (lampOn) {
            bean.prepare((byte) 30, (byte) 0x00);
        } else {
            bean.prepare((byte) 30, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

    /**
     * Toggle with command 26, answered in case 26.
     */
    @Override
    public void onSweepClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (sweepOn) {
            bean.prepare((byte) 26, (byte) 0x00);
        } else {
            bean.prepare((byte) 26, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

    /**
     * Toggle with command 54, answered in case 54.
     */
    @Override
    public void onSaltBathClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (saltBathOn) {
            bean.prepare((byte) 54, (byte) 0x00);
        } else {
            bean.prepare((byte) 54, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

    /**
     * Toggle with command 14; both its reply and the 97 reply update powerOn.
     */
    @Override
    public void onPowerClick() {
        view.showLoading();
        Bean bean = new Bean();
        if (powerOn) {
            bean.prepare((byte) 14, (byte) 0x00);
        } else {
            bean.prepare((byte) 14, (byte) 0x01);
        }
        dataService.addBean(bean);
    }

}
