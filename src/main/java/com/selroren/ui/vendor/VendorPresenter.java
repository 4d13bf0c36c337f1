/*
 * Loads one company and its paginated products through NetworkRepository and forwards the results
 * to an attached view. attachView must come first, because it injects apiService and builds the
 * product list before any load. Requests are kept in a composite subscription that detachView
 * cancels, and every callback checks for a detached view. Paging state lives in productResponse
 * and loadingMore, which loadMoreProducts reads to choose the next page or skip the request.
 */
package com.selroren.ui.vendor;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.Company;
import com.selroren.pojo.CompanyResponse;
import com.selroren.pojo.ProductResponse;

import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

public class VendorPresenter implements NetworkRepository.CompanyCallback {
    VendorContract.VendorView view;
    @Inject
    NetworkRepository apiService;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CompanyResponse companyResponse;
    /**
     * Last product page received; null means either no page has arrived yet or the final, short
     * page has been seen, and in both cases loadMoreProducts requests nothing.
     */
    private ProductResponse productResponse;
    /**
     * True while a follow-up page is in flight, so scrolls during that time send no second
     * request.
     */
    private boolean loadingMore;
    private Preferences preferences = new Preferences(MainApplication.context);

    public void attachView(VendorContract.VendorView view){
        this.view = view;
        // Must come before any load, since apiService stays null until this injection.
        view.getComponent().inject(this);
        initProductList();
    }

    public void initProductList(){
        if(view != null)
            view.setupProductList();
    }

    @Override
    public void onCompany(Company company) {
        if(view != null)
            view.showCompany(company);
    }

    @Override
    public void onCompanies(CompanyResponse companyResponse) {
        this.companyResponse = companyResponse;
        if(view != null) {
            if (companyResponse.getData().size() > 0) {
                view.hideLoading();
                // parseInt throws NumberFormatException if per_page is not a plain integer string.
                view.showCompanies(companyResponse.getData(), Integer.parseInt(companyResponse.getPer_page()));
            } else {
                if (this.companyResponse.getTotal().equals("0"))
                    view.showMessage("No data available.");
            }
        }
    }

    @Override
    public void onCompanyProducts(ProductResponse productResponse) {
        this.productResponse = productResponse;
        // Any product response, full or empty, ends the in-flight state that loadMoreProducts set.
        loadingMore = false;
        if(view != null) {
            if (productResponse.getData().size() > 0){
                view.hideLoading();
                // A short page means there is nothing more to load
                if(Integer.parseInt(productResponse.getPer_page()) > productResponse.getData().size())
                    this.productResponse = null;
                // Example: per_page "10" with 4 items gives 10 > 4, so productResponse becomes
                // null and later scrolls fetch nothing, while those 4 items are still appended.
                view.appendProducts(productResponse.getData(), Integer.parseInt(productResponse.getPer_page()));
            }
            else {
                view.hideLoading();
                // The message appears only when the server's total is "0"; otherwise an empty page
                // just hides the loader.
                if (this.productResponse == null || this.productResponse.getTotal().equals("0"))
                    view.showMessage("No data available.");
            }
        }
    }

    @Override
    public void onError(String message) {
        // A failed page releases the in-flight guard too, so the next scroll asks again.
        loadingMore = false;
        if(view != null){
            view.hideLoading();
            view.showMessage(message);
        }
    }

    public void detachView() {
        this.view = null;
        // clear unsubscribes the pending requests but keeps the composite usable, so a later
        // attach and load can add new ones.
        subscriptions.clear();
    }

    public void loadProducts(String companyId){
        if(view != null) {
            view.showLoading();

            subscriptions.add(apiService.fetchCompany(this, companyId));
            // The company and the first product page are requested side by side, and their
            // callbacks can arrive in either order.
            subscriptions.add(apiService.fetchCompanyProducts(this, companyId, 1));
        }
    }

    public void loadMoreProducts(String companyId) {
        if (productResponse != null) {
            if (!loadingMore) {
                subscriptions.add(apiService.fetchCompanyProducts(this, companyId,
                        Integer.parseInt(productResponse.getCurrent_page())+1));
                // Reset by onCompanyProducts or onError when the response or the failure arrives.
                loadingMore = true;
            }
        }
    }
}
