/*
 * Declares the callbacks the vendor presenter uses to drive its screen: rendering the company and
 * product pages, toggling the loading indicator, showing messages and supplying the dependency
 * component.
 */
package com.selroren.ui.vendor;

import com.selroren.di.AppComponent;
import com.selroren.pojo.Company;
import com.selroren.pojo.Product;

import java.util.List;

public interface VendorContract {
    public interface VendorView {
        public void showCompany(Company company);
        public void showCompanies(List<Company> companies, int perPage);
        public void showMessage(String message);
        public void showLoading();
        public void hideLoading();
        public void appendProducts(List<Product> products, int perPage);
        /**
         * The presenter injects itself through this component inside attachView.
         */
        public AppComponent getComponent();
        public void setupProductList();
    }
}
