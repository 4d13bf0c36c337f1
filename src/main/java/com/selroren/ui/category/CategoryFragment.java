/*
 * Shows a two-level category browser. The first list holds the top categories with the selected
 * one highlighted, and choosing one fills the second list with an expandable adapter over that
 * category's children. onCreateView binds the views and injects the presenter; onActivityCreated
 * then attaches the view, sets up both lists and loads categories. The presenter answers through
 * the view methods here, and onDestroy detaches it.
 */
package com.selroren.ui.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.R;
import com.selroren.base.BaseFragment;
import com.selroren.pojo.Category;
import com.selroren.ui.home.AdapterCategory;

import java.util.List;

import javax.inject.Inject;

public class CategoryFragment extends BaseFragment implements CategoryContract.CategoryView, AdapterCategory.OnCategorySelectedListener {
    @Inject
    CategoryPresenter presenter;
    @BindView(R.id.rv_parent)
    RecyclerView rvParent;
    @BindView(R.id.rv_subcat)
    RecyclerView rvSubcat;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.ll_data)
    LinearLayout llData;


    @Override
    public void showLoading() {
        // The message text also serves as the loading indicator; hideLoading hides it again.
        tvMessage.setText("Loading....");
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The first category is selected automatically, so the second list fills as soon as data
     * arrives; an empty list leaves the second list as it was.
     */
    @Override
    public void showCategories(List<Category> categoryList) {
        AdapterCategory adapterCategory = new AdapterCategory(getActivity(), categoryList);
        adapterCategory.setHighlightSelected(true);
        adapterCategory.setOnCategorySelectedListener(this);
        rvParent.setAdapter(adapterCategory);
        if (categoryList.size() > 0) {
            onCategorySelected(categoryList.get(0).getChildren(), categoryList.get(0));
        }

    }

    @Override
    public void onCategorySelected(List<Category> categoryList, Category category) {
        // This fragment is handed on as the listener for the grids inside expandable rows as well.
        AdapterExpandableCategory adapterExpandableCategory = new AdapterExpandableCategory(getActivity(), categoryList);
        adapterExpandableCategory.setListener(this);
        rvSubcat.setAdapter(adapterExpandableCategory);

    }

    @Override
    public void hideLoading() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // attachView needs the presenter that was injected in onCreateView, which runs earlier.
        presenter.attachView(this);
        rvParent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvParent.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvSubcat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSubcat.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Loading starts only after both lists have layout managers, so results can be shown as
        // soon as they arrive.
        presenter.loadCategories();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, rootView);
        // Injection comes after binding; the presenter is first used in onActivityCreated.
        getComponent().inject(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
