/*
 * Redirects at once: on creation it opens the home activity and finishes itself without showing
 * anything.
 */
package com.galvoro.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixveren.view.HomeActivity;

/**
 * 旧版首页的"医院"入口：医院页现在是 HomeActivity 里的 NewHisHospitalFragment，打开时转到 HomeActivity
 */
public class HospitalFragment extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP brings back an existing home activity and finishes those above it, rather than
        // adding another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
