/*
 * Supplies the presenters and Preferences that AppComponentImpl's unscoped providers hand out, one
 * new object per call.
 */
package com.selroren.di;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.ui.home.HomePresenter;
import com.selroren.ui.login.LoginPresenter;
import com.selroren.ui.message.ChatPresenter;
import com.selroren.ui.product.ProductListPresenter;
import com.selroren.ui.vendor.VendorPresenter;

/**
 * Every method returns a new instance; nothing here is shared.
 */
public class AppModule {

    public HomePresenter provideHomePresenter() {
        return new HomePresenter();
    }

    public LoginPresenter provideLoginPresenter() {
        return new LoginPresenter();
    }

    public ChatPresenter provideMessagePresenter() {
        return new ChatPresenter();
    }

    /**
     * Reads the static MainApplication.context, so it only works after MainApplication.onCreate
     * has set it.
     */
    public Preferences providePreferences() {
        return new Preferences(MainApplication.context);
    }

    public ProductListPresenter provideProductPresenter() {
        return new ProductListPresenter();
    }

    public VendorPresenter provideVendorPresenter() {
        return new VendorPresenter();
    }
}
