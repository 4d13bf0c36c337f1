/*
 * A dialog that collects a star rating and review text and passes both, as strings, to the
 * listener given through setListener. RatingFragment sets that listener to its host activity.
 */
package com.selroren.ui.product.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;

public class SubmitReviewFragment extends DialogFragment {

    @BindView(R.id.et_review)
    EditText etReview;
    @BindView(R.id.rating)
    AppCompatRatingBar ratingBar;

    public void setListener(RatingFragment.ReviewListener listener) {
        this.listener = listener;
    }

    RatingFragment.ReviewListener listener;

    /**
     * Closes the dialog without calling the listener.
     */
    @OnClick
    void cancel() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with a light Holo dialog theme at minimum width.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_review, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    void onSubmit() {
        String review = etReview.getText().toString();
        // The cast drops the fraction: 3.5 stars become "3" and 0.5 becomes "0".
        String rating = "" + (int) ratingBar.getRating();
        // With no listener set, nothing is sent and the dialog stays open.
        if (listener != null) {
            listener.onReviewSubmitted(rating, review);
            dismiss();
        }
    }
}
