// Stand-in for FastBle's BleGattCallback: the GATT callback of a connection, plus its outcome.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback extends BluetoothGattCallback {

    /** The device is connected; the caller goes on with gatt.discoverServices(). */
    public abstract void onConnectSuccess(BluetoothGatt gatt, int status);

    /** No device found or no connection made. */
    public abstract void onConnectFailure(BleException exception);
}
