/*
 * Fills each home row with a HomeItem's title, an icon drawable resource and an optional tip that
 * is hidden when empty. The caller chooses the layout, which must contain the text, tip and icon
 * views.
 */
package com.quarerel.wxautojiaren.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarerel.wxautojiaren.R;
import com.quarerel.wxautojiaren.model.HomeItem;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItem item) {
        holder.setText(R.id.text, item.getTitle());
        String tip = item.getTip();
        // The tip text is written only when it is shown, so a hidden tip may still hold a reused
        // row's old text.
        if (TextUtils.isEmpty(tip)) {
            holder.setVisible(R.id.tip, false);
        } else {
            holder.setVisible(R.id.tip, true);
            holder.setText(R.id.tip, tip);
        }
        holder.setImageResource(R.id.icon, item.getImageResource());

    }
}
