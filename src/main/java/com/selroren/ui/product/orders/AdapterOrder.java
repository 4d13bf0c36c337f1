/*
 * Lists orders, showing each one's id, creation time and status, and opens OrderDetailActivity
 * with the tapped Orders object as the "order" extra. The list is shared by reference with its
 * owner, which appends pages and then calls notifyDataSetChanged. A trailing load-more row is
 * added only when showLoadMore is true.
 */
package com.selroren.ui.product.orders;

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
import com.selroren.pojo.Orders;

import java.util.List;

public class AdapterOrder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Orders> orders;
    private boolean showLoadMore;

    public AdapterOrder(Context context, List<Orders> orders) {
        this.orders = orders;
        this.context = context;

    }

    private void openOrderDetail(int position, View view) {
        // OrderDetailActivity reads this extra back with getSerializableExtra and casts it to
        // Orders.
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order", orders.get(position)));
    }

    @Override
    public int getItemCount() {
        // Example: with 10 orders and showLoadMore true there are 11 rows, and the last one sits
        // at position 10.
        return showLoadMore ? orders.size() + 1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the load-more row at the index just past the last order, for example position
        // 10 when there are 10 orders. Every other position is an order row of type 2.
        if (position == orders.size()) return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Load-more rows carry no data, so only order rows are filled in.
        if (holder instanceof ViewHolderOrder) {
            ViewHolderOrder orderHolder = (ViewHolderOrder) holder;
            orderHolder.bill_id.setText("Order#" + orders.get(position).getId());
            orderHolder.date.setText(orders.get(position).getCreated_at());
            orderHolder.status.setText(orders.get(position).getStatus());
            // The listener keeps the position captured at this bind.
            holder.itemView.setOnClickListener(view -> openOrderDetail(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These view type numbers must match getItemViewType: 1 inflates the load-more layout and
        // any other value inflates an order row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.row_orders, parent, false);
        return new ViewHolderOrder(view);

    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolderOrder extends RecyclerView.ViewHolder {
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

        public ViewHolderOrder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
