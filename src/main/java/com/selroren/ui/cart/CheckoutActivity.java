/*
 * Collects delivery details and places an order, either for the whole cart or for one item passed
 * in the "item" extra. onCreate attaches the shared CartPresenter and asks it for cities and a
 * discount. Presenter results come back through the CartView methods, which fill the city spinner,
 * the cart list and the total. A tap on the checkout view validates the form and builds a
 * CheckoutRequest in the request field; after a confirm dialog it opens OTPFragment with that
 * request. The OTP callbacks go to the presenter, onLoginSuccess places that same request, and
 * showMessage then opens the orders screen and closes this one.
 */
package com.selroren.ui.cart;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.selroren.R;
import com.selroren.app.MainApplication;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.CheckoutRequest;
import com.selroren.pojo.City;
import com.selroren.pojo.DeliveryInfo;
import com.selroren.pojo.Item;
import com.selroren.pojo.Orders;
import com.selroren.pojo.Product;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.PaymentDetailActivity;

import edu.counterview.CounterView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CheckoutActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AdapterCartItem.CartItemListener, OTPFragment.OtpCallback, CartContract.CartView {

    @Inject
    CartPresenter presenter;

    @BindView(R.id.rv_cart)
    RecyclerView rvCart;

    @BindView(R.id.total)
    TextView tvTotal;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.et_full_name)
    EditText etFullName;

    @BindView(R.id.radio_payment)
    RadioGroup radioPayment;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.spn_cities)
    Spinner spnCities;

    @BindView(R.id.tl_full_name)
    TextInputLayout tlFullName;

    @BindView(R.id.tl_phone)
    TextInputLayout tlPhoneNumber;

    @BindView(R.id.tl_address)
    TextInputLayout tlAddress;

    @BindView(R.id.checkout)
    TextView checkout;

    @BindView(R.id.card_buynow)
    CardView cardBuyNow;

    @BindView(R.id.rb_cod)
    RadioButton rbCod;

    @BindView(R.id.rb_preorder)
    RadioButton rbPreorder;

    /**
     * Created in setupViews, shown by showRefreshing, and dismissed by showMessage and
     * showFailure.
     */
    ProgressDialog progressDialog;

    /**
     * Starts from the "total" extra in setupViews and afterwards follows each onTotalChanged call.
     */
    Double total;

    Product product;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.size_color)
    TextView sizeColor;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.qty)
    TextView qty;

    @BindView(R.id.delete)
    ImageView delete;

    @BindView(R.id.tag_container)
    FlexboxLayout tagContainerLayout;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.item_counter)
    CounterView itemCounter;

    /**
     * Starts as an empty list from setupViews until showCartItems replaces it; showError uses its
     * size to choose between a full-screen message and keeping the form visible.
     */
    List<CartItem> cartItems;
    /**
     * Holds the single item from the "item" extra; when it is non-null the checkout buys just that
     * item, and item != null is the flag passed to applyDiscount and placeOrder.
     */
    Item item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Injection must come before attachView below, because presenter has no value until then.
        getComponent().inject(this);

        setTitle("Delivery Information");

        // Stays disabled until showCities fills the spinner, because onCheckout reads the selected
        // city and there is none before that.
        checkout.setEnabled(false);
        presenter.attachView(this, "cart");
        presenter.fetchCities();

        product = (Product) getIntent().getSerializableExtra("product");
        item = (Item) getIntent().getSerializableExtra("item");



        // Without an item the discount request is null and the flag is false; with one, a request
        // holding only the item is sent and the buy-now card is shown.
        if (item == null) {
            Utilities.log("Item is null");

            presenter.applyDiscount(null,item!=null);

        } else {

            cardBuyNow.setVisibility(View.VISIBLE);


            CheckoutRequest checkoutRequest = new CheckoutRequest();
            checkoutRequest.setItem(item);
            presenter.applyDiscount(checkoutRequest,item!=null);

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching on destroy stops presenter results from reaching views that no longer exist.
        presenter.detachView();
    }

    @Override
    public void setupViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        // Falls back to 0.0 when the launching intent has no "total" extra.
        total = getIntent().getDoubleExtra("total", 0.0);
        cartItems = new ArrayList<>();
        checkout.setText("Place Order");
        tvTotal.setText("Total Rs. " + total);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        rvCart.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }


    @Override
    public void onTotalChanged(Double amount) {

        total = amount;
        tvTotal.setText("Rs. " + amount);

    }


    @Override
    public void sendOtp(String phoneNumber) {
        // Also updates the request built in onCheckout, so the order placed later carries the
        // number the code was sent to, which may differ from the one typed in the form.
        request.getUser().setPhone_number(phoneNumber);
        presenter.sendOtp(phoneNumber);
    }

    @Override
    public void showMessage(String message) {

        if (tvTotal != null) {
            // The Snackbar needs a view to anchor on; the toast on the application context still
            // shows after finish below.
            Snackbar.make(tvTotal, message, Snackbar.LENGTH_LONG).show();
        }

        Utilities.toast(MainApplication.context, message);

        // Any message from the presenter ends checkout: CLEAR_TOP closes activities above an
        // OrderActivity already in the task, and finish() keeps this screen off the back stack.
        Intent intent = new Intent(this, OrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onQuantityUpdated(String value, String rowId) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void showLoading() {
        llContent.setVisibility(View.GONE);
        tvMessage.setText("Loading....");
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void verifyOtp(String otp) {
        presenter.verifyOtp(otp);
    }

    @Override
    public void showRefreshing() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * The error replaces the content only when no cart items are shown. Otherwise the list and the
     * form show again, so the order can be tried again, and the error appears as a toast and a dialog.
     */
    @Override
    public void showError(String error) {
        if (cartItems.size() == 0) {
            tvMessage.setText(error);
            tvMessage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }

        Utilities.toast(MainApplication.context, error);

        new AlertDialog.Builder(this)
                .setMessage(error)
                .setPositiveButton("Dismiss", null)
                .show();

    }

    @Override
    public void showCities(List<City> cities) {
        checkout.setEnabled(true);
        spnCities.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        // Each city selection then runs onItemSelected, which decides which payment methods can be
        // chosen.
        spnCities.setOnItemSelectedListener(this);
    }

    @Override
    public void hideLoading() {
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void showCartItems(List<CartItem> productItems) {


        this.cartItems = productItems;
        Utilities.log(" cart list " + new Gson().toJson(productItems));
        llContent.setVisibility(View.VISIBLE);
        // A cart listing replaces the buy-now card; the adapter runs in quantity mode and the
        // label shows the total the adapter calculates.
        cardBuyNow.setVisibility(View.GONE);
        AdapterCartItem adapterCartItem = new AdapterCartItem(this, this.cartItems);
        adapterCartItem.setListener(this);
        adapterCartItem.setQuantityMode(true);
        tvTotal.setText("Rs. " + adapterCartItem.calculateTotal());
        rvCart.setAdapter(adapterCartItem);

    }


    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void onLoginSuccess() {
        llContent.setVisibility(View.VISIBLE);
        // Places the request built in onCheckout, with the same buy-now flag used in onCreate.
        presenter.placeOrder(request,item!=null);
    }


    @Override
    public void showOrders(List<Orders> orders) {

    }

    @Override
    public void showFailure(String message) {
        // Dismisses the progress from showRefreshing but leaves the user on the form, unlike
        // showMessage, which finishes the screen.
        progressDialog.dismiss();
        Utilities.toast(this, message);
    }

    /**
     * Built fresh on each validated tap of the checkout view; showOtpDialog, sendOtp and
     * onLoginSuccess all read it.
     */
    CheckoutRequest request;

    @OnClick
    void onCheckout() {

        String fullName = etFullName.getText().toString();
        String phoneNumber = etPhoneNumber.getText().toString();
        String address = etAddress.getText().toString();
        String city = spnCities.getSelectedItem().toString();
        String paymentMethod;
        // Any checked button other than rb_cod, or none at all (id -1), counts as prepaid; for
        // example, a city with COD disabled and preorder checked gives "prepaid".
        if (radioPayment.getCheckedRadioButtonId() == R.id.rb_cod) {
            paymentMethod = "cod";
        } else {
            paymentMethod = "prepaid";
        }

        // Checks run in the order name, phone, address, and each failure returns at once, so only
        // the first error shows and nothing is built while a field is invalid.
        if (TextUtils.isEmpty(fullName)) {
            tlFullName.setError("Name is required.");
            return;
        }

        if (Utilities.isPhoneInvalid(phoneNumber)) {
            tlPhoneNumber.setError("Phone number should be 10 digit number.");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            tlAddress.setError("Address is Required.");
            return;
        }

        request = new CheckoutRequest();

        DeliveryInfo info = new DeliveryInfo();
        info.setAddress(address);
        info.setCity(city);
        info.setPhone_number(phoneNumber);
        info.setName(fullName);
        request.setUser(info);
        request.setPayment_method(paymentMethod);

        // Only the buy-now path attaches the item; a cart order carries just the user details and
        // payment method.
        if(item!=null){
            request.setItem(item);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Are you sure want to continue?");


        // Prepaid orders get the payment-deadline message and a button that opens
        // PaymentDetailActivity; cash on delivery gets only the title.
        if (!paymentMethod.equals("cod")) {
            builder.setMessage("\ufeff\n" +
                    "To complete your order, please pay via Bank , remittances or eSewa, with in 24 hour by uploading the payment voucher on my order section . Failure to make payment by deadline will lead to order cancellation.");
            builder.setNeutralButton("View Payment Detail", (dialogInterface, btnIndex) -> {
                openPaymentDetail(dialogInterface, btnIndex);

            });
        }


        // "Yes" starts phone verification instead of placing the order; placement waits for
        // onLoginSuccess.
        builder.setPositiveButton("Yes", (dialogInterface, btnIndex) -> {
            showOtpDialog(dialogInterface, btnIndex);

        })
                .setNegativeButton("No", null).show();


    }

    /**
     * Passes request through the fragment arguments, which OTPFragment reads in its onCreate, and
     * registers this activity for its sendOtp and verifyOtp callbacks.
     */
    private void showOtpDialog(DialogInterface dialogInterface, int btnIndex) {
        OTPFragment otpFragment = new OTPFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", request);
        otpFragment.setArguments(bundle);
        otpFragment.setListener(CheckoutActivity.this);
        otpFragment.show(getSupportFragmentManager(), "");
    }

    private void openPaymentDetail(DialogInterface dialogInterface, int btnIndex) {
        startActivity(new Intent(this, PaymentDetailActivity.class));
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Reads the spinner's current selection, not the position argument; the City objects are
        // the ones given to showCities.
        City city = (City) spnCities.getSelectedItem();
        // COD is enabled only when cod_available equals exactly 1; any other value, or no city,
        // disables it.
        if (city != null && city.getCod_available() == 1) {
            rbCod.setEnabled(true);
        } else {
            rbCod.setEnabled(false);
        }

        // Resetting to preorder after every change means a COD choice never stays checked after
        // moving to a city where COD is disabled.
        rbPreorder.setChecked(true);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
