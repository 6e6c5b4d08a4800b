// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH 2.x, local copy): a list entry that names its row type.
package com.chad.library.adapter.base.local.entity;

public interface MultiItemEntity {
    int getItemType();
}
