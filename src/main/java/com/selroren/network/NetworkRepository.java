/*
 * Wraps each NetworkService request in an RxJava 1 chain: the request runs on the io scheduler,
 * and its result or failure is delivered on the Android main thread. Each method turns that
 * outcome into calls on the callback interface for its feature, and returns the Subscription so
 * the caller can cancel delivery. Categories and sliders are also kept as Gson JSON in Preferences
 * under "category" and "sliders". A stored copy is handed to the callback before the request
 * starts, and a non-null fresh list replaces it. Several chat, cart and auction methods treat an
 * HttpException whose message contains "401" as an expired session. refreshToken writes the
 * success time to Preferences under "refreshTime".
 */
package com.selroren.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.base.ProgressRequestBody.ProgressListener;
import com.selroren.pojo.AuctionResponse;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.Category;
import com.selroren.pojo.ChatData;
import com.selroren.pojo.CheckoutRequest;
import com.selroren.pojo.City;
import com.selroren.pojo.Company;
import com.selroren.pojo.CompanyResponse;
import com.selroren.pojo.Conversation;
import com.selroren.pojo.ErrorResponse;
import com.selroren.pojo.FlashSale;
import com.selroren.pojo.Item;
import com.selroren.pojo.LoginResponse;
import com.selroren.pojo.MyOrdersResponse;
import com.selroren.pojo.Product;
import com.selroren.pojo.ProductResponse;
import com.selroren.pojo.RegisterRequest;
import com.selroren.pojo.Review;
import com.selroren.pojo.SearchResponse;
import com.selroren.pojo.Sliders;
import com.selroren.pojo.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.HttpException;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs NetworkService requests and reports their results through the callback interfaces below.
 */
public class NetworkRepository {

    /**
     * Source of every Observable subscribed in this class; assigned once in the constructor and
     * never replaced.
     */
    private final NetworkService service;
    /**
     * Holds the cached category and slider JSON and the last token refresh time; built from the
     * static MainApplication.context when the repository is constructed.
     */
    private Preferences preferences;
    /**
     * Used only to read the cached lists back; the write paths and the registration error parser
     * each create their own Gson instance.
     */
    private Gson gson;

    /**
     * Filled by fetchProduct (onProduct) and searchProducts (onSearchResults); both report a null
     * body through onError, with "No data available" and "Products coming soon." respectively.
     */
    public interface ProductCallback {
        void onProduct(Product product);
        void onSearchResults(SearchResponse response);
        void onError(String message);
    }

    /**
     * onCategories can fire twice for one fetchCategories call: first from the Preferences cache
     * on the calling thread, then from the network on the main thread.
     */
    public interface CategoryCallback {
        void onCategories(List<Category> categories);
        void onError(String message);
    }

    /**
     * One interface serves fetchCompanies, fetchCompany and fetchCompanyProducts, so a caller
     * using just one of them still implements all four methods.
     */
    public interface CompanyCallback {
        void onCompanies(CompanyResponse response);

        void onCompanyProducts(ProductResponse response);

        void onCompany(Company company);

        void onError(String message);
    }

    /**
     * onMessage carries the success text for checkout, cart update and removal, order cancel and
     * voucher upload. onUnauthorized is used only for "401" HttpException failures.
     */
    public interface CartCallback {
        /**
         * Receives the map exactly as the service returned it from fetchCart.
         */
        void onCart(HashMap<String, CartItem> result);

        void onOrders(MyOrdersResponse response);

        /**
         * Fed only by fetchCities.
         */
        void onCities(List<City> response);

        /**
         * Fed by applyDiscount for both the buy-now path and the cart path.
         */
        void onDiscount(List<CartItem> response);

        void onError(String message);

        void onMessage(String message);

        void onUnauthorized();
    }

    /**
     * Shared by canReview, postReview and addToCart. For canReview, onSuccess carries the raw
     * "can_review" field text rather than a message, and onError carries an empty string.
     */
    public interface ReviewCallback {

        void onSuccess(String message);

        void onError(String message);
    }

    /**
     * onUnauthorized fires only for HttpException failures whose message contains "401". Other failures get
     * onError.
     */
    public interface ChatCallback {
        void onError(String message);

        /**
         * Receives the ChatData from fetchChatData as parsed by the service.
         */
        void onChatData(ChatData result);

        /**
         * Called by sendMessage once the upload completes without error; the response body is not
         * read.
         */
        void onSent();

        void onUnauthorized();

        /**
         * Receives the Conversation returned by createConversation.
         */
        void onConversationCreated(Conversation result);
    }

