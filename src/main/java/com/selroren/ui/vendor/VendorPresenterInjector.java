package com.selroren.ui.vendor;

import com.selroren.network.NetworkRepository;

public final class VendorPresenterInjector {
  /**
   * The apiService field is package-private, so this class must stay in com.selroren.ui.vendor.
   */
  public static void injectService(VendorPresenter presenter, NetworkRepository service) {
    presenter.apiService = service;
  }
}
