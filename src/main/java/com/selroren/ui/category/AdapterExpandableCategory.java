/*
 * Lists categories in a RecyclerView: a row with children expands into a three-column grid of
 * those children, and a row without children opens the product list. At most one row is expanded,
 * tracked by expandedPosition. A tap toggles it and rebinds every row, and onBindViewHolder sets
 * each row's grid visibility and arrow from that index. The listener given to setListener is
 * handed to each grid's AdapterCategory when its row binds.
 */
package com.selroren.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Category;
import com.selroren.ui.home.AdapterCategory;
import com.selroren.ui.product.ProductListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class AdapterExpandableCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Category> categories;
    private Context context;
    /**
     * -1 when no row is expanded.
     */
    private int expandedPosition = -1;
    /**
     * Read at bind time, so it should be set before rows bind; rows bound earlier keep the
     * previous listener.
     */
    private AdapterCategory.OnCategorySelectedListener listener;


    public AdapterExpandableCategory(Context context, List<Category> categories) {
        this.categories = categories;
        this.context = context;

    }

    private void openCategory(int position, View view) {

        // The children list is cast to Serializable for the extra, so a list type that is not
        // Serializable throws ClassCastException here.
        context.startActivity(new Intent(context, ProductListActivity.class)
                .putExtra("category", categories.get(position))
                .putExtra("list", (Serializable) categories.get(position).getChildren()));

    }

    private void toggleSubCategories(int position, ViewHolderParent holder, View view) {

        // Tapping the expanded row collapses it; tapping any other row moves the expansion there.
        if (expandedPosition == position) {
            expandedPosition = -1;
            holder.iconDown.setImageResource(R.drawable.ic_down);
            holder.rvSubCat.setVisibility(View.GONE);

        } else {
            expandedPosition = position;
            Utilities.log("Icon state " + expandedPosition);
            holder.iconDown.setImageResource(R.drawable.ic_up);
            holder.rvSubCat.setVisibility(View.VISIBLE);
        }
        // Rebinding all rows is what collapses the previously expanded row. With row 2 expanded,
        // tapping row 5 sets expandedPosition to 5, and the rebind hides row 2's grid and turns
        // its arrow down.
        notifyDataSetChanged();
    }


    public void setListener(AdapterCategory.OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolderParent holder = (ViewHolderParent) viewHolder;

        holder.title.setText(categories.get(position).getName());
        // getChildren must not return null, since isEmpty is called on the result.
        List<Category> categoryList = categories.get(position).getChildren();
        if (!categoryList.isEmpty()) {
            holder.iconDown.setVisibility(View.VISIBLE);
            holder.rvSubCat.setVisibility(View.VISIBLE);
            holder.rvSubCat.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // A new grid adapter is built every time the row binds.
            AdapterCategory adapterCategory = new AdapterCategory(context, categoryList);
            adapterCategory.setOnCategorySelectedListener(listener);
            holder.rvSubCat.setAdapter(adapterCategory);
            holder.rvSubCat.setVisibility((position == expandedPosition) ? View.VISIBLE : View.GONE);
            holder.iconDown.setImageResource((position == expandedPosition) ? R.drawable.ic_up : R.drawable.ic_down);
            holder.itemView.setOnClickListener(view -> toggleSubCategories(position, holder, view));
        } else {
            holder.iconDown.setVisibility(View.GONE);
            holder.rvSubCat.setAdapter(null);
            // A recycled holder may still carry a grid adapter from an earlier row, so it is
            // cleared for rows without children.
            holder.itemView.setOnClickListener(view -> openCategory(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; only this one holder
        // type exists, so the cast in onBindViewHolder holds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_category, parent, false);
        return new ViewHolderParent(view);

    }


    class ViewHolderParent extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_down)
        ImageView iconDown;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.rv_sub_cat)
        RecyclerView rvSubCat;

        @BindView(R.id.image)
        CircleImageView image;

        public ViewHolderParent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grid starts hidden until a bind shows it; the image stays hidden because no bind
            // changes it.
            rvSubCat.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }

    }
}
