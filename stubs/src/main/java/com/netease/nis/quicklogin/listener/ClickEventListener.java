package com.netease.nis.quicklogin.listener;

/** Stand-in for NetEase quick login's click event listener (the quick-login SDK is not served): an event id and its code. */
public interface ClickEventListener {
    void onClick(int eventId, int code);
}
