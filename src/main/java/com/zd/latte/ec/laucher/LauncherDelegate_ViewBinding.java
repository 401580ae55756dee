/*
 * Connects LauncherDelegate to its layout. The constructor finds timer_tv, assigns it to timerTv
 * and routes its clicks to timerViewClick. unbind undoes this and may be called only once.
 */
package com.zd.latte.ec.laucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.latte.ec.R;

public class LauncherDelegate_ViewBinding implements Unbinder {
  private LauncherDelegate target;

  private View timerTvView;

  @UiThread
  public LauncherDelegate_ViewBinding(final LauncherDelegate target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no timer_tv view; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.timer_tv, "field 'timerTv' and method 'timerViewClick'");
    target.timerTv = Utils.castView(view, R.id.timer_tv, "field 'timerTv'", AppCompatTextView.class);
    timerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherDelegate target = this.target;
    // On a second call target is already null, so unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerTv = null;

    timerTvView.setOnClickListener(null);
    timerTvView = null;
  }
}
