/*
 * Assigns the given NetworkRepository to the presenter's api field, the field its @Inject marks.
 */
package com.selroren.ui.product;

import com.selroren.network.NetworkRepository;

public final class ProductApiInjector {


    public static void injectApi(ProductListPresenter presenter, NetworkRepository api) {

        presenter.api = api;

    }


}
