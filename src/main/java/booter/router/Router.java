/*
 * An entry activity that turns its launching intent into an app screen and then finishes itself.
 * onCreate passes the intent to handleViewIntent, which maps torvedor-scheme view URIs to screens.
 * It also passes it to handleExtraIntent, which unwraps an intent stored under extra_intent, for
 * example by wrapIntent. Both funnel into routeTo. routeTo defers to SplashUI while the app or
 * PpcpClient isn't ready, and otherwise starts the target with its parent back stack.
 */
package booter.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

import app.AppState;

import booter.SplashUI;
import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BrowserUI;
import common.util.NotificationHelper;

import friend.FriendHomeUI;

import group.GroupProfileUI;

import home.FrameworkUI;

import login.ConfirmVerifyCodeUI;
import login.PerfectInfoUI;
import login.RequestVerifyCodeUI;

public class Router extends Activity {
    private static final String TAG = "Router";

    /**
     * Acts only on ACTION_VIEW intents with the torvedor scheme, and dispatches on the URI path;
     * unknown paths do nothing.
     */
    private void handleViewIntent(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            LogUtil.d3(TAG, "intent action isn't ACTION_VIEW");
            return;
        }

        if (!"torvedor".equals(intent.getScheme())) {
            LogUtil.d3(TAG, "intent scheme isn't torvedor");
            return;
        }