    /**
     * onFlashSales receives the list as delivered, including null, because deliverFlashSales
     * passes it on without a check.
     */
    public interface FlashSaleCallback {
        void onFlashSales(List<FlashSale> sales);

        void onError(String message);
    }

    /**
     * onSliders can fire twice per fetchSliders call: once from the cached JSON, then again with
     * the fresh list.
     */
    public interface SliderCallback {
        void onSliders(List<Sliders> sliders);

        void onError(String message);
    }

    /**
     * onSuccess comes from sendOtp and onResult from verifyOtp. onResult carries the "status"
     * field read with optBoolean, so a missing or non-boolean field gives false.
     */
    public interface OtpCallback {
        void onSuccess(String message);

        void onError(String message);

        void onResult(boolean verified);
    }

    /**
     * onWishListStatus(false) is also what checkWishList delivers when the body cannot be parsed
     * or lacks "exists"; only a request failure reaches onError.
     */
    public interface WishListCallback {
        void onError(String message);
        void onWishListStatus(boolean exist);
    }

    /**
     * onRegistrationError is used only by register, for HttpException failures whose body was read.
     */
    public interface AuthCallback {

        /**
         * Fed only by login, and only for a non-null LoginResponse.
         */
        void onLogin(LoginResponse response);

        /**
         * Used by verifyPhone, resetPassword, register, preRegister and requestPasswordReset, each
         * with its own fixed or parsed text.
         */
        void onSuccess(String message);

        void onError(String message);

        void onRegistrationError(ErrorResponse error);
    }


    /**
     * onSessionExpired comes only from placeAuctionBid, for an HttpException whose message contains "401".
     */
    public interface AuctionCallback {
        /**
         * Fed by fetchAuctionOrders with the page of auctions it requested.
         */
        void onAuctionLoaded(AuctionResponse response);

        void onError(String message);

        void onSessionExpired();

        void onMessage(String message);

        /**
         * The id passed to fetchAuctionSales is handed back with the products, so a caller with
         * several requests in flight can tell which list arrived.
         */
        void onAuctionSales(List<Product> products, String id);
    }

    /**
     * Reads MainApplication.context here, so the static context has to be set before any
     * repository is constructed.
     */
    public NetworkRepository(NetworkService service) {
        this.service = service;
        this.gson = new Gson();
        this.preferences = new Preferences(MainApplication.context);
    }


