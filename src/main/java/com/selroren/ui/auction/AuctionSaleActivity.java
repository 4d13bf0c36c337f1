/*
 * Shows auction sale products in a two-column grid. onCreate binds the views, injects the
 * repository, shows the spinner and asks apiHandler.fetchAuctionSales for the list, passing this
 * activity as the callback. The repository then answers through onAuctionSales or onError, and
 * each of these hides the spinner. The other callbacks of the interface and the session hooks do
 * nothing here.
 */
package com.selroren.ui.auction;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.AuctionResponse;
import com.selroren.pojo.Product;
import com.selroren.ui.product.AdapterProduct;

import java.util.List;

import javax.inject.Inject;

public class AuctionSaleActivity extends BaseActivity implements NetworkRepository.AuctionCallback {

  /**
   * Replaced with a new adapter each time onAuctionSales delivers a list.
   */
  AdapterProduct adapter;
  @Inject
  NetworkRepository apiHandler;
  @BindView(R.id.rv_auction)
  RecyclerView rvAuction;
  @BindView(R.id.progress)
  ProgressBar progressBar;

  @Override
  public void onUserLoggedIn() {

  }

  @Override
  public void onAuctionLoaded(AuctionResponse auctionResponse) {

  }

  @Override
  public void onError(String message) {
    progressBar.setVisibility(View.GONE);
    Utilities.toast(this, message);
  }

  @Override
  public void onMessage(String message) {

  }

  @Override
  public void onAuctionSales(List<Product> products, String message) {
    progressBar.setVisibility(View.GONE);
    rvAuction.setLayoutManager(new GridLayoutManager(this, 2));
    adapter = new AdapterProduct(this, products);
    // Tiles on this screen show no price and no load-more row.
    adapter.hideLoadMore();
    adapter.setHidePrice(true);
    rvAuction.setAdapter(adapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auction_sale);
    ButterKnife.bind(this);
    // Injection has to run before fetchAuctionSales below, which uses apiHandler.
    getComponent().inject(this);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    setTitle("Auction Sale");

    // The "type" extra is sent as the auction id; getStringExtra gives null when the extra is
    // absent.
    String id = getIntent().getStringExtra("type");
    progressBar.setVisibility(View.VISIBLE);
    apiHandler.fetchAuctionSales(id, this);

  }

  @Override
  public void onSessionExpired() {

  }

  @Override
  public void onUserLoggedOut() {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow closes this screen instead of navigating to a parent.
    if (item.getItemId() == android.R.id.home)
      finish();

    return super.onOptionsItemSelected(item);

  }
}
