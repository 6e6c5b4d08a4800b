/*
 * Data binding class that only holds the video view, found once in the constructor. It has no
 * variables, so its binding hooks do nothing.
 */
package com.galvoro.app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvoro.app.R;

/**
 * R.layout.activity_video_player 的数据绑定类（布局里没有变量，只持有播放控件）
 */
public class ActivityVideoPlayerBinding extends ViewDataBinding {
    public final VideoView videoView;

    public ActivityVideoPlayerBinding(DataBindingComponent component, View root) {
        // Zero local observable fields.
        super(component, root, 0);
        // Null if root has no view with this id.
        videoView = root.findViewById(R.id.video_view);
    }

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
