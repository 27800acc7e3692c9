/*
 * Makes a cover flow look endless: with two or more imageIds it reports Integer.MAX_VALUE items
 * and maps each position back by modulo.
 */
package com.talviren.yunjoy.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class CoverFlowAdapter extends BaseAdapter {
    final CoverFlowView flowView;

    CoverFlowAdapter(CoverFlowView flowView){
       this.flowView=flowView;
    }

    /**
     * Maps the position into imageIds by modulo, as getView does, so virtual positions are
     * accepted.
     */
    public Integer getItemValue(int position){
       return flowView.imageIds[position % flowView.imageIds.length];
    }

    @Override
    public int getCount() {
        // Zero or one id gives the real count, so an empty list shows nothing and a single image
        // does not repeat.
        if(flowView.imageIds.length<2){
            return  flowView.imageIds.length;
        }else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemValue(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and hands out the same prebuilt views. With 3 views, position 7 gets
        // view 1.
        View v=(View) flowView.imageViews.get(position % flowView.imageViews.size());

        return v;
    }
}
