/*
 * A vertical layout inflated from layout_rank_top_view that shows an avatar, a name and a rank
 * background image. The constructor reads the initial name and background from styled attributes
 * before inflating, and initViews applies them once the child views are found. The setters
 * afterwards replace the name, background or avatar, and setAvatarUserId loads the avatar through
 * AvatarLoader with rounded options.
 */
package valbevo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;

public class RankTopView extends LinearLayout {

    private RecyclingImageView avatarView;
    private TextView nameView;
    private ImageView rankBgView;

    private ImageOptions avatarOptions = null;

    private String nameText = "";

    private Drawable rankBgDrawable;

    public RankTopView(Context context) {
        this(context, null);
    }

    public RankTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index, so index 0 must be the name and index 1 the background
        // drawable in the RankTopView styleable's order. Either may be null when the attribute is
        // absent, and initViews then skips it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RankTopView, defStyle, 0);
        nameText = typedArray.getString(0);
        rankBgDrawable = typedArray.getDrawable(1);
        typedArray.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_rank_top_view, this);
        setOrientation(VERTICAL);

        avatarView = ((RecyclingImageView) findViewById(R.id.riv_avatar));
        nameView = ((TextView) findViewById(R.id.tv_name));
        rankBgView = ((ImageView) findViewById(R.id.iv_rank_bg));

        // An empty or missing name leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(nameText)) {
            nameView.setText(nameText);
        }

        if (rankBgDrawable != null) {
            rankBgView.setImageDrawable(rankBgDrawable);
        }
    }

    public void setRankText(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public void setRankText(CharSequence cs) {
        if (nameView != null) {
            nameView.setText(cs);
        }
    }

    public void setRankText(int resId) {
        if (nameView != null) {
            nameView.setText(resId);
        }
    }

    public void setAvatarUserId(int userID) {
        if (avatarView != null) {
            // Options are built once on first use and reused by later calls, with a placeholder
            // shown when loading fails.
            if (avatarOptions == null) {
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.isRounded(true);
                builder.showImageOnFail(R.drawable.default_avatar_failed);
                avatarOptions = builder.build();
            }
            AvatarLoader.loadAvatar(userID, avatarView, avatarOptions);
        }
    }

    public void setRankBg(int resId) {
        if (rankBgView != null) {
            rankBgView.setImageResource(resId);
        }
    }
}
