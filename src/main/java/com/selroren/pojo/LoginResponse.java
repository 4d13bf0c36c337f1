package com.selroren.pojo;

/**
 * Login answer: the raw token and the logged-in user.
 */
public class LoginResponse {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
