// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout): shows a TagAdapter's views in
// rows; one tag is selected at a time: a tap selects a tag (unselecting the one selected before) or
// unselects the selected one, and tells the adapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int selected = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        selected = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            v.setOnClickListener(view -> tap(position));
            addView(v);
        }
    }

    private void tap(int position) {
        if (selected >= 0) adapter.unSelected(selected, getChildAt(selected));
        selected = selected == position ? -1 : position;
        if (selected >= 0) adapter.onSelected(selected, getChildAt(selected));
    }
}
