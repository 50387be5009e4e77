/*
 * Holds an account, either parsed by Gson from a login reply or built from a remembered row of the
 * local database.
 */
package com.calnonex.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The account in a login reply, or a remembered login read from the local database.
 */
public class User {

    private String id;
    private String token;
    private String email;
    private String phone;
    /**
     * Maps the JSON key "username" onto userName; the other fields use their own names.
     */
    @SerializedName("username")
    private String userName;
    private String password;
    private String url;

    public User() {
    }

    /**
     * Takes the fields that demo_table rows hold; token, email and phone stay null.
     */
    public User(String id, String userName, String password, String url) {
        this.id = id;
        this.userName = userName;
        this.password = password;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }
}
