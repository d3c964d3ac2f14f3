/*
 * A dialog that inflates the given layout over the whole screen on a transparent, untitled window.
 * A tap on the content, a touch outside it or back dismisses it. The subclasses only pass their
 * context and layout.
 */
package task.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A one-time guide: a layout shown over the whole screen on a transparent window, closed by a tap
 * anywhere (or back).
 */
public class GuideDialog extends AppCompatDialog {

    private final int layoutRes;

    public GuideDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The content frame fills the window, so a tap anywhere on the guide closes it.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setOnClickListener(v -> dismiss());
        }
    }
}
