package com.selroren.pojo;

import java.io.Serializable;

/**
 * One chat message. type is "text" for text messages; any other type carries an image URL.
 */
public class Messages implements Serializable {

    private String user_id;
    private String type;
    private String body;
    private String image;
    private String created_at;

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }
}
