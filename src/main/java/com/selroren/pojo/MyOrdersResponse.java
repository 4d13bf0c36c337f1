package com.selroren.pojo;

import java.util.List;

/**
 * One page of Orders entries. The numbers are kept as text.
 */
public class MyOrdersResponse {

    private String current_page;
    private String per_page;
    private String total;
    private List<Orders> data;

    public List<Orders> getData() {
        return data;
    }

    public String getPer_page() {
        return per_page;
    }

    public String getTotal() {
        return total;
    }

    public String getCurrent_page() {
        return current_page;
    }
}
