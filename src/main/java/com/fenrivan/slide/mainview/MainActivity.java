/*
 * Forwards straight to HomeActivity and closes itself, so its own layout is never shown.
 */
package com.fenrivan.slide.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixveren.view.HomeActivity;

/**
 * 旧版侧滑主界面: 现在的主界面是 HomeActivity, 打开时转到 HomeActivity
 */
public class MainActivity extends FragmentActivity {
    public LinearLayout ll_titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 切换顶部标题栏: "1" 显示, 其他隐藏
     */
    public void changeTop(String type) {
        // ll_titles is never assigned in this class, so changeTop does nothing until another class
        // sets the field.
        if (ll_titles != null) {
            ll_titles.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        }
    }
}
