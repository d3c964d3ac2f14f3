/*
 * Shows a footer with an agreement checkbox and two links that open the user agreement and privacy
 * policy in BrowserUI. The shorter constructors pass null attributes and style 0 to the
 * three-argument one. That constructor inflates user_protocol_bottom_layout into this view and
 * binds the views. Callers such as RequestVerifyCodePresenter call checkAgreement before going on,
 * and it shakes the whole footer when the box is unchecked. On a special channel the link address
 * comes straight from a string resource. Otherwise it is the www base URL from ServerUrls followed
 * by a path resource.
 */
package login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;

import app.AppState;

public class UserProtocolView extends LinearLayout {
    private final TextView loginAgreeText;
    private final TextView andText;
    private final CheckBox checkBox;

    public UserProtocolView(Context context) {
        this(context, null);
    }

    public UserProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so the findViewById calls below search
        // only its own children.
        inflate(getContext(), R.layout.user_protocol_bottom_layout, this);
        loginAgreeText = findViewById(R.id.tv_login_register_agree);
        andText = findViewById(R.id.tv_and);
        checkBox = findViewById(R.id.check_box_user_protocol);
        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvUserAgreement.setOnClickListener(this::onUserAgreementClick);
        TextView tvPrivacy = findViewById(R.id.tv_privacy_policy);
        tvPrivacy.setOnClickListener(this::onPrivacyClick);

    }

    /**
     * Both link handlers pass the same trailing values: two false flags, the current version, the
     * master id, and whether that id is a special user id. Only the address differs.
     */
    private void onUserAgreementClick(View v) {
        if (VersionManager.isSpecialChannel()) {
            BrowserUI.openUrlLegacy(
                    getContext(),
                    AppState.getString(R.string.customer_user_agreement_url),
                    false,
                    false,
                    VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isSpecialUserId(MasterManager.getMasterId())
            );
        } else {
            BrowserUI.openUrlLegacy(
                    getContext(),
                    ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.user_agreement_web_address),
                    false,
                    false,
                    VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isSpecialUserId(MasterManager.getMasterId())
            );
        }
    }

    private void onPrivacyClick(View v) {
        if (VersionManager.isSpecialChannel()) {
            BrowserUI.openUrlLegacy(
                    getContext(),
                    AppState.getString(R.string.customer_privacy_policy_url),
                    false,
                    false,
                    VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isSpecialUserId(MasterManager.getMasterId())
            );
        } else {
            BrowserUI.openUrlLegacy(
                    getContext(),
                    ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.privacy_policy_web_address),
                    false,
                    false,
                    VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isSpecialUserId(MasterManager.getMasterId())
            );
        }
    }

    /**
     * The animation moves the whole view between -20 and 20 pixels for 60 ms and repeats 3 times
     * in reverse, giving four passes of about 240 ms with an overshoot at each end.
     */
    private void shakeView() {
        TranslateAnimation shake = new TranslateAnimation(-20, 20, 0, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(60);
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);
        startAnimation(shake);
    }

    /**
     * Returns the checkbox state. false also starts the shake, so the caller only needs to stop
     * its action.
     */
    public boolean checkAgreement() {
        boolean checked = getCheckBoxState();
        if (!checked) {
            shakeView();
        }
        return checked;
    }

    public boolean getCheckBoxState() {
        return checkBox != null ? checkBox.isChecked() : false;
    }

    //设置选中的状态
    public void setCheckBoxState(boolean flag) {
        if (checkBox != null) {
            checkBox.setChecked(flag);
        }
    }

    /**
     * Recolours only the two plain text pieces. The two link texts keep the colours from the
     * layout.
     */
    public void setTextColor(int color) {
        loginAgreeText.setTextColor(color);
        andText.setTextColor(color);
    }
}
