/*
 * Shows one ranked user as a vertical stack of an avatar, a name and a rank background image. The
 * constructor reads the name text and the background drawable from XML attributes before it calls
 * initView, which applies them to the inflated views. The setters can override these values at
 * runtime.
 */
package valbevo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

public class ValbeVoRankHeadView extends LinearLayout {
    private WebImageProxyView avatarView;
    private TextView nameView;
    private ImageView rankBgView;

    private String rankText = "";
    private Drawable rankBgDrawable;

    public ValbeVoRankHeadView(Context context) {
        this(context, null);
    }

    public ValbeVoRankHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValbeVoRankHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValbeVoRankHeadView, defStyleAttr, 0);
        // Indexes follow the declared order of the ValbeVoRankHeadView styleable: 1 is the text
        // and 0 the drawable.
        rankText = a.getString(1);
        rankBgDrawable = a.getDrawable(0);

        // The TypedArray is recycled once both values are copied out, so it must not be read after
        // this line.
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_rank_top_view, this);
        setOrientation(LinearLayout.VERTICAL);
        avatarView = findViewById(R.id.riv_avatar);
        nameView = findViewById(R.id.tv_name);
        rankBgView = findViewById(R.id.iv_rank_bg);

        View avatarBg = findViewById(R.id.avatar_bg);

        // A missing attribute leaves the name and background as inflated. getString may return
        // null, and TextUtils.isEmpty treats null the same as an empty string.
        if (!TextUtils.isEmpty(rankText)) {
            nameView.setText(rankText);
        }
        if (rankBgDrawable != null) {
            rankBgView.setImageDrawable(rankBgDrawable);
        }

        // The avatar background is the same resource for every instance, whatever the attributes
        // say.
        avatarBg.setBackgroundResource(R.drawable.bg_item_renlalia_rank_avatar_one);
    }

    public void setAvatarUserId(int id) {
        if (avatarView != null) {
            // The avatar is requested with the fixed size key "xxs". The null checks in these
            // setters guard against use before initView assigns the views.
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(id, avatarView, "xxs");
        }
    }

    public void setRankText(int resId) {
        if (nameView != null) {
            nameView.setText(resId);
        }
    }

    public void setRankText(String text) {
        if (nameView != null) {
            nameView.setText(text);
        }
    }

    public void setRankText(CharSequence text) {
        if (nameView != null) {
            nameView.setText(text);
        }
    }

    public void setRankBg(int resId) {
        if (rankBgView != null) {
            rankBgView.setImageResource(resId);
        }
    }
}
