package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerel.wxautojiaren.views.TemplateTitle;

/**
 * Binds tt_head and mRecyclerView to their views from the layout.
 */
public class CommendActivity_ViewBinding<T extends CommendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CommendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tt_head = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'tt_head'", TemplateTitle.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tt_head = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
