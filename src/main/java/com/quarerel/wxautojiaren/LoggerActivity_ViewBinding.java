/*
 * Connects LoggerActivity's tt_head field to the view with id tt_head when constructed, and clears
 * it on unbind.
 */
package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerel.wxautojiaren.views.TemplateTitle;

public class LoggerActivity_ViewBinding<T extends LoggerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoggerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tt_head = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'tt_head'", TemplateTitle.class);


  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tt_head = null;

    this.target = null;
  }
}
