/*
 * Shows the home screen and acts as the view for two presenters. Attaching HomePresenter makes it
 * call setupViews, which prepares the popular grid and the paged product grid. loadHomeData then
 * starts requests whose callbacks arrive here as show calls that fill sliders, categories, stores,
 * product rows, flash sales and auction sections. Pages that reach showProducts(list, count) are
 * appended to the shared products list behind productAdapter, and reaching the bottom of the
 * scroll view asks ProductListPresenter for more. Clicks open ProductListActivity or
 * AuctionSaleActivity with extras describing what to list.
 */
package com.selroren.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selroren.R;
import com.selroren.base.BaseFragment;
import com.selroren.pojo.Auction;
import com.selroren.pojo.Category;
import com.selroren.pojo.Company;
import com.selroren.pojo.FlashSale;
import com.selroren.pojo.Product;
import com.selroren.pojo.Sliders;
import com.selroren.ui.auction.AuctionSaleActivity;
import com.selroren.ui.product.AdapterProduct;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.product.ProductListContract;
import com.selroren.ui.product.ProductListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements AdapterCategory.OnCategorySelectedListener,
        HomeContract.HomeView, ProductListContract.ProductListView {
    /**
     * Set by getComponent().inject(this) in onCreateView and first used in onActivityCreated,
     * which runs later, so both presenters exist when they are attached.
     */
    @Inject
    HomePresenter presenter;
    @Inject
    ProductListPresenter productPresenter;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;

    @BindView(R.id.rv_popular)
    RecyclerView rvPopular;

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    @BindView(R.id.rv_sub_cat)
    RecyclerView rvSubCat;

    @BindView(R.id.rv_flash_sale)
    RecyclerView rvFlashSale;

    @BindView(R.id.rv_auction_coming)
    RecyclerView rvAuctionComing;

    @BindView(R.id.rv_auction_running)
    RecyclerView rvAuctionRunning;

    @BindView(R.id.rv_collections)
    RecyclerView rvCollections;

    @BindView(R.id.rv_stores)
    RecyclerView rvStores;

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    @BindView(R.id.rv_below_product)
    RecyclerView rvProductBelow;

    @BindView(R.id.rv_product_like)
    RecyclerView rvProductYouMay;

    @BindView(R.id.see_all_coming)
    TextView seeAllComing;

    @BindView(R.id.see_all_running)
    TextView seeAllRunning;

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.pbar)
    ProgressBar pbar;

    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.ll_flash_sale)
    LinearLayout llFlashSale;

    @BindView(R.id.ll_coming)
    LinearLayout llComing;

    @BindView(R.id.ll_running)
    LinearLayout llRunning;

    /**
     * Created in setupViews together with products; showProducts(list, count) and
     * loadMoreIfAtBottom use it, so neither may run before setupViews.
     */
    AdapterProduct productAdapter;

    /**
     * Backing list shared with productAdapter; pages are appended to it in place, so the adapter
     * sees them after a notify.
     */
    List<Product> products;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching HomePresenter runs setupViews through its refresh, so productAdapter and
        // products exist before productPresenter is attached and can deliver pages.
        presenter.attachView(this);
        presenter.loadHomeData();
        productPresenter.attachView(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Injection here fills both presenter fields before onActivityCreated reads them.
        getComponent().inject(this);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Detaching makes the presenters' later network callbacks find a null view and skip all UI
     * work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        productPresenter.detachView();
    }

    @OnClick(R.id.see_All_product_below_1000)
    void seeAll() {
        // Starts the product list with the boolean extra product_below_1000 set; seeAllNew does
        // the same with isNew.
        startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("product_below_1000", true));
    }

    @OnClick(R.id.see_all_new)
    void seeAllNew() {
        startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("isNew", true));
    }

    @Override
    public void showSliders(List<Sliders> sliders) {
        // Clearing first keeps a repeated call from stacking slides; each Sliders entry becomes
        // one text slide with its caption over a center-cropped image.
        sliderLayout.removeAllSliders();
        for (Sliders slide : sliders) {
            TextSliderView slider = new TextSliderView(getActivity());

            slider.description(slide.getCaption())
                    .image(slide.getImage_url())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(HomeFragment::onSliderClick);
            slider.bundle(new Bundle());
            sliderLayout.addSlider(slider);
        }
        // Transformer, indicator and animation apply to the whole slider, so they are set once
        // after the loop.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
    }

    @Override
    public void setupViews() {
        // Two-column grid over PopularAdapter's fixed rows; nested scrolling is off so the outer
        // NestedScrollView does the scrolling.
        rvPopular.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvPopular.setAdapter(new PopularAdapter());
        rvPopular.setNestedScrollingEnabled(false);

        // A new list and adapter are made each time setupViews runs, so a refresh drops pages that
        // were appended before.
        products = new ArrayList<>();
        rvProductYouMay.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvProductYouMay.setNestedScrollingEnabled(false);
        productAdapter = new AdapterProduct(getActivity(), products);
        rvProductYouMay.setAdapter(productAdapter);

        // Resets the product search with the same five empty arguments that loadMoreIfAtBottom
        // later searches with.
        productPresenter.resetSearch("", "", "", "", "");
        // Fires on every scroll change, not only at the bottom. Setting it replaces the one an
        // earlier run set, and it goes with this fragment's view.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView v, int x, int y, int oldX, int oldY) -> loadMoreIfAtBottom());
    }

    /**
     * The View parameter lets this method serve as an OnClickListener reference;
     * openRunningAuctions works the same way with type running.
     */
    private void openComingAuctions(View view) {
        startActivity(new Intent(getActivity(), AuctionSaleActivity.class).putExtra("type", "coming-soon"));
    }

    private void openRunningAuctions(View view) {
        startActivity(new Intent(getActivity(), AuctionSaleActivity.class).putExtra("type", "running"));
    }

    private static void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void showError(String message) {
        // The Snackbar is anchored to content; messages come from the presenter, either a request
        // error or its empty-sliders notice.
        Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCompanies(List<Company> companies) {
        // Horizontal row of stores; a new adapter per call replaces the previous one.
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvStores.setAdapter(new AdapterCompanyHome(getActivity(), companies));
        rvStores.setNestedScrollingEnabled(false);
    }

    @Override
    public void showProgress() {
        // Progress bar and content are exclusive: one is visible and the other gone, and
        // hideProgress swaps them back.
        pbar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        pbar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategories(List<Category> categories) {

        // Five-column grid of top categories; a selection in it or in the sub-category row both
        // reach onCategorySelected.
        rvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        AdapterCategory adapterCategory = new AdapterCategory(getActivity(), categories);
        adapterCategory.setOnCategorySelectedListener(this);

        rvCategory.setAdapter(adapterCategory);
        rvCategory.setNestedScrollingEnabled(false);


        // Sub categories come from the second category when there is one, else from the first
        rvSubCat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // HomePresenter only calls this with a non-empty list, and get would throw on an empty
        // one. With 3 categories the row shows the children of index 1; with 1 category, those of
        // index 0.
        AdapterCategory subCategory = new AdapterCategory(getActivity(),
                categories.get(categories.size() > 1 ? 1 : 0).getChildren());
        subCategory.setSubCategory(true);
        subCategory.setOnCategorySelectedListener(this);
        rvSubCat.setAdapter(subCategory);
        rvSubCat.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCategorySelected(List<Category> categories, Category category) {
        // Passes the chosen category together with the list it was chosen from; the cast requires
        // the adapter to hand over an ArrayList.
        startActivity(new Intent(getActivity(), ProductListActivity.class)
                .putExtra("category", category)
                .putExtra("list", (ArrayList<Category>) categories));
    }

    @Override
    public void showProduct(Product product) {

    }

    @Override
    public void showLoginRequired() {

    }

    @Override
    public void showProducts(List<Product> products, int itemCount) {
        // Appends the page to the shared list and redraws the whole adapter, so earlier pages stay
        // in place.
        this.products.addAll(products);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProducts(List<Product> products) {

        // Four-span vertical staggered grid in home style; a new adapter per call replaces earlier
        // results. The list arrives already shuffled by the presenter.
        rvProduct.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        rvProduct.setNestedScrollingEnabled(false);
        AdapterProduct adapterProduct = new AdapterProduct(getActivity(), products);
        adapterProduct.setHomeStyle(true);
        rvProduct.setAdapter(adapterProduct);
    }

    @Override
    public void showProductsBelow(List<Product> products) {

        // Same layout as showProducts, fed by the presenter's second search, which also shuffles
        // its results.
        rvProductBelow.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvProductBelow.setNestedScrollingEnabled(false);
        AdapterProduct adapterProduct = new AdapterProduct(getActivity(), products);
        adapterProduct.setHomeStyle(true);
        rvProductBelow.setAdapter(adapterProduct);
    }


    @Override
    public void showAuctions(List<Auction> auctions) {
    }

    @Override
    public void showComingAuctions(List<Product> auctions) {
        // An empty list hides the whole section, header included. Otherwise the section shows a
        // three-column grid with prices hidden, and see-all opens coming-soon auctions.
        if (auctions.size() > 0) {
            llComing.setVisibility(View.VISIBLE);
            rvAuctionComing.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            AdapterProduct adapterAuction = new AdapterProduct(getActivity(), auctions);
            adapterAuction.setHidePrice(true);
            adapterAuction.setLimited(true);
            rvAuctionComing.setAdapter(adapterAuction);
            seeAllComing.setOnClickListener(this::openComingAuctions);
        } else {
            llComing.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRunningAuctions(List<Product> auctions) {
        // Same rules as showComingAuctions; here see-all opens running auctions.
        if (auctions.size() > 0) {
            llRunning.setVisibility(View.VISIBLE);

            rvAuctionRunning.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            AdapterProduct adapterAuction = new AdapterProduct(getActivity(), auctions);
            adapterAuction.setHidePrice(true);
            adapterAuction.setLimited(true);
            rvAuctionRunning.setAdapter(adapterAuction);

            seeAllRunning.setOnClickListener(this::openRunningAuctions);
        } else {
            llRunning.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFlashSales(List<FlashSale> flashSales) {
        // Shows the section without an empty check; HomePresenter only calls this with a non-empty
        // list.
        llFlashSale.setVisibility(View.VISIBLE);
        rvFlashSale.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFlashSale.setAdapter(new AdapterFlashSale(getActivity(), flashSales));
    }

    // Loads the next page of products once the scroll view reaches its bottom
    private void loadMoreIfAtBottom() {
        // The difference is zero only at the very bottom. Example: last child bottom 3000, view
        // height 1000, scrollY 2000 gives 3000 - 3000 = 0 and loads; at scrollY 1990 it gives 10
        // and nothing happens.
        if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0) {
            // Runs on each scroll event that lands exactly at the bottom, showing the adapter's
            // load-more state before the request goes out.
            productAdapter.showLoadMore();
            productPresenter.searchProducts("","","","","");
        }
    }
}
