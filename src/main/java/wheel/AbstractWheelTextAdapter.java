/*
 * Base for adapters that give WheelView an item count and the text for each index from 0 up to
 * count minus one.
 */
package wheel;

import android.content.Context;

/**
 * 滚轮文字适配器
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
