/*
 * Callback fired by WheelView after its current index changes, with the old and new index.
 */
package wheel;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
