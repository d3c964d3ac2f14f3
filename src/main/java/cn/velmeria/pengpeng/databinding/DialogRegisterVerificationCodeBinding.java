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

/**
 * Typed view references for R.layout.dialog_register_verification_code, including the
 * SwipeCaptchaView and its SeekBar drag bar.
 */
public final class DialogRegisterVerificationCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RelativeLayout swipeCaptchaLayout;
    public final ImageView verificationCodeClose;
    public final SeekBar verificationCodeDragBar;
    public final TextView verificationCodeDragBarHint;
    public final ImageView verificationCodeImg;
    public final RelativeLayout verificationCodeStatus;
    public final SwipeCaptchaView verificationCodeSwipeCaptchaView;
    public final TextView verificationCodeText;

    private DialogRegisterVerificationCodeBinding(LinearLayout linearLayout, RelativeLayout relativeLayout, ImageView imageView, SeekBar seekBar, TextView textView, ImageView imageView2, RelativeLayout relativeLayout2, SwipeCaptchaView swipeCaptchaView, TextView textView2) {
        this.rootView = linearLayout;
        this.swipeCaptchaLayout = relativeLayout;
        this.verificationCodeClose = imageView;
        this.verificationCodeDragBar = seekBar;
        this.verificationCodeDragBarHint = textView;
        this.verificationCodeImg = imageView2;
        this.verificationCodeStatus = relativeLayout2;
        this.verificationCodeSwipeCaptchaView = swipeCaptchaView;
        this.verificationCodeText = textView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogRegisterVerificationCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogRegisterVerificationCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false on purpose: the parent supplies layout params only, and attaching
        // is done below so the inflated view itself is returned and bound.
        View inflate = layoutInflater.inflate(R.layout.dialog_register_verification_code, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRegisterVerificationCodeBinding bind(View view) {
        // Each lookup sets missingId first; the first null stops the chain and its id is reported.
        int missingId = R.id.swipe_captcha_layout;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.swipe_captcha_layout);
        if (relativeLayout != null) {
            missingId = R.id.verification_code_close;
            ImageView imageView = (ImageView) view.findViewById(R.id.verification_code_close);
            if (imageView != null) {
                missingId = R.id.verification_code_dragBar;
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.verification_code_dragBar);
                if (seekBar != null) {
                    missingId = R.id.verification_code_dragBar_hint;
                    TextView textView = (TextView) view.findViewById(R.id.verification_code_dragBar_hint);
                    if (textView != null) {
                        missingId = R.id.verification_code_img;
                        ImageView imageView2 = (ImageView) view.findViewById(R.id.verification_code_img);
                        if (imageView2 != null) {
                            missingId = R.id.verification_code_status;
                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.verification_code_status);
                            if (relativeLayout2 != null) {
                                missingId = R.id.verification_code_swipeCaptchaView;
                                SwipeCaptchaView swipeCaptchaView = (SwipeCaptchaView) view.findViewById(R.id.verification_code_swipeCaptchaView);
                                if (swipeCaptchaView != null) {
                                    missingId = R.id.verification_code_text;
                                    TextView textView2 = (TextView) view.findViewById(R.id.verification_code_text);
                                    if (textView2 != null) {
                                        // Requires the layout root to be a LinearLayout, otherwise
                                        // the cast throws ClassCastException.
                                        return new DialogRegisterVerificationCodeBinding((LinearLayout) view, relativeLayout, imageView, seekBar, textView, imageView2, relativeLayout2, swipeCaptchaView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts a missing view into an exception naming its resource, instead of a later null
        // dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
