/*
 * Dialog that collects a search text, an optional category and a price range, then hands them as
 * strings to its listener and closes. Categories come from the "list" argument in onCreate. Views
 * are bound in onCreateView and filled in onActivityCreated, so that order must hold. The seek bar
 * listener keeps the two price labels in step with the selected range.
 */
package com.selroren.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.Category;

import java.util.List;

public class FilterFragment extends DialogFragment {

    /**
     * Null when no "list" argument was given; the category spinner is then hidden.
     */
    List<Category> categories;
    FilterListener listener;
    @BindView(R.id.range_seek)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.tv_min)
    TextView tvMin, tvMax;
    @BindView(R.id.spn_categories)
    AppCompatSpinner spnCategories;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Example: a range of 100 to 900 shows "Rs. 100" and "Rs. 900".
     */
    private void updateRangeLabels(Number min, Number max) {
        tvMin.setText("Rs. " + min);
        tvMax.setText("Rs. " + max);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.filter)
    void filter() {
        Utilities.log("On click filter");
        // Without a listener the click only logs, and the dialog stays open.
        if (listener != null) {
            Utilities.log("On click filter");
            String search = etSearch.getText().toString();
            // The spinner is read only when categories were passed; otherwise the slug sent is
            // null.
            Category category = categories == null ? null : (Category) spnCategories.getSelectedItem();
            String slug = category == null ? null : category.getSlug();
            // The bounds are sent as the text of the seek bar's selected Number values.
            String min = "" + rangeSeekbar.getSelectedMinValue().toString();
            String max = "" + rangeSeekbar.getSelectedMaxValue().toString();

            Utilities.log("Range " + rangeSeekbar.getSelectedMaxValue().toString());

            Utilities.log("Search  " + search + " category " + slug + " low " + rangeSeekbar.getSelectedMinValue().toString() + " up " + max);

            listener.onFilterApplied(search, slug, min, max);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (categories == null)
            spnCategories.setVisibility(View.GONE);
        else {
            // ArrayAdapter shows each category through its toString.
            spnCategories.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categories));
        }
        rangeSeekbar.setOnRangeSeekbarChangeListener((min, max) -> {
            updateRangeLabels(min, max);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);

        if (getArguments() != null)
            categories = (List<Category>) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        // Binding here fills the fields before onActivityCreated uses the spinner and seek bar.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Implemented by the screen that opens the dialog; it receives the chosen values when the
     * filter button is tapped.
     */
    interface FilterListener {
        void onFilterApplied(String search, String category, String minPriceSort, String maxPriceSort);
    }
}
