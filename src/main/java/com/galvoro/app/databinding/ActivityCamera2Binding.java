/*
 * Data binding class for a camera screen. Its constructor looks up six views by id once and keeps
 * them in final fields. The layout has no variables or observables, so every binding hook is empty
 * or returns false.
 */
package com.galvoro.app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvoro.app.R;

/**
 * R.layout.activity_camera_2 的数据绑定类（布局里没有变量，只持有各个控件）
 */
public class ActivityCamera2Binding extends ViewDataBinding {
    public final TextureView textureView;
    public final ImageView btnSwitchCamera;
    public final LinearLayout llPhoto;
    public final TextView btnCancel;
    public final ImageView btnCapture;
    public final Button btnOk;

    public ActivityCamera2Binding(DataBindingComponent component, View root) {
        // The 0 is the number of locally observed fields, and there are none here.
        super(component, root, 0);
        // findViewById returns null for an id that is not in root, and the final field then keeps
        // that null for good.
        textureView = root.findViewById(R.id.texture_view);
        btnSwitchCamera = root.findViewById(R.id.btn_switch_camera);
        llPhoto = root.findViewById(R.id.ll_photo);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnCapture = root.findViewById(R.id.btn_capture);
        btnOk = root.findViewById(R.id.btn_ok);
    }

    /**
     * No observable fields are registered, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
