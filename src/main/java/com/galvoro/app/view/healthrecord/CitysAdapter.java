/*
 * Feeds a wheel picker from a list of City objects, using cityDesc as each row's text; mList keeps
 * the caller's list reference.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;

import com.galvoro.app.entity.City;

import java.util.List;

import wheel.AbstractWheelTextAdapter;

public class CitysAdapter extends AbstractWheelTextAdapter {
    public List<City> mList;
    private Context mContext;
    public CitysAdapter(Context context, List<City> data) {
        super(context);
        mList = data;
        mContext = context;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie within mList, since no bounds check is done here.
        return mList.get(index).cityDesc;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
