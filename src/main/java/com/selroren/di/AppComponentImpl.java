/*
 * Hand-wired dependency graph built from AppModule and NetworkModule. The constructor chains
 * Retrofit into NetworkService into NetworkRepository, each wrapped in DoubleCheck so that all
 * three are built on first get and then reused. The other providers wrap AppModule and return new
 * objects on every get. Each inject method passes one dependency, or two for HomeFragment, to the
 * static injector helper for its target. A screen's presenter gets its NetworkRepository only when
 * inject is called again with that presenter.
 */
package com.selroren.di;

import com.selroren.app.Preferences;
import com.selroren.network.NetworkModule;
import com.selroren.network.NetworkRepository;
import com.selroren.network.NetworkRepositoryFactory;
import com.selroren.network.NetworkService;
import com.selroren.network.NetworkServiceFactory;
import com.selroren.network.RetrofitFactory;
import com.selroren.ui.account.ProfileFragment;
import com.selroren.ui.account.ProfileFragmentInjector;
import com.selroren.ui.auction.AuctionSaleActivity;
import com.selroren.ui.auction.AuctionSaleActivityInjector;
import com.selroren.ui.buy.BuyFragment;
import com.selroren.ui.buy.BuyFragmentInjector;
import com.selroren.ui.cart.CartPresenter;
import com.selroren.ui.cart.CartPresenterInjector;
import com.selroren.ui.cart.CheckoutActivity;
import com.selroren.ui.cart.CheckoutActivityInjector;
import com.selroren.ui.cart.OnLineCartFragment;
import com.selroren.ui.cart.OnLineCartFragmentInjector;
import com.selroren.ui.category.CategoryFragment;
import com.selroren.ui.category.CategoryFragmentInjector;
import com.selroren.ui.category.CategoryPresenter;
import com.selroren.ui.category.CategoryPresenterInjector;
import com.selroren.ui.home.HomeFragment;
import com.selroren.ui.home.HomeFragmentInjector;
import com.selroren.ui.home.HomePresenter;
import com.selroren.ui.home.HomePresenterInjector;
import com.selroren.ui.login.LoginFragment;
import com.selroren.ui.login.LoginFragmentInjector;
import com.selroren.ui.login.LoginPresenter;
import com.selroren.ui.login.LoginPresenterInjector;
import com.selroren.ui.login.SignUpFragment;
import com.selroren.ui.login.SignUpFragmentInjector;
import com.selroren.ui.message.ChatListActivity;
import com.selroren.ui.message.ChatListInjector;
import com.selroren.ui.message.ChatPresenter;
import com.selroren.ui.message.ChatPresenterInjector;
import com.selroren.ui.message.MessageActivity;
import com.selroren.ui.message.MessageInjector;
import com.selroren.ui.product.ProductApiInjector;
import com.selroren.ui.product.ProductListActivity;
import com.selroren.ui.product.ProductListPresenter;
import com.selroren.ui.product.ProductPresenterInjector;
import com.selroren.ui.product.detail.OverviewFragment;
import com.selroren.ui.product.detail.OverviewFragmentInjector;
import com.selroren.ui.product.detail.ProductDetailActivity;
import com.selroren.ui.product.detail.ProductDetailActivityInjector;
import com.selroren.ui.product.detail.RatingFragment;
import com.selroren.ui.product.detail.RatingFragmentInjector;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.OrderActivityInjector;
import com.selroren.ui.product.orders.OrderDetailActivity;
import com.selroren.ui.product.orders.OrderDetailActivityInjector;
import com.selroren.ui.profile.MyAuctionSalesActivity;
import com.selroren.ui.profile.MyAuctionSalesActivityInjector;
import com.selroren.ui.vendor.VendorActivity;
import com.selroren.ui.vendor.VendorActivityInjector;
import com.selroren.ui.vendor.VendorPresenter;
import com.selroren.ui.vendor.VendorPresenterInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Hand-written component. Retrofit, NetworkService and NetworkRepository are built once, on first
 * use; presenters and Preferences are new for every injection.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * The only provider here whose instance is shared; every inject method that hands out a
     * repository reads it.
     */
    private final Provider<NetworkRepository> networkRepositoryProvider;
    /**
     * Unscoped: each get builds a new presenter, so every HomeFragment injection gets its own.
     */
    private final Provider<HomePresenter> homePresenterProvider;
    private final Provider<LoginPresenter> loginPresenterProvider;
    private final Provider<ChatPresenter> chatPresenterProvider;
    /**
     * Also unscoped; each Preferences is a new object, but all of them read the same "selroren"
     * file.
     */
    private final Provider<Preferences> preferencesProvider;
    private final Provider<ProductListPresenter> productPresenterProvider;
    private final Provider<VendorPresenter> vendorPresenterProvider;

    public AppComponentImpl(AppModule appModule, NetworkModule networkModule) {
        // DoubleCheck builds the object on the first get, under a lock, and returns the same one
        // afterwards. NetworkService is therefore built from this one shared Retrofit, and the
        // repository from that one service.
        Provider<Retrofit> retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule));
        Provider<NetworkService> networkServiceProvider = DoubleCheck.provider(NetworkServiceFactory.create(networkModule, retrofitProvider));
        networkRepositoryProvider = DoubleCheck.provider(NetworkRepositoryFactory.create(networkModule, networkServiceProvider));
        // These providers come from factories over AppModule, with no caching.
        homePresenterProvider = HomeFactory.create(appModule);
        loginPresenterProvider = LoginFactory.create(appModule);
        chatPresenterProvider = MessageFactory.create(appModule);
        preferencesProvider = PreferencesFactory.create(appModule);
        productPresenterProvider = ProductFactory.create(appModule);
        vendorPresenterProvider = VendorFactory.create(appModule);
    }

    @Override
    public void inject(CategoryFragment fragment) {
        // CategoryPresenter is made with new rather than through a provider. This method does not
        // fill the presenter's own fields; inject(CategoryPresenter) does that.
        CategoryFragmentInjector.injectPresenter(fragment, new CategoryPresenter());
    }

    @Override
    public void inject(CategoryPresenter presenter) {
        // Hands over the shared repository, the same instance every other target receives.
        CategoryPresenterInjector.injectApiService(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(BuyFragment fragment) {
        // BuyFragment takes the repository directly, with no presenter in between.
        BuyFragmentInjector.injectApi(fragment, networkRepositoryProvider.get());
    }

    @Override
    public void inject(MyAuctionSalesActivity activity) {
        // The auction sales screen gets a ProductListPresenter, a new one per injection.
        MyAuctionSalesActivityInjector.inject(activity, productPresenterProvider.get());
    }

    @Override
    public void inject(ProfileFragment fragment) {
        ProfileFragmentInjector.injectPreferences(fragment, preferencesProvider.get());
    }

    @Override
    public void inject(AuctionSaleActivity activity) {
        AuctionSaleActivityInjector.injectApiHandler(activity, networkRepositoryProvider.get());
    }

    @Override
    public void inject(OnLineCartFragment fragment) {
        // OnLineCartFragment, CheckoutActivity and the two order screens each get a CartPresenter
        // made with new, so no two of them share a presenter object.
        OnLineCartFragmentInjector.injectPresenter(fragment, new CartPresenter());
    }

    @Override
    public void inject(CheckoutActivity activity) {
        CheckoutActivityInjector.injectPresenter(activity, new CartPresenter());
    }

    @Override
    public void inject(CartPresenter presenter) {
        CartPresenterInjector.injectApiService(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(HomeFragment fragment) {
        HomeFragmentInjector.injectPresenter(fragment, homePresenterProvider.get());
        // Home receives two separate new presenters: its own and a ProductListPresenter.
        HomeFragmentInjector.injectProductPresenter(fragment, productPresenterProvider.get());
    }

    @Override
    public void inject(HomePresenter presenter) {
        HomePresenterInjector.injectNetworkService(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(MessageActivity activity) {
        // The message and chat list screens each get a separate ChatPresenter, since
        // chatPresenterProvider builds a new one on every get.
        MessageInjector.inject(activity, chatPresenterProvider.get());
    }

    @Override
    public void inject(ChatListActivity activity) {
        ChatListInjector.inject(activity, chatPresenterProvider.get());
    }

    @Override
    public void inject(ChatPresenter presenter) {
        ChatPresenterInjector.inject(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(LoginPresenter presenter) {
        LoginPresenterInjector.injectApiService(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(LoginFragment fragment) {
        // The login and sign-up fragments get separate LoginPresenter instances from the same
        // unscoped provider.
        LoginFragmentInjector.injectPresenter(fragment, loginPresenterProvider.get());
    }

    @Override
    public void inject(SignUpFragment fragment) {
        SignUpFragmentInjector.injectPresenter(fragment, loginPresenterProvider.get());
    }

    @Override
    public void inject(OverviewFragment fragment) {
        OverviewFragmentInjector.injectApiHandler(fragment, networkRepositoryProvider.get());
    }

    @Override
    public void inject(ProductDetailActivity activity) {
        ProductDetailActivityInjector.injectProductPresenter(activity, productPresenterProvider.get());
    }

    @Override
    public void inject(RatingFragment fragment) {
        RatingFragmentInjector.injectApiHandler(fragment, networkRepositoryProvider.get());
    }

    @Override
    public void inject(OrderDetailActivity activity) {
        OrderDetailActivityInjector.inject(activity, new CartPresenter());
    }

    @Override
    public void inject(OrderActivity activity) {
        OrderActivityInjector.inject(activity, new CartPresenter());
    }

    @Override
    public void inject(ProductListPresenter presenter) {
        // The presenter's repository comes through ProductApiInjector, while the activity side
        // uses ProductPresenterInjector in inject(ProductListActivity).
        ProductApiInjector.injectApi(presenter, networkRepositoryProvider.get());
    }

    @Override
    public void inject(ProductListActivity activity) {
        ProductPresenterInjector.injectPresenter(activity, productPresenterProvider.get());
    }

    @Override
    public void inject(VendorActivity activity) {
        // VendorActivity gets a new VendorPresenter; its repository arrives only through
        // inject(VendorPresenter).
        VendorActivityInjector.injectPresenter(activity, vendorPresenterProvider.get());
    }

    @Override
    public void inject(VendorPresenter presenter) {
        VendorPresenterInjector.injectService(presenter, networkRepositoryProvider.get());
    }
}
