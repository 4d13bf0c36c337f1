/*
 * Sends product, auction, bid and review requests through NetworkRepository and passes each result
 * to the attached view. Pending requests are kept in one CompositeSubscription, which is cleared
 * on detach and when a new search starts. Paging keeps the last response: a null response means no
 * next page is known. The loading flag allows only one next-page request at a time. Every callback
 * checks that a view is still attached before touching it.
 */
package com.selroren.ui.product;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.AuctionResponse;
import com.selroren.pojo.Product;
import com.selroren.pojo.ProductResponse;
import com.selroren.pojo.SearchResponse;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

import javax.inject.Inject;

public class ProductListPresenter implements NetworkRepository.AuctionCallback, NetworkRepository.ReviewCallback, NetworkRepository.ProductCallback {

    @Inject
    NetworkRepository api;
    /**
     * Clearing it unsubscribes every pending request while leaving it usable for new ones.
     */
    private CompositeSubscription subscriptions;
    private ProductListContract.ProductListView view;
    private Preferences preferences;
    /**
     * True while a next page or the first auction page is loading; it blocks further page requests
     * until a result or error arrives.
     */
    private boolean loading;
    /**
     * Last page of search results, used to compute the next page number.
     */
    private ProductResponse productResponse;
    AuctionResponse auctionResponse;

    public ProductListPresenter() {
        subscriptions = new CompositeSubscription();
        preferences = new Preferences(MainApplication.context);
    }

    public void initView() {
        if (view != null) {
            view.setupViews();
        }
    }

    public void placeBid(int productId, int amount) {
        if (view != null) {
            Utilities.log("Bid " + productId + " " + amount);
            view.showProgress();
            // The id and amount are sent as strings.
            subscriptions.add(api.placeAuctionBid(this, productId + "", amount + ""));
        }
    }

    @Override
    public void onAuctionLoaded(AuctionResponse response) {
        auctionResponse = response;
        loading = false;
        if (view != null) {
            if (response.getData().size() > 0) {
                view.hideProgress();
                // a short page means there is no next page
                if (Integer.parseInt(response.getPer_page()) > response.getData().size())
                    auctionResponse = null;
                view.showAuctions(response.getData());
            } else {
                view.hideProgress();
                // An empty page reports an error only when the total is "0".
                if (auctionResponse == null || auctionResponse.getTotal().equals("0"))
                    view.showError("No data available.");
            }
        }
    }

    @Override
    public void onProduct(Product product) {
        if (view != null) {
            view.hideProgress();
            view.showProduct(product);
        }
    }

    @Override
    public void onSearchResults(SearchResponse response) {
        productResponse = response.getProducts();
        loading = false;
        List<Product> products = response.getProducts().getData();
        if (view != null) {
            if (products.size() > 0) {
                view.hideProgress();
                // a short page means there is no next page
                if (Integer.parseInt(response.getProducts().getPer_page()) > products.size())
                    productResponse = null;
                view.showProducts(products, Integer.parseInt(response.getProducts().getPer_page()));
            } else {
                view.hideProgress();
                // An empty page shows the message only when the total is "0"; otherwise only the
                // progress is hidden.
                if (productResponse.getTotal().equals("0"))
                    view.showError("Products coming soon..");
            }
        }
    }

    public void attachView(ProductListContract.ProductListView view) {
        this.view = view;
        // Injection must come before initView, and setupViews runs at once from here.
        view.getComponent().inject(this);
        initView();
    }

    public void detachView() {
        // Requests still in flight are cancelled, and nulling the view makes late callbacks do
        // nothing.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void onError(String error) {
        // A failed page may be asked for again.
        loading = false;
        if (view != null) {
            view.hideProgress();
            Utilities.toast(MainApplication.context, error);
        }
    }

    public void submitReview(String rating, String review, int productId) {
        if (view != null) {
            view.showProgress();
            subscriptions.add(api.postReview(this, rating, review, productId + ""));
        }
    }

    public void searchProducts(String query, String category, String minPrice, String maxPrice, String sort) {
        if (productResponse != null && !loading) {
            // Example: current_page "2" asks for page 3. Before page 1 has arrived productResponse
            // is null, so nothing is sent.
            subscriptions.add(api.searchProducts(this, query, category, minPrice, maxPrice, sort, Integer.parseInt(productResponse.getCurrent_page()) + 1));
            loading = true;
        }
    }

    @Override
    public void onAuctionSales(List<Product> products, String next_auction) {

    }

    @Override
    public void onSessionExpired() {
        if (view != null) {
            view.hideProgress();
            view.showLoginRequired();
        }
    }

    public void loadNextAuctionPage() {
        if (auctionResponse != null && !loading) {
            // Same paging rule as for products: one request at a time, current page plus one.
            subscriptions.add(api.fetchAuctionOrders(this,  Integer.parseInt(auctionResponse.getCurrent_page()) + 1));
            loading = true;
        }
    }

    @Override
    public void onMessage(String message) {
        if (view != null) {
            view.hideProgress();
            // The server's message is ignored; the fixed text is shown through showError.
            view.showError("Bid confirmed.");
        }
    }

    public void resetSearch(String query, String category, String minPrice, String maxPrice, String sort) {
        if (view != null) {
            view.showProgress();
            // Always asks for page 1. `loading` is not set here. A page of the earlier search still
            // on its way is dropped, so it is not added to this search's results.
            subscriptions.clear();
            subscriptions.add(api.searchProducts(this, query, category, minPrice, maxPrice, sort, 1));
        }
    }

    @Override
    public void onSuccess(String message) {
        if (view != null) {
            view.hideProgress();
            // The success text is shown through showError, which on the list screen also shows a
            // toast.
            view.showError(message);
        }
    }

    public void loadAuctions() {
        if (view != null) {
            // Resets paging so that only the page 1 result sets the next page; loading blocks
            // next-page requests until it arrives.
            auctionResponse = null;
            loading = true;
            view.showProgress();
            subscriptions.add(api.fetchAuctionOrders(this, 1));
        }
    }

    public void loadProductById(String productId) {
        if (view != null) {
            view.showProgress();
            subscriptions.add(api.fetchProduct(this, productId));
        }
    }
}
