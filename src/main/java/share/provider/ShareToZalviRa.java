/*
 * Receives a system text share without showing any UI of its own, builds an intent for ZalviRaUI
 * carrying the shared text, and wraps it with Router.wrapIntent. The result is started directly or
 * passed through SplashUI, and the activity then finishes.
 */
package share.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import booter.SplashUI;
import booter.app.AppManager;
import booter.ppcp.PpcpClient;
import booter.router.Router;

import zalvira.ZalviRaUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.stat.MessageRegistrar;

/**
 * 接收系统分享的文本并转到语玩寻友大厅
 */
public class ShareToZalviRa extends Activity {

    /**
     * Extra key under which the wrapped route intent is put on the SplashUI intent.
     */
    public static String extraIntentKey = "extra_intent";


    private void routeShareIntent(Intent routerIntent) {
        // The target is launched directly only when the app has started, PpcpClient is initialized
        // and the master user id is non-zero; otherwise SplashUI receives the route intent as an
        // extra.
        if (AppManager.isAppStarted() && PpcpClient.isInitialized() && MasterManager.getMaster().getUserId() != 0) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(routerIntent);
            stackBuilder.startActivities();
        } else {
            Intent splashUI = new Intent(this, SplashUI.class);
            splashUI.putExtra(extraIntentKey, routerIntent);
            startActivity(splashUI);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageRegistrar.logEvent(this, "event_share_torvedor_chat_hall", "点击分享给语玩寻友大厅");
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Figure out what to do based on the intent type
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Other actions, null types and non-text types skip routing and fall straight through
            // to finish.
            if (type.startsWith("text/")) {
                String SharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                Intent routeIntent = new Intent(getBaseContext(), ZalviRaUI.class);
                routeIntent.putExtra("extra_share_text", SharedText);
                routeShareIntent(Router.wrapIntent(getBaseContext(), routeIntent,true));
            }
        }
        // Runs on every path, so this activity never stays open.
        finish();
    }
}
