/*
 * Fills MainNewActivity's list, toolbar and openReply toggle fields from the given view when
 * constructed; unbind sets all three fields to null and drops the target.
 */
package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainNewActivity_ViewBinding<T extends MainNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.openReply = Utils.findRequiredViewAsType(source, R.id.openReply, "field 'openReply'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mRecyclerView = null;
    target.toolbar = null;
    target.openReply = null;

    this.target = null;
  }
}
