/*
 * Bundles a search result into a list of matching categories and a ProductResponse for the
 * products; both stay null until their setters are called.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.List;

public class SearchResponse implements Serializable {
    private List<Category> categories;
    private ProductResponse products;

    public List<Category> getCategories() {
        return categories;
    }

    public ProductResponse getProducts() {
        return products;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setProducts(ProductResponse products) {
        this.products = products;
    }
}
