package com.torvedor.pushlib.model;

/**
 * This device's push registration: the token the push channel gave it.
 */
public class PushInfo {
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
