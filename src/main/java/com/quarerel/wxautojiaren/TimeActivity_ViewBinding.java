/*
 * Attaches TimeActivity's title bar, two seek bars and two text views to its fields by view id,
 * and sets them back to null on unbind. Each lookup requires the view to exist with the stated
 * type and fails otherwise, so the layout must contain every id.
 */
package com.quarerel.wxautojiaren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerel.wxautojiaren.views.TemplateTitle;

public class TimeActivity_ViewBinding<T extends TimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tt_head = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'tt_head'", TemplateTitle.class);
    target.mseekbar = Utils.findRequiredViewAsType(source, R.id.mseekbar, "field 'mseekbar'", SeekBar.class);
    target.likeseekbar = Utils.findRequiredViewAsType(source, R.id.likeseekbar, "field 'likeseekbar'", SeekBar.class);
    target.liketv = Utils.findRequiredViewAsType(source, R.id.liketv, "field 'liketv'", TextView.class);
    target.timetext = Utils.findRequiredViewAsType(source, R.id.timetext, "field 'timetext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tt_head = null;
    target.mseekbar = null;
    target.likeseekbar = null;
    target.liketv = null;
    target.timetext = null;

    // Cleared last, which both drops the activity reference and marks this binding as used up.
    this.target = null;
  }
}
