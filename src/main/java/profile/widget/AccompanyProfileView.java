/*
 * Inflates accompany_profile_layout into this RelativeLayout from its only constructor, which
 * takes a Context alone, so the view can be created from code but not from XML.
 */
package profile.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * 加载陪伴资料布局（左右两个头像）的视图
 */

public class AccompanyProfileView extends RelativeLayout {

    public AccompanyProfileView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.accompany_profile_layout, this);
        WebImageProxyView avatarLeft = findViewById(R.id.avatar_left);
        WebImageProxyView avatarRight = findViewById(R.id.avatar_right);
    }
}
