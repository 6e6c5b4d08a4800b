// Stand-in for uCrop (com.yalantis.ucrop); the served 2.2.0 is pre-AndroidX and can't run here. UCropActivity has no
// cropping UI: it cuts the centre of the picture to the requested aspect ratio, writes it to the output Uri and hands
// it back.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try (InputStream is = getContentResolver().openInputStream(source)) {
            Bitmap picture = BitmapFactory.decodeStream(is);
            if (picture == null) {
                throw new IllegalArgumentException("not a picture: " + source);
            }
            Bitmap cropped = centre(picture, ax, ay);
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The largest centred part of the picture with the ratio ax:ay (the whole picture without a ratio). */
    private static Bitmap centre(Bitmap picture, float ax, float ay) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (ax <= 0 || ay <= 0) {
            return picture;
        }
        int cw = w;
        int ch = Math.round(w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ax / ay);
        }
        return Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
