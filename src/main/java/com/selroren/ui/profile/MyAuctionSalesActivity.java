/*
 * Shows the logged-in user's auction bids page by page. onCreate binds views, injects the
 * presenter, attaches itself as the presenter's view and asks for the first page. The presenter
 * answers through showProgress, showAuctions, hideProgress or showError. setupViews must have run
 * before showAuctions, since it creates the list and adapter that showAuctions appends to.
 * Scrolling near the end triggers onLoadMore, which requests the next page while hasMore is true,
 * and finishing the activity also relaunches MainActivity.
 */
package com.selroren.ui.profile;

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
import com.selroren.pojo.Auction;
import com.selroren.pojo.Product;
import com.selroren.ui.product.ProductListContract;
import com.selroren.ui.product.ProductListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyAuctionSalesActivity extends BaseActivity implements ProductListContract.ProductListView {


    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    boolean hasMore = true;
    @Inject
    ProductListPresenter presenter;
    AdapterAuction adapter;
    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * The same list instance the adapter holds, so an addAll here is what the adapter displays.
     */
    List<Auction> auctions;

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showError(String error) {
        tvMessage.setText(error);
        // The message stays hidden once rows are shown. For example, a failed next-page load after
        // 10 rows keeps the list visible and only shows the toast.
        tvMessage.setVisibility(rvOrder.getAdapter() != null && rvOrder.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        Utilities.toast(this, error);
    }

    @Override
    public void showProduct(Product product) {

    }

    @Override
    public void showProducts(List<Product> products, int nextPage) {

    }

    @Override
    public void showAuctions(List<Auction> auctions) {
        this.auctions.addAll(auctions);
        // Uses the size of the page just loaded: a page of fewer than 10 rows is the last, and
        // paging stops.
        hasMore = auctions.size() >= 10;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void setupViews() {
        // Created before the adapter, which keeps this exact reference for the life of the screen.
        auctions = new ArrayList<>();
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterAuction(this, auctions);
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) rvOrder.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                // State is reset before the hasMore check, so the reset happens even when no
                // further page is requested.
                scrollListener.resetState();

                // Once a short page has set hasMore to false, scrolling no longer calls the
                // presenter.
                if (hasMore) {
                    adapter.notifyDataSetChanged();
                    presenter.loadNextAuctionPage();
                }


            }
        };
        rvOrder.addOnScrollListener(scrollListener);
        rvOrder.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        tvMessage.setText("Loading....");
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void showLoginRequired() {
    }

    @Override
    public void finish() {
        // Every finish, including one from the default back handling, starts MainActivity with
        // CLEAR_TOP, so closing this screen returns to the main screen.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Injection must come before attachView below, because presenter is null until then.
        getComponent().inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("My Auction bids");
        presenter.attachView(this);
        // The first page is requested only after attachView, so the presenter's callbacks have a
        // view to reach.
        presenter.loadAuctions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches in onDestroy, pairing with the attachView call in onCreate.
        presenter.detachView();
    }
}
