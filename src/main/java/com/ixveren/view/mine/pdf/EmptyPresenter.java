/*
 * A presenter for any BaseActivity that adds no requests of its own; onCreate runs only the base
 * setup.
 */
package com.ixveren.view.mine.pdf;

import android.os.Bundle;

import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseRxPresenter;

public class EmptyPresenter extends BaseRxPresenter<BaseActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
}
