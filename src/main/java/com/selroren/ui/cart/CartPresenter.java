/*
 * Runs the cart, checkout, order history and phone verification flows. Each request method shows
 * progress on the attached view and adds the repository call's subscription to one composite. The
 * repository answers through the callback methods here, which hide progress and pass results or
 * errors to the view. attachView must come first, since it injects the repository and stores the
 * cart type that the cart calls send. Order history is paged: reloadOrders starts at page 1 and
 * loadNextPage continues from the last response.
 */
package com.selroren.ui.cart;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.CheckoutRequest;
import com.selroren.pojo.City;
import com.selroren.pojo.MyOrdersResponse;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CartPresenter implements NetworkRepository.CartCallback, NetworkRepository.OtpCallback {
    @Inject
    NetworkRepository apiService;
    /**
     * Null when no screen is attached; request methods then do nothing and callbacks skip their UI
     * updates.
     */
    private CartContract.CartView view;
    /**
     * Last orders page received; null means no further page may be requested, either before any
     * load or after a short page.
     */
    private MyOrdersResponse ordersResponse;
    /**
     * Cart type given to attachView and sent with the fetchCart, updateCart and removeFromCart
     * calls.
     */
    private String type;
    /**
     * True while an orders page request is in flight, so loadNextPage does not ask for the same
     * page twice.
     */
    private boolean fetchingMore = false;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Preferences preferences = new Preferences(MainApplication.context);


    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.hideLoading();
            view.showError("Login Required");
            view.navigateToLogin();
        }
    }

    /**
     * buyNow is passed unchanged to the checkout call, and the result comes back through one of
     * the callback methods.
     */
    public void placeOrder(CheckoutRequest checkoutRequest, boolean buyNow) {

        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.checkout(this, checkoutRequest, buyNow));

        }

    }

    @Override
    public void onOrders(MyOrdersResponse response) {

        // Stored before the view check, so paging state updates even when no view is attached.
        this.ordersResponse = response;
        fetchingMore = false;


        if (view != null) {
            // per_page must parse as a decimal integer or parseInt throws. For example, per_page
            // "10" with 7 items clears ordersResponse so loadNextPage stops, while 10 items keeps
            // it for the next page.
            if (response.getData().size() > 0) {
                view.hideLoading();

                // A short page means there is nothing more to fetch
                if (Integer.parseInt(response.getPer_page()) > response.getData().size())
                    ordersResponse = null;


                view.showOrders(response.getData());
            } else {
                view.hideLoading();
                // ordersResponse was just set to this response, so only the total decides here: an
                // empty page with total "0" shows the no-data message, and an empty page with any
                // other total shows nothing.
                if (ordersResponse == null || ordersResponse.getTotal().equals("0")) {
                    view.showMessage("No data available.");
                }
            }
        }
    }

    public void attachView(CartContract.CartView view, String type) {
        this.view = view;
        // Injection must come before any request method, since they all use apiService; view is
        // set first so initView below reaches setupViews.
        view.getComponent().inject(this);
        this.type = type;
        initView();
    }

    @Override
    public void onError(String error) {
        // A failed page may be asked for again.
        fetchingMore = false;
        if (view != null) {
            view.hideLoading();
            view.showError(error);
        }
    }

    public void updateQuantity(String quantity, String itemId) {
        if (view != null) {
            view.showLoading();

            // The body is {"qty": quantity} with the quantity kept as a string, so "3" gives
            // {"qty":"3"}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("qty", quantity);

            // The cart type from attachView goes with the item id.
            subscriptions.add(apiService.updateCart(this, itemId, jsonObject, type));
        }
    }

    @Override
    public void onCart(HashMap<String, CartItem> data) {
        if (view != null) {
            view.hideLoading();
            if (data != null) {
                // Flattens the map's values in HashMap iteration order, which has no set relation
                // to insertion order.
                List<CartItem> cartItems = new ArrayList<>();
                for (String key : data.keySet()) {
                    cartItems.add(data.get(key));
                }
                view.showCartItems(cartItems);

                // An empty map still shows the empty list and then falls through to the empty-cart
                // error; a null map goes straight to the error.
                if (cartItems.size() != 0)
                    return;
            }

            view.showError("Cart is empty.");
        }
    }

    @Override
    public void onCities(List<City> cities) {
        if (view != null) {
            view.hideLoading();
            view.showCities(cities);
        }
    }

    @Override
    public void onResult(boolean success) {
        // Success with no view does nothing; failure goes through onError, which also hides
        // progress and clears fetchingMore.
        if (success && view != null) {
            view.onLoginSuccess();

        } else if (!success) {
            onError("Unable to verify phone number.");
        }

    }


    public void initView() {
        if (view != null) {
            view.setupViews();

        }
    }


    public void applyDiscount(CheckoutRequest checkout, boolean buyNow) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.applyDiscount(this, checkout, buyNow));
        }
    }

    @Override
    public void onMessage(String message) {
        if (view != null) {
            view.hideLoading();
            view.showMessage(message);
        }
    }

    /**
     * Sends orderId and voucherPath through uploadVoucher.
     */
    public void uploadVoucher(String orderId, String voucherPath) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.uploadVoucher(this, orderId, voucherPath));
        }
    }

    @Override
    public void onDiscount(List<CartItem> cartItems) {
        // Logs the returned items as JSON through Gson before showing them.
        Utilities.log("On success " + new Gson().toJson(cartItems));
        if (view != null) {
            view.hideLoading();
            view.showCartItems(cartItems);
        }
    }

    public void detachView() {
        // Subscriptions are not cleared here; later callbacks see a null view and skip their UI
        // updates, though onOrders and onError still update paging state.
        this.view = null;
    }


    @Override
    public void onSuccess(String data) {
        if (view != null) {
            view.hideLoading();
            view.showFailure(data);
        }
    }


    public void fetchCities() {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.fetchCities(this));
        }
    }

    public void sendOtp(String phone) {
        if (view != null) {
            // Uses the refreshing indicator rather than the loading one.
            view.showRefreshing();
            subscriptions.add(apiService.sendOtp(this, phone));
        }

    }

    public void reloadOrders() {
        if (view != null) {
            // Resetting ordersResponse blocks loadNextPage until page 1 arrives, and fetchingMore
            // marks that request as in flight.
            ordersResponse = null;
            fetchingMore = true;
            view.showLoading();
            subscriptions.add(apiService.fetchOrders(this, 1));
        }

    }

    public void verifyOtp(String otp) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.verifyOtp(this, otp));
        }
    }

    /**
     * Fetches the cart with the stored type.
     */
    public void fetchCart() {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.fetchCart(this, type));
        }
    }

    /**
     * Passes rowId to removeFromCart along with the type.
     */
    public void removeFromCart(String rowId) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.removeFromCart(this, rowId, type));
        }
    }

    public void loadNextPage() {
        // No view check here; paging depends only on the last response and the in-flight flag. A
        // current_page of "2" requests page 3, and onOrders or onError clears fetchingMore
        // afterwards.
        if (ordersResponse != null && !fetchingMore) {
            int nextIndex = Integer.parseInt(ordersResponse.getCurrent_page()) + 1;
            subscriptions.add(apiService.fetchOrders(this, nextIndex));
            fetchingMore = true;
        }
    }


    public void cancelOrder(String orderId) {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.cancelOrder(this, orderId));
        }
    }
}
