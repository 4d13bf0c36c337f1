package com.selroren.pojo;

import java.io.Serializable;

/**
 * A product review. rating is text that parses as a float.
 */
public class Review implements Serializable {

    private User user;
    private String created_at;
    private String rating;
    private String comment;

    public User getUser() {
        return user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
