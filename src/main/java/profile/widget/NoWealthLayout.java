/*
 * Builds a vertical, horizontally centred layout that inflates its child views into itself and
 * sets its own background colour and top padding. All three constructors lead to initViews, so a
 * layout made in code gets the same setup as one inflated from XML. It keeps references to an
 * avatar container and two tip text views. It also builds rounded image options that show a
 * failure drawable both on error and while loading.
 */
package profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class NoWealthLayout extends LinearLayout {

    private ViewGroup avatarContainer;
    private TextView tipsView0;
    private TextView tipsView1;

    private ImageOptions imageOptions;

    public NoWealthLayout(Context context) {
        this(context, null);
    }

    public NoWealthLayout(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme style is applied beyond the
        // given attributes.
        this(context, attrs, 0);
    }

    public NoWealthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {

        // The same failure drawable is set for both the loading and the failed state, so a missing
        // avatar looks the same in either case.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        imageOptions = builder.build();

        // Inflating with this layout as root attaches the inflated children directly to it, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_visitor_no_power, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.skin_v5_ui_background_color));
        // Only the top gets padding (72dp, converted to pixels for this screen); the other sides
        // are zero.
        setPadding(0, ViewHelper.dp2px(context, 72), 0, 0);
        setGravity(Gravity.CENTER_HORIZONTAL);

        avatarContainer = findViewById(R.id.avatar_container);

        tipsView0 = findViewById(R.id.tips_0);
        tipsView1 = findViewById(R.id.tips_1);
    }
}
