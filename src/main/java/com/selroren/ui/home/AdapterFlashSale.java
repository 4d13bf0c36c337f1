/*
 * Lists flash sales. Each row shows a title with the end time and a horizontal inner list of that
 * sale's items, drawn by AdapterFlashSaleItem. Every bind creates a fresh layout manager and inner
 * adapter for the row, so a reused row shows only the sale it is currently bound to.
 */
package com.selroren.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.FlashSale;

import java.util.List;

public class AdapterFlashSale extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FlashSale> flashSales;

    public AdapterFlashSale(Context context, List<FlashSale> flashSales) {
        this.context = context;
        this.flashSales = flashSales;
    }


    @Override
    public int getItemCount() {
        return flashSales.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderFlashSale) {
            ViewHolderFlashSale viewHolder = (ViewHolderFlashSale) holder;
            // Title and end time are split by a line break: the first line is the title and a
            // space, the second "Ends : " followed by the formatted end_time.
            viewHolder.title.setText(flashSales.get(position).getTitle() +" \nEnds : " + Utilities.formatDateTime(flashSales.get(position).getEnd_time()));
            // A new horizontal layout manager is set on every bind because the row's inner list is
            // reused for different sales.
            viewHolder.rvFlashSale.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Setting a new adapter replaces the items of whatever sale a recycled row showed
            // before.
            viewHolder.rvFlashSale.setAdapter(new AdapterFlashSaleItem(context,flashSales.get(position).getItems()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_flash_sale, parent, false);
        return new ViewHolderFlashSale(v);
    }

    class ViewHolderFlashSale extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.rv_flash_sale_item)
        RecyclerView rvFlashSale;

        public ViewHolderFlashSale(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
