package com.selroren.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of Product entries. The numbers are kept as text.
 */
public class ProductResponse implements Serializable {

    private String current_page;
    private String per_page;
    private String total;
    private List<Product> data;

    public List<Product> getData() {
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
