/*
 * Holds one static Bluetooth socket for the whole app. Every method is synchronized on the class,
 * so opening, writing and closing never overlap.
 */
package com.peltalix.duolasonghuo.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/** The one open connection to a Bluetooth printer (serial port profile). */
public class PrinterManager {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothSocket socket;

    static synchronized void open(String address) throws IOException {
        // Any earlier connection is closed first. The socket field stays null until the new
        // connect() succeeds, so a failed open leaves no connection behind.
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Device discovery is cancelled first because a running discovery slows down the connect.
        adapter.cancelDiscovery();
        BluetoothSocket opened = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
        opened.connect();
        socket = opened;
    }

    static synchronized void write(byte[] data) throws IOException {
        // Requires a successful open() beforehand.
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
    }

    public static synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The field is cleared even when closing fails, so the next open() starts fresh.
            socket = null;
        }
    }
}
