package com.selroren.ui.vendor;

public final class VendorActivityInjector {
  /**
   * The presenter field is package-private, so this class must stay in com.selroren.ui.vendor.
   */
  public static void injectPresenter(VendorActivity activity, VendorPresenter presenter) {
    activity.presenter = presenter;
  }
}
