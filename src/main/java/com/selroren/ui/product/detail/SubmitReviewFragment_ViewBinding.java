/*
 * Binds SubmitReviewFragment's review field and rating bar, and wires its submit and cancel
 * buttons to onSubmit and cancel. The buttons have no field in the fragment, so their views are
 * kept here only so that unbind can remove the listeners. unbind works once: it nulls the
 * fragment's fields, removes both listeners and throws if called again.
 */
package com.selroren.ui.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroren.R;

public class SubmitReviewFragment_ViewBinding implements Unbinder {
    private SubmitReviewFragment target;

    /**
     * These references are held only for unbind, which clears their listeners.
     */
    private View submitView;
    private View cancelView;

    @UiThread
    public SubmitReviewFragment_ViewBinding(SubmitReviewFragment target,
                                            View source) {
        this.target = target;

        // The lookups fail with the quoted description when an id is missing or the view has the
        // wrong type.
        target.etReview = Utils.findRequiredViewAsType(source,
                R.id.et_review, "field 'etReview'",
                EditText.class);
        target.ratingBar =
                Utils.findRequiredViewAsType(source, R.id.rating,
                        "field 'ratingBar'", AppCompatRatingBar.class);
        View submitSource =
                Utils.findRequiredView(source, R.id.btn_submit,
                        "method 'onSubmit'");
        submitView = submitSource;
        // The debouncing listener drops a quick second tap on submit, so the listener is not
        // called twice before the dialog closes.
        submitSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
        View cancelSource =
                Utils.findRequiredView(source, R.id.btn_cancel,
                        "method 'cancel'");
        cancelView = cancelSource;
        // Cancel uses the same debouncing and only closes the dialog.
        cancelSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitReviewFragment target = this.target;
        // The target is nulled before the fields are cleared, so a repeat call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etReview = null;
        target.ratingBar = null;

        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
