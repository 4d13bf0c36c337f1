/*
 * Declares what a category screen offers its presenter: loading and message display, the category
 * list, setup, and injection access.
 */
package com.selroren.ui.category;

import com.selroren.di.AppComponent;
import com.selroren.pojo.Category;

import java.util.List;

public interface CategoryContract {
    interface CategoryView {
        void showLoading();

        void setupViews();

        void showMessage(String message);

        void showCategories(List<Category> categories);

        void hideLoading();

        AppComponent getComponent();
    }
}
