/*
 * Describes one image entry with a caption, an id, a link and three image URLs: one general URL
 * and two named for fixed sizes. Product keeps its image gallery as a list of these.
 */
package com.selroren.pojo;

import java.io.Serializable;

public class Sliders implements Serializable {

    private String caption;
    private String id;
    private String image200_x200_url;
    private String image600_x600_url;
    private String image_url;
    private String link;

    /**
     * This is the only constructor, so the class has no no-argument constructor. Only caption and
     * the general URL are set here; id, link and the two sized URLs stay null until their setters
     * are called.
     */
    public Sliders(String caption, String image_url) {
        this.caption = caption;
        this.image_url = image_url;
    }

    public String getCaption() {
        return caption;
    }

    public String getId() {
        return id;
    }

    public String getImage200_x200_url() {
        return image200_x200_url;
    }

    public String getImage600_x600_url() {
        return image600_x600_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink() {
        return link;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage200_x200_url(String image200_x200_url) {
        this.image200_x200_url = image200_x200_url;
    }

    public void setImage600_x600_url(String image600_x600_url) {
        this.image600_x600_url = image600_x600_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
