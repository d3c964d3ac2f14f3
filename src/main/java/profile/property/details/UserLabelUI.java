/*
 * A plain dialog that builds one white-text chip per label of a user inside a flex box.
 * Companion.start is the only way in, since the constructor is private; it skips a null context
 * and otherwise creates and shows a new dialog.
 */
package profile.property.details;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.LayoutProfileLabelDetailsBinding;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import profile.label.LabelManager;
import profile.label.model.Label;

/**
 * Shows all labels of a user, each in its own colour, over the profile; the close button closes
 * it.
 */
public final class UserLabelUI extends Dialog {

    public static final Companion Companion = new Companion();

    private UserLabelUI(Context context, int userId) {
        super(context);
        // The content is set before the labels are added, so the flex box already belongs to the
        // dialog; an empty label list leaves it empty.
        LayoutProfileLabelDetailsBinding binding = LayoutProfileLabelDetailsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(v -> dismiss());
        List<Label> labels = LabelManager.INSTANCE.buildLabelsForUser(userId);
        for (Label label : labels) {
            binding.labelFlexBoxLayout.addView(createLabelView(context, label));
        }
    }

    private static TextView createLabelView(Context context, Label label) {
        TextView textView = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        // Every chip gets the same rounded corners from LabelManager; only the fill colour comes
        // from the label.
        background.setCornerRadii(LabelManager.cornerRadii(context, 25));
        background.setColor(label.getColorValue());
        textView.setBackground(background);
        textView.setText(label.getName());
        textView.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so 14 follows the user's font size
        // setting.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int paddingH = ViewHelper.dp2px(context, 15f);
        int paddingV = ViewHelper.dp2px(context, 8f);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ViewHelper.dp2px(context, 5f);
        // A 5 dp margin on each side puts 10 dp between neighbouring chips, since flex box margins
        // do not merge.
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        return textView;
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context, int userId) {
            if (context != null) {
                new UserLabelUI(context, userId).show();
            }
        }
    }
}
