/*
 * Welcome screen shown before the first login. Once the views are set up it asks for
 * READ_PHONE_STATE if that permission is missing, and prepares a looping SVGA background. The
 * login and register buttons act only after the protocol view's checkAgreement returns true.
 * Register also reports tag 6 through CommonWebApi.
 */
package login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.debug.TimeLineLogger;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.webapi.CommonWebApi;

import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.svga.YWSVGAView;
import common.ui.BaseActivity2;
import common.util.StoragePaths;

import login.widget.UserProtocolView;

public class UserFirstLoginUI extends BaseActivity2 implements View.OnClickListener, SvgaManager.LoadListener {

    private YWSVGAView svgaView;
    private UserProtocolView protocolView;

    /**
     * READ_PHONE_STATE is the only permission this screen asks for.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_first_login);
    }

    @Override
    protected void onInitView() {

        svgaView = findViewById(R.id.svga_background);
        Button loginButton = findViewById(R.id.bt_login);
        Button registerButton = findViewById(R.id.bt_register);
        protocolView = findViewById(R.id.user_protocol);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // The permission request is made before the background animation is prepared.
        requestPhonePermission();
        prepareBackgroundAnimation();
    }

    private void playBackgroundAnimation() {
        // The split literal joins to "user_login_background.svga", the same file that
        // prepareBackgroundAnimation makes sure exists.
        SvgaManager.getInstance().loadFromPath(StoragePaths.commonSvgaFile("user_login_background" +
                ".svga"), this);
    }

    private void prepareBackgroundAnimation() {

        // The asset is copied only when the file is missing, so later launches reuse the stored
        // copy.
        if (!FileUtil.exists(StoragePaths.commonSvgaFile("user_login_background.svga"))) {
            FileUtil.copyAsset(AppState.getApplication().getAssets(),
                    "svga/user_login_background.svga",
                    StoragePaths.commonSvgaFile("user_login_background.svga"));
        }

        // Posting to the view puts the load after the copy above and after the view is attached.
        // Loading runs through SvgaManager, with this screen as the listener.
        svgaView.post(this::playBackgroundAnimation);
    }

    private void requestPhonePermission() {

        TimeLineLogger.begin("alu-permission");
        // All three callbacks are empty, so granting or denying the permission does not change
        // anything else on this screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.getInstance().requestPermissions(this, REQUIRED_PERMISSIONS,
                    new PermissionCallback() {
                        @Override
                        public void onGranted(String permission) {
                        }

                        @Override
                        public void onDenied(String permission) {
                        }

                        @Override
                        public void onShowRationale(String permission) {
                        }
                    });
        }

    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onResult(SvgaResult svgaResult) {

        svgaView.setImageDrawable(svgaResult.getSvgaDrawable());
        svgaView.setLoops(-1);
        svgaView.startAnimation();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_login:
                if(protocolView.checkAgreement()) {
                    LoginUI.startActivity(this, true);
                }
                break;
            case R.id.bt_register:
                if(protocolView.checkAgreement()) {
                    RequestVerifyCodeUI.startForRegister(this);
                    CommonWebApi.reportLoginRegisterTag(6, null);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The null check covers onDestroy running before onInitView assigned the view; w() runs
        // before the drawable is cleared.
        if(null != svgaView) {
            svgaView.w();
            svgaView.setImageDrawable(null);
        }
    }
}
