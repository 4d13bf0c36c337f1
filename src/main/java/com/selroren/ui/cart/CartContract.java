/*
 * Declares the callbacks a cart screen must offer its presenter: loading and refresh indicators,
 * messages and errors, lists of cities, orders and cart items, login navigation, and the
 * AppComponent used to inject the presenter.
 */
package com.selroren.ui.cart;

import com.selroren.di.AppComponent;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.City;
import com.selroren.pojo.Orders;

import java.util.List;

public interface CartContract {
    interface CartView {

        void setupViews();

        void showLoading();

        void showRefreshing();

        void navigateToLogin();

        void hideLoading();

        void onLoginSuccess();

        void showMessage(String message);

        void showCities(List<City> items);

        void showError(String error);

        void showFailure(String error);

        void showOrders(List<Orders> orders);

        void showCartItems(List<CartItem> cartItems);

        AppComponent getComponent();
    }
}