        Uri uri = intent.getData();
        String path = uri.getPath();
        if (uri != null) {
            LogUtil.d3(TAG, "uri: " + uri.toString());
        }
        // For id=42 this opens BrowserUI on the activity content URL with ?id=42 appended, passing
        // the current connectivity and layout flags in a nested bundle; an empty id opens nothing.
        if ("/activity".equals(path)) {
            String activityId = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(activityId)) {
                String urlJumpActivity = (ServerUrls.getActivityContentUrl() + "?id="+activityId);
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("netstate", NetworkHelper.isConnected(this));
                bundle.putBoolean("adaptScreen",true);
                mIntent.setClass(this, BrowserUI.class);
                mIntent.putExtra("url", urlJumpActivity);
                mIntent.putExtra("showOtherControl",false);
                mIntent.putExtra("bundle", bundle);
                routeTo(mIntent);
            }

        } else if ("/joinchatroom".equals(path)) {
            String roomId = uri.getQueryParameter("roomid");
            if (!TextUtils.isEmpty(roomId)) {
                try {
                    // The room id is passed on as the room owner id; a non-numeric value throws,
                    // the catch swallows it, and nothing opens.
                    int ownerId = Integer.parseInt(roomId);

                    Intent roomIntent = new Intent(this, RoomOfflineInfoUI.class);
                    roomIntent.putExtra("room_owner_id", ownerId);
                    roomIntent.putExtra("room_auto_join", true); // 直接加入房间
                    roomIntent.putExtra("room_join_type", 10);
                    routeTo(roomIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("/joingroup".equals(path)) {
            String groupId = uri.getQueryParameter("groupid");
            if (!TextUtils.isEmpty(groupId)) {
                try {
                    int id = Integer.parseInt(groupId);

                    Intent groupIntent = new Intent(this, GroupProfileUI.class);
                    groupIntent.putExtra("group_id", id);
                    routeTo(groupIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("/invitefriend".equals(path)) {
            String userId = uri.getQueryParameter("userid");
            if (!TextUtils.isEmpty(userId)) {
                try {
                    Intent profileIntent = new Intent(this, friend.FriendHomeActivity.class);
                    // A non-numeric userid makes Integer.valueOf throw; the catch swallows it, so
                    // no screen opens.
                    profileIntent.putExtra("userId", Integer.valueOf(userId));
                    profileIntent.putExtra("extra_call_moudle", 19);
                    profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    routeTo(profileIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("/shareyuwan".equals(path)) {
            Intent homeIntent = new Intent(this, FrameworkUI.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            routeTo(homeIntent);

        } else if ("/openwechat".equals(path)) {
            try {
                Intent wechatIntent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                wechatIntent.setAction(Intent.ACTION_MAIN);
                wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wechatIntent.setComponent(cmp);
                startActivity(wechatIntent);
            } catch (Exception e) {
                ToastUtil.showToast(R.string.share_toast_not_installed_wechat);
            }
        }
    }

    /**
     * Unwraps an intent stored under extra_intent and starts it only if it resolves to an activity
     * in this package. The selector is cleared first, so resolution and launch use the intent
     * itself. The resolved component is then pinned, so the launch can't pick a different
     * activity, and URI permission grant flags are removed before routing. All notifications are
     * cancelled afterwards. Missing or non-Intent extras are ignored.
     */
    private void handleExtraIntent(Intent intent) {
        Parcelable parcelable = intent.getParcelableExtra("extra_intent");
        if (parcelable instanceof Intent) {
            Intent extraIntent = (Intent) parcelable;
            extraIntent.setSelector(null);
            ComponentName component = extraIntent.resolveActivity(getPackageManager());
            if (component == null || !getPackageName().equals(component.getPackageName())) {
                LogUtil.d3(TAG, "extra intent doesn't target this app");
                return;
            }
            extraIntent.setComponent(component);
            extraIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            routeTo(extraIntent);
            NotificationHelper.cancelAll();
        }
    }

    /**
     * While AppManager reports the app unstarted or PpcpClient is uninitialized, the intent is
     * queued behind SplashUI under extra_intent. Once both are ready, it is started through
     * TaskStackBuilder so its declared parent activities sit beneath it. Every caller in this
     * class passes an intent with an explicit component, which the log line dereferences.
     */
    private void routeTo(Intent intent) {
        if (!AppManager.isAppStarted() || !PpcpClient.isInitialized()) {
            LogUtil.d(TAG, "routeTo: SplashUI", false);
            Intent splashIntent = new Intent(this, SplashUI.class);
            splashIntent.putExtra("extra_intent", intent);
            startActivity(splashIntent);
            return;
        }

        LogUtil.d(TAG, "routeTo: " + intent.getComponent().getClassName(), false);

        try {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
            taskStackBuilder.addNextIntentWithParentStack(intent);
            taskStackBuilder.startActivities();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps realIntent so it reaches its screen through Router's checks; realIntent needs an
     * explicit component because its class name is logged. Notification wraps get NEW_TASK plus
     * CLEAR_TOP, since they start from outside any activity task.
     */
    public static Intent wrapIntent(Context context, Intent realIntent, boolean isNotification) {
        Intent routerIntent = new Intent(context, Router.class);
        routerIntent.putExtra("extra_intent", realIntent);
        if (isNotification) {
            routerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            routerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        LogUtil.d(TAG, "wrapIntent, realIntent:" + realIntent.getComponent().getClassName()
                + ", hash:" + routerIntent.hashCode(), false);
        return routerIntent;
    }

    /**
     * While the top activity is one of the three login screens, the incoming intent is ignored
     * entirely. Otherwise both handlers run on the same intent, and each acts only when its own
     * conditions match. finish() runs on every path, so Router never stays on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d3(TAG, "Router.onCreate()");
        LogUtil.d(TAG, "Intent hash:" + getIntent().hashCode(), false);

        FragmentActivity activity = AppState.getTopActivity();
        boolean hasAccount = activity instanceof RequestVerifyCodeUI // 手机号码
                || activity instanceof ConfirmVerifyCodeUI // 获取短信验证码
                || activity instanceof PerfectInfoUI; // 完善个人信息
        if (hasAccount) {
            LogUtil.d3(TAG, "forbid route");
            // 已经在登录流程，禁止外部URL影响，导致页面跳转
        } else {
            handleViewIntent(getIntent());
            handleExtraIntent(getIntent());
        }

        finish();
    }
}
