/*
 * Full-screen viewer for the image at the "url" extra. An ImageView built in code is the whole
 * content view, DownloadUtil.loadImage fills it, and a tap anywhere on it closes the screen.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solsanix.app.util.DownloadUtil;

/**
 * 查看文章中的图片: 全屏显示 extra url 的图片, 点击关闭
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the whole image visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        DownloadUtil.loadImage(imageView, getIntent().getStringExtra("url"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
