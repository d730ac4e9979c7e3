/*
 * Feeds meter frames to BleManager.handleData and checks the reply frame and the EventBus event
 * that each one posts. It also checks that ManageMessage reads the command and sequence bytes as
 * unsigned. The test registers itself as an Object subscriber, and on logs every event. frame
 * builds both the frames that are sent and the replies that are expected.
 */
package com.brameria.aigo.framework.event;

import static org.junit.Assert.*;

import com.brameria.aigo.ui.zhuangbei.message.ManageMessage;
import com.brameria.aigo.ui.zhuangbei.message.MessageHead;
import com.clj.fastble.utils.HexUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The meter's frames (layout: top of stubs/meter/Meter.java). */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe public void on(Object event) throws Exception {
        String name = event.getClass().getSimpleName();
        for (java.lang.reflect.Method m : event.getClass().getMethods()) {
            // Appends the result of any public method named exactly getNotify or Notify; an event
            // with neither is logged by its class name alone.
            if (m.getName().matches("getNotify|Notify")) name += " " + m.invoke(event);
        }
        events.add(name);
    }

    private static byte[] frame(int cmd, String body) {
        byte[] text = body.getBytes(StandardCharsets.US_ASCII);
        // The body starts at byte 8, so the frame is 8 bytes longer than the body. For XTZ5.6$
        // that is 15 bytes: byte 3 holds 15, bytes 4 and 5 hold the command high byte first, and
        // bytes 2, 6 and 7 stay zero.
        byte[] f = new byte[8 + text.length];
        f[0] = (byte) 0xFE;
        f[1] = 1;
        f[3] = (byte) f.length;
        f[4] = (byte) (cmd >> 8);
        f[5] = (byte) cmd;
        System.arraycopy(text, 0, f, 8, text.length);
        return f;
    }

    @Test public void answersTheMetersFramesAndPostsWhatTheySay() {
        BleManager ble = BleManager.getBleManager();
        EventBus.getDefault().register(this);
        String startUp = HexUtil.encodeHexStr(ble.handleData(frame(0x2713, "")).getBao());
        // The reply to the start-up frame must contain this hex run, and no event may be posted.
        assertTrue(startUp, startUp.contains("a0208001800") && events.isEmpty());
        String[][] table = {
                {"DLJC80$", "EventDLJC true"},
                {"YHSJOK$", "EventHuanJingJianCe true"},
                {"YHSJER$", "EventCanShuError true"},
                {"HJWD25.0,N$", "EventWenDu 环境温度 25.0℃ 正常"},
                {"SZWFR$", "EventInsertFinger 请放入手指"},
                {"SZWD36.5,N$", "EventFingerWenDu 手指温度 36.5℃ 正常"},
                {"SZWD28.0,L$", "EventFingerWenDu 手指温度 28.0℃ 偏低"},
                {"XTZ5.6$", "EventXueTangZhi 5.6"},
                {"ERR01$", "EventWrongNumber 仪器错误 E01,请重新测试"},
        };
        try {
            for (String[] row : table) {
                events.clear();
                // Every body must be answered with the same empty 0x4e22 frame and must post
                // exactly the one listed event.
                assertArrayEquals(row[0], frame(0x4e22, ""), ble.handleData(frame(0x2712, row[0])).getBao());
                assertEquals(List.of(row[1]), events);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertArrayEquals(frame(0x7531, "CCDLJC$"), ble.sendData("CCDLJC$").getBao());
    }

    @Test public void readsCommandAndSequenceBytesUnsigned() {
        byte[] f = frame(0x2780, "");
        f[6] = 0x01;
        f[7] = (byte) 0x90;
        MessageHead head = ManageMessage.getMessage(f).getMessageHead();
        // Byte 5 is 0x80 and byte 7 is 0x90, both negative as Java bytes, so these values come out
        // only when each byte is read unsigned: 0x01 * 256 + 0x90 = 400.
        assertEquals(0x2780, head.getnCmdId());
        assertEquals(0x0190, head.getnSeq());
    }
}
