/*
 * Shows the user's cart and lets the user change quantities, remove items, log in and go to
 * checkout. onActivityCreated attaches the CartPresenter with the fragment's type and fetches the
 * cart. Results come back through the CartView methods, and each message the presenter shows
 * triggers another fetch, so edits appear in the list. Checkout opens CheckoutActivity with the
 * cart flag and the current total.
 */
package com.selroren.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseFragment;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.City;
import com.selroren.pojo.Orders;
import com.selroren.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OnLineCartFragment extends BaseFragment implements AdapterCartItem.CartItemListener, CartContract.CartView {


    @Inject
    CartPresenter presenter;

    @BindView(R.id.rv_cart)
    RecyclerView rvWishList;

    @BindView(R.id.card_total)
    CardView cardTotal;

    @BindView(R.id.total)
    TextView tvTotal;

    @BindView(R.id.nodata)
    TextView nodata;

    @BindView(R.id.checkout)
    TextView checkout;

    @BindView(R.id.open_login)
    Button openLogin;

    /**
     * Starts empty in onCreateView so showError can check its size before the first load;
     * showCartItems replaces it.
     */
    List<CartItem> cartItems;

    /**
     * Only onTotalChanged updates this field; showCartItems writes the label from the adapter's
     * total without changing it, so checkout passes 0.0 until the adapter reports a change.
     */
    Double total = 0.0;
    /**
     * Taken from the "type" argument when arguments exist; the value "cart" shows the total card.
     */
    String type = "cart";


    @Override
    public void onItemRemoved(int position) {

        // Positions index the list last given to showCartItems, which is the list the adapter was
        // built from.
        presenter.removeFromCart(cartItems.get(position).getRowId());

    }

    @Override
    public void onTotalChanged(Double amount) {

        this.total = amount;
        Utilities.log("Total "+amount);
        tvTotal.setText("Total Rs. " + amount);

    }


    @Override
    public void showMessage(String message) {
        if (tvTotal != null) {
            Snackbar.make(tvTotal, message, Snackbar.LENGTH_LONG).show();
        }

        // Fetches again after every message, success or not, so the list matches the server after
        // a removal or quantity change.
        presenter.fetchCart();
    }

    @Override
    public void onQuantityUpdated(String value, String rowId) {
        presenter.updateQuantity( value,rowId);
    }

    @Override
    public void showOrders(List<Orders> orders) {

    }

    @Override
    public void showLoading() {
        // Hides the total card while loading; showCartItems shows it again when the type is
        // "cart".
        cardTotal.setVisibility(View.GONE);
        nodata.setText("Loading....");
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // With items already shown, the error text stays hidden and the list remains; with none,
        // the error replaces the content.
        if (cartItems.size() == 0) {
            nodata.setText(error);
            nodata.setVisibility(View.VISIBLE);
            cardTotal.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCities(List<City> cities) {

    }

    @Override
    public void showFailure(String message) {


    }

    @Override
    public void hideLoading() {
        nodata.setVisibility(View.GONE);
        // Hiding the loading state also hides the login button that navigateToLogin shows.
        openLogin.setVisibility(View.GONE);
    }

    @Override
    public void navigateToLogin() {
        openLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void showCartItems(List<CartItem> productItems) {
        Utilities.log("Cart refereshed");
        this.cartItems = productItems;


        if (type.equals("cart")) {
            cardTotal.setVisibility(View.VISIBLE);

        }

        // Rebuilt on each refresh with this fragment as listener, so removals and quantity changes
        // come back here.
        AdapterCartItem adapterCartItem = new AdapterCartItem(getActivity(), this.cartItems);
        adapterCartItem.setListener(this);
        tvTotal.setText("Rs. " + adapterCartItem.calculateTotal());
        rvWishList.setAdapter(adapterCartItem);

    }


    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void setupViews() {
        rvWishList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvWishList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here, after injection in onCreateView, so the presenter exists before the first
        // fetch runs.
        presenter.attachView(this, type);
        presenter.fetchCart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Utilities.log("on activity result");
        // Fetches again whenever the result code is 101, whatever the request code is, including
        // 100 from openLogin.
        if (resultCode == 101) {
            if (presenter != null) {
                presenter.fetchCart();
            }
        }
    }


    @OnClick
    void onCheckout() {
        // CheckoutActivity reads the "total" extra for its label; no "item" extra is sent, so it
        // takes the whole-cart path.
        startActivity(new Intent(getActivity(), CheckoutActivity.class).putExtra("cart", true).putExtra("total", total));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getString("type");

        }


    }

    @OnClick
    void openLogin() {
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Injection happens here, before onActivityCreated uses the presenter.
        getComponent().inject(this);

        cartItems = new ArrayList<>();
        ButterKnife.bind(this, view);

        // type was already set in onCreate, which runs before this method.
        if (type.equals("cart")) {
            cardTotal.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
