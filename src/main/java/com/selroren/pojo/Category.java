/*
 * Serializable category node, so a whole tree can be put in an Intent or Bundle; sub-categories
 * nest through children.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category with its sub-categories. children starts as an empty list so it is never null.
 */
public class Category implements Serializable {

    private String name;
    private String slug;
    private String icon_url;
    private String image_url;
    private List<Category> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so widgets that render items through toString, such as ArrayAdapter,
     * show it; a null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
