/*
 * Declares the calls the product presenter makes on its screen. getComponent lets the presenter
 * inject itself when attached.
 */
package com.selroren.ui.product;

import com.selroren.di.AppComponent;
import com.selroren.pojo.Auction;
import com.selroren.pojo.Product;

import java.util.List;

public interface ProductListContract {

    interface ProductListView {

        void showProduct(Product product);

        void showError(String error);

        void showAuctions(List<Auction> auctions);

        /**
         * perPage is passed so the view can tell that a shorter page is the last one.
         */
        void showProducts(List<Product> products, int perPage);

        void setupViews();

        AppComponent getComponent();

        void showProgress();

        void hideProgress();

        void showLoginRequired();

    }

}
