/*
 * Assigns the given presenter to the activity's @Inject-marked presenter field.
 */
package com.selroren.ui.product;

public final class ProductPresenterInjector {


    public static void injectPresenter(ProductListActivity activity, ProductListPresenter presenter) {


        activity.presenter = presenter;

    }


}
