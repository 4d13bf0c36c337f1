/*
 * Carries one order with every scalar value kept as a string, together with its items and a map of
 * delivery fields. Every member has only a getter, so values arrive only by filling the fields
 * directly, as a field-based JSON mapper does.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One order of the user. shipment_details is the delivery object of the order, a map of its
 * string fields.
 */
public class Orders implements Serializable {

    private String id;
    private String created_at;
    private String status;
    private String payment_method;
    private String voucher_path;
    private List<Item> items;
    /**
     * This is a HashMap, so iteration does not follow the server's key order, and a delivery field
     * the order lacks reads as null from get.
     */
    private HashMap<String, String> shipment_details;
    private String remarks;

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getVoucher_path() {
        return voucher_path;
    }

    public List<Item> getItems() {
        return items;
    }

    public HashMap<String, String> getShipment_details() {
        return shipment_details;
    }

    public String getRemarks() {
        return remarks;
    }
}
