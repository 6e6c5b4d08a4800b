// Stand-in for the iKnet Bluetooth blood-pressure SDK (com.iknetbluetoothlibrary), which no registry serves. The
// meter's protocol is not available here, so a search never finds a meter: the listener is told so, as the SDK does
// when none answers.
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFoundFinish(meters);
            }
        });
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
