/*
 * Shows a list of products as grid rows, with an optional load-more footer row after them, and
 * opens the detail screen when a row is tapped. The row count depends on four flags, in this order
 * of priority: limited, then homeStyle, then loadMoreVisible. The view type is picked by position,
 * and the holder is built and bound from it. Flag setters only change state, so the caller must
 * notify the adapter for a change to show. Binding reads the shared list each time, so a changed
 * list shows after a notify.
 */
package com.selroren.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Product;
import com.selroren.ui.product.detail.ProductDetailActivity;

import java.util.List;

public class AdapterProduct extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, so items it adds or clears appear after it notifies
     * this adapter.
     */
    private List<Product> products;
    private boolean loadMoreVisible;
    private boolean hidePrice;
    private boolean homeStyle;
    private boolean limited;

    public AdapterProduct(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Sends the product at pos as the "product" extra of the detail screen's intent.
     */
    private void openDetail(int pos, View view) {
        context.startActivity(new Intent(context, ProductDetailActivity.class)
                .putExtra("product", products.get(pos)));
    }

    public void showLoadMore() {
        // Only sets the flag; the extra footer row appears once the adapter is notified.
        loadMoreVisible = true;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void hideLoadMore() {
        loadMoreVisible = false;
    }

    public void setHidePrice(boolean hidePrice) {
        this.hidePrice = hidePrice;
    }

    public void setHomeStyle(boolean homeStyle) {
        this.homeStyle = homeStyle;
    }

    @Override
    public int getItemCount() {
        // Limited wins over the other flags: 20 products give 6 rows, 4 give 4. With homeStyle, 20
        // give 12. Otherwise, 10 products with the footer shown give 11. In both capped cases no
        // footer row is counted.
        if (limited)
            return products.size() > 6 ? 6 : products.size();
        if (homeStyle && products.size() > 12)
            return 12;
        // one extra row for the load-more footer
        return loadMoreVisible ? products.size() + 1 : products.size();
    }

    /**
     * Only the index just past the last product is a footer, and that index exists only when
     * getItemCount adds the extra row.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 = load-more footer, 2 = product
        return position == products.size() ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
        // Both product layouts must contain the ids bound by ViewHolderProduct.
        View view = LayoutInflater.from(context).inflate(homeStyle ? R.layout.item_home_product : R.layout.item_product, parent, false);
        return new ViewHolderProduct(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderProduct) {
            ViewHolderProduct holderProduct = (ViewHolderProduct) holder;
            holderProduct.title.setText(products.get(position).getName());
            // An image is loaded only when the product has at least one, from the first entry.
            // Without one, a recycled holder's earlier picture (or its pending load) is
            // cleared.
            if (products.get(position).getImages().size() > 0)
                Picasso.with(context)
                        .load(products.get(position).getImages().get(0).getImage200_x200_url())
                        .into(holderProduct.image);
            else {
                Picasso.with(context).cancelRequest(holderProduct.image);
                holderProduct.image.setImageDrawable(null);
            }

            // Example: price 500 and discount 400 shows "Rs. 400" and strikes through "Rs. 500".
            // With equal values only the plain price shows.
            if (!products.get(position).getPrice().equals(products.get(position).getDiscount_price())) {
                holderProduct.discountedPrice.setVisibility(View.VISIBLE);
                holderProduct.discountedPrice.setText("Rs. " + products.get(position).getDiscount_price());
                holderProduct.price.setPaintFlags(holderProduct.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // The strike flag is cleared explicitly because a recycled holder may still carry
                // it from an earlier discounted product.
                holderProduct.price.setPaintFlags(holderProduct.price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holderProduct.discountedPrice.setVisibility(View.GONE);
            }
            holderProduct.price.setText("Rs. " + products.get(position).getPrice());

            // Runs after the real prices are set, so it overwrites both texts. It also resizes the
            // image to a 100 dp square.
            if (hidePrice) {
                holderProduct.price.setText("Rs ?????");
                holderProduct.discountedPrice.setText("Rs ?????");

                holderProduct.image.getLayoutParams().height = Utilities.dpToPx(100);
                holderProduct.image.getLayoutParams().width = Utilities.dpToPx(100);

            }

            // The listener captures this bind's position, and openDetail reads the product at that
            // index when the row is tapped.
            holder.itemView.setOnClickListener((view) -> openDetail(position, view));
        }
    }

    /**
     * The footer holder has no fields; it only shows the item_load_more layout.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class.
     */
    class ViewHolderProduct extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price, discountedPrice;

        public ViewHolderProduct(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
