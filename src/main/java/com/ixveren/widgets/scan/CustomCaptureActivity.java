/*
 * Hosts a DecoratedBarcodeView from the layout and hands it to a CaptureManager, which runs the
 * scan with options from the launching Intent. Each lifecycle, state-saving and permission
 * callback is forwarded to the manager after the superclass call.
 */
package com.ixveren.widgets.scan;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galvoro.app.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫一扫：IntentIntegrator.setCaptureActivity 指定的扫码页，带返回键；
 * 扫描及结果回传由 zxing 的 CaptureManager 完成
 */
public class CustomCaptureActivity extends Activity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_capture);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        findViewById(R.id.iv_scan_back).setOnClickListener(v -> finish());
        capture = new CaptureManager(this, barcodeScannerView);
        // Options and saved state must be loaded before decode starts the scan.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause lets the manager open and release the camera along with the
        // activity.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view handles stop there, and all others, including back, fall through
        // to the activity.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
