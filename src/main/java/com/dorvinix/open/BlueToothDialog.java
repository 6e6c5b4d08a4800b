/*
 * Finds a blood sugar meter over Bluetooth LE, reads one value from it and passes it to
 * AddBloodSugarActivity. onCreate starts an LE scan and binds BluetoothLeService; the scan
 * callback, run on the main thread, picks the first device whose name contains "BJYC", stops the
 * scan, keeps its address and registers mGattUpdateReceiver. The receiver follows the service's
 * broadcasts: on connect it updates the tips, on service discovery it turns on notifications for
 * the matching characteristic, and on data it hands the string to analysisData. A valid reading
 * closes the dialog and opens the entry screen. onStop undoes the scan, the receiver registration
 * and the service binding.
 */
package com.dorvinix.open;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙对话框
 */
public class BlueToothDialog extends Dialog {

    /**
     * Used for binding the service, registering the receiver and starting activities;
     * onServiceConnected casts it to Activity, so it is expected to be one.
     */
    private Context mContext;

    public BlueToothDialog(Context ctx) {
        super(ctx, R.style.AppUpdateDialog);
        this.mContext = ctx;
    }

    private ImageView iv_bluetooth;
    private BluetoothAdapter mBluetoothAdapter;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth);
        iv_bluetooth = (ImageView) findViewById(R.id.iv_bluetooth);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        setCanceledOnTouchOutside(false);
        // The same adapter is used for starting and stopping the scan, so the callback passed to
        // stopLeScan must be the instance given to startLeScan.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
            tv_tips.setText("正在连接设备...");
            iv_bluetooth.setImageResource(R.drawable.icon_bluetooth_off);
        } else {
            dismiss();
        }
        // 扫描蓝牙设备
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        // Binding is done every time the dialog is created, and onStop always unbinds, so each
        // show pairs one bind with one unbind.
        gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        mContext.bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the scan here covers every way the dialog closes, including a close before any
        // device was found.
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        // 对话框关闭 (测得结果、断开或返回键): 注销广播 (找到设备后才注册), 解绑服务
        if (mDeviceAddress != null) {
            mContext.unregisterReceiver(mGattUpdateReceiver);
        }
        mContext.unbindService(mServiceConnection);
    }

    public void startLeScan() {
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            iv_bluetooth.setImageResource(R.drawable.icon_bluetooth_off);
            dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 返回蓝牙设备名
    private String bluetoothName;

    /**
     * Runs on the main thread from the scan callback; stopping the scan first keeps later matches
     * from calling this again and registering the receiver twice.
     */
    private void bluetoothConnect(String name, BluetoothDevice device) {
        bluetoothName = name;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mConnected = true;
        mDeviceAddress = device.getAddress();
        onRunt();
    }

    // 获得测量结果
    private String mResult;

    // 解析设备返回的数据
    public void analysisData(String data) {
        Log.e("console", "获得数据+++++" + data);
        // Six characters is the least the substrings below need: a marker one character at length
        // minus 4 and two hex digits just before it.
        if (data == null || data.length() < 6) {
            return;
        }
        // For example, with data "0A4BF123" (length 8) the marker is the character at index 4,
        // "F", so the reading is taken from indices 2 to 3, "4B".
        String suffixData = data.substring(data.length() - 4,
                data.length() - 3);
        if (suffixData.equals("F")) {
            String disPlayData = data
                    .substring(data.length() - 6, data.length() - 4);

            try {
                // Continuing the example, "4B" parsed as hex is 75, and 75 / 10 gives 7.5.
                testValue = ((float) Integer.parseInt(disPlayData, 16) / 10);
            } catch (NumberFormatException e) {
                Log.e("console", "数据格式错误：" + data);
                return;
            }
            Log.e("console", "测量结果为：" + testValue + "mmol/L");
            // Readings below 1.0 are rejected with a toast and the dialog stays open for another
            // attempt; an input without the "F" marker is ignored silently.
            if (testValue < 1.0) {
                ToastUtil.showMessage("测量错误,请重新检测！", Toast.LENGTH_SHORT);
                return;
            } else {
                mResult = String.valueOf(testValue);
            }
            // The value is sent as a string under "result" together with "isFromBlueTooth" set to
            // true, and the dialog is dismissed before the activity starts.
            Intent intent = new Intent(mContext,
                    AddBloodSugarActivity.class);
            intent.putExtra("isFromBlueTooth", true);
            intent.putExtra("result", mResult);
            dismiss();
            mContext.startActivity(intent);
        }
    }

    private float testValue;
    /**
     * Set only in bluetoothConnect; it decides whether onStop unregisters the receiver, and it is
     * the address passed to connect.
     */
    private String mDeviceAddress;
    boolean mConnected;
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics;

    private BluetoothLeService mBluetoothLeService;

    private BluetoothGattCharacteristic mNotifyCharacteristic;

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            // The cast works only when the bound service returns its LocalBinder.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e("console", "Unable to initialize Bluetooth");
                ((Activity) mContext).finish();
            }
            // Also called from onRunt, so the connect happens whichever of binding and device
            // discovery comes second.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };
    // 蓝牙扫描回调接口
    /**
     * Callback for LeScan func.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {
            // Scan results can arrive off the main thread, so matching and connecting are posted
            // to the main looper, where the views and receiver registration are touched.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    String bluetoothName = device.getName();
                    Log.i("bluetoothName", "bluetoothName=" + bluetoothName);
                    if (bluetoothName != null) {
                        // Matching is by substring, so any device whose name contains "BJYC" is
                        // accepted, and the first match wins.
                        if (bluetoothName.indexOf("BJYC") != -1) {// 匹配蓝牙名称
                            // 蓝牙连接获取数据
                            bluetoothConnect(bluetoothName, device);
                        }
                    }
                }
            });
        }
    };


    protected void onRunt() {
        Log.e("console", "蓝牙开始");
        // Registered only here, after a device address is known, which is why onStop checks
        // mDeviceAddress before unregistering.
        mContext.registerReceiver(mGattUpdateReceiver,
                makeGattUpdateIntentFilter());
        // If the service is not bound yet, connecting is left to onServiceConnected.
        if (mBluetoothLeService != null) {
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            Log.d("console", "Connect request result=" + result);
            // Turns off the notification from an earlier connection so that only the one enabled
            // after service discovery delivers data.
            if (mNotifyCharacteristic != null) {
                mBluetoothLeService.setCharacteristicNotification(
                        mNotifyCharacteristic, false);
                mNotifyCharacteristic = null;
            }
        }
    }

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device. This can be a
    // result of read
// or notification operations.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All four action strings must match the ones registered in
            // makeGattUpdateIntentFilter; an action not in the filter never reaches this method.
            final String action = intent.getAction();
            Log.i("ACTION", "action=" + action);
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                Log.e("console", "蓝牙连接成功！" + "----" + bluetoothName);
                tv_tips.setText("设备连接成功，请开始测量");
                iv_bluetooth.setImageResource(R.drawable.icon_bluetooth_on);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                mConnected = false;
                Log.e("console", "蓝牙断开!");
                tv_tips.setText("蓝牙已断开！请重新连接蓝牙设备");
                iv_bluetooth.setImageResource(R.drawable.icon_bluetooth_off);
                // The wait runs on a separate thread so the main thread is not blocked, and the
                // dismiss is posted back to the main looper because dialogs must be closed there.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            new Handler(Looper.getMainLooper())
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismiss();
                                        }
                                    });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }//广播中搜索服务的位置
            else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                // Relies on the service being bound, since this action is only expected after a
                // connect made through it.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
                Log.e("console", "ACTION_GATT_SERVICES_DISCOVERED");
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // 获得接受的数据
                String data = intent
                        .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                analysisData(data);
            }
        }
    };
    private Intent gattServiceIntent;

    /**
     * Lists the actions handled in mGattUpdateReceiver; adding a new branch there also needs its
     * action added here.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * 发现所有服务函数
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list means nothing is enabled, so no data broadcast will follow.
        if (gattServices == null)
            return;
        String uuid = null;

        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            Log.e("console", "1 gatt Characteristic" + gattService.getUuid().toString());

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                uuid = gattCharacteristic.getUuid().toString();// 获得特征的子UUID
                Log.e("console", "2 gatt Characteristic: " + uuid);
                // Every characteristic whose UUID contains "2a18" gets notifications enabled and
                // one read, and the resulting data arrives as ACTION_DATA_AVAILABLE broadcasts.
                if (uuid.contains("2a18")) {//寻找存放数据的特征
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                }
            }
        }
    }
}
