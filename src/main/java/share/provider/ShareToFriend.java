/*
 * Receives ACTION_SEND intents from other apps and forwards their text or image to
 * FriendSelectorUI. Text goes out at once as extra_share_text; an image is first gated on the
 * storage read permission and then passed as a file path in extra_share_path. routeIntent starts
 * the selector directly when the app is started, PpcpClient is initialized and the master user id
 * is non-zero, and otherwise hands it to SplashUI under extraIntentKey.
 */
package share.provider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

import booter.SplashUI;
import booter.ppcp.PpcpClient;
import booter.app.AppManager;
import booter.router.Router;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;

import common.stat.MessageRegistrar;

import app.FileUtil;

import friend.FriendSelectorUI;

public class ShareToFriend extends FragmentActivity {

    public static String extraIntentKey = "extra_intent";

    /**
     * All three checks must pass; otherwise the wrapped selector intent rides as a Parcelable
     * extra on the SplashUI intent instead of being started.
     */
    private void routeIntent(Intent intent) {
        if (AppManager.isAppStarted() && PpcpClient.isInitialized() && MasterManager.getMaster().getUserId() != 0) {
            // TaskStackBuilder starts the intent as the root of a new task, clearing any task that
            // activity already had.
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
        MessageRegistrar.logEvent(this, "event_share_torvedor_friend", "点击分享给语玩好友");

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Any other action, or a missing type, finishes at once without routing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Any text/ subtype is accepted here, while ShareToGroup takes only text/plain.
            if (type.startsWith("text/")) {
                String exType = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                Intent selectorIntent = new Intent(getBaseContext(), FriendSelectorUI.class);
                selectorIntent.putExtra("extra_share_text", exType);
                routeIntent(Router.wrapIntent(getBaseContext(), selectorIntent, true));
                finish();
            } else if (type.startsWith("image/")) {
                // The activity is not finished here: each callback finishes it, so it stays alive
                // until the permission result arrives.
                PermissionHelper.getInstance().requestPermissionsEach(this, permissions, new PermissionCallback() {
                    @Override public void onGranted(String permission) {
                        shareImageToFriend(intent);
                        finish();
                    }

                    @Override public void onDenied(String permission) {
                        DialogManager.getInstance().showDialog(ShareToFriend.this, R.string.permission_rational_dialog_content, null, null);
                        ShareToFriend.this.finish();

                    }

                    @Override public void onShowRationale(String permission) {
                        ShareToFriend.this.finish();
                    }
                });
            }

        } else {
            finish();
        }
    }

    private void shareImageToFriend(Intent intent) {
        // EXTRA_STREAM may be absent, giving a null Uri that goes to FileUtil.getFilePath as is.
        Uri uriToImage = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        Intent selectorIntent = new Intent(getBaseContext(), FriendSelectorUI.class);
        selectorIntent.putExtra("extra_share_path", FileUtil.getFilePath(this, uriToImage));
        routeIntent(Router.wrapIntent(getBaseContext(), selectorIntent, true));
    }

    private static final String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE" };
}
