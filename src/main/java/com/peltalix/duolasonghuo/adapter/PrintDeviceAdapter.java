/*
 * Lists Bluetooth devices as item_print_device rows, each showing the device's name and hardware
 * address.
 */
package com.peltalix.duolasonghuo.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

import java.util.List;

/**
 * One row per paired Bluetooth printer: its name and address.
 */
public class PrintDeviceAdapter extends BasicAdapter {

    public PrintDeviceAdapter(Context context, List<BluetoothDevice> devices) {
        super(context, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_print_device, parent, false);
        }
        // BluetoothDevice.getName can return null when the name is not known; the TextView then
        // shows empty text, while the address line is still filled.
        BluetoothDevice device = (BluetoothDevice) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_address)).setText(device.getAddress());
        return convertView;
    }
}
