package com.huawei.android.hms.agent.push.handler;

/** Stand-in for the HMS agent's GetTokenHandler (the HMS agent kit is not served): the result code of a token request. */
public interface GetTokenHandler {
    void onResult(int resultCode);
}
