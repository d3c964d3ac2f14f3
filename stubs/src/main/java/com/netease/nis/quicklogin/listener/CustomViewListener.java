// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.quicklogin.listener;

import android.content.Context;
import android.view.View;

/** Stand-in for NetEase quick login's custom view click listener (the quick-login SDK is not served). */
public interface CustomViewListener {
    void onClick(Context context, View view);
}
