package com.brameria.aigo.framework.event;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.bluetooth.BleGattCallback;
import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.exception.BleException;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.ui.zhuangbei.message.ManageMessage;
import com.brameria.aigo.ui.zhuangbei.message.Message;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The link to the blood-glucose meter, on Android's Bluetooth LE API: scan for the meter by name,
 * connect, write to a characteristic, receive indications, and read or build the meter's frames.
 * One GATT write is in flight at a time; later ones wait their turn. The frame and text layout of
 * the meter is written down once, at the top of stubs/host/stubs/meter/Meter.java.
 */
public class BleManager {
    /** Client Characteristic Configuration descriptor: switches indications/notifications. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Frame commands: meter -> app. */
    private static final int CMD_DATA = 0x2712;
    private static final int CMD_INIT = 0x2713;
    /** Frame commands: app -> meter (answers, and the app's text commands). */
    private static final int CMD_DATA_ANSWER = 0x4e22;
    private static final int CMD_INIT_ANSWER = 0x4e23;
    private static final int CMD_PUSH = 0x7531;
    /** Body of the answer to the start-up frame: status 0. */
    private static final byte[] INIT_ANSWER_BODY = {0x0a, 0x02, 0x08, 0x00, 0x18, 0x00};

    private static BleManager bleManager;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private Runnable mTimeout;
    private BleGattCallback mConnectCallback;
    private BluetoothGatt mGatt;
    private volatile boolean mConnected;
    /** The callback of each characteristic whose indications/notifications are on. */
    private final Map<UUID, BleCharacterCallback> mValueCallbacks = new ConcurrentHashMap<>();
    /** GATT writes; the first one is in flight. */
    private final LinkedList<Write> mWrites = new LinkedList<>();

    public static BleManager getBleManager() {
        if (bleManager == null) {
            bleManager = new BleManager();
        }
        return bleManager;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Drops any earlier link, scans for a device called name and connects to it. Connected ->
     * callback.onConnectSuccess; services found -> callback.onServicesDiscovered; nothing within
     * timeOut ms -> callback.onConnectFailure. A drop after that posts EventIsConnect(true).
     */
    public void connectDevice(final String name, long timeOut, final BleGattCallback callback) {
        close();
        mConnectCallback = callback;
        mScanner = mAdapter.getBluetoothLeScanner();
        if (mScanner == null) {
            callback.onConnectFailure(new BleException("蓝牙未打开"));
            return;
        }
        mTimeout = new Runnable() {
            @Override
            public void run() {
                close();
                callback.onConnectFailure(new BleException("未连接到 " + name));
            }
        };
        mHandler.postDelayed(mTimeout, timeOut);
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String found = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (found == null) {
                    found = device.getName();
                }
                if (mScanCallback == this && name.equals(found)) {
                    LogUtil.log("ble-----found:" + device.getAddress());
                    stopScan();
                    mGatt = device.connectGatt(mContext, false, mGattCallback);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                close();
                callback.onConnectFailure(new BleException("扫描失败 " + errorCode));
            }
        };
        mScanner.startScan(mScanCallback);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public int getBluetoothState() {
        return mAdapter.getState();
    }

    /** Writes data to the characteristic; callback.onSuccess once the device has taken it. */
    public void writeDevice(String uuidService, String uuidWrite, byte[] data, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuidService, uuidWrite);
        if (characteristic == null) {
            callback.onFailure(new BleException("没有特征 " + uuidWrite));
            return;
        }
        queue(new Write(characteristic, null, data, callback));
    }

    /** Turns indications on; every value that arrives goes to callback.onSuccess. */
    public void indicateDevice(String uuidService, String uuidIndicate, BleCharacterCallback callback) {
        listen(uuidService, uuidIndicate, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, callback);
    }

    /** Turns notifications on; every value that arrives goes to callback.onSuccess. */
    public void notifyDevice(String uuidService, String uuidNotify, BleCharacterCallback callback) {
        listen(uuidService, uuidNotify, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, callback);
    }

