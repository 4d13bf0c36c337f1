/*
 * Shows the account tab. The header holds either a login prompt or the signed-in user's name,
 * email and picture, and below it a fixed menu list opens the account screens. onCreateView
 * inflates the view, injects it and binds it. onActivityCreated then fills the header and the
 * menu, and onResume refreshes the header again, so returning from login shows the profile. Menu
 * taps are handled by row position, so the order of ListMenuItem.getListOfMenu must match the
 * cases in onMenuItemClick.
 */
package com.selroren.ui.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.selroren.R;
import com.selroren.base.BaseFragment;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.pojo.ListMenuItem;
import com.selroren.pojo.User;
import com.selroren.ui.common.WebViewActivity;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.message.ChatListActivity;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.PaymentDetailActivity;
import com.selroren.ui.profile.MyAuctionSalesActivity;
import com.selroren.ui.profile.WishListActivity;

import javax.inject.Inject;

public class ProfileFragment extends BaseFragment {

    @Inject
    Preferences preferences;
    @BindView(R.id.list_profile)
    ListView listProfile;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_profile)
    LinearLayout llProfile;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.iv_profile_pic)
    ImageView ivProfilePic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Injection has to happen here, before onActivityCreated calls refreshProfileState, which
        // reads preferences.
        getComponent().inject(this);
        // Binding assigns the header and list fields that every later method uses.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshProfileState();
        setupMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshProfileState();
    }

    @OnClick(R.id.btn_login)
    void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        preferences.clearPreferences();
        // The header is redrawn right away because no lifecycle callback runs on logout.
        refreshProfileState();
    }

    private void refreshProfileState() {
        if (preferences.isLoggedIn()) {
            llLogin.setVisibility(View.GONE);
            llProfile.setVisibility(View.VISIBLE);
            // The stored user JSON is parsed again on every refresh. Gson returns null for a null
            // string, so a missing profile skips the block below and the header text stays as it
            // was.
            User u = new Gson().fromJson(preferences.getPreferences("user_profile"), User.class);
            if (u != null) {
                tvUserName.setText(u.getName());
                tvUserEmail.setText(u.getEmail());
                // The picture is loaded only for a non-empty URL; otherwise the image view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(u.getProfile_pic_url()))
                    Picasso.with(getActivity()).load(u.getProfile_pic_url()).into(ivProfilePic);
            }
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llProfile.setVisibility(View.GONE);
        }
    }

    private void setupMenu() {
        ArrayAdapter<ListMenuItem> adapter = new ArrayAdapter<ListMenuItem>(getActivity(), R.layout.row_profile_list, ListMenuItem.getListOfMenu()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A fresh row is inflated for every position and convertView is ignored, so a
                // recycled row never carries over a separator or an old icon.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_profile_list, parent, false);
                // Items without a title are drawn as separators
                if (getItem(position).getTitle().isEmpty()) {
                    View view = new View(getActivity());
                    view.setBackgroundColor(getResources().getColor(R.color.h_grey_300));
                    view.setMinimumHeight(Utilities.dpToPx(8));
                    return view;
                } else {
                    TextView title = convertView.findViewById(R.id.title);
                    title.setText(getItem(position).getTitle());

                    Drawable dr = getResources().getDrawable(getItem(position).getResId());
                    // setCompoundDrawables draws nothing unless bounds are set, and these bounds
                    // are 60 by 60 raw pixels, not dp.
                    dr.setBounds(0, 0, 60, 60);
                    title.setCompoundDrawables(dr, null, null, null);
                    title.setCompoundDrawablePadding(Utilities.dpToPx(16));
                    return convertView;
                }
            }
        };
        listProfile.setAdapter(adapter);

        listProfile.setOnItemClickListener((adapterView, view, position, id) -> onMenuItemClick(adapterView, view, position, id));
    }

    private void onMenuItemClick(AdapterView parent, View view, int position, long id) {
        Intent i;
        // Positions 1 to 3 need login and show a snackbar otherwise. Positions 4 and 6 open
        // without a login check, and 7 and 8 open the web view with a title, source and link.
        // Position 0, position 5 and any position above 8 reach the default branch.
        switch (position) {
            case 1:
                //Message
                if (preferences.isLoggedIn()) {
                    i = new Intent(getActivity(), ChatListActivity.class);
                    startActivity(i);
                } else
                    Snackbar.make(listProfile, "Login to continue.", Snackbar.LENGTH_SHORT).show();
                break;

            case 2:
                //Order Activity
                if (preferences.isLoggedIn()) {
                    i = new Intent(getActivity(), OrderActivity.class);
                    startActivity(i);
                } else
                    Snackbar.make(listProfile, "Login to continue.", Snackbar.LENGTH_SHORT).show();
                break;

            case 3:
                //My Auction Sales
                if (preferences.isLoggedIn()) {
                    i = new Intent(getActivity(), MyAuctionSalesActivity.class);
                    startActivity(i);
                } else
                    Snackbar.make(listProfile, "Login to continue.", Snackbar.LENGTH_SHORT).show();
                break;

            case 4:
                //Wish List Activity
                i = new Intent(getActivity(), WishListActivity.class);
                startActivity(i);
                break;

            case 6:
                //Payment History
                i = new Intent(getActivity(), PaymentDetailActivity.class);
                startActivity(i);
                break;

            case 7:
                //Policy
                i = new Intent(getActivity(), WebViewActivity.class).putExtra("title", "Policies").putExtra("source", "Shopsite.example").putExtra("link", "http://shopsite.example/privacy-policy");
                startActivity(i);
                break;

            case 8:
                //Help Link
                i = new Intent(getActivity(), WebViewActivity.class).putExtra("title", "Help").putExtra("source", "shopsite.example").putExtra("link", "http://shopsite.example/help");
                startActivity(i);
                break;

            default:
                // Any position without its own case shows the beta alert.
                Utilities.showBetaAlert(getActivity());
        }
    }
}
