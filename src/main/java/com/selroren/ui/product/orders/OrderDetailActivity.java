/*
 * Shows one order passed in the "order" extra: its items, shipment details, dates, status, remarks
 * and a total summed from item prices and quantities. It can cancel an order still in the
 * "initial" state. For prepaid orders without a voucher, it lets the user pick a gallery image,
 * resizes it and uploads it as the payment voucher through CartPresenter. onCreate must read the
 * order before setupViews uses it to choose the buttons; outcomes come back through showMessage
 * and showError.
 */
package com.selroren.ui.product.orders;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.base.BaseActivity;
import com.selroren.pojo.CartItem;
import com.selroren.pojo.City;
import com.selroren.pojo.Item;
import com.selroren.pojo.Orders;
import com.selroren.ui.cart.CartContract;
import com.selroren.ui.cart.CartPresenter;

import me.echodev.resizer.Resizer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class OrderDetailActivity extends BaseActivity implements CartContract.CartView {
    Orders order;
    ProgressDialog progressDialog;
    @Inject
    CartPresenter presenter;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.bill_id)
    TextView bill_id;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.btn_upload_voucher)
    Button btnUploadVoucher;

    @BindView(R.id.delivery_date)
    TextView deliveryDate;
    @BindView(R.id.shipment_detail)
    TextView shipmentDetail;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.remarks)
    TextView remarks;
    /**
     * Holds the file path of the picked image, which is replaced by the resized copy's path once
     * resizing succeeds.
     */
    String voucherPath = "";
    Uri voucherUri;

    /**
     * Asks the system for a single permission; the answer arrives under the given code in the
     * activity's permission callback.
     */
    public static void requestPermission(String permission, int code, Context ctx, Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
    }

    /**
     * Checks only ctx's current grant for the permission against PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String permission, Context ctx, Activity activity) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        // Both storage permissions share request code 112. Each is requested only when missing, so
        // a user who has granted both sees no prompt.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getApplicationContext(), this))
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 112, this, this);
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext(), this))
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 112, this, this);

    }

    /**
     * Turns a MediaStore content Uri into a file path from the first row of its DATA column. The
     * cursor is managed by the activity. It gives null when the provider has no such column, no row
     * or no path in it.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst())
            return null;
        return cursor.getString(column_index);
    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void showMessage(String text) {
        btnUploadVoucher.setVisibility(View.GONE);
        // A message starting with "Your" is taken as the outcome of a cancellation, so the cancel
        // button is hidden and the status reads "Cancelled". The upload button is hidden for every
        // message.
        if (text.startsWith("Your")) {
            btnCancel.setVisibility(View.GONE);
            status.setText("Cancelled");
        }
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("Dismiss", null)
                .show();
    }

    @Override
    public void showOrders(List<Orders> list) {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void showError(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Dismiss", null)
                .show();
    }

    @Override
    public void showCities(List<City> cities) {

    }

    @Override
    public void showFailure(String message) {

    }

    @Override
    public void showCartItems(List<CartItem> cartItems) {

    }


    @Override
    public void setupViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // Cancel is offered only while the status is "initial", compared case-insensitively. order
        // must already have been set by onCreate, or this throws.
        btnCancel.setVisibility(order.getStatus().equalsIgnoreCase("initial") ? View.VISIBLE : View.GONE);
        // The voucher button needs a "prepaid" payment method and no voucher_path yet; for
        // example, a prepaid order with a stored path hides it.
        if (order.getPayment_method() != null && order.getPayment_method().equals("prepaid") && order.getVoucher_path() == null)
            btnUploadVoucher.setVisibility(View.VISIBLE);
        else
            btnUploadVoucher.setVisibility(View.GONE);
        // Cancelled overrides the prepaid rule: a prepaid order with no voucher that has been
        // cancelled still hides the button.
        if (order.getStatus().equalsIgnoreCase("cancelled")) {
            btnUploadVoucher.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // progressDialog is created in setupViews, so loading can only be shown after that has
        // run.
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void finish() {
        // Here super.finish runs first, and then MainActivity is started with CLEAR_TOP and
        // NEW_TASK, so every exit lands on MainActivity with anything above it cleared.
        super.finish();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @OnClick(R.id.btn_upload_voucher)
    void uploadVoucher() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // ACTION_PICK with an image type lets the user choose a picture. Request code 1 is the one
        // onActivityResult checks for.
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(
                intent,
                "Select Picture from : "
        ), 1);
    }

    public Double calculateTotal() {
        Double total = 0.0;
        for (Item item : order.getItems()) {
            // Each item adds its parsed quantity times its unit price; for example, items of 2 ×
            // 100 and 1 × 50 give 250.0. An empty item list gives 0.0.
            total += Integer.parseInt(item.getQty()) * item.getPrice();
        }
        return total;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A cancelled pick or a result without data leaves the path and URI unchanged and
                // uploads nothing.
                if (data != null && data.getData() != null) {
                    voucherUri = data.getData();
                    voucherPath = getRealPathFromUri(voucherUri);
                    // Without a file behind the picked item there is nothing to upload.
                    if (voucherPath == null) {
                        showError("Unable to read the picked picture.");
                        return;
                    }
                    // Shrink the picked image before uploading it as the voucher
                    try {
                        // Targets a length of 1080 at JPEG quality 50 and names the output after
                        // the current time in milliseconds, so repeated picks write separate
                        // files.
                        voucherPath = new Resizer(this)
                                .setTargetLength(1080)
                                .setQuality(50)
                                .setOutputFormat("JPEG")
                                .setOutputFilename(new Date().getTime() + "")
                                .setOutputDirPath(Utilities.SD_PATH)
                                .setSourceImage(new File(voucherPath))
                                .getResizedFile()
                                .getAbsolutePath();
                    } catch (IOException e) {
                        // If resizing fails, voucherPath still holds the original file's path, and
                        // that file is uploaded as is.
                        e.printStackTrace();
                    }
                    presenter.uploadVoucher(order.getId(), voucherPath);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        getComponent().inject(this);
        // The extra is the Orders object that AdapterOrder puts under "order", and every line
        // below depends on it being present.
        order = (Orders) getIntent().getSerializableExtra("order");
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(new AdapterOrderDetail(this, order.getItems()));
        shipmentDetail.setText(order.getShipment_details().toString());
        bill_id.setText("Order#" + order.getId());
        date.setText("Order Created : " + order.getCreated_at());
        deliveryDate.setText("* " + Utilities.getShippingDate(order.getCreated_at()));
        status.setText(order.getStatus());
        // The total is computed on the spot from the items, not read from a stored field.
        tvTotal.setText("Total : Rs. " + calculateTotal());
        remarks.setText(TextUtils.isEmpty(order.getRemarks()) ? "" : order.getRemarks());
        // Storage access is requested up front, before any voucher is picked.
        requestStoragePermissions();
        // The presenter is attached only after every view has been filled from the order.
        presenter.attachView(this, "cart");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the window, and the
        // presenter is detached after that.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        presenter.detachView();
    }

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        // This only sends the cancel request. The button and status change later in showMessage,
        // when a message starting with "Your" arrives.
        if (order != null) {
            presenter.cancelOrder(order.getId());
        }
    }
}
