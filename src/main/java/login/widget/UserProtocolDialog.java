/*
 * Shows a non-cancelable dialog asking the user to accept the user agreement and privacy policy.
 * The description gets two clickable spans whose URLs depend on the channel. Agreeing records
 * consent in settings, notifies SessionManager, dismisses the dialog and calls the optional
 * listener. Declining dismisses the dialog and ends the app process.
 */
package login.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import booter.app.SessionManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.ServerUrls;
import common.config.AppSettings;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.BaseDialog;

/**
 * 用户协议同意
 */
public class UserProtocolDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Optional; set through showDialog or setAgreeListener before the agree button is tapped.
     */
    private AgreeListener agreeListener;


    /**
     * The listener may be null; the dialog still shows and simply skips the callback on agree.
     */
    public static UserProtocolDialog showDialog(FragmentActivity activity, AgreeListener agreeListener) {
        UserProtocolDialog dialog = new UserProtocolDialog();
        if (agreeListener != null) {
            dialog.setAgreeListener(agreeListener);
        }
        dialog.showSafely(activity, "UserProtocolDialog");
        return dialog;
    }

    /**
     * Each link covers the first occurrence of its title in the description; a title of length 4
     * found at index 10 spans characters 10 to 14. Special channels use fixed URLs from resources,
     * and others join the web base URL with a relative address.
     */
    public SpannableStringBuilder buildProtocolText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(AppState.getString(R.string.user_protocol_desc));
        String userAgreement = AppState.getString(R.string.user_user_agreement);
        int start = builder.toString().indexOf(userAgreement);
        int end = start + userAgreement.length();
        if (VersionManager.isSpecialChannel()) {
            builder.setSpan(new ProtocolLinkSpan(getActivity(), getString(R.string.customer_user_agreement_url)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ProtocolLinkSpan(getActivity(), (ServerUrls.getWwwBaseUrl()) + AppState.getString(R.string.user_agreement_web_address)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String privacyPolicy = AppState.getString(R.string.user_privacy_policy);
        start = builder.toString().indexOf(privacyPolicy);
        end = start + privacyPolicy.length();
        if (VersionManager.isSpecialChannel()) {
            builder.setSpan(new ProtocolLinkSpan(getActivity(), getString(R.string.customer_privacy_policy_url)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ProtocolLinkSpan(getActivity(), (ServerUrls.getWwwBaseUrl()) + AppState.getString(R.string.privacy_policy_web_address)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_protocol, container, false);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvStop = view.findViewById(R.id.tv_stop);
        TextView tvAgree = view.findViewById(R.id.tv_agree);

        tvDesc.setText(buildProtocolText());
        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight hides
        // the pressed-link background.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setHighlightColor(AppState.getColor(R.color.transparent));
        tvStop.setOnClickListener(this);
        tvAgree.setOnClickListener(this);

        // Not cancelable, so back does not dismiss it and the user has to pick one of the two
        // buttons.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists by onStart, so sizing is applied here: content-sized, centered,
        // transparent background and half dimming behind.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;

            layoutParams.gravity = Gravity.CENTER;

            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches outside the dialog do not close it either.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stop:
                // Declining ends the app: the dialog is dismissed and the current process is
                // killed.
                dismissAllowingStateLoss();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.tv_agree:
                // Consent is persisted and SessionManager notified before the dialog closes and
                // the listener runs.
                AppSettings.setUserProtocolDialogShown(true);
                SessionManager.onUserAgreed(AppState.getApplication(), AppState.getLaunchTime());
                dismissAllowingStateLoss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                break;
        }
    }

    /**
     * Span holding a target URL and the context used to open it; the context is the hosting
     * activity, captured when the text was built.
     */
    private static class ProtocolLinkSpan extends ClickableSpan {
        private String url;
        private Context context;

        public ProtocolLinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (context == null) return;

            boolean isUseWebView = url.contains("file://");

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if ((!isUseWebView) && intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                BrowserUI.openUrlLegacy(context, url, false, false, VersionManager.getCurrentVersion(),
                        MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in the comment text color, without underline.
            super.updateDrawState(ds);
            ds.setColor(AppState.getColor(R.color.comment_text_normal));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Called after the user agrees and the dialog is dismissed.
     */
    public interface AgreeListener {
        void onAgree();
    }
}
