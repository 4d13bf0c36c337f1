/*
 * Bundles one User with a list of Conversation objects and a list of User objects. The setters
 * store the given references and the getters return them unchanged, with no copying or null
 * checks.
 */
package com.selroren.pojo;

import java.util.List;

public class ChatData {


    private User user;
    private List<Conversation> conversations;
    private List<User> users;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
