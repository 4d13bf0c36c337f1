/*
 * Sets HomeFragment's two presenter fields directly, so an injector can supply instances it built.
 */
package com.selroren.ui.home;

import com.selroren.ui.product.ProductListPresenter;

public final class HomeFragmentInjector {
    public static void injectPresenter(HomeFragment instance, HomePresenter object) {
        instance.presenter = object;
    }

    public static void injectProductPresenter(HomeFragment instance, ProductListPresenter object) {
        instance.productPresenter = object;
    }
}
