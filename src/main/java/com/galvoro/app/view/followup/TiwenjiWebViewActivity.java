/*
 * Opens the parent's web page screen with its title extra fixed to the thermometer label.
 */
package com.galvoro.app.view.followup;

import android.os.Bundle;

import com.galvoro.app.view.my.AgreementActivity;

/**
 * 体温计网页：打开医生提供的 url
 */
public class TiwenjiWebViewActivity extends AgreementActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, replacing any title the caller supplied.
        getIntent().putExtra("title", "体温计");
        super.onCreate(savedInstanceState);
    }
}
