/*
 * Stand-in for the ESC/POS printer library, which no registry reachable here serves: finds the
 * printer among the paired Bluetooth devices.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class BluetoothPrintersConnections {
    /**
     * The first bonded device of the default adapter, or null when there is no adapter or nothing
     * is paired.
     */
    @SuppressLint("MissingPermission")
    public static BluetoothConnection selectFirstPaired() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return null;
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null || bonded.isEmpty()) return null;
        return new BluetoothConnection(bonded.iterator().next());
    }
}
