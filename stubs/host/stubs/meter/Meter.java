// Stand-in for the blood-glucose meter BDE_WEIXIN_TTM, a Bluetooth LE device: it plays the meter
// through Robolectric's Bluetooth shadows for tests and tries. Not part of the app.
package stubs.meter;

/*
 * The meter link, written down once (the app's BleManager speaks it).
 *
 * GATT: service 0000fee7-0000-1000-8000-00805f9b34fb with the characteristics fec7 (write: the app's
 * frames), fec8 (indicate: the meter's frames; switched on and off through its descriptor 2902) and
 * fec9 (read). The meter advertises its name.
 *
 * Frame: FE 01 LLLL CCCC SSSS body. Magic FE, version 01, LLLL = length of the whole frame with the
 * 8-byte header and CCCC = command, both high byte first, SSSS = sequence (0; nobody reads it).
 *   meter -> app   2713  start-up, empty body; sent each time the indications are switched on
 *                  2712  data: the body is one text answer (ASCII)
 *   app -> meter   4e23  answer to the start-up. BleManager's has the body 0a 02 08 00 18 00; the
 *                        screens send their fixed fe0100104e2300070a02080010001800 instead. Any 4e23 does.
 *                  4e22  answer to a data frame, empty body
 *                  7531  a text command of the app (ASCII body)
 * Every meter frame fits in 20 bytes: one indication at the default MTU.
 *
 * Texts end in '$'. The app's commands and the meter's answers:
 *   CCDLJC$   link/battery check -> DLJC<battery %>$                      DLJC80$
 *   DDYHSJ<yinshi 0|2><bingXing 0|1|2><xuetang 3 digits><BMI 2-4 digits><yongyao 4 x 0|1>$
 *             user data          -> YHSJOK$, or YHSJER$ when a field is invalid
 *   CCHJJC$   environment check  -> HJWD<ambient>,<flag>$                 HJWD25.0,N$
 *   CCSTAT$   start measuring    -> ERR01$ when the ambient flag is not N, else
 *                                   SZWFR$ when no finger is inserted, else
 *                                   SZWD<finger>,<flag>$ and, when that flag is N, XTZ<reading>$
 *                                                                         SZWD33.5,N$  XTZ5.6$
 *   other     -> ERR02$ (unknown command)
 * Temperatures in ℃ and the reading in mmol/L, with one decimal. The meter judges the temperatures
 * and sends the flag: N normal, L low, H high (ambient normal 10.0-35.0, finger normal 30.0-37.5).
 * The app only words them ("环境温度 25.0℃ 正常", "手指温度 28.0℃ 偏低") and shows ERRnn as an error.
 *
 * Use: Meter.install(reading, ambientTemp, fingerTemp, fingerIn) before the app scans; the app then
 * finds, connects and talks to it by itself (answers go through the main looper, so idle it);
 * Meter.received() lists the app's text commands; Meter.disconnect() drops the link.
 */

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class Meter {
    public static final String NAME = "BDE_WEIXIN_TTM";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    private static final UUID SERVICE = uuid("fee7");
    private static final UUID WRITE = uuid("fec7");
    private static final UUID INDICATE = uuid("fec8");
    private static final UUID READ = uuid("fec9");
    private static final UUID CCCD = uuid("2902");

    private static double sReading;
    private static double sAmbient;
    private static double sFinger;
    private static boolean sFingerIn;
    private static final List<String> sReceived = new ArrayList<>();
    private static Handler sHandler;
    /** The current connection; null when none. */
    private static Link sLink;

    private Meter() {
    }

    /** Switches Bluetooth on and puts a meter in reach that measures these values. */
    public static void install(double reading, double ambientTemp, double fingerTemp, boolean fingerIn) {
        sReading = reading;
        sAmbient = ambientTemp;
        sFinger = fingerTemp;
        sFingerIn = fingerIn;
        sReceived.clear();
        sLink = null;
        sHandler = new Handler(Looper.getMainLooper());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(Meter::connect);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[name.length + 2];
        advertisement[0] = (byte) (name.length + 1);
        advertisement[1] = 0x09; // complete local name
        System.arraycopy(name, 0, advertisement, 2, name.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0L));
    }

    /** The app's text commands, in the order they arrived. */
    public static List<String> received() {
        return new ArrayList<>(sReceived);
    }

    /** Drops the link, as when the meter is switched off or out of reach. */
    public static void disconnect() {
        Link link = sLink;
        sLink = null;
        if (link != null) {
            shadowOf(link.gatt).notifyDisconnection(ADDRESS);
        }
    }

    /** The app called connectGatt: offer the services and connect a moment later. */
    private static void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic indicate = new BluetoothGattCharacteristic(INDICATE,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        indicate.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(indicate);
        service.addCharacteristic(new BluetoothGattCharacteristic(READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(indicate);
        Link link = new Link(gatt, shadow.getGattCallback(), indicate);
        // The meter sits between the app and the shadow, so it sees what the app writes.
        shadow.setGattCallback(link);
        sLink = link;
        sHandler.post(() -> {
            if (sLink == link) {
                shadow.notifyConnection(ADDRESS);
            }
        });
    }

    /** What the meter answers to one command of the app. */
    private static List<String> answer(String command) {
        if (command.equals("CCDLJC$")) {
            return Arrays.asList("DLJC80$");
        }
        if (command.startsWith("DDYHSJ")) {
            boolean valid = command.matches("DDYHSJ[02][012]\\d{3}\\d{2,4}[01]{4}\\$");
            return Arrays.asList(valid ? "YHSJOK$" : "YHSJER$");
        }
        if (command.equals("CCHJJC$")) {
            return Arrays.asList("HJWD" + temperature(sAmbient, 10.0, 35.0) + "$");
        }
        if (command.equals("CCSTAT$")) {
            if (!temperature(sAmbient, 10.0, 35.0).endsWith("N")) {
                return Arrays.asList("ERR01$");
            }
            if (!sFingerIn) {
                return Arrays.asList("SZWFR$");
            }
            String finger = temperature(sFinger, 30.0, 37.5);
            if (!finger.endsWith("N")) {
                return Arrays.asList("SZWD" + finger + "$");
            }
            return Arrays.asList("SZWD" + finger + "$", "XTZ" + String.format(Locale.US, "%.1f", sReading) + "$");
        }
        return Arrays.asList("ERR02$");
    }

    /** "25.0,N": the value and its flag. */
    private static String temperature(double value, double low, double high) {
        String flag = value < low ? "L" : value > high ? "H" : "N";
        return String.format(Locale.US, "%.1f", value) + "," + flag;
    }

    private static byte[] frame(int cmd, byte[] body) {
        byte[] frame = new byte[8 + body.length];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x01;
        frame[2] = (byte) (frame.length >> 8);
        frame[3] = (byte) frame.length;
        frame[4] = (byte) (cmd >> 8);
        frame[5] = (byte) cmd;
        System.arraycopy(body, 0, frame, 8, body.length);
        return frame;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** One connection: passes the shadow's callbacks on to the app and plays the meter's side. */
    private static final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic indicate;
        boolean indicating;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic indicate) {
            this.gatt = gatt;
            this.app = app;
            this.indicate = indicate;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            boolean on = descriptor.getValue()[0] != 0;
            app.onDescriptorWrite(g, descriptor, status);
            if (descriptor.getCharacteristic() != indicate) {
                return;
            }
            if (on && !indicating) {
                send(frame(0x2713, new byte[0]));
            }
            indicating = on;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
            int cmd = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
            if ((frame[0] & 0xFF) != 0xFE || frame[1] != 0x01 || length != frame.length) {
                throw new IllegalStateException("meter: not a frame: " + Arrays.toString(frame));
            }
            if (cmd != 0x7531) {
                return; // the app's answer to a frame of the meter
            }
            String command = new String(frame, 8, length - 8, StandardCharsets.US_ASCII);
            sReceived.add(command);
            for (String text : answer(command)) {
                send(frame(0x2712, text.getBytes(StandardCharsets.US_ASCII)));
            }
        }

        /** Indicates a frame to the app a moment later, if the app still listens then. */
        private void send(byte[] frame) {
            sHandler.post(() -> {
                if (sLink == this && indicating) {
                    indicate.setValue(frame);
                    app.onCharacteristicChanged(gatt, indicate, frame);
                }
            });
        }
    }
}
