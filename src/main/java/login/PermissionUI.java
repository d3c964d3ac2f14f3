/*
 * Finds which of the listed permissions are not granted and asks for those once. It moves on to
 * the guide when the answer comes, or straight away when none are missing. Grant or denial makes
 * no difference: any reply to this screen's request code opens the guide, and openGuide replaces
 * this screen without an animation.
 */
package login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-start step before the guide: asks for the permissions the app uses from the start (phone
 * state for the device identity, storage for caches and media), then opens the guide whatever
 * the user answered.
 */
public class PermissionUI extends FragmentActivity {
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PermissionUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            openGuide();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            openGuide();
        }
    }

    private void openGuide() {
        GuideUI.startActivity(this);
        // Zero for both animations turns the transition off, and finishing right after keeps this
        // screen out of the back stack.
        overridePendingTransition(0, 0);
        finish();
    }
}
