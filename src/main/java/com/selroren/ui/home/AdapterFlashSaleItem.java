/*
 * Shows the items of one flash sale, each with its product's first image, name, price and
 * discount. A tap opens ProductDetailActivity with the item's product in the "product" extra.
 * Binding and clicking both call getProduct() with no null check, so every item needs a product.
 */
package com.selroren.ui.home;

import android.content.Context;
import android.content.Intent;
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
import com.selroren.pojo.FlashSaleItem;
import com.selroren.ui.product.detail.ProductDetailActivity;

import java.util.List;

public class AdapterFlashSaleItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FlashSaleItem> items;

    public AdapterFlashSaleItem(Context context, List<FlashSaleItem> items) {
        this.context = context;
        this.items = items;
    }

    private void onItemClicked(int position, View view) {
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("product", items.get(position).getProduct()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderFlashSale) {
            ViewHolderFlashSale viewHolder = (ViewHolderFlashSale) holder;
            viewHolder.title.setText(items.get(position).getProduct().getName());
            // Loads only the first image's 200x200 URL, and only when the product has at least one
            // image; otherwise the image view is left unchanged.
            if (items.get(position).getProduct().getImages().size() > 0)
                Picasso.with(context).load(items.get(position).getProduct().getImages().get(0).getImage200_x200_url()).into(viewHolder.image);
            // Shows the discount as a percentage, e.g. 15 gives "15%".
            viewHolder.discount.setText(items.get(position).getDiscount()+"%");
            // Prefixes the price with "Rs. ", e.g. 250 gives "Rs. 250".
            viewHolder.price.setText("Rs. " +items.get(position).getProduct().getPrice());
            holder.itemView.setOnClickListener(view1 -> onItemClicked(position, view1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context and attachToRoot false, because RecyclerView attaches
        // the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_flash_sale, parent, false);
        return new ViewHolderFlashSale(v);
    }

    class ViewHolderFlashSale extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.tv_discount)
        TextView discount;

        public ViewHolderFlashSale(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
