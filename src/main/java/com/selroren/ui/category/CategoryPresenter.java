/*
 * Loads categories for a category screen. attachView injects the repository and sets up the view,
 * and loadCategories shows progress and subscribes to the fetch. The repository answers through
 * onCategories or onError, which hide progress and show either the list or a message. detachView
 * drops the view and cancels pending requests.
 */
package com.selroren.ui.category;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.Category;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

import javax.inject.Inject;

public class CategoryPresenter implements NetworkRepository.CategoryCallback {
    @Inject
    NetworkRepository apiService;
    private CategoryContract.CategoryView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Preferences preferences = new Preferences(MainApplication.context);

    public void initView() {
        if (view != null) {
            view.setupViews();

        }
    }


    public void attachView(CategoryContract.CategoryView view) {
        this.view = view;
        view.getComponent().inject(this);
        initView();
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideLoading();
            view.showMessage(error);
        }
    }

    @Override
    public void onCategories(List<Category> categories) {
        if (view != null) {
            view.hideLoading();
            // A null result and an empty result both show the same no-data message.
            if (categories != null && !categories.isEmpty()) {
                view.showCategories(categories);
            } else {
                view.showMessage("No data available.");
            }
        }
    }


    public void detachView() {
        this.view = null;
        // clear unsubscribes pending calls but keeps the composite usable, so the presenter can be
        // attached again.
        subscriptions.clear();
    }

    public void loadCategories() {
        if (view != null) {
            view.showLoading();
            subscriptions.add(apiService.fetchCategories(this));
        }
    }

}
