/*
 * Holds one product's fields as plain values with getters and setters, plus two helpers that group
 * the attributes list by attribute key. Prices, flags such as featured and out_of_stock, and
 * timestamps are all kept as strings, and nothing here parses or checks them. getDescription and
 * setDescription are a second name pair for the same details field, so a write through either name
 * shows through both. The class is Serializable, so serializing a Product also needs every
 * non-null Category, Company, Attributes, Sliders, Review and TradeInfo it holds to be
 * serializable.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Product implements Serializable {
    /**
     * Primitive fields such as id, auction, max_auction_price and has_discount default to 0 or
     * false when never set, while every other field defaults to null.
     */
    private int id;
    private String a_discount_price;
    private String assembled_in;
    private List<Attributes> attributes;
    private int auction;
    private String auction_end_date;
    private String brand_name;
    private Category category;
    private String category_id;
    private Company company;
    private String company_id;
    private String created_at;
    private String deleted_at;
    private String details;
    private String discount_price;
    private String featured;
    private boolean has_discount;
    private String image;
    /**
     * The gallery is a list of Sliders entries, kept apart from the single image string above.
     */
    private List<Sliders> images;
    private String made_in;
    private int max_auction_price;
    private String minimum_price;
    private String model_number;
    private String name;
    private String out_of_stock;
    private String packing_details;
    private String per_piece;
    private String place_of_origin;
    private String price;
    private List<Review> reviews;
    private String seller_id;
    private String shipping_details;
    private String size_chart;
    private String slug;
    private String status;
    private String unit_type;
    private String updated_at;
    private List<TradeInfo> trade_infos;

    public String getA_discount_price() {
        return a_discount_price;
    }

    public String getAssembled_in() {
        return assembled_in;
    }

    /**
     * Builds a new map on each call, so changing the returned map or lists does not change the
     * product. Values are grouped per key in list order: attributes (color, red), (size, M),
     * (color, blue) give {color=[red, blue], size=[M]}. A null attributes list gives an empty map.
     */
    public HashMap<String, List<String>> getAttListMap() {
        HashMap<String, List<String>> res = new HashMap<>();
        if (attributes == null)
            return res;

        for (Attributes attribute : attributes) {
            // HashMap accepts a null key here and returns null for it, so the lookup is harmless
            // before the null-key check below.
            List<String> val = res.get(attribute.getKey());
            if (val == null)
                val = new ArrayList<>();
            // Attributes with a null key are dropped entirely. A null value under a non-null key
            // is still added to the list as a null element.
            if (attribute.getKey() != null) {
                val.add(attribute.getValue());
                res.put(attribute.getKey(), val);
            }
        }
        return res;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    /**
     * Joins every value of a key into one string separated by ", ": (color, red), (size, M),
     * (color, blue) give {color="red, blue", size="M"}. Unlike getAttListMap, this does not skip a
     * null key, so such entries land under the HashMap's null key. A null attributes list gives an
     * empty map.
     */
    public HashMap<String, String> getAttributesMap() {
        HashMap<String, String> res = new HashMap<>();
        if (attributes == null)
            return res;
        for (Attributes attribute : attributes) {
            String val = res.get(attribute.getKey());
            // If the first value stored for a key is null, the next value for that key is treated
            // as the first and starts the string afresh.
            if (val == null)
                val = attribute.getValue();
            else
                val += ", " + attribute.getValue();

            res.put(attribute.getKey(), val);
        }
        return res;
    }

    public int getAuction() {
        return auction;
    }

    public String getAuction_end_date() {
        return auction_end_date;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public Category getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public Company getCompany() {
        return company;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    /**
     * Returns the same field as getDetails.
     */
    public String getDescription() {
        return details;
    }

    public String getDetails() {
        return details;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getFeatured() {
        return featured;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<Sliders> getImages() {
        return images;
    }

    public String getMade_in() {
        return made_in;
    }

    public int getMax_auction_price() {
        return max_auction_price;
    }

    public String getMinimum_price() {
        return minimum_price;
    }

    public String getModel_number() {
        return model_number;
    }

    public String getName() {
        return name;
    }

    public String getOut_of_stock() {
        return out_of_stock;
    }

    public String getPacking_details() {
        return packing_details;
    }

    public String getPer_piece() {
        return per_piece;
    }

    public String getPlace_of_origin() {
        return place_of_origin;
    }

    public String getPrice() {
        return price;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getShipping_details() {
        return shipping_details;
    }

    public String getSize_chart() {
        return size_chart;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public List<TradeInfo> getTrade_infos() {
        return trade_infos;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isHas_discount() {
        return has_discount;
    }

    public void setA_discount_price(String a_discount_price) {
        this.a_discount_price = a_discount_price;
    }

    public void setAssembled_in(String assembled_in) {
        this.assembled_in = assembled_in;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public void setAuction(int auction) {
        this.auction = auction;
    }

    public void setAuction_end_date(String auction_end_date) {
        this.auction_end_date = auction_end_date;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    /**
     * Writes the same field as setDetails, so the last call to either one wins.
     */
    public void setDescription(String details) {
        this.details = details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setHas_discount(boolean has_discount) {
        this.has_discount = has_discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<Sliders> images) {
        this.images = images;
    }

    public void setMade_in(String made_in) {
        this.made_in = made_in;
    }

    public void setMax_auction_price(int max_auction_price) {
        this.max_auction_price = max_auction_price;
    }

    public void setMinimum_price(String minimum_price) {
        this.minimum_price = minimum_price;
    }

    public void setModel_number(String model_number) {
        this.model_number = model_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOut_of_stock(String out_of_stock) {
        this.out_of_stock = out_of_stock;
    }

    public void setPacking_details(String packing_details) {
        this.packing_details = packing_details;
    }

    public void setPer_piece(String per_piece) {
        this.per_piece = per_piece;
    }

    public void setPlace_of_origin(String place_of_origin) {
        this.place_of_origin = place_of_origin;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setShipping_details(String shipping_details) {
        this.shipping_details = shipping_details;
    }

    public void setSize_chart(String size_chart) {
        this.size_chart = size_chart;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrade_infos(List<TradeInfo> trade_infos) {
        this.trade_infos = trade_infos;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
