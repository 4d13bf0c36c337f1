/*
 * Lists the items of one order as read-only rows with the product name, line total, optional
 * remarks, quantity, option chips, status and the product's first image. Items without a product
 * are collapsed rather than removed, so positions still match the list. One chip style is built
 * once and shared by every row. Because holders are recycled, each bind rebuilds a row's chips,
 * status and image from scratch.
 */
package com.selroren.ui.product.orders;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.google.android.flexbox.FlexboxLayout;
import com.selroren.R;
import com.selroren.pojo.Item;

import edu.counterview.CounterView;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;

import java.util.List;

public class AdapterOrderDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The chips are display-only, with no selection, a grey background and black text.
     */
    ChipCloudConfig tagConfig;
    private Context context;
    private List<Item> items;

    public AdapterOrderDetail(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        tagConfig = new ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.none)
                .useInsetPadding(true)
                .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                .uncheckedTextColor(Color.parseColor("#000000"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderCart) {
            ViewHolderCart cart = (ViewHolderCart) holder;
            // A null product hides the whole row with GONE and skips the rest of the bind. The
            // VISIBLE branch restores a recycled holder that an earlier bind had hidden.
            if (items.get(position).getProduct() != null) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            cart.title.setText(items.get(position).getProduct().getName());
            // The line total is the unit price times the parsed quantity string; for example,
            // price 250 with qty "3" gives 750. A quantity that is not an integer makes parseInt
            // throw.
            String price = "" + (items.get(position).getPrice() * Integer.parseInt(items.get(position).getQty()));
            cart.price.setText("Rs. " + price);
            // Non-empty remarks replace the plain text with the total followed by the remark in
            // parentheses.
            if (!TextUtils.isEmpty(items.get(position).getRemarks())) {
                cart.price.setText("Rs. " + price + " (" + items.get(position).getRemarks() + ")");
            }
            cart.qty.setText("Quantity : " + items.get(position).getQty());
            // Clearing the container first keeps a recycled row from stacking its old chips under
            // the new ones.
            cart.tagContainerLayout.removeAllViews();
            ChipCloud tagsAdapter = new ChipCloud(context, cart.tagContainerLayout, tagConfig);
            tagsAdapter.addChips(items.get(position).getOptionsList());


            // A null or empty status hides the label, so a recycled row shows no stale status.
            if (!TextUtils.isEmpty(items.get(position).getStatus())) {
                cart.status.setText(items.get(position).getStatus().toUpperCase());
                cart.status.setVisibility(View.VISIBLE);
            } else {
                cart.status.setVisibility(View.GONE);
            }

            // A recycled row would keep (or still be loading) its earlier item's picture; an item
            // with a null image list or an empty URL shows the placeholder.
            Picasso.with(context).cancelRequest(cart.image);
            // The placeholder is set before any load starts, so it shows while Picasso fetches.
            cart.image.setImageResource(R.drawable.noimage);
            try {
                String imagePath = "";
                if (items.get(position).getProduct().getImages() != null) {
                    imagePath = items.get(position).getProduct().getImages().get(0).getImage600_x600_url();
                    if (!TextUtils.isEmpty(imagePath)) {
                        Picasso.with(context).load(imagePath).error(R.drawable.noimage).into(cart.image);
                    }


                }
            } catch (Exception e) {
                // An empty image list makes get(0) throw, which lands here and keeps the
                // placeholder.
                cart.image.setImageResource(R.drawable.noimage);
            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_online, parent, false);
        return new ViewHolderCart(view);

    }

    class ViewHolderCart extends RecyclerView.ViewHolder {
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tag_container)
        FlexboxLayout tagContainerLayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.size_color)
        TextView sizeColor;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.qty)
        TextView qty;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.item_counter)
        CounterView itemCounter;

        public ViewHolderCart(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row layout also has a delete button and a quantity counter. Order rows hide both
            // and show the plain quantity text, so nothing in the row can edit the order.
            delete.setVisibility(View.GONE);
            qty.setVisibility(View.VISIBLE);
            itemCounter.setVisibility(View.GONE);
        }
    }
}
