/*
 * Describes one product line: an options map, an int price, the Product and its product_id, and
 * qty, remarks and status as strings. getOptionsList flattens the options for display.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Item implements Serializable{
    private HashMap<String,String> options;

    /**
     * An int, unlike qty, so it reads 0 until set and needs no parsing.
     */
    private int price;

    private Product product;

    private String product_id;

    private String qty;

    private String remarks;

    private String status;

    public HashMap<String, String> getOptions() {
        return options;
    }

    /**
     * Collects option values only and drops the keys, in HashMap iteration order, which is not
     * fixed; {Color=Red} gives [Red]. An empty map gives an empty list, and if options was never
     * set the loop throws NullPointerException.
     */
    public List<String> getOptionsList(){
        List<String> list=new ArrayList<>();
        for(String key:options.keySet()){
                list.add(options.get(key));
        }
        return list;
    }
    public int getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getQty() {
        return qty;
    }

    public String getRemarks() {
        return remarks;
    }


    public String getStatus() {
        return status;
    }


    public void setOptions(HashMap<String, String> options) {
        this.options = options;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
