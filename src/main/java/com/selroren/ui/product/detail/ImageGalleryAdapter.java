/*
 * Shows a list of slider images as a row of pictures, loading each one's 600x600 URL with Picasso,
 * and opens ImageDetailActivity on a tap with the whole list and the tapped index. The constructor
 * keeps the caller's list by reference, so the caller's later changes show only after the adapter
 * is notified.
 */
package com.selroren.ui.product.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.selroren.R;
import com.selroren.pojo.Sliders;

import java.io.Serializable;
import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Sliders> images;

    public ImageGalleryAdapter(Context context, List<Sliders> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * The cast requires images to be a Serializable List such as ArrayList, or it throws
     * ClassCastException. The detail screen gets the full gallery so it can start at "position"
     * and page from there.
     */
    private void openImageDetail(int position, View view) {
        context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("gallery", (Serializable) images).putExtra("position", position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            // The row's itemView is cast straight to ImageView, so the root of
            // R.layout.single_image must itself be an ImageView. The same drawable is shown while
            // loading and on failure.
            Picasso.with(context).load(images.get(position).getImage600_x600_url())
                    .placeholder(R.drawable.image).error(R.drawable.image)
                    .into((ImageView) holder.itemView);
            // The listener keeps the position captured at this bind, so the index is right only
            // while the list is not changed without a rebind.
            holder.itemView.setOnClickListener(view -> openImageDetail(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_image, parent, false);
        return new ImageViewHolder(view);

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
