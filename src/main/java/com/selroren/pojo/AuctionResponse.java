package com.selroren.pojo;

import java.util.List;

/**
 * One page of Auction entries. The numbers are kept as text.
 */
public class AuctionResponse {

    private String current_page;
    private String per_page;
    private String total;
    private List<Auction> data;

    public List<Auction> getData() {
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
