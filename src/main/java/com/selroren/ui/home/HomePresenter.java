/*
 * Loads the home screen's data through NetworkRepository and pushes it into a HomeView. attachView
 * stores the view, injects the presenter through the view's component and calls refresh. refresh
 * sets up the views and refreshes the token when it is stale. loadHomeData shows progress, then
 * starts the requests and keeps their subscriptions together. Results arrive through the callback
 * methods, each of which first checks that a view is still attached, since detachView may clear it
 * at any time. attachView must come before loadHomeData, which needs both the view and
 * networkService.
 */
package com.selroren.ui.home;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.AuctionResponse;
import com.selroren.pojo.Category;
import com.selroren.pojo.Company;
import com.selroren.pojo.CompanyResponse;
import com.selroren.pojo.FlashSale;
import com.selroren.pojo.Product;
import com.selroren.pojo.ProductResponse;
import com.selroren.pojo.SearchResponse;
import com.selroren.pojo.Sliders;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements NetworkRepository.AuctionCallback, NetworkRepository.CategoryCallback, NetworkRepository.CompanyCallback, NetworkRepository.FlashSaleCallback, NetworkRepository.SliderCallback, NetworkRepository.ProductCallback {
 @Inject
 NetworkRepository networkService;
 private HomeContract.HomeView view;
 /**
  * Holds the subscription of every request started here.
  */
 private CompositeSubscription disposables = new CompositeSubscription();
 /**
  * Built when the presenter is created, so MainApplication.context must already be set by then.
  */
 private Preferences preferences = new Preferences(MainApplication.context);

    /**
     * Does nothing without an attached view. Every attach runs setupViews again.
     */
    public void refresh() {
        if (this.view != null) {
            this.view.setupViews();
            Utilities.log("refresh time " + Calendar.getInstance().getTimeInMillis() + " - " + this.preferences.getLongPreferences("refreshTime"));
            // Refresh the token when the last refresh is older than 30 minutes
            if (this.preferences.getLongPreferences("refreshTime") + 1800000L < Calendar.getInstance().getTimeInMillis()) {
                this.disposables.add(this.networkService.refreshToken());
            }
        }
    }

    public void attachView(HomeContract.HomeView view) {
        this.view = view;
        // Injection must happen before refresh, which uses networkService.
        view.getComponent().inject(this);

        refresh();
    }

    public void loadHomeData() {
        if (this.view != null) {
            // Progress shows until a callback below hides it; the first result that reaches the
            // view usually does so.
            this.view.showProgress();
            this.disposables.add(this.networkService.fetchSliders(this));
            this.disposables.add(this.networkService.fetchCompanies(this, 1));
            this.disposables.add(this.networkService.fetchCategories(this));
            this.disposables.add(this.networkService.fetchFlashSales(this));
            this.disposables.add(this.networkService.fetchAuctionSales("running", this));
            this.disposables.add(this.networkService.fetchAuctionSales("coming-soon", this));
            this.disposables.add(this.networkService.fetchFlashSales(this));
            // Page 1 of a search with all-empty arguments; its results come back through
            // onSearchResults.
            this.disposables.add(this.networkService.searchProducts(this, "", "", "", "", "", 1));
            // Second search with different arguments and its own callback: results are shuffled
            // and sent to showProductsBelow, errors are dropped, and progress is left alone.
            this.disposables.add(this.networkService.searchProducts(new NetworkRepository.ProductCallback() {
                @Override
                public void onProduct(Product product) {
                }

                @Override
                public void onSearchResults(SearchResponse response) {
                    if (HomePresenter.this.view != null) {
                        Collections.shuffle(response.getProducts().getData());
                        HomePresenter.this.view.showProductsBelow(response.getProducts().getData());
                    }
                }

                @Override
                public void onError(String message) {
                }
            }, "", "", "0", "1500", "", 1));
        }
    }

    public void detachView() {
        this.view = null;
    }

    @Override
    public void onSliders(List<Sliders> sliders) {
        if (this.view != null) {
            this.view.hideProgress();
            // Progress is hidden even when there are no slides; a null or empty list only shows a
            // notice.
            if (sliders == null || sliders.isEmpty()) {
                this.view.showError("No data available.");

                return;
            }

            this.view.showSliders(sliders);
        }
    }

    @Override
    public void onMessage(String msg) {
    }

    /**
     * Shared by all the callback interfaces this class implements, so any failed request hides
     * progress and shows its message.
     */
    @Override
    public void onError(String message) {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.showError(message);
        }
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onCategories(List<Category> categories) {
        // Only non-empty lists reach showCategories, which reads index 0 or 1 of them.
        if (this.view != null && categories.size() > 0) {
            this.view.hideProgress();
            this.view.showCategories(categories);
        }
    }

    @Override
    public void onCompanies(CompanyResponse response) {
        if (this.view != null && response.getData().size() > 0) {
            this.view.hideProgress();
            this.view.showCompanies(response.getData());
        }
    }

    @Override
    public void onCompany(Company company) {
    }

    @Override
    public void onFlashSales(List<FlashSale> flashSales) {
        if (this.view != null) {
            this.view.hideProgress();
            // Progress hides on any result, but only a non-empty list shows the section.
            if (flashSales.size() > 0) {
                this.view.showFlashSales(flashSales);
            }
        }
    }

    @Override
    public void onAuctionSales(List<Product> auctions, String type) {

        Utilities.log("Auction " + type);
        if (this.view != null) {
            this.view.hideProgress();
            // The type passed to fetchAuctionSales picks the section: running goes to the running
            // row and any other value, such as coming-soon, to the coming row. Empty lists are
            // still passed on, and the view hides that section.
            if (type.equals("running")) {
                this.view.showRunningAuctions(auctions);
            } else {
                this.view.showComingAuctions(auctions);
            }
        }
    }

    @Override
    public void onProduct(Product product) {
    }

    @Override
    public void onCompanyProducts(ProductResponse response) {
    }

    @Override
    public void onAuctionLoaded(AuctionResponse response) {
    }

    @Override
    public void onSearchResults(SearchResponse response) {
        List<Product> products = response.getProducts().getData();
        if (this.view != null && products.size() > 0) {
            this.view.hideProgress();
            // Shuffles the response's own list in place before showing it, so each load shows a
            // different order.
            Collections.shuffle(products);
            this.view.showProducts(products);
        }
    }
}