    public void stopIndicate(String uuidService, String uuidIndicate) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuidService, uuidIndicate);
        if (characteristic == null || mValueCallbacks.remove(characteristic.getUuid()) == null) {
            return;
        }
        mGatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null) {
            queue(new Write(characteristic, descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, null));
        }
    }

    public byte[] getValue(BluetoothGattCharacteristic characteristic) {
        return characteristic.getValue();
    }

    /**
     * Reads a frame from the meter, posts the event that its text stands for, and returns the
     * answer to write back: the start-up answer for the start-up frame, an acknowledgement for
     * every other frame.
     */
    public Message handleData(byte[] data) {
        Message message = ManageMessage.getMessage(data);
        int cmd = message.getMessageHead().getnCmdId() & 0xFFFF;
        if (cmd == CMD_INIT) {
            return ManageMessage.setMessage(CMD_INIT_ANSWER, INIT_ANSWER_BODY.clone());
        }
        if (cmd == CMD_DATA) {
            postEvent(new String(message.getBody(), StandardCharsets.US_ASCII));
        }
        return ManageMessage.setMessage(CMD_DATA_ANSWER, new byte[0]);
    }

    /** The app's text command (e.g. "CCDLJC$") in a frame for the meter. */
    public Message sendData(String text) {
        return ManageMessage.setMessage(CMD_PUSH, text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * The meter judges the temperatures and sends a flag (N normal, L low, H high); the app only
     * turns the text into words and events.
     */
    private void postEvent(String text) {
        LogUtil.log("ble-----meter:" + text);
        String t = text.replace("$", "");
        EventBus bus = EventBus.getDefault();
        if (t.startsWith("DLJC")) {
            bus.post(new EventDLJC(true));
        } else if (t.equals("YHSJOK")) {
            bus.post(new EventHuanJingJianCe(true));
        } else if (t.equals("YHSJER")) {
            bus.post(new EventCanShuError(true));
        } else if (t.startsWith("HJWD")) {
            bus.post(new EventWenDu("环境温度 " + temperature(t.substring(4))));
        } else if (t.equals("SZWFR")) {
            bus.post(new EventInsertFinger("请放入手指"));
        } else if (t.startsWith("SZWD")) {
            bus.post(new EventFingerWenDu("手指温度 " + temperature(t.substring(4))));
        } else if (t.startsWith("XTZ")) {
            bus.post(new EventXueTangZhi(t.substring(3)));
        } else if (t.startsWith("ERR")) {
            bus.post(new EventWrongNumber("仪器错误 E" + t.substring(3) + ",请重新测试"));
        }
    }

    /** "25.0,N" -> "25.0℃ 正常". */
    private static String temperature(String value) {
        String[] parts = value.split(",");
        String state = parts[1].equals("N") ? "正常" : parts[1].equals("L") ? "偏低" : "偏高";
        return parts[0] + "℃ " + state;
    }

    private void listen(String uuidService, String uuid, byte[] enable, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuidService, uuid);
        if (characteristic == null) {
            callback.onFailure(new BleException("没有特征 " + uuid));
            return;
        }
        // Already on: the new callback replaces the old one.
        if (mValueCallbacks.put(characteristic.getUuid(), callback) != null) {
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null || !mGatt.setCharacteristicNotification(characteristic, true)) {
            mValueCallbacks.remove(characteristic.getUuid());
            callback.onFailure(new BleException("无法监听 " + uuid));
            return;
        }
        queue(new Write(characteristic, descriptor, enable, callback));
    }

    private BluetoothGattCharacteristic getCharacteristic(String uuidService, String uuid) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    private void queue(Write write) {
        synchronized (mWrites) {
            mWrites.add(write);
            if (mWrites.size() > 1) {
                return;
            }
        }
        startWrites();
    }

    /** Starts the first waiting write; one that cannot start fails and the next one is tried. */
    private void startWrites() {
        while (true) {
            Write write;
            synchronized (mWrites) {
                write = mWrites.peek();
            }
            BluetoothGatt gatt = mGatt;
            if (write == null || gatt == null) {
                return;
            }
            boolean started;
            if (write.descriptor != null) {
                write.descriptor.setValue(write.value);
                started = gatt.writeDescriptor(write.descriptor);
            } else {
                write.characteristic.setValue(write.value);
                started = gatt.writeCharacteristic(write.characteristic);
            }
            if (started) {
                return;
            }
            finish(write, false);
        }
    }

    /** Ends the write in flight and starts the next one. */
    private void writeDone(boolean success) {
        Write write;
        synchronized (mWrites) {
            write = mWrites.peek();
        }
        if (write != null) {
            finish(write, success);
        }
        startWrites();
    }

    private void finish(Write write, boolean success) {
        synchronized (mWrites) {
            mWrites.remove(write);
        }
        if (write.descriptor != null) {
            if (!success && write.callback != null) {
                mValueCallbacks.remove(write.characteristic.getUuid());
                write.callback.onFailure(new BleException("无法监听 " + write.characteristic.getUuid()));
            }
        } else if (success) {
            write.callback.onSuccess(write.characteristic);
        } else {
            write.callback.onFailure(new BleException("写入失败 " + write.characteristic.getUuid()));
        }
    }

    private void stopScan() {
        if (mScanCallback != null) {
            mScanner.stopScan(mScanCallback);
            mScanCallback = null;
        }
    }

    /** Stops scanning and the time-out, and drops the link with whatever was waiting on it. */
    private void close() {
        stopScan();
        mHandler.removeCallbacks(mTimeout);
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mConnected = false;
        mValueCallbacks.clear();
        synchronized (mWrites) {
            mWrites.clear();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mHandler.removeCallbacks(mTimeout);
                mGatt = gatt;
                mConnected = true;
                mConnectCallback.onConnectSuccess(gatt, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = mConnected;
                close();
                if (wasConnected) {
                    EventBus.getDefault().post(new EventIsConnect(true));
                } else {
                    mConnectCallback.onConnectFailure(new BleException("连接失败 status=" + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mConnectCallback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeDone(status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeDone(status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BleCharacterCallback callback = mValueCallbacks.get(characteristic.getUuid());
            if (callback != null) {
                callback.onSuccess(characteristic);
            }
        }
    };

    /** A characteristic write, or a descriptor write when descriptor is set. */
    private static class Write {
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;
        final BleCharacterCallback callback;

        Write(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value,
              BleCharacterCallback callback) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
            this.callback = callback;
        }
    }
}
