package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EditText.
        target.feedback_content_et = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'feedback_content_et'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.feedback_content_et = null;

        this.target = null;
    }
}
