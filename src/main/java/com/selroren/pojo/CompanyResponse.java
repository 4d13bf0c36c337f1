package com.selroren.pojo;

import java.util.List;

/**
 * One page of Company entries. The numbers are kept as text.
 */
public class CompanyResponse {

    private String current_page;
    private String per_page;
    private String total;
    private List<Company> data;

    public List<Company> getData() {
        return data;
    }

    public String getPer_page() {
        return per_page;
    }

    public String getTotal() {
        return total;
    }
}
