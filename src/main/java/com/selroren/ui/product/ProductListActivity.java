/*
 * Screen listing products in a two-column staggered grid. It keeps the shown list and the current
 * search terms (text, category slug, price range, sort), so each next page repeats the same terms.
 * Attaching the presenter in onCreate runs setupViews, which builds the adapter and the scroll
 * listener. The sort spinner's selection, or the filter dialog, starts a new search from page 1
 * through resetSearch. Reaching the end of the grid asks the presenter for the next page. Each
 * arriving page is appended by showProducts.
 */
package com.selroren.ui.product;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.EndlessRecyclerViewScrollListener;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.Auction;
import com.selroren.pojo.Category;
import com.selroren.pojo.Product;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductListActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, FilterFragment.FilterListener, ProductListContract.ProductListView, MaterialSearchView.OnQueryTextListener {

    @Inject
    ProductListPresenter presenter;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.spn_sort)
    AppCompatSpinner spnSort;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    List<Category> categories;
    AdapterProduct adapter;
    /**
     * Calls onLoadMore as the grid is scrolled near its end.
     */
    EndlessRecyclerViewScrollListener scrollListener;
    // indexed by the sort spinner position; null means default order
    String[] sortOptions = new String[]{null, "lowest_price", "highest_price"};
    List<Product> products;
    /**
     * Cleared when a page comes back shorter than the page size; every new search sets it to true
     * again.
     */
    boolean hasMorePages = true;
    /**
     * The terms of the current search, repeated for every later page.
     */
    String searchQuery, categorySlug, minPrice, maxPrice, sortValue;
    Category category;

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showProduct(Product product) {

    }

    @Override
    public void showError(String error) {
        tvMessage.setText(error);
        // The message text is shown only when the list is empty; with rows on screen the error
        // appears only as a toast.
        tvMessage.setVisibility((rvProduct.getAdapter() != null && rvProduct.getAdapter().getItemCount() > 0) ? View.GONE : View.VISIBLE);
        Utilities.toast(this, error);
    }

    @Override
    public void onFilterApplied(String search, String category, String minPriceSort, String maxPriceSort) {

        // The old rows are removed before page 1 of the new search is asked for, so results of the
        // two searches do not mix.
        products.clear();
        adapter.notifyDataSetChanged();
        hasMorePages = true;

        // The sort comes from the spinner, since the dialog has no sort choice.
        String sortSelected = sortOptions[spnSort.getSelectedItemPosition()];
        searchQuery = search;
        categorySlug = category;
        minPrice = minPriceSort;
        maxPrice = maxPriceSort;
        sortValue = sortSelected;
        presenter.resetSearch(search, category, minPriceSort, maxPriceSort, sortSelected);

    }

    @Override
    public void showAuctions(List<Auction> auctions) {

    }

    @Override
    public void showProducts(List<Product> freshProducts, int perPage) {
        products.addAll(freshProducts);
        // Example: with a page size of 10, a page of 7 items ends paging, and later scrolling asks
        // for nothing.
        if (freshProducts.size() < perPage)
            hasMorePages = false;
        // The footer shown in onLoadMore is removed once the page has arrived.
        adapter.hideLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void setupViews() {

        rvProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new AdapterProduct(this, products);
        rvProduct.setAdapter(adapter);
        // The cast holds because the layout manager was set to a StaggeredGridLayoutManager just
        // above.
        scrollListener = new EndlessRecyclerViewScrollListener((StaggeredGridLayoutManager) rvProduct.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                scrollListener.resetState();
                // The presenter also ignores the request while a page is loading or when no next
                // page is known.
                if (hasMorePages) {
                    adapter.showLoadMore();
                    presenter.searchProducts(searchQuery, categorySlug, minPrice, maxPrice, sortValue);

                }
            }
        };
        rvProduct.addOnScrollListener(scrollListener);

        // With the "openSearch" extra the filter dialog opens right away.
        if (getIntent().getBooleanExtra("openSearch", false)) {
            filter();
        }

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

    @OnClick(R.id.filter)
    void filter() {
        FilterFragment fragment = new FilterFragment();
        // The dialog reads its categories from the "list" extra of this activity's intent.
        fragment.setArguments(getIntent().getExtras());
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The presenter must be injected here, before attachView uses it.
        getComponent().inject(this);
        setTitle("Products");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        category = (Category) getIntent().getSerializableExtra("category");
        // Without a category the slug is an empty string rather than null.
        categorySlug = category == null ? "" : category.getSlug();
        // The list must exist before attachView, because attachView runs setupViews, which hands
        // this list to the adapter.
        products = new ArrayList<>();
        presenter.attachView(this);
        categories = (List<Category>) getIntent().getSerializableExtra("list");
        if (categories != null) {
            // The placeholder becomes the first spinner entry.
            Category placeholder = new Category();
            placeholder.setName("Select Category");
            categories.add(0, placeholder);
        }

        if (category != null)
            setTitle(category.getName());

        // Limits the search to prices "0" to "1500". The spinner's first selection asks for page 1.
        if (getIntent().getBooleanExtra("product_below_1000", false)) {
            minPrice = "0";
            maxPrice = "1500";
        }

        // Set last, once all search terms are ready, because the selection starts the first
        // search.
        spnSort.setOnItemSelectedListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels pending requests, and later callbacks find no view.
        presenter.detachView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Example: position 1 sorts by "lowest_price" and position 0 sends a null sort.
        String sortSelected = sortOptions[spnSort.getSelectedItemPosition()];
        sortValue = sortSelected;
        hasMorePages = true;
        products.clear();
        adapter.notifyDataSetChanged();
        // Sorting keeps the stored search text, category and price range, which later pages repeat too.
        presenter.resetSearch(searchQuery, categorySlug, minPrice, maxPrice, sortSelected);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

}
