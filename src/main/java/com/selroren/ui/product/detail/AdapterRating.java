/*
 * Shows a list of reviews in a RecyclerView, one row per review. onCreateViewHolder inflates
 * row_rating and wraps it in a ViewHolderRating, whose views ButterKnife fills in.
 * onBindViewHolder then writes the reviewer's name with a relative time, the star rating and the
 * comment into those views.
 */
package com.selroren.ui.product.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Review;

import java.util.List;

public class AdapterRating extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held as given and read by position on each bind, so its size decides the row count.
     */
    private List<Review> reviews;

    public AdapterRating(Context context, List<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates ViewHolderRating, so this check passes for every row.
        if (holder instanceof ViewHolderRating) {
            ViewHolderRating viewHolderRating = (ViewHolderRating) holder;
            // Name and time share one line: the user's name, then " - ", then whatever
            // getRelativeTime returns for created_at.
            viewHolderRating.name.setText(reviews.get(position).getUser().getName() + " - " +
                    Utilities.getRelativeTime(reviews.get(position).getCreated_at()));
            // The rating arrives as a string and is parsed here, so "4.5" becomes 4.5 stars, while
            // a non-numeric string makes parseFloat throw NumberFormatException and null makes it
            // throw NullPointerException.
            viewHolderRating.ratingBar.setRating(Float.parseFloat(reviews.get(position).getRating()));
            viewHolderRating.comment.setText(reviews.get(position).getComment());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rating, parent, false);
        return new ViewHolderRating(view);
    }


    class ViewHolderRating extends RecyclerView.ViewHolder {

        @BindView(R.id.rating)
        AppCompatRatingBar ratingBar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.comment)
        TextView comment;


        public ViewHolderRating(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);
        }

    }

}
