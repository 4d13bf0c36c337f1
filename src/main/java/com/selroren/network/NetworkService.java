/*
 * Declares the app's REST API as a Retrofit interface whose implementation Retrofit generates in
 * NetworkModule.provideNetworkService. Relative paths resolve against the configured base URL, and
 * each call returns an RxJava 1 Observable that performs the request when subscribed, emitting the
 * decoded body or an HttpException for a non-2xx reply. ResponseBody results stay raw for the
 * caller to read, while other types are decoded by the lenient Gson converter.
 */
package com.selroren.network;

import com.google.gson.JsonObject;
import com.selroren.pojo.AuctionResponse;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.Category;
import com.selroren.pojo.ChatData;
import com.selroren.pojo.CheckoutRequest;
import com.selroren.pojo.City;
import com.selroren.pojo.Company;
import com.selroren.pojo.CompanyResponse;
import com.selroren.pojo.Conversation;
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

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface NetworkService {

    @FormUrlEncoded
    @POST("auth/password/pre-reset")
    Observable<ResponseBody> passwordPreReset(@Field("identifier") String identifier);

    @FormUrlEncoded
    @POST("auth/password/reset")
    Observable<ResponseBody> forgetPassword(@Field("identifier") String identifier, @Field("password")String password
            , @Field("password_confirmation")String confirmPassword
            , @Field("otp")String otp);

    @FormUrlEncoded
    @POST("reviews")
    Observable<Review> postReview(@Field("rating") String rating, @Field("comment") String comment, @Field("product_id") String productID);
    @GET("slides")
    Observable<List<Sliders>> getSliders();

    @GET("flash-sales")
    Observable<List<FlashSale>> getFlashSales();

    @GET("categories")
    Observable<List<Category>> getCategories();

    @GET("auction-sales/{type}")
    Observable<List<Product>> getAuctionSales(@Path("type") String type);

    @GET("products")
    Observable<SearchResponse> getProducts(@Query("search") String query
            , @Query("category") String category
            , @Query("lower_price") String lowerPrice
            , @Query("upper_price") String upperPrice
            , @Query("order_by") String orderBy
            , @Query("page") int page);

    /**
     * The whole path is the type argument, so the same method posts to whichever endpoint the
     * caller names; the Item is serialized to JSON by Gson.
     */
    @POST("{type}")
    Observable<ResponseBody> addToCart(@Body Item item, @Path("type") String type);

    @PUT("{type}/{rowid}")
    Observable<ResponseBody> updateCart(@Path("rowid") String rowid, @Body JsonObject map, @Path("type") String type);

    /**
     * The reply must be a JSON object; each member's value is decoded as a CartItem and stored
     * under that member's key.
     */
    @GET("{type}")
    Observable<HashMap<String, CartItem>> getCart(@Path("type") String type);

    /**
     * The second argument fills {type}; pass the same value used with
     * addToCart.
     */
    @DELETE("{type}/{rowid}")
    Observable<ResponseBody> removeFromCart(@Path("rowid") String rowid, @Path("type") String type);

    @GET("location-cities")
    Observable<List<City>> getCities();

    @POST("user/discount/cart")
    Observable<List<CartItem>> discountCart();

    @POST("user/discount/buy-now")
    Observable<List<CartItem>> discountBuyNow(@Body CheckoutRequest checkoutRequest);

    @POST("user/checkout-from-cart")
    Observable<ResponseBody> checkoutFromCart(@Body CheckoutRequest checkoutRequest);

    @POST("user/checkout-from-buy-now")
    Observable<ResponseBody> checkoutFromBuyNow(@Body CheckoutRequest checkoutRequest);

    /**
     * The int id is written as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("wishlist/exists")
    Observable<ResponseBody> isInWishList(@Field("product_id") int id);

    /**
     * RegisterRequest is sent as a JSON body, unlike the form-encoded auth calls around it.
     */
    @POST("auth/register")
    Observable<User> register(@Body RegisterRequest registerData);

    @POST("auth/refresh")
    Observable<ResponseBody> refresh();

    @FormUrlEncoded
    @POST("auth/pre-register")
    Observable<ResponseBody> preRegister(@Field("phone_number") String phone);

    @FormUrlEncoded
    @POST("auth/sms-verify")
    Observable<ResponseBody> verifyPhone(@Field("phone_number") String phoneNumber, @Field("sms_verify_token")String token);

    @FormUrlEncoded
    @POST("auth/login")
    Observable<LoginResponse> login(@Field("email") String email, @Field("password") String password);

    @GET("user/my-orders")
    Observable<MyOrdersResponse> getOrders(@Query("page") int page);

    @GET("user/my-auction-sales")
    Observable<AuctionResponse> getMyAuctions(@Query("page") int page);

    @FormUrlEncoded
    @POST("user/auction-sales")
    Observable<ResponseBody> auctionBidPrice(@Field("product_id") String productId, @Field("price") String price);

    @POST("user/my-orders/{id}/cancel")
    Observable<ResponseBody> cancelOrder(@Path("id") String id);

    @Multipart
    @POST("user/my-orders/{id}")
    Observable<ResponseBody> uploadVoucher(@Path("id") String orderId, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("can-review")
    Observable<ResponseBody> canReview(@Field("product_id") String productId);

    @POST("user/chat-data")
    Observable<ChatData> getChatData();

    @FormUrlEncoded
    @POST("user/create-conversation")
    Observable<Conversation> createConversation(@Field("user_id") String userId);

    /**
     * Named parts send their RequestBody values as they are; the unnamed file part must be a
     * prebuilt MultipartBody.Part, and a null part is skipped.
     */
    @Multipart
    @POST("user/store-message")
    Observable<ResponseBody> storeMessage(@Part("conversation_id")RequestBody conversationId
            , @Part("body") RequestBody body
            , @Part("type")RequestBody type
            , @Part MultipartBody.Part file);

    @GET("products/{id}")
    Observable<Product> getProduct(@Path("id") String id);

    @FormUrlEncoded
    @POST("user/verify-otp")
    Observable<ResponseBody> verifyOTP(@Field("otp") String otp);

    @FormUrlEncoded
    @POST("user/send-otp")
    Observable<ResponseBody> sendOTP(@Field("phone_number") String phoneNumber);

    /**
     * The page number is sent as a query parameter, e.g. companies/7/products?page=3 for id "7"
     * and page 3.
     */
    @GET("companies/{id}/products")
    Observable<ProductResponse> getCompanyProduct(@Path("id") String id, @Query("page") int page);

    @GET("companies/{id}")
    Observable<Company> getCompany(@Path("id") String id);

    @GET("companies")
    Observable<CompanyResponse> getCompanies(@Query("page") int page);
}
