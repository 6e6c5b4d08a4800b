/*
 * Supplies a wheel picker with AreaJson entries, showing each entry's name as the row text and the
 * list size as the item count.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;

import com.ixveren.bean.AreaJson;

import java.util.List;

import wheel.AbstractWheelTextAdapter;

public class AreaAdapter extends AbstractWheelTextAdapter {
    public List<AreaJson> mList;
    private Context mContext;
    public AreaAdapter(Context context, List<AreaJson> data) {
        super(context);
        mList = data;
        mContext = context;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index).name;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    /**
     * Returns the whole AreaJson at a picked index, so callers can read more than the shown name.
     */
    public AreaJson getItem(int index){
        return mList.get(index);
    }
}
