/*
 * Holds the delivery details for a checkout. Callers fill the fields one by one through setters.
 * Only the phone number can be read back, so the other fields are read only by whatever serializes
 * the object field by field.
 */
package com.selroren.pojo;

import java.io.Serializable;

/**
 * Delivery details sent with a checkout. city holds the city name.
 */
public class DeliveryInfo implements Serializable {

    private String name;
    private String phone_number;
    private String address;
    private String city;

    public String getPhone_number() {
        return phone_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
