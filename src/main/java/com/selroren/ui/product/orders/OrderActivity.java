/*
 * Shows orders as an endlessly scrolling list that CartPresenter fills page by page through the
 * CartView callbacks. setupViews must run before showOrders, because it creates the orders list
 * that the adapter shares. Each delivered page is appended to that list and the adapter is
 * refreshed. A page of fewer than ten orders stops further loads, and every finish returns to
 * MainActivity.
 */
package com.selroren.ui.product.orders;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.EndlessRecyclerViewScrollListener;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.City;
import com.selroren.pojo.Orders;
import com.selroren.ui.cart.CartContract;
import com.selroren.ui.cart.CartPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderActivity extends BaseActivity implements CartContract.CartView {

    List<Orders> orders;
    AdapterOrder orderAdapter;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * It starts true so that scrolling can ask for the page after the first. showOrders updates it
     * from each page's size.
     */
    boolean hasMore = true;
    @Inject
    CartPresenter presenter;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showMessage(String text) {
        tvMessage.setText(text);
        // The label stays visible only while the list has no adapter or no rows; with rows
        // present, the message shows only as a toast.
        tvMessage.setVisibility(rvOrder.getAdapter() == null ||
                rvOrder.getAdapter().getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        Utilities.toast(this, text);
    }

    @Override
    public void showOrders(List<Orders> list) {
        orders.addAll(list);
        // A page of ten or more means another may follow: 10 results keep hasMore true, while 7
        // set it false and stop further loads.
        hasMore = list.size() >= 10;
        // orders is the same list the adapter holds, so appending and notifying is enough to show
        // the new rows.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void showError(String message) {
        Utilities.toast(this, message);
    }

    @Override
    public void showCities(List<City> cities) {

    }

    @Override
    public void showFailure(String message) {

    }

    @Override
    public void showCartItems(List<CartItem> cartItems) {

    }

    @Override
    public void setupViews() {
        orders = new ArrayList<>();
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new AdapterOrder(this, orders);
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvOrder.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener is reset on every trigger, even when hasMore is false and nothing
                // is requested.
                scrollListener.resetState();
                if (hasMore) {
                    orderAdapter.notifyDataSetChanged();
                    presenter.loadNextPage();
                }
            }
        };
        rvOrder.addOnScrollListener(scrollListener);
        // The scroll listener casts the layout manager, so the layout manager must be set before
        // the listener is built, as above.
        rvOrder.setAdapter(orderAdapter);
    }

    @Override
    public void showLoading() {
        tvMessage.setText("Loading....");
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Starting MainActivity with CLEAR_TOP and NEW_TASK before finishing means every exit from
        // this screen clears anything above an existing MainActivity and lands there.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        super.finish();
    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Binding comes first so the view fields exist, and injection must happen before the
        // presenter is used below.
        getComponent().inject(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("My Orders");
        // The view is attached before reloadOrders so the first page has somewhere to be
        // delivered.
        presenter.attachView(this, "cart");
        presenter.reloadOrders();
    }
}
