/*
 * Shows each LogBean as one text line, made of its timestamp formatted as month-day and time, then
 * "- ", then its content.
 */
package com.quarerel.wxautojiaren.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarerel.wxautojiaren.R;
import com.quarerel.wxautojiaren.model.LogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {
    public LogAdapter(List<LogBean> data) {
        super(R.layout.item_log, data);
    }

    /**
     * One formatter is shared by every row, and it has no year, so 5 March at 14:07:09 prints as
     * "0305 14:07:09".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd HH:mm:ss");

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        try {
            // A null time throws while unboxing for new Date. The catch below handles it, so that
            // row's text is not updated.
            Long time = item.getMyTime();
            helper.setText(R.id.content, dateFormat.format(new Date(time)) + "- " + item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
