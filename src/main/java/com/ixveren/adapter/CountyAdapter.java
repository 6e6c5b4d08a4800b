/*
 * Wheel adapter that shows the name field of each county entry in the given list, by index. The
 * list is read on every call, so it must be non-null and each index must be below its size.
 */
package com.ixveren.adapter;

import android.content.Context;

import com.ixveren.bean.RegionJson;

import java.util.List;

import wheel.AbstractWheelTextAdapter;

/**
 * 选择地址时区县一栏的滚轮适配器，显示区县名称
 */
public class CountyAdapter extends AbstractWheelTextAdapter {
    private final List<RegionJson.ChildEntity.ChildEntity2> mList;

    public CountyAdapter(Context context, List<RegionJson.ChildEntity.ChildEntity2> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index).name;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
