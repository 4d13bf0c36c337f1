/*
 * Shows a product's name, prices, stock state, size chart, shipping note, attributes and photos,
 * along with a wish-list heart. The product is read from the fragment arguments in onCreate,
 * onCreateView binds the views and injects apiHandler, and onActivityCreated then calls
 * bindProduct. bindProduct fills the views and asks apiHandler whether the product is in the wish
 * list. The answer returns through onWishListStatus, which shows the heart and sets inWishList. A
 * tap on the heart then either shows a BuyFragment with this fragment as its listener or opens
 * WishListActivity.
 */
package com.selroren.ui.product.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseFragment;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.Product;
import com.selroren.ui.buy.BuyFragment;
import com.selroren.ui.profile.WishListActivity;

import javax.inject.Inject;

public class OverviewFragment extends BaseFragment implements NetworkRepository.WishListCallback, BuyFragment.CartAddedListener {

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.discounted_price)
    TextView discountedPrice;

    @BindView(R.id.original_price)
    TextView originalPrice;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.size_chart)
    WebView sizeChart;

    @BindView(R.id.ll_price)
    LinearLayout llPrice;

    @BindView(R.id.ll_attributes)
    LinearLayout llSpecs;

    @BindView(R.id.iv_wish)
    ImageView ivWish;

    @BindView(R.id.out_of_stock)
    TextView outOfStock;

    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    @BindView(R.id.tv_shipment_desc)
    TextView tvShipmentDesc;

    /**
     * Set only in onWishListStatus; it decides which of the two branches a heart tap takes.
     */
    boolean inWishList = false;

    @Inject
    NetworkRepository apiHandler;

    Product product;

    /**
     * Set in onAttach only when the host implements OverviewListener; otherwise it stays null.
     */
    OverviewListener listener;

    interface OverviewListener {

    }

    @Override
    public void onItemAdded() {
        // Reached through the listener that addToWishList registers on the BuyFragment; it turns
        // the heart on.
        ivWish.setVisibility(View.VISIBLE);
        ivWish.setImageResource(R.drawable.ic_fav_on);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onWishListStatus(boolean isFav) {
        // bindProduct hides the heart until this answer arrives, so it cannot be tapped while the
        // status is unknown.
        ivWish.setVisibility(View.VISIBLE);
        inWishList = isFav;
        ivWish.setImageResource(isFav ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
    }

    @OnClick(R.id.iv_wish)
    void addToWishList() {
        if (!inWishList) {
            BuyFragment buyFragment = new BuyFragment();
            Bundle bundle = new Bundle();
            buyFragment.setListener(this);
            bundle.putSerializable("product", product);
            bundle.putString("type", "wishlist");
            buyFragment.setArguments(bundle);
            buyFragment.show(getActivity().getSupportFragmentManager(), "");
        } else {
            Intent favIntent = new Intent(getActivity(), WishListActivity.class);
            startActivity(favIntent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        ButterKnife.bind(this, view);
        // Injection runs here, before onActivityCreated calls bindProduct, which is the first use
        // of apiHandler.
        getComponent().inject(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without a "product" argument, product stays null and bindProduct only sets the photo
            // list's layout manager.
            product = (Product) getArguments().getSerializable("product");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OverviewListener) {
            listener = (OverviewListener) context;
        }
    }

    public void bindProduct() {
        if (product != null) {
            title.setText(product.getName());
            price.setText("Rs. " + product.getPrice());
            // Compares price and discount price with equals; e.g. 1200 and 999 differ, so 999
            // shows as the discounted price and 1200 is struck through, while equal values hide
            // the discounted view and clear the strike.
            if (!product.getPrice().equals(product.getDiscount_price())) {
                discountedPrice.setVisibility(View.VISIBLE);
                discountedPrice.setText("Rs. " + product.getDiscount_price());
                // OR adds the strike-through bit and keeps the other paint flags; the AND with its
                // complement below clears only that bit.
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                discountedPrice.setVisibility(View.GONE);
            }
            // For auctions this overrides the discount branch: the price becomes "Rs. ????", the
            // discounted view is hidden, and originalPrice shows the maximum auction price as the
            // bid to beat.
            if (product.getAuction() == 1) {
                price.setText("Rs. ????");
                discountedPrice.setVisibility(View.GONE);
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText("Bid more than " + product.getMax_auction_price());
            }
            // Only the exact string "1" marks the product out of stock; a null value here would
            // throw.
            if (product.getOut_of_stock().equals("1")) {
                outOfStock.setText("Out of stock");
                outOfStock.setVisibility(View.VISIBLE);
            } else {
                outOfStock.setVisibility(View.GONE);
            }
            // The size chart arrives as HTML text and is rendered as UTF-8 text/html with a null
            // base URL.
            sizeChart.loadDataWithBaseURL(null, product.getSize_chart(), "text/html", "utf-8", null);
            tvShipmentDesc.setText("* " + Utilities.getShippingDate());
            // Hidden until checkWishList answers through onWishListStatus.
            ivWish.setVisibility(View.GONE);
            apiHandler.checkWishList(this, product.getId());
            if (product.getAttributesMap().size() > 0) {
                // Rows are only added, never removed, so each call to bindProduct appends one
                // key/value row per attribute to llSpecs.
                for (String key : product.getAttributesMap().keySet()) {
                    // Inflated with a null parent, so llSpecs gives the row its layout params when
                    // it is added.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_specs, null);
                    TextView attrKey = view.findViewById(R.id.key);
                    TextView attrValue = view.findViewById(R.id.value);
                    attrKey.setText(key + " : ");
                    attrValue.setText(product.getAttributesMap().get(key));
                    llSpecs.addView(view);
                }
            }
        }
        // The layout manager is set even without a product; the adapter is set only when there is
        // one.
        rvPhotos.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so that the photo list does not scroll on its own inside
        // the surrounding layout.
        rvPhotos.setNestedScrollingEnabled(false);
        if (product != null)
            rvPhotos.setAdapter(new ImageGalleryAdapter(getActivity(), product.getImages()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound here, after onCreateView has bound the views and injected apiHandler.
        bindProduct();
    }
}
