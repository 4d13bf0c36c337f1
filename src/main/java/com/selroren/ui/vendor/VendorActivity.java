/*
 * Shows one vendor's details, an image slider and a two-column product grid that keeps loading as
 * it scrolls, acting as the view half of a presenter pair. onCreate reads the company or its id
 * from the intent and attaches the injected presenter, which at once calls back setupProductList.
 * It then asks for the company and the first product page. The presenter answers through
 * showCompany, appendProducts and the loading and message callbacks, and scrolling to the end asks
 * it for later pages. The products list is shared by reference with the adapter, so appending to
 * it and notifying is how the grid grows.
 */
package com.selroren.ui.vendor;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selroren.R;
import com.selroren.app.EndlessRecyclerViewScrollListener;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.Company;
import com.selroren.pojo.Product;
import com.selroren.pojo.Sliders;
import com.selroren.ui.product.AdapterProduct;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VendorActivity extends BaseActivity implements VendorContract.VendorView{
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.business_type) TextView businessType;
    @BindView(R.id.pbar)
    ProgressBar pbar;
    Company company;

    @Inject
    VendorPresenter presenter;

    List<Product> products;
    AdapterProduct adapter;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Overwritten in onCreate, either from the serialized company or from the "id" string extra,
     * before it is passed to the presenter.
     */
    String companyId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);
        // Injection must come before attachView below, since presenter stays null until this call
        // fills it.
        getComponent().inject(this);
        ButterKnife.bind(this);

        // A full Company extra wins and gives the title at once; with only an id, the title waits
        // for showCompany.
        company = (Company)getIntent().getSerializableExtra("company");
        if(company != null) {
            companyId = company.getId();
            setTitle(company.getName());
        }else{
            companyId = getIntent().getStringExtra("id");
        }
        setSupportActionBar(toolbar);

        // Must exist before attachView, because attachView calls setupProductList, which hands
        // this same list to the adapter.
        products = new ArrayList<>();
        // setSupportActionBar above installs the toolbar as the action bar that this call returns,
        // so that order must hold.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        presenter.attachView(this);

        presenter.loadProducts(companyId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the presenter's view and cancels its pending requests, so responses arriving after
        // destruction touch no views.
        presenter.detachView();
    }

    @Override
    public void showCompany(Company company) {
        this.company = company;
        setTitle(company.getName());
        name.setText(textOrNA(company.getName()));
        description.setText(textOrNA(company.getDescription()));
        // The slider is left as it was when the company has no image list.
        if(company.getImages() != null)
            showSliders(company.getImages());

    }

    @Override
    public void showCompanies(List<Company> companies, int perPage) {

    }

    @Override
    public void showMessage(String message) {
        // A Snackbar needs some view inside the layout to find its parent, and businessType serves
        // as that anchor.
        Snackbar
                .make(businessType, message, Snackbar.LENGTH_LONG).show();

    }

    private static boolean isPlaceholderSlider(Sliders sliders) {
        return sliders.getImage_url().equals("http://demo.shop.example/storage");
    }

    /**
     * Null or empty text becomes "N/A"; for example, a company whose description is "" shows N/A.
     */
    public String textOrNA(String text){
        return TextUtils.isEmpty(text) ?  "N/A": text;
    }

    public void showSliders(List<Sliders> slidersList){
        // Clears earlier slides so that a second showCompany call does not add them again.
        sliderLayout.removeAllSliders();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // removeIf is only available from Android N (API 24), so on older devices placeholder
            // entries stay in the list; it also changes the list passed in, which is the company's
            // own image list.
            slidersList.removeIf(item -> isPlaceholderSlider(item));
        }
        for(Sliders slider :slidersList){
            TextSliderView sliderView = new TextSliderView(this);
            sliderView
                    .description(slider.getCaption())
                    .image(slider.getImage_url())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(sliderView1 -> {
                        onSliderClick(sliderView1);
                    });

            sliderView.bundle(new Bundle());

            sliderLayout.addSlider(sliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
    }

    private static void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void showLoading() {
        pbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        pbar.setVisibility(View.GONE);
    }

    @Override
    public void appendProducts(List<Product> products, int perPage) {
        this.products.addAll(products);
        // notifyDataSetChanged redraws every item, not just the newly added range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupProductList() {
        // The scroll listener below casts the layout manager back to StaggeredGridLayoutManager,
        // so changing its type here breaks that cast.
        rvProduct.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new AdapterProduct(VendorActivity.this, products);
        rvProduct.setAdapter(adapter);

        // When user scrolls to the bottom of the list, attempt to load more products
        scrollListener = new EndlessRecyclerViewScrollListener((StaggeredGridLayoutManager) rvProduct.getLayoutManager()) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Reset listener state and ask the presenter for the next page
                scrollListener.resetState();
                // The presenter ignores this call while a page is in flight or once a short page
                // has shown the end, so repeated scrolls do not send duplicate requests.
                presenter.loadMoreProducts(companyId);
            }

        };
        // Set the scroll listener on our recycler view
        rvProduct.addOnScrollListener(scrollListener);
    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }
}
