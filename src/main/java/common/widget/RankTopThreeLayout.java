/*
 * Base for a ranking header that inflates a three-slot podium of RankTopView children into itself
 * and sets its background; the element type T is left to subclasses. Subclasses can replace the
 * background and the avatar image options by overriding the two protected methods.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

public abstract class RankTopThreeLayout<T> extends RelativeLayout {

    public RankTopThreeLayout(Context context) {
        this(context, null);
    }

    public RankTopThreeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTopThreeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView calls the overridable methods during construction, so an override runs before
        // the subclass's own fields are initialised.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_top_three, this);
        RankTopView firstView = findViewById(R.id.rank_top_first);
        RankTopView secondView = findViewById(R.id.rank_top_second);
        RankTopView thirdView = findViewById(R.id.rank_top_third);

        ImageOptions avatarOptions = getImageOptions();
        setBackground(getBackgroundDrawable());
    }

    protected Drawable getBackgroundDrawable() {
        return getResources().getDrawable(R.drawable.rank_top_three_bg);
    }

    protected ImageOptions getImageOptions() {
        // Avatars are fully round and show the default failed-avatar image both while loading and
        // after a failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        return builder.build();
    }
}
