package com.zd.latte.ec.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.latte.ec.R;

/**
 * Connects a PayDelegate to its layout: each annotated field gets the view with its id, checked
 * against the field's type, and the back view gets a click handler that calls onclick. unbind
 * reverses this by clearing those fields and removing the handler. The binding holds its target
 * until unbind, which may run only once.
 */
public class PayDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PayDelegate target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public PayDelegate_ViewBinding(final PayDelegate target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the view is absent or has another
    // type.
    target.wechatRb = Utils.findRequiredViewAsType(source, R.id.weChatRb, "field 'wechatRb'", AppCompatRadioButton.class);
    target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'alipayRb'", AppCompatRadioButton.class);
    target.daifuRb = Utils.findRequiredViewAsType(source, R.id.daifuRb, "field 'daifuRb'", AppCompatRadioButton.class);
    target.QR_code = Utils.findRequiredViewAsType(source, R.id.QR_code, "field 'QR_code'", AppCompatImageView.class);
    target.pay_button = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'pay_button'", AppCompatButton.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
    backView = view;
    // The debouncing listener drops quick repeat clicks, so one tap pops the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDelegate target = this.target;
    // A second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatRb = null;
    target.alipayRb = null;
    target.daifuRb = null;
    target.QR_code = null;
    target.pay_button = null;
    target.payAmount = null;
    target.navTitle = null;

    // Removing the listener stops the view from calling back into a target that has been cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
