/*
 * Adapter that inflates row_popular for a fixed number of rows and binds no data into them.
 */
package com.selroren.ui.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selroren.R;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the inflated row; it has no fields, since nothing is bound.
     */
    class PopularViewHolder extends RecyclerView.ViewHolder {
        public PopularViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopularViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A constant count, independent of any data: in the fragment's two-column grid this gives
        // two rows of two.
        return 4;
    }
}