    /**
     * Returns the Subscription from the last call in the chain, as every request method here does. Any
     * failure gives the fixed "Connection failed." text; an HttpException body is only logged.
     */
    public Subscription fetchAuctionOrders(AuctionCallback callback, int page) {
        // Logs the page number before the request goes out.
        Utilities.log("Get orders " + page);
        // subscribeOn moves the HTTP call to the io scheduler and observeOn returns the result to
        // the main thread, so callbacks can touch views. onErrorResumeNext with Observable::error
        // re-emits the same throwable, so the error lambda still receives the original exception.
        // Every request method in this class uses this three-step chain.
        return service.getMyAuctions(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends AuctionResponse>>) Observable::error)
                .subscribe(callback::onAuctionLoaded, throwable -> {
                    // The stack trace is printed for every failure, HttpException or not.
                    throwable.printStackTrace();
                    // An HttpException failure has its response().errorBody() text logged for diagnosis. The caller still
                    // gets the same generic message.
                    if (throwable instanceof HttpException){
                        try {
                            // errorBody().string() consumes the one-shot OkHttp body stream, so
                            // this log line is the only place the server's error text is seen.
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * A successful bid passes the server's raw response text to onMessage, so the caller shows
     * whatever the server returned.
     */
    public Subscription placeAuctionBid(AuctionCallback callback, String id, String price) {
        return service.auctionBidPrice(id, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    // A null body and a body that fails to read both give onError("Connection
                    // failed"), without a trailing period.
                    if (responseBody != null) {
                        try {
                            callback.onMessage(responseBody.string());
                        } catch (IOException e) {
                            callback.onError("Connection failed");
                            e.printStackTrace();
                        }
                    } else {
                        callback.onError("Connection failed");
                    }
                }, throwable -> {
                    // An HttpException failure whose message contains "401" reaches the callback as
                    // onSessionExpired. Any other failure, a rejected bid included, gets onError.
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            // Retrofit builds HttpException messages as "HTTP" plus the status
                            // code and text, so a 401 reply gives a message such as "HTTP 401
                            // Unauthorized" and matches here. The test is on the message text, not
                            // on code().
                            if (throwable.getMessage().contains("401")){
                                callback.onSessionExpired();
                            } else {
                                callback.onError("Connection failed.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }

                });

    }

    /**
     * The phone and token go to the service as given. On success the body is parsed as JSON and
     * its "message" string is passed to onSuccess.
     */
    public Subscription verifyPhone(AuthCallback callback, String phone, String token) {
        return service.verifyPhone(phone,token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    try {
                        // A body that is not JSON, or lacks a "message" string, throws out of this
                        // block and is caught below as "Unable to verify phone number."
                        JSONObject object = new JSONObject(responseBody.string());
                        callback.onSuccess(object.getString("message"));
                    } catch (Exception e) {
                        callback.onError("Unable to verify phone number.");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });

    }

    /**
     * The same password value fills both the second and third arguments of forgetPassword. Success
     * ignores the body, and every failure reports "Unable to reset password."
     */
    public Subscription resetPassword(AuthCallback callback, String phone, String password, String code) {
        return service.forgetPassword(phone, password,password,code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    // Any completed response counts as a change; the body content is never
                    // checked.
                    callback.onSuccess("Password changed successfully");
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Unable to reset password.");
                });

    }

    /**
     * Success passes the city list straight to onCities. Failures log any HttpException body and
     * report a generic connection error.
     */
    public Subscription fetchCities(CartCallback callback) {
        return service.getCities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<City>>>) Observable::error)
                .subscribe(callback::onCities, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }


    /**
     * page is forwarded unchanged to getOrders and logged first, which helps match paging calls in
     * the log to their responses.
     */
    public Subscription fetchOrders(CartCallback callback, int page) {
        Utilities.log("Get orders " + page);
        return service.getOrders(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends MyOrdersResponse>>) Observable::error)
                .subscribe(callback::onOrders, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * buyNow selects the endpoint: true posts the request to checkoutFromBuyNow, false to
     * checkoutFromCart. Both replies are read the same way, as a JSON object with a "status"
     * field.
     */
    public Subscription checkout(CartCallback callback, CheckoutRequest request, boolean buyNow) {
        Observable<ResponseBody> bodyCall = null;
        if (buyNow){
            bodyCall = service.checkoutFromBuyNow(request);
        }else {
            bodyCall = service.checkoutFromCart(request);
        }
        return bodyCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    try {
                        // A body that does not parse as JSON throws here and lands in the catch
                        // below, which gives the same "Unable to place order." as a non-ok status.
                        JSONObject object = new JSONObject(responseBody.string());
                        // Only a "status" of "ok" reports the order as placed. Any other status,
                        // or none, is an error.
                        if (object.optString("status").equals("ok")){
                            callback.onMessage("Order placed successfully");
                        } else {
                            callback.onError("Unable to place order.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("Unable to place order.");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // A server rejection is logged with its error body and then reported as a
                    // connection failure, so the caller cannot tell it apart from a network error.
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * The CartCallback contract: onCart on success, and onUnauthorized only for an HttpException whose
     * message contains "401". Any other failure gets onError.
     */
    public Subscription fetchCart(CartCallback callback, String type) {
        // type is passed to getCart unchanged. The map arrives through onCart with no null check.
        return service.getCart(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends HashMap<String, CartItem>>>) Observable::error)
                .subscribe(callback::onCart, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            if (throwable.getMessage().contains("401")){
                                callback.onUnauthorized();
                            } else {
                                callback.onError("Connection failed.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }
                });

    }

    /**
     * onMessage fires for every completed response. The body is never inspected.
     */
    public Subscription updateCart(CartCallback callback, String id, JsonObject object, String type) {
        // id, the JSON payload and type are forwarded to the service as given.
        return service.updateCart(id, object, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    callback.onMessage("Item updated successfully.");
                }, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * Removal reports success for any completed response, in the same way as updateCart.
     */
    public Subscription removeFromCart(CartCallback callback, String id, String type) {
        return service.removeFromCart(id, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    callback.onMessage("Item deleted successfully.");
                }, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * Cache-then-network: when "category" is stored, the parsed list goes to onCategories at once
     * on the calling thread, before the request starts. A later network failure still calls
     * onError, even though cached data was already shown.
     */
    public Subscription fetchCategories(CategoryCallback callback) {

        if (preferences.containsKey("category")){
            // The TypeToken subclass captures List<Category> as a full generic type, which Gson
            // needs to build Category elements rather than plain maps.
            Type listType = new TypeToken<List<Category>>(){}.getType();
            List<Category> list = gson.fromJson(preferences.getPreferences("category"), listType);
            callback.onCategories(list);
        }
        // A successful reply goes through deliverCategories, which also rewrites the cache, so the
        // next call starts from the newer list.
        return service.getCategories().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<Category>>>) Observable::error)
                .subscribe(categories -> deliverCategories(callback, categories), throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });

    }

    /**
     * Same 401 rule as fetchCart: only a "401" HttpException reaches onUnauthorized, and other failures get
     * onError.
     */
    public Subscription fetchChatData(ChatCallback callback) {
        // Failures follow the 401 rule described above. Success passes the parsed ChatData
        // straight to onChatData.
        return service.getChatData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ChatData>>) Observable::error)
                .subscribe(callback::onChatData, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            if (throwable.getMessage().contains("401")){
                                callback.onUnauthorized();
                            } else {
                                callback.onError("Connection failed.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }
                });

    }

    /**
     * userId is forwarded to createConversation. Failures are handled exactly as in fetchChatData.
     */
    public Subscription createConversation(ChatCallback callback, String userId) {
        return service.createConversation(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends Conversation>>) Observable::error)
                .subscribe(callback::onConversationCreated, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            if (throwable.getMessage().contains("401")){
                                callback.onUnauthorized();
                            } else {
                                callback.onError("Connection failed.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }
                });

    }

    /**
     * imagePath is used both as a file path and as the test for an attachment. An empty path means
     * a text-only message.
     */
    public Subscription sendMessage(ChatCallback callback, String id, String message, String imagePath, ProgressListener listener) {

        // For a path that does not exist, File.length() returns 0, so an empty imagePath passes
        // the size check below.
        File file = new File(imagePath);
        // The limit is 1024*1024 = 1,048,576 bytes. For example, a 1,048,577-byte image is
        // rejected here with onError before any request is built.
        if (file.length() > 1024*1024){
            Utilities.log("File too large  " + file.length());
            callback.onError("File too large, max 1 mb size is allowed.");
            // Stands in for a request that never started. Its unsubscribe() does nothing and isUnsubscribed() always
            // returns false.
            return new Subscription() {
                @Override
                public void unsubscribe() {

                }

                @Override
                public boolean isUnsubscribed() {
                    return false;
                }
            };
        }
        Utilities.log("File length  " + file.length());
        // Each of these stays null unless the branch below fills it. The service call receives
        // that null for any part that is left out.
        RequestBody type = null, text = null, conversationId = null;
        MultipartBody.Part part = null;

        // With an attachment only the "attachment" type is sent, otherwise only the message text
        if (!imagePath.isEmpty()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(imagePath), file);
            // The file goes in the multipart field "attachment" under its own file name.
            part = MultipartBody.Part.createFormData("attachment", file.getName(), fileBody);
            type = RequestBody.create(MultipartBody.FORM, "attachment");
        }else {
            text = RequestBody.create(MultipartBody.FORM, message);
        }
        // The conversation id is sent as a form part in both branches.
        conversationId = RequestBody.create(MultipartBody.FORM, id);

        // Exactly one of text and type is null here, and part is null whenever there is no
        // attachment.
        return service.storeMessage(conversationId, text, type, part).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(response -> {
                    callback.onSent();
                }, throwable -> {
                    throwable.printStackTrace();
                    // Only a "401" HttpException reaches onUnauthorized. Any other HttpException, or a failure
                    // to read its body, gives onError("Unable to send message").
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            if (throwable.getMessage().contains("401")){
                                callback.onUnauthorized();
                            } else {
                                callback.onError("Unable to send message");
                            }
                        } catch (IOException e) {
                            callback.onError("Unable to send message");
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }
                });

    }

    /**
     * page is forwarded to getCompanies. A null response becomes onError("No data available") in
     * deliverCompanies.
     */
    public Subscription fetchCompanies(CompanyCallback callback, int page){

        return service.getCompanies(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends CompanyResponse>>) Observable::error)
                .subscribe(companies -> deliverCompanies(callback, companies), throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });
    }

    /**
     * A null Company becomes onError("No data available"). Failures print the stack trace and
     * report a generic connection error.
     */
    public Subscription fetchCompany(CompanyCallback callback, String id){
        return service.getCompany(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends Company>>) Observable::error)
                .subscribe(company -> {
                    deliverCompany(callback, company);
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });
    }

    /**
     * Every failure, HttpException or not, ends in handleCompanyProductsError with "Connection failed.".
     */
    public Subscription fetchCompanyProducts(CompanyCallback callback, String id, int page){

        // id and page are forwarded unchanged. A null ProductResponse becomes onError("Products
        // coming soon.").
        return service.getCompanyProduct(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ProductResponse>>) Observable::error)
                .subscribe(response -> {
                    deliverCompanyProducts(callback, response);
                }, throwable -> handleCompanyProductsError(callback, throwable));
    }

