/*
 * Maps a layout resource id to the binding class built around an inflated view of that layout, for
 * three known layouts. Only single-root views are handled. The tag lookup returns 0 and the
 * id-to-name lookup returns null.
 */
package androidx.databinding;

import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.databinding.ActivityCamera2Binding;
import com.galvoro.app.databinding.ActivityCamera3Binding;
import com.galvoro.app.databinding.ActivityVideoPlayerBinding;

/**
 * 布局与数据绑定类的对应关系（构建时本应生成），DataBindingUtil 通过它创建绑定类。
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_camera_2) {
            return new ActivityCamera2Binding(component, view);
        } else if (layoutId == R.layout.activity_camera_3) {
            return new ActivityCamera3Binding(component, view);
        } else if (layoutId == R.layout.activity_video_player) {
            return new ActivityVideoPlayerBinding(component, view);
        }
        // Any other layout id gets null, meaning no binding is known for that layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // 没有以 <merge> 为根的绑定布局
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
