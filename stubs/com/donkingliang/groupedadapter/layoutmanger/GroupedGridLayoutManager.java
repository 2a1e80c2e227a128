// Stand-in for the grouped-adapter library's (com.donkingliang.groupedadapter, not served)
// GroupedGridLayoutManager: a grid in which headers, footers and the empty view span the whole row
// and each child takes one cell. It works on the project's copy of the adapter,
// app.group.adapter.GroupedAdapter.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.group.adapter.GroupedAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {
    private final GroupedAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!GroupedGridLayoutManager.this.adapter.isEmptyPosition(position)
                        && GroupedGridLayoutManager.this.adapter.getViewType(position) == GroupedAdapter.TYPE_CHILD) {
                    return 1;
                }
                return getSpanCount();
            }
        });
    }
}
