/*
 * Connects CheckoutActivity's view fields to the views in its layout and sends clicks on the
 * checkout view to onCheckout. The constructor looks up each view by id in source and assigns it
 * to the matching field. unbind clears those fields and the single click listener, and may run
 * only once per binding.
 */
package com.selroren.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.selroren.R;

import edu.counterview.CounterView;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CheckoutActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View checkoutView;

  @UiThread
  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so binding fails at runtime if any of these ids is not in the view
    // tree.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    // Looked up untyped first, so the same view both becomes the checkout field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.checkout, "field 'checkout' and method 'onCheckout'");
    target.checkout = Utils.castView(view, R.id.checkout, "field 'checkout'", TextView.class);
    checkoutView = view;
    // The debouncing listener ignores repeat clicks until its posted reset runs, which keeps a
    // quick double tap from running onCheckout twice and opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckout();
      }
    });
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spnCities = Utils.findRequiredViewAsType(source, R.id.spn_cities, "field 'spnCities'", Spinner.class);
    target.tlFullName = Utils.findRequiredViewAsType(source, R.id.tl_full_name, "field 'tlFullName'", TextInputLayout.class);
    target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tlPhoneNumber'", TextInputLayout.class);
    target.tlAddress = Utils.findRequiredViewAsType(source, R.id.tl_address, "field 'tlAddress'", TextInputLayout.class);
    target.cardBuyNow = Utils.findRequiredViewAsType(source, R.id.card_buynow, "field 'cardBuyNow'", CardView.class);
    target.radioPayment = Utils.findRequiredViewAsType(source, R.id.radio_payment, "field 'radioPayment'", RadioGroup.class);
    target.rbCod = Utils.findRequiredViewAsType(source, R.id.rb_cod, "field 'rbCod'", RadioButton.class);
    target.rbPreorder = Utils.findRequiredViewAsType(source, R.id.rb_preorder, "field 'rbPreorder'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sizeColor = Utils.findRequiredViewAsType(source, R.id.size_color, "field 'sizeColor'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.tagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainerLayout'", FlexboxLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.itemCounter = Utils.findRequiredViewAsType(source, R.id.item_counter, "field 'itemCounter'", CounterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code that reaches the activity's view fields sees null rather
    // than the old views.
    target.tvTotal = null;
    target.checkout = null;
    target.rvCart = null;
    target.tvMessage = null;
    target.llContent = null;
    target.etFullName = null;
    target.etPhoneNumber = null;
    target.etAddress = null;
    target.spnCities = null;
    target.tlFullName = null;
    target.tlPhoneNumber = null;
    target.tlAddress = null;
    target.cardBuyNow = null;
    target.radioPayment = null;
    target.rbCod = null;
    target.rbPreorder = null;
    target.title = null;
    target.sizeColor = null;
    target.price = null;
    target.qty = null;
    target.delete = null;
    target.tagContainerLayout = null;
    target.image = null;
    target.itemCounter = null;

    // Detaching the listener drops the reference the anonymous class holds from the view back to
    // the target.
    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
