/*
 * Shows a non-cancellable-by-touch dialog that runs one blood pressure measurement through the
 * caller's BluetoothManager and reacts to its callbacks. onCreate passes the single listener to
 * startBTAffair, and the listener updates the tip text and image while the device connects and
 * measures. A result closes the dialog and opens AddBPAndHRActivity with the MeasurementResult
 * attached, while an error, an empty device search or a disconnect closes it. The back key stops
 * the measurement before closing.
 */
package com.dorvinix.open;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.iknetbluetoothlibrary.BluetoothManager;
import com.iknetbluetoothlibrary.MeasurementResult;
import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.AddBPAndHRActivity;
import com.ytx.ToastUtil;

import java.util.List;

/**
 * 蓝牙对话框
 */
public class BloodPressureBToothDialog extends Dialog {

    Context ctx;
    private BluetoothManager bluetoothManager;

    /**
     * The manager is supplied and kept by the caller; it must be non-null because onCreate and the
     * back-key handler call it without a check.
     */
    public BloodPressureBToothDialog(Context ctx, BluetoothManager bluetoothManager) {
        super(ctx, R.style.AppUpdateDialog);
        this.ctx = ctx;
        this.bluetoothManager = bluetoothManager;
    }

    private ImageView iv_bluetooth;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth);
        setCanceledOnTouchOutside(false);
        iv_bluetooth = (ImageView) findViewById(R.id.iv_bluetooth);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        // Started only after both views are found, because the listener callbacks write to tv_tips
        // and iv_bluetooth.
        bluetoothManager.startBTAffair(onBTMeasureListener);
    }

    /**
     * Created with the dialog object, so it already exists when onCreate hands it to the manager.
     */
    private BluetoothManager.OnBTMeasureListener onBTMeasureListener = new BluetoothManager.OnBTMeasureListener() {

        @Override
        public void onRunning(String status) {
            tv_tips.setText("正在测量中，请耐心等候");
            iv_bluetooth.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(ctx).load(R.drawable.iv_bp_isrunning).into(iv_bluetooth);
        }

        @Override
        public void onMeasureResult(MeasurementResult result) {
            Log.v("ContentValues", result + "");
            // The dialog closes first, then the entry screen opens with the result under
            // "measure_result" and the flag "new" set to true.
            dismiss();
            Intent intent = new Intent(ctx, AddBPAndHRActivity.class);
            intent.putExtra("measure_result", result);
            intent.putExtra("new", true);
            ctx.startActivity(intent);
        }

        @Override
        public void onMeasureError() {
            ToastUtil.showMessage("测量失败", Toast.LENGTH_SHORT);
            dismiss();
        }

        @Override
        public void onFoundFinish(List<BluetoothDevice> devices) {
            // Only an empty list closes the dialog; with one or more devices it stays open and
            // waits for onConnected.
            if (devices.size() == 0) {
                ToastUtil.showMessage("未搜索到设备", Toast.LENGTH_SHORT);
                dismiss();
            }
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            dismiss();
        }

        @Override
        public void onConnected(boolean success, BluetoothDevice device) {
            if (success) {
                tv_tips.setText("连接设备成功，正在跳转...");
                iv_bluetooth.setImageResource(R.drawable.icon_bluetooth_on);
            } else {
                // A failed connection only shows a toast and leaves the dialog open.
                Toast.makeText(ctx, device.getName() + "连接失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPower(String power) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after stopMeasure, so the default dialog handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bluetoothManager.stopMeasure();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
