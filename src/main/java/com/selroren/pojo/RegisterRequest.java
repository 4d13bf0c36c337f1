package com.selroren.pojo;

/**
 * Sign-up body: the verification code and the new user.
 */
public class RegisterRequest {

    private String otp;
    private User user;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
