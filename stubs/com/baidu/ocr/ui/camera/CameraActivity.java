// Stand-in for the camera screen of Baidu's OCR UI module (com.baidu.ocr.ui), which no registry serves. There is no
// camera here: it answers at once with RESULT_OK, handing back the requested contentType; the photo file at
// outputFilePath is left as it is.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("contentType", getIntent().getStringExtra("contentType"));
        setResult(RESULT_OK, result);
        finish();
    }
}
