/*
 * Binds each MessageBean to one item_message row and leaves the date slot blank. Each of the
 * title, link, body and image views is made visible only when its value is non-empty. The three
 * text views are then filled, the date text is set to an empty string, and the image URL is handed
 * to PhotoUtil. Any exception thrown while binding is printed and not rethrown.
 */
package com.quarerel.wxautojiaren.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quarerel.wxautojiaren.R;
import com.quarerel.wxautojiaren.model.MessageBean;
import com.quarerel.wxautojiaren.util.PhotoUtil;

import java.util.List;

/**
 * 消息列表适配器，日期栏显示为空。
 */
public class BlankDateMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public BlankDateMessageAdapter(List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean item) {
        try {
            String title = item.getTitle();
            String url = item.getUrl();
            String content = item.getContent();
            String itemImage = item.getImageUrl();
            // Visibility is set in both branches because rows are reused, so a view shown for an
            // earlier item must be hidden again for an item without that value.
            if (TextUtils.isEmpty(title)) {
                holder.setVisible(R.id.tweetName, false);
            } else {
                holder.setVisible(R.id.tweetName, true);
            }
            if (TextUtils.isEmpty(url)) {
                holder.setVisible(R.id.tweetUrl, false);
            } else {
                holder.setVisible(R.id.tweetUrl, true);
            }
            if (TextUtils.isEmpty(content)) {
                holder.setVisible(R.id.tweetText, false);
            } else {
                holder.setVisible(R.id.tweetText, true);
            }
            if (TextUtils.isEmpty(itemImage)) {
                holder.setVisible(R.id.img, false);
            } else {
                holder.setVisible(R.id.img, true);
            }
            // Text is set even on hidden views, so a reused row never keeps the earlier item's
            // text behind an invisible view.
            holder.setText(R.id.tweetName, item.getTitle());
            holder.setText(R.id.tweetUrl, item.getUrl());
            holder.setText(R.id.tweetText, item.getContent());
            // The date view keeps its visibility and only loses its text, which is the difference
            // from MessageAdapter.
            holder.setText(R.id.tweetDate, "");
            SimpleDraweeView photoView = holder.getView(R.id.img);
            // This runs even when the image view was just hidden for an empty URL.
            PhotoUtil.displayUrl(photoView, itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
