/*
 * Fills the "Product Details" tab with the product's shipping text and details, rendered from
 * HTML. The product comes from the "product" argument in onCreate, the views are bound in
 * onCreateView, and onActivityCreated runs after both and fills them.
 */
package com.selroren.ui.product.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Product;

public class ProductDetailFragment extends Fragment {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_highlight)
    TextView tvHigh;

    Product product;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = (Product) getArguments().getSerializable("product");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without shipping details, the text falls back to Utilities.getShippingDate(). The
        // highlight view keeps its layout text when details are null.
        tvDesc.setText(product.getShipping_details() != null ? Html.fromHtml(product.getShipping_details()) : Utilities.getShippingDate());
        if (product.getDetails() != null) {
            tvHigh.setText(Html.fromHtml(product.getDetails()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
