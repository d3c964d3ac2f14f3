/*
 * Handles ACTION_SEND the same way as ShareToFriend, but sends the text or image on to
 * GroupSelectorUI, accepts only text/plain for text, reads the image without asking for a
 * permission, and finishes at the end of onCreate whatever happened.
 */
package share.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import booter.SplashUI;
import booter.ppcp.PpcpClient;
import booter.app.AppManager;
import booter.router.Router;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.stat.MessageRegistrar;

import app.FileUtil;

import group.GroupSelectorUI;

public class ShareToGroup extends Activity {

    public static String extraIntentKey = "extra_intent";

    /**
     * Starts the selector straight away only when the app is started, PpcpClient is initialized
     * and the master user id is non-zero; otherwise SplashUI receives it under extraIntentKey.
     */
    private void routeIntent(Intent intent) {
        if (AppManager.isAppStarted() && PpcpClient.isInitialized() && MasterManager.getMaster().getUserId() != 0) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(intent);
            stackBuilder.startActivities();
        } else {
            Intent splashIntent = new Intent(this, SplashUI.class);
            splashIntent.putExtra(extraIntentKey, intent);
            startActivity(splashIntent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MessageRegistrar.logEvent(this, "event_share_torvedor_group", "点击分享给语玩群");

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Other text types such as text/html fall through and the activity just finishes.
            if ("text/plain".equals(type)) {
                // 分享文字数据
                String txtType = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                Intent selectorIntent = new Intent(getBaseContext(), GroupSelectorUI.class);
                selectorIntent.putExtra("extra_share_text", txtType);
                routeIntent(Router.wrapIntent(getBaseContext(), selectorIntent, true));
            } else if (type.startsWith("image/")) {
                // The stream Uri is turned into a path with no null check, so a missing
                // EXTRA_STREAM passes null into FileUtil.getFilePath.
                Uri uriToImage = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Intent selectorIntent = new Intent(getBaseContext(), GroupSelectorUI.class);
                selectorIntent.putExtra("extra_share_path", FileUtil.getFilePath(this, uriToImage));
                routeIntent(Router.wrapIntent(getBaseContext(), selectorIntent, true));
            }
        }
        // Runs on every path, including unsupported actions, after any routing has been started.
        finish();
    }
}
