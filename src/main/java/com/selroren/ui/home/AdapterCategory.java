/*
 * Lists categories in a RecyclerView, each row showing its name and an icon or image loaded with
 * Picasso. A click on a category with no children opens ProductListActivity with that category. A
 * click on one with children passes it and its children to the registered listener. The clicked
 * position is kept, and when highlighting is on that row gets a distinct background.
 * setSubCategory picks the row layout, so it must be set before rows are created.
 */
package com.selroren.ui.home;

import android.content.Context;
import android.content.Intent;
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
import com.selroren.R;
import com.selroren.pojo.Category;
import com.selroren.ui.product.ProductListActivity;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Category> categories;
    private OnCategorySelectedListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any click when highlightSelected is
     * true.
     */
    private int selectedPosition = 0;
    private boolean isSubCategory;
    private boolean highlightSelected = false;

    public AdapterCategory(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    private void onItemClicked(int position, View view) {
        // Set before the branch, so the highlight moves even when the click opens another screen.
        selectedPosition = position;
        // getChildren must return a non-null list here; an empty list marks a leaf category.
        if (categories.get(position).getChildren().isEmpty())
            context.startActivity(new Intent(context, ProductListActivity.class).putExtra("category", categories.get(position)));
        else if (listener != null) {
            listener.onCategorySelected(categories.get(position).getChildren(), categories.get(position));
        }
        // Rebinds every row so both the old and the new selected row redraw their backgrounds.
        notifyDataSetChanged();
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public void setSubCategory(boolean subCategory) {
        isSubCategory = subCategory;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCategory) {
            ViewHolderCategory viewHolder = (ViewHolderCategory) holder;
            viewHolder.title.setText(categories.get(position).getName());
            // Uses icon_url first, then image_url, and falls back to the noimage drawable when
            // both are empty.
            if (!TextUtils.isEmpty(categories.get(position).getIcon_url()))
                Picasso.with(context).load(categories.get(position).getIcon_url()).into(viewHolder.image);
            else if (TextUtils.isEmpty(categories.get(position).getImage_url()))
                viewHolder.image.setImageResource(R.drawable.noimage);
            else
                Picasso.with(context).load(categories.get(position).getImage_url()).into(viewHolder.image);
            // The background is set in both branches because a recycled row view keeps the
            // previous row's background.
            if (position == selectedPosition && highlightSelected)
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_add_address));
            else
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_selector));

            holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen per adapter, not per viewType, so changing setSubCategory after
        // views exist affects only rows created later.
        View view = LayoutInflater.from(context).inflate((isSubCategory) ? R.layout.item_subcat : R.layout.item_category, parent, false);
        return new ViewHolderCategory(view);
    }

    class ViewHolderCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image)
        ImageView image;

        public ViewHolderCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(List<Category> categories, Category parent);
    }
}
