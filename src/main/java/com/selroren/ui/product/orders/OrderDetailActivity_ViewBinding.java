/*
 * Binds an OrderDetailActivity's view fields to views found by id in a source view, and wires
 * click handlers on the upload-voucher and cancel buttons to the activity's uploadVoucher and
 * btnCancel methods. The constructor does every lookup at once, and each required lookup throws if
 * its id is missing, naming the field in the message. unbind reverses the binding by nulling every
 * bound field and removing both listeners. It may run only once per binding, because a second call
 * finds target null and throws.
 */
package com.selroren.ui.product.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Held apart from target.btnUploadVoucher so that unbind can still clear this view's listener
   * after the activity's fields have been nulled.
   */
  private View uploadVoucherView;

  private View cancelView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.shipmentDetail = Utils.findRequiredViewAsType(source, R.id.shipment_detail, "field 'shipmentDetail'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.bill_id = Utils.findRequiredViewAsType(source, R.id.bill_id, "field 'bill_id'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.deliveryDate = Utils.findRequiredViewAsType(source, R.id.delivery_date, "field 'deliveryDate'", TextView.class);
    // Looked up as a plain View first, so one instance serves both the typed field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_upload_voucher, "field 'btnUploadVoucher' and method 'uploadVoucher'");
    target.btnUploadVoucher = Utils.castView(view, R.id.btn_upload_voucher, "field 'btnUploadVoucher'", Button.class);
    uploadVoucherView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap does not call
    // uploadVoucher twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadVoucher();
      }
    });
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the guard above instead of
    // repeating the work.
    this.target = null;

    target.rvProducts = null;
    target.shipmentDetail = null;
    target.tvTotal = null;
    target.bill_id = null;
    target.status = null;
    target.date = null;
    target.deliveryDate = null;
    target.btnUploadVoucher = null;
    target.remarks = null;
    target.btnCancel = null;

    // Listeners are removed so these views stop holding the anonymous listeners, which capture the
    // activity.
    uploadVoucherView.setOnClickListener(null);
    uploadVoucherView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
