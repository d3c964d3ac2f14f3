/*
 * Binds the dialog_register_verification_code layout: a LinearLayout root with a SwipeCaptchaView
 * inside a RelativeLayout, a SeekBar drag bar and its hint text, an image, a status
 * RelativeLayout, a text view and a close image. Either inflate overload loads the layout and
 * hands it to bind, or a caller can bind an existing root directly. bind resolves all eight
 * children once and fails as a whole if any is absent, so a binding that is returned has every
 * public field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.captchalib.SwipeCaptchaView;

public final class DialogRegisterVerificationCodeBinding implements ViewBinding {
    /**
     * Private so that getRoot is the only access to the root, and it returns the concrete
     * LinearLayout type.
     */
    private final LinearLayout rootView;
    public final RelativeLayout swipeCaptchaLayout;
    public final ImageView verificationCodeClose;
    public final SeekBar verificationCodeDragBar;
    public final TextView verificationCodeDragBarHint;
    public final ImageView verificationCodeImg;
    public final RelativeLayout verificationCodeStatus;
    public final SwipeCaptchaView verificationCodeSwipeCaptchaView;
    public final TextView verificationCodeText;

    private DialogRegisterVerificationCodeBinding(LinearLayout rootView, RelativeLayout swipeCaptchaLayout, ImageView verificationCodeClose, SeekBar verificationCodeDragBar, TextView verificationCodeDragBarHint, ImageView verificationCodeImg, RelativeLayout verificationCodeStatus, SwipeCaptchaView verificationCodeSwipeCaptchaView, TextView verificationCodeText) {
        this.rootView = rootView;
        this.swipeCaptchaLayout = swipeCaptchaLayout;
        this.verificationCodeClose = verificationCodeClose;
        this.verificationCodeDragBar = verificationCodeDragBar;
        this.verificationCodeDragBarHint = verificationCodeDragBarHint;
        this.verificationCodeImg = verificationCodeImg;
        this.verificationCodeStatus = verificationCodeStatus;
        this.verificationCodeSwipeCaptchaView = verificationCodeSwipeCaptchaView;
        this.verificationCodeText = verificationCodeText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogRegisterVerificationCodeBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the root's layout_ attributes are not resolved and
        // the caller places getRoot() in a hierarchy later.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRegisterVerificationCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view itself; when a parent is given it only shapes the
        // root's layout params, and attaching is left to the check below.
        View inflate = layoutInflater.inflate(R.layout.dialog_register_verification_code, viewGroup, false);
        if (attachToParent) {
            // This step needs a non-null viewGroup whenever attachToParent is true, or addView
            // fails with a NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRegisterVerificationCodeBinding bind(View view) {
        // Each lookup first records its ID in missingId, so whichever findViewById returns null is
        // the ID named in the exception. Lookups go in field order: if verification_code_img is
        // missing, the message names it and the later views are not searched.
        int missingId = R.id.swipe_captcha_layout;
        RelativeLayout swipeCaptchaLayout = view.findViewById(R.id.swipe_captcha_layout);
        if (swipeCaptchaLayout != null) {
            missingId = R.id.verification_code_close;
            ImageView verificationCodeClose = view.findViewById(R.id.verification_code_close);
            if (verificationCodeClose != null) {
                missingId = R.id.verification_code_dragBar;
                SeekBar verificationCodeDragBar = view.findViewById(R.id.verification_code_dragBar);
                if (verificationCodeDragBar != null) {
                    missingId = R.id.verification_code_dragBar_hint;
                    TextView verificationCodeDragBarHint = view.findViewById(R.id.verification_code_dragBar_hint);
                    if (verificationCodeDragBarHint != null) {
                        missingId = R.id.verification_code_img;
                        ImageView verificationCodeImg = view.findViewById(R.id.verification_code_img);
                        if (verificationCodeImg != null) {
                            missingId = R.id.verification_code_status;
                            RelativeLayout verificationCodeStatus = view.findViewById(R.id.verification_code_status);
                            if (verificationCodeStatus != null) {
                                missingId = R.id.verification_code_swipeCaptchaView;
                                // findViewById searches the root and all of its descendants, so
                                // the captcha view can sit anywhere under the LinearLayout,
                                // including inside swipe_captcha_layout.
                                SwipeCaptchaView verificationCodeSwipeCaptchaView = view.findViewById(R.id.verification_code_swipeCaptchaView);
                                if (verificationCodeSwipeCaptchaView != null) {
                                    missingId = R.id.verification_code_text;
                                    TextView verificationCodeText = view.findViewById(R.id.verification_code_text);
                                    if (verificationCodeText != null) {
                                        // Reached only when all eight lookups succeeded; the cast
                                        // throws ClassCastException if the root is not a
                                        // LinearLayout.
                                        return new DialogRegisterVerificationCodeBinding((LinearLayout) view, swipeCaptchaLayout, verificationCodeClose, verificationCodeDragBar, verificationCodeDragBarHint, verificationCodeImg, verificationCodeStatus, verificationCodeSwipeCaptchaView, verificationCodeText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name from getResourceName, which makes a layout
        // without the ID easy to trace.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
