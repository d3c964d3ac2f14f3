package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's Oauth2AccessToken (the Weibo SDK is not served): a signed-in account's uid and token. */
public class Oauth2AccessToken {
    private String uid;
    private String token;
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
