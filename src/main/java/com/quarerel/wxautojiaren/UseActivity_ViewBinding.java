/*
 * Binds UseActivity's title bar, content frame and tab layout to its fields from the inflated
 * view, and clears them on unbind. The constructor runs on the UI thread after the layout is set,
 * and each lookup fails if its view is missing or has another type. A second unbind throws because
 * target is already null.
 */
package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerel.wxautojiaren.views.TemplateTitle;

public class UseActivity_ViewBinding<T extends UseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tt_head = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'tt_head'", TemplateTitle.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tt_head = null;
    target.content = null;
    target.tabLayout = null;

    this.target = null;
  }
}
