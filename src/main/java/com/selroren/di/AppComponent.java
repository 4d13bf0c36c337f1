/*
 * Injection contract listing each screen and presenter type whose fields can be filled;
 * AppComponentImpl implements it. Filling a screen does not fill the presenter it receives. That
 * takes the separate inject call for the presenter's own type.
 */
package com.selroren.di;

import com.selroren.ui.account.ProfileFragment;
import com.selroren.ui.auction.AuctionSaleActivity;
import com.selroren.ui.buy.BuyFragment;
import com.selroren.ui.cart.CartPresenter;
import com.selroren.ui.cart.CheckoutActivity;
import com.selroren.ui.cart.OnLineCartFragment;
import com.selroren.ui.category.CategoryFragment;
import com.selroren.ui.category.CategoryPresenter;
import com.selroren.ui.home.HomeFragment;
import com.selroren.ui.home.HomePresenter;
import com.selroren.ui.login.LoginFragment;
import com.selroren.ui.login.LoginPresenter;
import com.selroren.ui.login.SignUpFragment;
import com.selroren.ui.message.ChatListActivity;
import com.selroren.ui.message.ChatPresenter;
import com.selroren.ui.message.MessageActivity;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.product.ProductListPresenter;
import com.selroren.ui.product.detail.OverviewFragment;
import com.selroren.ui.product.detail.ProductDetailActivity;
import com.selroren.ui.product.detail.RatingFragment;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.OrderDetailActivity;
import com.selroren.ui.profile.MyAuctionSalesActivity;
import com.selroren.ui.vendor.VendorActivity;
import com.selroren.ui.vendor.VendorPresenter;

/**
 * Fills the @Inject fields of screens and presenters.
 */
public interface AppComponent {

    /**
     * The fragment gets a new CategoryPresenter.
     */
    void inject(CategoryFragment fragment);

    /**
     * Presenter methods like this one supply the single shared NetworkRepository.
     */
    void inject(CategoryPresenter presenter);

    void inject(BuyFragment fragment);

    void inject(MyAuctionSalesActivity activity);

    void inject(ProfileFragment fragment);

    void inject(AuctionSaleActivity activity);

    /**
     * The cart fragment, checkout and both order screens each get a new CartPresenter.
     */
    void inject(OnLineCartFragment fragment);

    void inject(CheckoutActivity activity);

    void inject(CartPresenter presenter);

    /**
     * Gets two presenters, a HomePresenter and a ProductListPresenter.
     */
    void inject(HomeFragment fragment);

    void inject(HomePresenter presenter);

    void inject(MessageActivity activity);

    void inject(ChatListActivity activity);

    void inject(ChatPresenter presenter);

    void inject(LoginPresenter presenter);

    /**
     * LoginFragment and SignUpFragment each get their own LoginPresenter.
     */
    void inject(LoginFragment fragment);

    void inject(SignUpFragment fragment);

    void inject(OverviewFragment fragment);

    void inject(ProductDetailActivity activity);

    void inject(RatingFragment fragment);

    void inject(OrderDetailActivity activity);

    void inject(OrderActivity activity);

    void inject(ProductListPresenter presenter);

    void inject(ProductListActivity activity);

    void inject(VendorActivity activity);

    void inject(VendorPresenter presenter);
}
