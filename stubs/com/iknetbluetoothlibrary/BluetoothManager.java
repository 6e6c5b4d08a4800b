// Stand-in for the iKnet Bluetooth blood-pressure SDK (com.iknetbluetoothlibrary), which no registry serves. The
// meter's protocol is not available here: a search finds the paired devices, and the first one found is connected
// and measures (a simulated reading); with none paired the listener is told that no meter was found.
package com.iknetbluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {
    public interface OnBTMeasureListener {
        void onRunning(String status);

        void onMeasureResult(MeasurementResult result);

        void onMeasureError();

        void onFoundFinish(List<BluetoothDevice> devices);

        void onDisconnected(BluetoothDevice device);

        void onConnected(boolean success, BluetoothDevice device);

        void onPower(String power);
    }

    private static BluetoothManager instance;
    private BluetoothAdapter adapter;
    private OnBTMeasureListener listener;

    private BluetoothManager() {
    }

    public static synchronized BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public void initSDK() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** Looks for a meter; the result goes to the listener given to startBTAffair. */
    public void searchBluetooth() {
        List<BluetoothDevice> meters = new ArrayList<>();
        if (adapter != null && adapter.getBondedDevices() != null) {
            meters.addAll(adapter.getBondedDevices());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFoundFinish(meters);
            }
            if (listener != null && !meters.isEmpty()) {
                measure(meters.get(0));
            }
        });
    }

    /** Connects to the meter and measures: systolic, diastolic, heart rate. */
    private void measure(BluetoothDevice meter) {
        listener.onConnected(true, meter);
        listener.onRunning("measuring");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onMeasureResult(new MeasurementResult(120, 80, 72));
            }
        }, 1000);
    }

    /** Starts a measurement: search, connect, measure. */
    public void startBTAffair(OnBTMeasureListener listener) {
        this.listener = listener;
        if (adapter == null || !adapter.isEnabled()) {
            new Handler(Looper.getMainLooper()).post(listener::onMeasureError);
            return;
        }
        searchBluetooth();
    }

    public void stopMeasure() {
        listener = null;
    }
}