    /**
     * The flash sale list is passed on without a null check. Failures give a generic connection
     * error.
     */
    public Subscription fetchFlashSales(FlashSaleCallback callback){
        return service.getFlashSales()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<FlashSale>>>) Observable::error)
                .subscribe(flashSales -> deliverFlashSales(callback, flashSales), throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });
    }

    /**
     * The outcome is read from the "can_review" field by deliverReviewAllowed. A request failure
     * gives onError with an empty string, the same as an unparsable body.
     */
    public Subscription canReview(ReviewCallback callback, String id){
        return service.canReview(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverReviewAllowed(callback, responseBody), throwable -> {
                    throwable.printStackTrace();
                    callback.onError("");
                });
    }

    /**
     * rating, comment and productId are sent as given. A non-null Review counts as success, and
     * the Review itself is not passed on.
     */
    public Subscription postReview(ReviewCallback callback, String rating, String comment, String productId){
        return service.postReview(rating, comment, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends Review>>) Observable::error)
                .subscribe(review -> deliverReview(callback, review), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });
    }

    /**
     * The product id, quantity and options are wrapped in an Item and sent with the type. Success
     * never looks at the body.
     */
    public Subscription addToCart(ReviewCallback callback, String id, String qty, HashMap<String, String> options, String type){

        // The product id, quantity and option map are copied into a new Item, which becomes the
        // request body sent with the cart type.
        Item item = new Item();
        item.setProduct_id(id);
        item.setQty(qty);
        item.setOptions(options);
        return service.addToCart(item, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverAddedToCart(callback, responseBody), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });
    }

    /**
     * Same cache-then-network order as fetchCategories, using the "sliders" key. Unlike the other
     * methods, the error lambda here does not print the stack trace before calling onError.
     */
    public Subscription fetchSliders(SliderCallback callback){

        if (preferences.containsKey("sliders")){
            // The List<Sliders> TypeToken lets Gson rebuild Sliders elements from the stored JSON
            // array.
            Type listType = new TypeToken<List<Sliders>>(){}.getType();
            List<Sliders> list = gson.fromJson(preferences.getPreferences("sliders"), listType);
            callback.onSliders(list);
        }
        return service.getSliders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<Sliders>>>) Observable::error)
                .subscribe(list -> deliverSliders(callback, list), throwable -> {
                    callback.onError("Connection failed.");
                });
    }

    /**
     * The product is looked up by its string id. A null body becomes onError("No data available").
     */
    public Subscription fetchProduct(ProductCallback callback, String id) {
        return service.getProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends Product>>) Observable::error)
                .subscribe(product -> deliverProduct(callback, product), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * Every filter argument is logged and forwarded as given, so absent filters reach the service
     * as whatever the caller passed, null or empty.
     */
    public Subscription searchProducts(ProductCallback callback, String title, String categoryId, String low, String high, String sort, int page) {
        Utilities.log("Page " + page + " Search " + title + " category " + categoryId + " low " + low + " high " + high + " order " + sort);
        return service.getProducts(title, categoryId, low, high, sort, page)
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends SearchResponse>>) Observable::error)
                .subscribe(responses -> deliverSearchResults(callback, responses), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });

    }

    /**
     * The id goes out as an int. The reply is read as JSON by deliverWishListStatus, which turns
     * any parse problem into false rather than an error.
     */
    public Subscription checkWishList(WishListCallback callback, int id){
        return service.isInWishList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    deliverWishListStatus(callback, responseBody);
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });
    }

    /**
     * The code is sent as given. The result is read from the "status" field of the JSON reply, and
     * a body that will not parse gives onError("Unable to verify phone number.").
     */
    public Subscription verifyOtp(OtpCallback callback, String code) {
        return service.verifyOTP(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> {
                    deliverOtpVerified(callback, responseBody);
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });

    }

    /**
     * The whole request is logged as JSON before sending. A non-null User on success gives
     * onSuccess("Registered Successfully.").
     */
    public Subscription register(RegisterRequest request, AuthCallback callback) {

        Utilities.log(new Gson().toJson(request));
        return service.register(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends User>>) Observable::error)
                .subscribe(user -> deliverRegistration(callback, user), throwable -> {
                    // HttpException failures go to onRegistrationError with the parsed body; other failures
                    // go to onError.
                    handleRegistrationError(callback, throwable);
                });
    }

    /**
     * The lambda captures id so deliverAuctionSales can return it alongside the products.
     */
    public Subscription fetchAuctionSales(String id, AuctionCallback callback) {
        return service.getAuctionSales(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<Product>>>) Observable::error)
                .subscribe(products -> deliverAuctionSales(callback, id, products), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });
    }

    public Subscription preRegister(String number, AuthCallback callback) {
        // Success counts any non-null body, and no field of the reply is read.
        return service.preRegister(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverPreRegisterResult(callback, responseBody), throwable -> {
                    // A message containing "422" is reported as a phone number already taken, and
                    // every other failure as a failed connection.
                    if (throwable.getLocalizedMessage().contains("422")){
                        callback.onError("The phone number has already been taken.");
                    } else {
                        callback.onError("Connection failed.");
                    }
                });
    }

    /**
     * A non-null LoginResponse goes to onLogin. handleLoginError sorts failures by whether the
     * message contains "401".
     */
    public Subscription login(String phone, String password, AuthCallback callback) {
        return service.login(phone, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends LoginResponse>>) Observable::error)
                .subscribe(response -> deliverLogin(callback, response), throwable -> handleLoginError(callback, throwable));
    }

    /**
     * buyNow picks the endpoint: the buy-now path sends the request, while the cart path calls
     * discountCart with no arguments, so request is unused there.
     */
    public Subscription applyDiscount(CartCallback callback, CheckoutRequest request, boolean buyNow) {
        Observable<List<CartItem>> listCall = null;
        if (buyNow){
            listCall = service.discountBuyNow(request);
        }else {
            listCall = service.discountCart();
        }
        return listCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends List<CartItem>>>) Observable::error)
                .subscribe(callback::onDiscount, throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            String msg = ((HttpException) throwable).response().errorBody().string();
                            Utilities.log("MSG " + msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onError("Connection failed.");
                });
    }

    /**
     * Same 401 rule as fetchCart: only a "401" HttpException reaches onUnauthorized.
     */
    public Subscription cancelOrder(CartCallback callback, String id) {
        // Success always reports "Your order is cancelled." without reading the body. Failures
        // follow the 401 rule.
        return service.cancelOrder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverOrderCancelled(callback, responseBody), throwable -> {
                    throwable.printStackTrace();
                    if (throwable instanceof HttpException){
                        try {
                            Utilities.log(((HttpException) throwable).response().errorBody().string());
                            if (throwable.getMessage().contains("401")){
                                callback.onUnauthorized();
                            } else {
                                callback.onError("Connection failed.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        callback.onError("Connection failed.");
                    }
                });
    }

    /**
     * Same 1,048,576-byte limit and inert Subscription as sendMessage. For an empty or missing
     * path the length is 0, so the check passes.
     */
    public Subscription uploadVoucher(CartCallback callback, String id, String image) {
        File file = new File(image);
        if (file.length() > 1024*1024){
            Utilities.log("File too large  " + file.length());
            callback.onError("File too large, max 1 mb size is allowed.");
            return new Subscription() {
                @Override
                public void unsubscribe() {

                }

                @Override
                public boolean isUnsubscribed() {
                    return false;
                }
            };
        }
        Utilities.log("File length  " + file.length());
        RequestBody body = null;
        MultipartBody.Part part = null;

        // With an empty image path, part stays null and uploadVoucher is called with the id alone.
        if (!image.isEmpty()) {
            body = RequestBody.create(MediaType.parse(image), file);
            // The file is sent in the multipart field "voucher_path" under its own file name.
            part = MultipartBody.Part.createFormData("voucher_path", file.getName(), body);
        }

        return service.uploadVoucher(id, part).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverVoucherUpload(callback, responseBody), throwable -> {
                    // Every failure gives "Unable to upload voucher.", after logging any HttpException body.
                    handleCartError(callback, throwable);
                });
    }

    /**
     * The success text is built from the phone argument, e.g. phone "0912" gives "Your
     * verification code has been sent to 0912"; the reply body is ignored.
     */
    public Subscription sendOtp(OtpCallback callback, String phone) {
        return service.sendOTP(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverOtpSent(callback, phone, responseBody), throwable -> {
                    throwable.printStackTrace();
                    callback.onError("Connection failed.");
                });
    }

    /**
     * A non-null body counts as the code being sent. Every failure reports "Connection failed"
     * through handleResetCodeError.
     */
    public Subscription requestPasswordReset(String phone, AuthCallback callback) {
        return service.passwordPreReset(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> deliverResetCodeSent(callback, responseBody), throwable -> {
                    handleResetCodeError(callback, throwable);
                });
    }

    /**
     * No callback is involved. Success records the time of the refresh, and failure only prints
     * the stack trace.
     */
    public Subscription refreshToken() {
        return service.refresh().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1<Throwable, Observable<? extends ResponseBody>>) Observable::error)
                .subscribe(responseBody -> onTokenRefreshed(responseBody), throwable -> logError(throwable));
    }

    /**
     * Only the null check on the body decides the outcome; its content is never read.
     */
    private static void deliverResetCodeSent(AuthCallback callback, ResponseBody responseBody) {
        if (responseBody != null) {
            callback.onSuccess("Check your inbox or for reset verification code.");
        } else {
            callback.onError("Unable to send verification code.");
        }
    }

    /**
     * The throwable is ignored, so every password-reset failure gives the same text, without the
     * trailing period used by most other methods.
     */
    private static void handleResetCodeError(AuthCallback callback, Throwable throwable) {
        callback.onError("Connection failed");
    }

    /**
     * The body is unused. The message depends only on the phone number passed to sendOtp.
     */
    private static void deliverOtpSent(OtpCallback callback, String phone, ResponseBody responseBody) {
        callback.onSuccess("Your verification code has been sent to " + phone);
    }

    private static void deliverAuctionSales(AuctionCallback callback, String id, List<Product> products) {
        callback.onAuctionSales(products, id);
    }


    /**
     * Example: {"status":true} gives onResult(true), and a reply with no "status" key gives
     * onResult(false) through optBoolean's default. Only a body that cannot be read or parsed
     * reaches onError.
     */
    private static void deliverOtpVerified(OtpCallback callback, ResponseBody responseBody) {
        try {
            JSONObject object = new JSONObject(responseBody.string());
            callback.onResult(object.optBoolean("status"));
        } catch (Exception e) {
            callback.onError("Unable to verify phone number.");
        }
    }

    /**
     * Any completed cancel request is reported as cancelled, whatever the body holds.
     */
    private static void deliverOrderCancelled(CartCallback callback, ResponseBody responseBody) {
        callback.onMessage("Your order is cancelled.");
    }

    /**
     * Completion alone is reported as an upload success; the body is not examined.
     */
    private static void deliverVoucherUpload(CartCallback callback, ResponseBody responseBody) {
        callback.onMessage("Voucher Uploaded successfully.");
    }

    private void onTokenRefreshed(ResponseBody responseBody) {
        Utilities.log("Token refreshed");
        // Stores the current time in epoch milliseconds under "refreshTime" when the refresh reply
        // arrives.
        this.preferences.setLongPreferences("refreshTime", Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Only prints the stack trace; refreshToken has no callback to report to.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Only uploadVoucher uses this handler, which is why its error text is voucher-specific even
     * though it takes a general CartCallback.
     */
    private static void handleCartError(CartCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException){
            try {
                String msg = ((HttpException) throwable).response().errorBody().string();
                Utilities.log("MSG " + msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callback.onError("Unable to upload voucher.");
    }

    /**
     * Example: {"exists":true} gives true. {} makes getBoolean throw a JSONException, which is
     * caught and reported as false, the same as an item that is not in the list.
     */
    private static void deliverWishListStatus(WishListCallback callback, ResponseBody responseBody) {
        try {
            JSONObject object = new JSONObject(responseBody.string());
            callback.onWishListStatus(object.getBoolean("exists"));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWishListStatus(false);
        }

    }

    /**
     * A null search response becomes "Products coming soon."; an empty result list inside a
     * non-null response still goes to onSearchResults.
     */
    private static void deliverSearchResults(ProductCallback callback, SearchResponse responses) {
        if (responses != null){
            callback.onSearchResults(responses);
        }else {
            callback.onError("Products coming soon.");
        }
    }

    /**
     * A null product is reported as "No data available" rather than passed through.
     */
    private static void deliverProduct(ProductCallback callback, Product product) {
        if (product != null){
            callback.onProduct(product);
        }else {
            callback.onError("No data available");
        }
    }

    /**
     * Completion alone counts as added; the body is not checked.
     */
    private static void deliverAddedToCart(ReviewCallback callback, ResponseBody responseBody) {
        callback.onSuccess("Successfully add to cart.");
    }

    /**
     * The callback runs before the cache write. The stored JSON is what fetchSliders reads on its
     * next call, so only non-null lists are ever cached.
     */
    private void deliverSliders(SliderCallback callback, List<Sliders> list) {
        if (list != null){
            callback.onSliders(list);
            preferences.setPreferences("sliders", new Gson().toJson(list));
        }else {
            callback.onError("No data available");
        }
    }

    /**
     * Only the presence of a Review matters; its fields are not passed to the caller.
     */
    private static void deliverReview(ReviewCallback callback, Review review) {

        if (review != null){
            callback.onSuccess("Review submitted successfully");
        }else {
            callback.onError("Something went wrong , unable to post review");
        }
    }

    /**
     * optString returns an empty string when "can_review" is missing, so {} gives onSuccess(""). A
     * {"can_review":true} reply gives onSuccess("true").
     */
    private static void deliverReviewAllowed(ReviewCallback callback, ResponseBody responseBody) {
        try {
            JSONObject object = new JSONObject(responseBody.string());
            callback.onSuccess(object.optString("can_review"));
        } catch (Exception e) {
            callback.onError("");
        }
    }

    /**
     * Passes the list on as is, with no null check, unlike the other deliver methods.
     */
    private static void deliverFlashSales(FlashSaleCallback callback, List<FlashSale> list) {
        callback.onFlashSales(list);
    }

    /**
     * The throwable's type and message are ignored; only its stack trace is printed.
     */
    private static void handleCompanyProductsError(CompanyCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        callback.onError("Connection failed.");
    }

    /**
     * A null page response is reported as "Products coming soon."; an empty one is still delivered
     * through onCompanyProducts.
     */
    private static void deliverCompanyProducts(CompanyCallback callback, ProductResponse response) {
        if (response != null){
            callback.onCompanyProducts(response);
        }else {
            callback.onError("Products coming soon.");
        }
    }

    /**
     * A null response becomes onError("No data available").
     */
    private static void deliverCompanies(CompanyCallback callback, CompanyResponse response) {
        if (response != null){
            callback.onCompanies(response);
        }else {
            callback.onError("No data available");
        }
    }

    /**
     * A null company becomes onError("No data available").
     */
    private static void deliverCompany(CompanyCallback callback, Company company) {
        if (company != null){
            callback.onCompany(company);
        }else {
            callback.onError("No data available");
        }
    }

    private static void deliverRegistration(AuthCallback callback, User user) {
        // Logs the User through string concatenation, so the text depends on its toString.
        Utilities.log("User " + user);
        if (user != null){
            callback.onSuccess("Registered Successfully.");
        }else {
            callback.onError("Registration failed, something went wrong.");
        }

    }

    /**
     * The list goes to the callback first and is then stored under "category", which is the JSON
     * fetchCategories reads on its next call.
     */
    private void deliverCategories(CategoryCallback callback, List<Category> categories) {
        if (categories != null){
            callback.onCategories(categories);
            preferences.setPreferences("category", new Gson().toJson(categories));
        }else {
            callback.onError("No data available");
        }

    }

    /**
     * A non-null body means the code was sent; its content is not read.
     */
    private static void deliverPreRegisterResult(AuthCallback callback, ResponseBody responseBody) {
        if (responseBody != null){
            callback.onSuccess("Check your inbox for verification code.");
        }else {
            callback.onError("Unable to send verification code.");
        }
    }

    /**
     * A null response is reported as "Login failed" instead of reaching onLogin.
     */
    private static void deliverLogin(AuthCallback callback, LoginResponse response) {
        if (response != null){
            callback.onLogin(response);
        }else {
            callback.onError("Login failed");
        }
    }

    private static void handleLoginError(AuthCallback callback, Throwable throwable) {
        // For a Retrofit HttpException the message reads like "HTTP 401 Unauthorized", which gives
        // "Invalid credentials"; every other failure message gives "Login failed".
        callback.onError(throwable.getLocalizedMessage().contains("401")? "Invalid credentials": "Login failed");
    }

    /**
     * An HttpException body is parsed as ErrorResponse and passed to onRegistrationError. If reading or
     * parsing that body throws, onError("Registration failed") is delivered instead.
     */
    private static void handleRegistrationError(AuthCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException){
            try {
                // Reading the body consumes it, so it has to be read once here and reused for both
                // the parse and the log line.
                String message = ((HttpException) throwable).response().errorBody().string();
                Gson gson = new Gson();
                // Gson returns null for an empty body string, in which case onRegistrationError
                // receives null rather than an error.
                ErrorResponse errorResponse = gson.fromJson(message, ErrorResponse.class);
                callback.onRegistrationError(errorResponse);
                // The raw body is logged after the callback has run.
                Utilities.log("Error " + message);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                callback.onError("Registration failed");
            }
        }else {
            callback.onError("Registration failed");
        }
    }
}
