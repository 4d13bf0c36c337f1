/*
 * Declares the view side of the home screen's presenter contract. HomePresenter calls these
 * methods to switch between progress and content, to report errors and to fill each section of the
 * screen with the lists its requests return.
 */
package com.selroren.ui.home;

import com.selroren.di.AppComponent;
import com.selroren.pojo.Category;
import com.selroren.pojo.Company;
import com.selroren.pojo.FlashSale;
import com.selroren.pojo.Product;
import com.selroren.pojo.Sliders;

import java.util.List;

public interface HomeContract {

    interface HomeView {
        /**
         * HomePresenter calls this in attachView to inject its own dependencies, so it must be
         * usable as soon as the view is attached.
         */
        AppComponent getComponent();

        void hideProgress();

        void setupViews();

        void showCategories(List<Category> categories);

        void showComingAuctions(List<Product> auctions);

        void showCompanies(List<Company> companies);

        void showError(String message);

        void showFlashSales(List<FlashSale> flashSales);

        void showProducts(List<Product> products);

        void showProductsBelow(List<Product> belowProducts);

        void showProgress();

        void showRunningAuctions(List<Product> auctions);

        void showSliders(List<Sliders> sliders);
    }
}
