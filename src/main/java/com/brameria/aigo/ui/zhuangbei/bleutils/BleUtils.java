/*
 * Subscribes to notifications on one GATT service through a BleManager passed in by the caller,
 * and logs what arrives. Each static method registers a BleCharacterCallback for one
 * characteristic of that service. On success the callback logs the characteristic's value as a hex
 * string, and on failure it logs the exception text. Neither method returns data or passes it on,
 * so logging is the only effect.
 */
package com.brameria.aigo.ui.zhuangbei.bleutils;

import android.bluetooth.BluetoothGattCharacteristic;

import com.clj.fastble.conn.BleCharacterCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brameria.aigo.framework.event.BleManager;
import com.brameria.aigo.framework.util.LogUtil;

public class BleUtils {

    /**
     * The UUIDs are the 16-bit Bluetooth ids fee7, fec8, fec7 and fec9, written in the 128-bit
     * Bluetooth base UUID form.
     */
    public static String UUID_SERVICE = "0000fee7-0000-1000-8000-00805f9b34fb";
    public static String UUID_INDICATE = "0000fec8-0000-1000-8000-00805f9b34fb";
    public static String UUID_WRITE = "0000fec7-0000-1000-8000-00805f9b34fb";

    public static String UUID_READ = "0000fec9-0000-1000-8000-00805f9b34fb";

    private BleManager mBleManager;


    public  static void indicateCallback(BleManager bleManager){
        bleManager.notifyDevice(UUID_SERVICE, UUID_INDICATE, new BleCharacterCallback() {

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                //收到的是所有的数据
                LogUtil.log(HexUtil.encodeHexStr(characteristic.getValue()));
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.log(exception.toString());
            }
        });
    }

    public static void writeCallback(BleManager bleManager){
        // Subscribes with notifyDevice on the UUID_WRITE characteristic and logs exactly as
        // indicateCallback does.
        bleManager.notifyDevice(UUID_SERVICE, UUID_WRITE, new BleCharacterCallback() {

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                //收到的是所有的数据
                LogUtil.log(HexUtil.encodeHexStr(characteristic.getValue()));
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.log(exception.toString());
            }
        });
    }

}
