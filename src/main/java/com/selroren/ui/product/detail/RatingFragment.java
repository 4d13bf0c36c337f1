/*
 * Runs the reviews tab. It lists the product's reviews or shows a "No reviews yet" label, and it
 * shows the add-review button only when the server says the user may review. The product arrives
 * as an argument, and the host activity is captured as the ReviewListener on attach. onCreateView
 * injects the repository, binds the views and sends the canReview request, whose onSuccess toggles
 * the button. Submitting opens SubmitReviewFragment with the same listener, so the finished review
 * goes to the activity and not to this fragment.
 */
package com.selroren.ui.product.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.base.BaseFragment;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.Product;
import com.selroren.pojo.Review;
import com.selroren.ui.login.LoginActivity;

import java.util.List;

import javax.inject.Inject;

public class RatingFragment extends BaseFragment implements NetworkRepository.ReviewCallback {

    @BindView(R.id.rv_rating)
    RecyclerView rvRating;
    @BindView(R.id.nodata)
    TextView nodata;
    Product product;
    @BindView(R.id.fab)
    TextView fab;
    Preferences preferences;
    ReviewListener listener;

    @Inject
    NetworkRepository reviewService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = (Product) getArguments().getSerializable("product");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ReviewListener, the listener stays null and the submit
        // dialog sends nothing.
        if (context instanceof ReviewListener) {
            listener = (ReviewListener) context;
        }
    }

    @OnClick
    void submitRating() {
        // Login state comes from the "isLoggedIn" preference; logged-out users get a snackbar
        // whose action opens the login screen.
        if (preferences.getBoolPreferences("isLoggedIn")) {
            SubmitReviewFragment fragment = new SubmitReviewFragment();
            fragment.setListener(listener);
            fragment.show(getChildFragmentManager(), "");
        } else {
            Snackbar.make(rvRating, "Login to continue", Snackbar.LENGTH_LONG)
                    .setAction("Login", view -> startActivity(new Intent(getActivity(), LoginActivity.class)))
                    .show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Review> reviewList = product.getReviews();
        // A null list and an empty list both take the "No reviews yet" branch.
        if (reviewList != null && !reviewList.isEmpty()) {
            rvRating.setLayoutManager(new LinearLayoutManager(getActivity()));
            AdapterRating adapterRating = new AdapterRating(getActivity(), reviewList);
            rvRating.setAdapter(adapterRating);
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setText("No reviews yet");
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);
        preferences = new Preferences(getActivity());
        // Injection must come before the canReview call below, which uses reviewService. Binding
        // must come before the response arrives, because onSuccess sets the fab.
        getComponent().inject(this);
        ButterKnife.bind(this, view);
        reviewService.canReview(this, product.getId()+"");
        return view;
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(String response) {
        Utilities.log("Response "+response);
        // Only the exact string "true" shows the button; any other response, "TRUE" included,
        // hides it.
        fab.setVisibility(response.equals("true") ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by the host activity, which turns the two strings into a review submission.
     */
    interface ReviewListener {
        void onReviewSubmitted(String rating, String review);
    }
}
