/*
 * Shows a title and content pair inflated from item_profile_werewolf, with a right split line that
 * callers can hide.
 */
package profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class ProfileWerewolfView extends RelativeLayout {
    TextView titleView, contentView;

    public ProfileWerewolfView(Context context) {
        this(context, null);
    }

    public ProfileWerewolfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_profile_werewolf, this);

        titleView = findViewById(R.id.werewofl_info_title);
        contentView = findViewById(R.id.werewofl_info_content);
    }

    /**
     * A null title keeps the previous title text, while the content is always replaced.
     */
    public void setInfo(String title, String content) {
        if (title != null)
            titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * Hides the right split line; nothing in this class makes it visible again.
     */
    public void hideRightSplitLine() {
        findViewById(R.id.werewolf_right_split_line).setVisibility(View.GONE);
    }
}
