/*
 * Adds nothing to AppCompatImageView: each constructor passes its arguments straight to the
 * superclass, so the view acts as a plain image view.
 */
package common.captchalib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 滑动验证码的图片区域（dialog_register_verification_code 中的 verification_code_swipeCaptchaView）
 */
public class SwipeCaptchaView extends AppCompatImageView {

    public SwipeCaptchaView(Context context) {
        super(context);
    }

    /**
     * This is the form that layout inflation calls with the XML attributes.
     */
    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
