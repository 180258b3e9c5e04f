/*
 * Tests SettingPresenter with no network. A DataService subclass records each Bean passed to
 * addBean, and a reflective proxy stands in for the view, recording what the presenter shows.
 * read() feeds a settings reply through onSucceed, and assertSent checks the queued requests in
 * the order they were sent.
 */
package com.braralor.controller2.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralor.controller2.data.service.Bean;
import com.braralor.controller2.data.service.DataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules that the settings screen rests on: CH markers, A/B, Manual/Automatic. */
@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {
    private final Map<String, Object> shown = new HashMap<>();
    private final List<Bean> sent = new ArrayList<>();
    private SettingPresenter presenter;

    @Before
    public void setUp() {
        presenter = new SettingPresenter(new DataService() {
            @Override
            public void addBean(Bean bean) {
                sent.add(bean);
            }
        });
        presenter.takeView((SettingContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SettingContract.View.class}, (proxy, method, args) -> {
                    // Keeps the last first argument per view method name, or null for calls
                    // without arguments, so containsKey still shows that a call was made.
                    shown.put(method.getName(), args == null ? null : args[0]);
                    return null;
                }));
        // Drops anything sent while the view was being taken, so each test sees only its own
        // requests.
        sent.clear();
    }

    private void read(int... settings) {
        // The eight bytes follow the order of the unit's 0x63 settings reply: temperature, timing,
        // aroma, descaling, fan, humidity, salt bath, lamp mode. 99 is that same command.
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) settings[i];
        }
        Bean bean = new Bean();
        bean.prepare((byte) 99, (byte) 0, bytes);
        presenter.onSucceed(bean);
    }

    private void assertSent(int cmd, int data) {
        // remove(0) matches the requests in the order they were sent and leaves the list empty
        // once all are matched.
        Bean bean = sent.remove(0);
        assertEquals(cmd, bean.getCmd());
        assertEquals(data, bean.getData());
    }

    @Test
    public void readShowsChAndBothChoicesThenListens() {
        // Timing -1 and salt bath -1 show CH, and so does fan 61. Aroma 1 shows B and lamp 1 shows
        // Automatic.
        read(45, -1, 1, 3, 61, 80, -1, 1);
        assertEquals("45", shown.get("showTemperature"));
        assertEquals("CH", shown.get("showTiming"));
        assertEquals("B", shown.get("showAromatherapy"));
        assertEquals("CH", shown.get("showFan"));
        assertEquals("CH", shown.get("showSaltBath"));
        assertEquals("Automatic", shown.get("showLamp"));
        assertTrue(shown.containsKey("setListener"));
        // A second read with plain numbers replaces each CH, and the choices go back to A and
        // Manual.
        read(45, 30, 0, 3, 10, 80, 15, 0);
        assertEquals("30", shown.get("showTiming"));
        assertEquals("A", shown.get("showAromatherapy"));
        assertEquals("10", shown.get("showFan"));
        assertEquals("15", shown.get("showSaltBath"));
        assertEquals("Manual", shown.get("showLamp"));
    }

    @Test
    public void chIsSentAsMinusOneAndAs61ForTheFan() {
        presenter.setTiming("CH");
        // Cmd 8 is timing, 56 is salt bath and 36 is fan. Only the fan sends 61 for CH; the others
        // send -1.
        assertSent(8, -1);
        presenter.setSaltBath("CH");
        assertSent(56, -1);
        presenter.setFan("CH");
        assertSent(36, 61);
        presenter.setFan("12");
        assertSent(36, 12);
    }

    @Test
    public void aromaAndLampModeAreSentBothWaysAndOtherTextSendsNothing() {
        presenter.setAromatherapy("A");
        assertSent(20, 0);
        presenter.setAromatherapy("B");
        assertSent(20, 1);
        presenter.setLamp("Manual");
        assertSent(60, 0);
        presenter.setLamp("Automatic");
        assertSent(60, 1);
        // Text that does not parse as a number sends nothing and does not throw.
        presenter.setTemperature("not a number");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void lampModeReplyQueuesTheLampOffAndAFailedReadStillListens() {
        Bean reply = new Bean();
        // A lamp-mode reply of 1 (Automatic) makes the presenter queue cmd 30 with 0, which turns
        // the lamp off.
        reply.prepare((byte) 60, (byte) 1);
        presenter.onSucceed(reply);
        assertSent(30, 0);
        // That reply is not a settings read, so no listener is set. onFailed sets one anyway.
        assertFalse(shown.containsKey("setListener"));
        presenter.onFailed();
        assertEquals("Communication Failed", shown.get("showMessage"));
        assertTrue(shown.containsKey("setListener"));
    }
}
