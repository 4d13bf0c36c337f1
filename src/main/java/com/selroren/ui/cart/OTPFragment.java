/*
 * Bottom sheet that confirms an order by phone. It shows the number from the CheckoutRequest in
 * its arguments, lets the user change that number, and reports send and verify actions to an
 * OtpCallback. It places nothing itself; the registered listener decides what sending and
 * verifying do.
 */
package com.selroren.ui.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroren.R;
import com.selroren.app.Utilities;
import com.selroren.pojo.CheckoutRequest;

public class OTPFragment extends BottomSheetDialogFragment {


    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.tl_verify_code)
    TextInputLayout tlVerifyCode;

    @BindView(R.id.btn_change_mobile)
    Button btnChangeMobile;

    @BindView(R.id.tl_number)
    TextInputLayout tlNumber;

    @BindView(R.id.btn_send_verification)
    Button btnSendVerification;

    @BindView(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Set through setListener before the sheet is shown; each action skips the callback when this
     * is null.
     */
    OtpCallback listener;
    /**
     * Comes from the "request" argument; onActivityCreated needs both it and its user to be
     * present.
     */
    CheckoutRequest request;


    /**
     * Package-private, so only classes in com.selroren.ui.cart can implement it.
     */
    interface OtpCallback {
        void sendOtp(String phoneNumber);

        void verifyOtp(String code);

    }


    public void setListener(OtpCallback listener) {
        this.listener = listener;
    }

    @OnClick
    void changePhoneNumber() {
        // Toggles the number field on each tap: a visible field becomes gone, and any other state
        // becomes visible.
        tlNumber.setVisibility(tlNumber.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            request = (CheckoutRequest) getArguments().getSerializable("request");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the number typed on the checkout form and pre-fills the editable field with it.
        number.setText("Verification Code will be sent to your mobile number "+request.getUser().getPhone_number()+" to confirm your order\n");
        tlNumber.getEditText().setText(request.getUser().getPhone_number());
    }


    @OnClick
    void sendOtp() {
        // Reads the editable field, so a changed number is the one that gets validated and sent.
        String phoneNumber = tlNumber.getEditText().getText().toString();

        if (Utilities.isPhoneInvalid(phoneNumber)) {
            tlNumber.setError("Please enter valid phone number");
            return;
        }

        if (listener != null) {
            listener.sendOtp(phoneNumber);
        }

    }

    @OnClick
    void sendSubmit() {
        // Only emptiness is checked here; the listener handles whether the code is correct.
        String otp = tlVerifyCode.getEditText().getText().toString();

        if (otp.isEmpty()) {
            tlVerifyCode.setError("Please enter verification code");
            return;
        }

        if (listener != null) {
            listener.verifyOtp(otp);
        }

        // Closes the sheet after any non-empty submit, whether or not a listener was set.
        dismiss();
    }
}
