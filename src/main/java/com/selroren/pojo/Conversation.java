/*
 * Holds one conversation: ids, timestamps and position as strings, the last message text, a list
 * of Messages, a list of User objects and a read flag, all behind plain accessors. There is no
 * toString override, so printing one shows only the class name and hash code.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.List;

public class Conversation implements Serializable{
    private String created_at;

    private String id;

    /**
     * Stored apart from messages, and nothing here updates it when that list changes.
     */
    private String last_message;

    private List<Messages> messages;

    private String position;

    /**
     * Has a getter but no setter, so only code that writes the field directly can change it.
     */
    private String recently_created;

    private String show;

    private String updated_at;

    private List<User> users;

    /**
     * Defaults to false. It is read with isRead() and written with setRead.
     */
    private boolean isRead;

    public String getCreated_at ()
    {
        return created_at;
    }

    public String getId ()
    {
        return id;
    }

    public String getLast_message ()
    {
        return last_message;
    }

    public List<Messages> getMessages ()
    {
        return messages;
    }

    public String getPosition ()
    {
        return position;
    }

    public String getRecently_created ()
    {
        return recently_created;
    }

    public String getShow ()
    {
        return show;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public List<User> getUsers ()
    {
        return users;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setLast_message (String last_message)
    {
        this.last_message = last_message;
    }

    public void setMessages (List<Messages> messages)
    {
        this.messages = messages;
    }

    public void setPosition (String position)
    {
        this.position = position;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setShow (String show)
    {
        this.show = show;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public void setUsers (List<User> users)
    {
        this.users = users;
    }

}
