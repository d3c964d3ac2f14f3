/*
 * Shows a full-screen dim overlay with one image above one line of white centred text, built in
 * code rather than from a layout, and a tap anywhere on the overlay dismisses the dialog. The
 * image and string resource ids are fixed at construction and only read in onCreate.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 功能引导：一张引导图加一句提示，点击任意处关闭
 */
public class GuideDialog extends AppCompatDialog {

    private final int imageRes;
    private final int textRes;

    public GuideDialog(Context context, int imageRes, int textRes) {
        super(context);
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 0x99000000 is black at about 60% alpha, which dims whatever lies behind the dialog.
        root.setBackgroundColor(0x99000000);
        ImageView image = new ImageView(getContext());
        image.setImageResource(imageRes);
        root.addView(image);
        TextView tip = new TextView(getContext());
        tip.setText(textRes);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and a match-parent window size let the translucent
            // root cover the whole screen instead of sitting in the dialog's default framed box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
    }
}
