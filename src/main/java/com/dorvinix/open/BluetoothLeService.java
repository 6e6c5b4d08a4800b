/*
 * The service is reached by binding in the same process and getting the instance through
 * LocalBinder. Clients call initialize, then connect, and then learn the outcome from broadcasts,
 * since the GATT callback turns each connection change, service discovery, read and notification
 * into an intent. After connection, discovery starts by itself. Once services are discovered,
 * clients read characteristics or enable notifications, and values come back as
 * ACTION_DATA_AVAILABLE. The GATT client in mBluetoothGatt is shared by every method and is
 * released when the last client unbinds.
 */
package com.dorvinix.open;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 血糖仪蓝牙(BLE)连接服务：连接设备的GATT服务，把连接状态和收到的数据以广播发出，
 * 数据以十六进制大写字符串放在 EXTRA_DATA 中
 */
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    /**
     * Receivers filter on these actions; only ACTION_DATA_AVAILABLE carries EXTRA_DATA, and only
     * when the characteristic value is non-empty.
     */
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /** 打开通知用的描述符 */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the device whose GATT was last opened; connect compares against it to reuse the
     * existing client.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Null before the first connect and after close, and while null, reads, notification changes
     * and service queries do nothing or return null.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * Android delivers these callbacks on a background thread, so the broadcasts are sent from
     * there and not from the main thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                Log.i(TAG, "Connected to GATT server.");
                // Discovery begins only once connected, and its outcome arrives later in
                // onServicesDiscovered.
                mBluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends no broadcast, so listeners waiting for services hear
            // nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications enabled through setCharacteristicNotification arrive here with no
            // status, so every change is broadcast.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Each byte becomes two uppercase hex digits, for example the bytes 0x0A and 0xFF give "0AFF";
     * a null or empty value still sends the intent, only without the extra.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length * 2);
            for (byte byteChar : data) {
                // For a byte argument %X adds 256 to negative values, so -1 prints as "FF" and
                // every byte takes exactly two characters.
                stringBuilder.append(String.format("%02X", byteChar));
            }
            intent.putExtra(EXTRA_DATA, stringBuilder.toString());
        }
        sendBroadcast(intent);
    }

    /**
     * Gives in-process clients the service object itself, so they call its methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind runs once every client has unbound, so the GATT connection is released then.
        close();
        return super.onUnbind(intent);
    }

    /** 取得蓝牙适配器，失败返回false */
    public boolean initialize() {
        // The manager is fetched once and cached, while the adapter is read again on every call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /** 连接指定地址的设备，结果由广播通知 */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // 同一设备重连
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        // An address string that is not a valid Bluetooth address makes getRemoteDevice throw
        // instead of returning null.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // With autoConnect false, a direct connection is attempted now; true here only means the
        // attempt began, and the outcome comes as a broadcast.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    /**
     * After close, mBluetoothGatt is null, so the next connect to the same address opens a new
     * GATT client instead of reusing one.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // The value comes back later through onCharacteristicRead, broadcast as
        // ACTION_DATA_AVAILABLE.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /** 打开或关闭特征的通知 */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // This only routes notifications locally; writing the configuration descriptor below asks
        // the device to start or stop sending them, and that step is skipped when the
        // characteristic has no such descriptor.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * The list is filled only after ACTION_GATT_SERVICES_DISCOVERED has been broadcast.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }
}
