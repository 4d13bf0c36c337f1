/*
 * Shows one product in a dialog and lets the user pick its options and quantity, then add it to
 * the cart or wishlist or go straight to checkout. onCreate reads the product and the action type
 * from the arguments. onCreateView binds views, injects api and builds the progress dialog and
 * chip style. onActivityCreated, which needs that chip style, fills in the product and one chip
 * row per attribute. Chip clicks write to selectedOptions and the counter writes qty; onSubmit
 * sends both with the product id, and the repository answers through onSuccess or onError, which
 * close the progress dialog.
 */
package com.selroren.ui.buy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.base.BaseDialogFragment;
import com.selroren.network.NetworkRepository;
import com.selroren.pojo.Item;
import com.selroren.pojo.Product;
import com.selroren.ui.cart.CheckoutActivity;
import com.selroren.ui.login.LoginActivity;

import edu.counterview.CounterView;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class BuyFragment extends BaseDialogFragment implements NetworkRepository.ReviewCallback, edu.counterview.CounterListener {

  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.ll_attributes)
  LinearLayout llAttributes;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.price)
  TextView price;
  @BindView(R.id.size_color)
  TextView selectedSizeColor;
  @BindView(R.id.item_counter)
  CounterView itemCounter;
  @BindView(R.id.submit)
  Button submit;
  Preferences preferences;
  ChipCloudConfig chipCloudBuilder;

  /**
   * Told through onItemAdded after each successful add; may stay null.
   */
  CartAddedListener listener;
  ProgressDialog progressDialog;
  @Inject
  NetworkRepository api;
  /**
   * Quantity as text from the counter, starting at "1" to match the counter's start value.
   */
  String qty = "1";

  Product product;


  /**
   * Action chosen by the "type" argument: "cart" and "wishlist" go through the repository, any
   * other value opens checkout.
   */
  String type = "cart";
  /**
   * Maps a lower-cased attribute title to the chosen label; a later pick for the same attribute
   * replaces the earlier one.
   */
  HashMap<String, String> selectedOptions = new HashMap<>();

  public BuyFragment() {
  }

  private void openCart(View view) {
    // Reopens MainActivity with the "open" extra set to the current type, clearing activities
    // above it.
    startActivity(new Intent(getActivity(), MainActivity.class)
        .putExtra("open", type).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private void updateAttribute(TextView titleTextView, String title, ChipCloud cloud, int index, boolean checked, boolean userClick) {
    // Only a user's click writes a value; the call from setChecked and the calls for chips that
    // a click unchecks in passing write nothing.
    if (userClick) {
      titleTextView.setText(title + " : " + cloud.getLabel(index));
      selectedOptions.put(title.toLowerCase(), cloud.getLabel(index));
    }
  }

  private void buildAttributes() {
    // Clears earlier rows so a rebuild does not stack duplicate attribute rows.
    llAttributes.removeAllViews();
    HashMap<String, List<String>> attrList = product.getAttListMap();

    Iterator<String> iterator = attrList.keySet().iterator();
    while (iterator.hasNext()) {
      String title = iterator.next();

      View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_flexbox, null);
      TextView titleTextView = view.findViewById(R.id.title);
      FlexboxLayout layout = view.findViewById(R.id.tag_container);
      ChipCloud cloud = new ChipCloud(getActivity(), layout, chipCloudBuilder);
      // The lambda captures this row's title view and cloud, so each row updates only its own
      // heading.
      cloud.setListener((index, checked, userClick) -> updateAttribute(titleTextView, title, cloud, index, checked, userClick));
      titleTextView.setText(title);
      cloud.addChips(attrList.get(title));
      // the first option of each attribute starts out selected
      if (title != null) {
        // The first option's label is shown in the heading and stored before the chip itself is
        // checked.
        titleTextView.setText(title + " : " + cloud.getLabel(0));
        selectedOptions.put(title.toLowerCase(), cloud.getLabel(0));
        cloud.setChecked(0);
      }
      llAttributes.addView(view);
    }

  }
  private void openLogin(View view) {
    startActivity(new Intent(getActivity(), LoginActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

  }

  public void setListener(CartAddedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onError(String message) {
    // Closes the spinner shown by onSubmit before showing the error.
    if (progressDialog.isShowing())
      progressDialog.dismiss();
    Snackbar.make(submit, message, Snackbar.LENGTH_LONG).show();
  }


  @Override
  public void onIncClick(String value) {
    qty = value;
  }

  @Override
  public void onSuccess(String message) {
    if (progressDialog.isShowing())
      progressDialog.dismiss();
    if (listener != null)
      this.listener.onItemAdded();
    // For type "wishlist" this reads "Added to wishlist successfully" with a "Go to wishlist"
    // action.
    Snackbar.make(submit, "Added to " + type + " successfully", Snackbar.LENGTH_LONG)
        .setAction("Go to " + type, this::openCart).show();
  }

  @Override
  public void onDecClick(String value) {
    qty = value;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (product != null) {
      if (type.equals("cart")) {
        submit.setText("Add To Cart");
      } else if (type.equals("wishlist")) {
        submit.setText("Add To Wishlist");
      } else
        submit.setText("Buy Now");
      title.setText(product.getName());
      // Price comes from the first trade info and is left unset when there is none.
      if(product.getTrade_infos()!=null && product.getTrade_infos().size()>0)
      price.setText("Rs. " + product.getTrade_infos().get(0).getPrice());
      if (product.getImages().size() > 0)
        Picasso.with(getActivity()).load(product.getImages().get(0).getImage200_x200_url()).into(image);
      buildAttributes();

      itemCounter.setCounterListener(this);
      itemCounter.setStartCounterValue("1");
      itemCounter.setColor(R.color.colorPrimary, R.color.colorPrimary, R.color.h_grey_500);
    }


  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    if (getArguments() != null) {
      // Without arguments product stays null and onActivityCreated fills in nothing.
      product = (Product) getArguments().getSerializable("product");
      if (getArguments().containsKey("type")) {
        type = getArguments().getString("type");
      }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_buy, container, false);
    preferences = new Preferences(getActivity());
    ButterKnife.bind(this, view);
    getComponent().inject(this);

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("Please wait....");
    // Single select mode lets only one chip per attribute row be checked at a time.
    chipCloudBuilder = new ChipCloudConfig()
        .selectMode(ChipCloud.SelectMode.single)
        .useInsetPadding(true)
        .checkedChipColor(getActivity().getResources().getColor(R.color.colorAccent))
        .checkedTextColor(Color.parseColor("#ffffff"))
        .uncheckedChipColor(Color.parseColor("#e0e0e0"))
        .uncheckedTextColor(Color.parseColor("#000000"));


    return view;
  }

  @OnClick(R.id.submit)
  void onSubmit() {
    // Logged-out users get a snackbar with a login action and nothing is sent.
    if (preferences.isLoggedIn()) {
      Utilities.log("JSON " + new Gson().toJson(selectedOptions));
      if (type.equals("cart") || type.equals("wishlist")) {
        progressDialog.show();
        // The id is turned into a string; results come back to onSuccess or onError.
        api.addToCart(this, product.getId() + "", qty, selectedOptions, type);
      } else {
        // Checkout receives the product and an Item holding the chosen options, product id and
        // quantity.
        Item item = new Item();
        item.setOptions(selectedOptions);
        item.setProduct_id(product.getId() + "");
        item.setQty(qty);
        startActivity(new Intent(getActivity(), CheckoutActivity.class).putExtra("product", product).putExtra("item", item));
      }
    }else{
      Snackbar.make(submit, "Login in required", Snackbar.LENGTH_LONG)
              .setAction("Login", this::openLogin).show();

    }

  }

  public interface CartAddedListener {
    void onItemAdded();
  }
}
