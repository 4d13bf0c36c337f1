/*
 * Lists a user's auction bids in a RecyclerView, with an optional load-more footer row.
 * getItemViewType marks the position just past the last auction as type 1 and every other position
 * as type 2. onCreateViewHolder turns those types into a footer holder or an auction row holder,
 * and onBindViewHolder fills only auction rows. Tapping a row opens ProductDetailActivity with
 * that auction's product. The list is held by reference, so the owner can append to it and call
 * notifyDataSetChanged to show the new rows.
 */
package com.selroren.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Auction;
import com.selroren.ui.product.detail.ProductDetailActivity;

import java.util.List;

public class AdapterAuction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * When true, one extra row past the last auction is counted for the footer; it is not assigned
     * in this class, so it stays at its default of false.
     */
    private boolean hasFooter;
    private List<Auction> auctions;

    public AdapterAuction(Context context, List<Auction> auctions) {
        this.auctions = auctions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return hasFooter ? auctions.size() + 1 : auctions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index auctions.size(). For example, with 3 auctions, positions 0 to 2
        // are type 2 and position 3 is type 1.
        return (position == auctions.size() ? 1 : 2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type check skips footer holders, which have nothing to bind.
        if (holder instanceof ViewHolderAuction) {
            ViewHolderAuction viewHolder = (ViewHolderAuction) holder;
            // The bill_id view is reused here to show the product's name, not a bill number.
            viewHolder.bill_id.setText(auctions.get(position).getProduct().getName());
            viewHolder.date.setText(Utilities.getDateWithFormat("MMM dd, yyyy", auctions.get(position).getCreated_at()));
            viewHolder.status.setText("Your Bid  : " + auctions.get(position).getPrice());
            viewHolder.itemTitle.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText("Maximum Bid  : " + auctions.get(position).getMaxBidAmount());
            // The cancelled flag is compared as the string "1". Any other value sets an empty
            // string, which also clears text left on a recycled row.
            viewHolder.total.setText(auctions.get(position).getCancelled().equals("1") ? "Cancelled" : "");
            // The listener captures this bind's position, and it is replaced on every rebind so a
            // recycled view opens the auction it now shows.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        }
    }

    class ViewHolderAuction extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.bill_id)
        TextView bill_id;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.total)
        TextView total;
        @BindView(R.id.date)
        TextView date;

        public ViewHolderAuction(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {


        public LoadMoreViewHolder(View view) {
            super(view);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == 1) { // load-more footer row
            View view = LayoutInflater.from(context).inflate(R.layout.item_load_more, viewGroup, false);
            return new LoadMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_auction, viewGroup, false);
            return new ViewHolderAuction(view);
        }

    }


    /**
     * Sends the auction's Product as the "product" extra, so Product must be a type that Intent
     * extras accept.
     */
    private void onItemClick(int i, View view) {
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("product", auctions.get(i).getProduct()));

    }
}
