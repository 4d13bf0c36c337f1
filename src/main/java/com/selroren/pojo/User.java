/*
 * Carries a user in both directions. The id, name, email and picture URL have getters for data
 * read in. The sign-up fields (first and last name, phone, password and its confirmation) have
 * only setters and leave only when the object is serialized. Email has both a getter and a setter,
 * so it is read from the server and also set for sign-up.
 */
package com.selroren.pojo;

import java.io.Serializable;

/**
 * A user as the server sends it (id, name, email, profile_pic_url) and as sign-up sends it.
 */
public class User implements Serializable {

    private String id;
    private String name;
    private String email;
    private String profile_pic_url;
    private String first_name;
    private String last_name;
    private String phone_number;
    /**
     * The password and its confirmation are stored only to be sent. Nothing here reads them back.
     */
    private String password;
    private String password_confirmation;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }
}
