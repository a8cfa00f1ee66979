/*
 * Refills the caller's device list with the paired Bluetooth devices and shows their names in a
 * single-choice list view, checking the first row when there is one.
 */
package com.peltalix.duolasonghuo.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/** Reads the paired devices again into the screen's list; the first one is chosen. */
public class PrintHelper {

    private final Activity activity;
    private final ListView listView;
    private final ArrayList<BluetoothDevice> devices;

    public PrintHelper(Activity activity, ListView listView, TextView refreshText, ArrayList<BluetoothDevice> devices) {
        this.activity = activity;
        this.listView = listView;
        this.devices = devices;
    }

    public void refreshDevices() {
        // The list is the caller's own object, so clearing and refilling it here is how the caller
        // sees the current devices.
        devices.clear();
        devices.addAll(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        // Names are added in the same order as the devices, so row i of the list view stands for
        // devices.get(i).
        ArrayList<String> names = new ArrayList<String>();
        for (BluetoothDevice device : devices) {
            names.add(device.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
        if (devices.isEmpty()) {
            Toast.makeText(activity, "没有配对打印设备", Toast.LENGTH_LONG).show();
        } else {
            listView.setItemChecked(0, true);
        }
    }
}
