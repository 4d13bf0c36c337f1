/*
 * Lists cart items in a RecyclerView and sums their prices. Each row shows the item's title,
 * price, quantity, option chips and image, and reports delete taps and counter changes to a
 * CartItemListener; a delete also triggers a fresh total. Discounted items are priced the same way
 * in calculateTotal and onBindViewHolder: half the subtotal rounded up, plus 13% of that rounded
 * up. quantityMode decides which row controls are visible and must be set before rows are created.
 */
package com.selroren.ui.cart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.selroren.pojo.CartItem;

import edu.counterview.CounterView;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;

import java.util.List;

public class AdapterCartItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<CartItem> items;
  private Context context;
  private boolean quantityMode;

  private CartItemListener listener;
  /**
   * Chips use SelectMode.none, so option labels are display-only.
   */
  ChipCloudConfig tagConfig;

  public AdapterCartItem(Context context, List<CartItem> items) {
    this.context = context;
    this.items = items;

    tagConfig = new ChipCloudConfig()
        .selectMode(ChipCloud.SelectMode.none)
        .useInsetPadding(true)
        .uncheckedChipColor(Color.parseColor("#e0e0e0"))
        .uncheckedTextColor(Color.parseColor("#000000"));


  }

  private void onDeleteClicked(int position, View view) {
    if (listener != null) {
      // The total is computed after onItemRemoved returns, so it reflects the list as the listener
      // left it.
      listener.onItemRemoved(position);
      listener.onTotalChanged(calculateTotal());
    }
  }

  public Double calculateTotal() {
    Double total = 0.0;
    // Each subtotal must parse as a whole number; parseInt throws NumberFormatException otherwise.
    for (CartItem item : items) {
      // discounted items: half price, then 13% tax on the discounted price
      if(item.isDoDiscount()){
        // Example: subtotal "301" gives ceil(150.5) = 151, tax ceil(19.63) = 20, so 171 is added.
        int price = Integer.parseInt(item.getSubtotal());
        int newPrice = (int)Math.ceil(price*0.5);
         int taxedPrice = newPrice + (int)Math.ceil(newPrice *0.13);
        total += taxedPrice;
      }else {
        total += Integer.parseInt(item.getSubtotal());
      }

    }
    // An empty list gives 0.0.
    return total;
  }

  public void setListener(CartItemListener listener) {
    this.listener = listener;
    // The current total is pushed at once, so the listener need not wait for a change.
    if (listener != null)
      listener.onTotalChanged(calculateTotal());
  }

  public void setQuantityMode(boolean quantityMode) {
    this.quantityMode = quantityMode;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolderCart) {
      ViewHolderCart viewHolderCart = (ViewHolderCart) holder;
      // The name field is a JSON object whose "title" string is parsed as HTML before display.
      viewHolderCart.title.setText(Html.fromHtml(items.get(position).getName().get("title").getAsString()));

      if(items.get(position).isDoDiscount()){
        int price = Integer.parseInt(items.get(position).getSubtotal());
        int newPrice = (int)Math.ceil(price*0.5);
        int taxedPrice = newPrice + (int)Math.ceil(newPrice*0.13);
        // Shows the same discounted figure that calculateTotal adds for this item.
        viewHolderCart.price.setText("Rs. " + taxedPrice+ "  (50% Discount + 13% Tax)");
      }else {
    viewHolderCart.price.setText("Rs. " + items.get(position).getSubtotal());
      }
      viewHolderCart.qty.setText("Quantity : " + items.get(position).getQty());
      viewHolderCart.itemCounter.setStartCounterValue(items.get(position).getQty());
      // A recycled holder still has the previous item's chips, so they are cleared before adding
      // this item's.
      viewHolderCart.tagContainerLayout.removeAllViews();
      new ChipCloud(context, viewHolderCart.tagContainerLayout, tagConfig)
          .addChips(items.get(position).getOptionsList());

      viewHolderCart.delete.setOnClickListener((view) -> onDeleteClicked(position, view));

      // The image URL is the "image600_x600_url" of the first entry in the name object's "image"
      // array.
      String image = items.get(position).getName().get("image").getAsJsonArray().get(0).getAsJsonObject().get("image600_x600_url").getAsString();
      // An empty URL skips loading; a failed load shows the noimage drawable.
      if (!TextUtils.isEmpty(image))
        Picasso.with(context).load(image).error(R.drawable.noimage).into(viewHolderCart.image);
      // Both counter directions report the new quantity text with the item's row id.
      viewHolderCart.itemCounter.setCounterListener(new edu.counterview.CounterListener() {
        @Override
        public void onIncClick(String value) {
          if (listener != null)
            listener.onQuantityUpdated(value, items.get(position).getRowId());
        }

        @Override
        public void onDecClick(String value) {
          if (listener != null)
            listener.onQuantityUpdated(value, items.get(position).getRowId());
        }
      });

    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_cart_online, parent, false);
    return new ViewHolderCart(view);
  }

  interface CartItemListener {
    void onItemRemoved(int position);

    void onTotalChanged(Double total);

    void onQuantityUpdated(String value, String rowId);
  }

  class ViewHolderCart extends RecyclerView.ViewHolder {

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

    @BindView(R.id.tag_container)
    FlexboxLayout tagContainerLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.item_counter)
    CounterView itemCounter;

    public ViewHolderCart(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Visibility is read from quantityMode once, when the holder is made: in quantity mode the
      // quantity text shows and the delete button and counter are hidden, otherwise the reverse.
      delete.setVisibility(quantityMode ? View.GONE : View.VISIBLE);
      qty.setVisibility(quantityMode ? View.VISIBLE : View.GONE);
      itemCounter.setVisibility(quantityMode ? View.GONE : View.VISIBLE);
    }
  }


}
