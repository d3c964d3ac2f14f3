/*
 * Shows one profile album entry for a MomentRecord: a rounded picture, a formatted time and an
 * icon chosen by the moment type. Both constructors inflate item_profile_album into this layout
 * and look up its three child views, so bind works after either one.
 */
package profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.data.MomentHelper;
import moment.image2.MomentImageLoader;

import profile.model.MomentRecord;

public class ProfileAlbumView extends LinearLayout {
    private Context context;
    WebImageProxyView albumView;
    TextView durationView;
    private ImageView typeIcon;


    /**
     * Delegates to the two-argument constructor, so the views already exist before context is
     * stored here.
     */
    public ProfileAlbumView(Context context) {
        this(context, null);
        this.context = context;
        getAvatarDisplayOpts();
    }

    private ImageOptions getAvatarDisplayOpts() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(context, 5.0f));
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        return builder.build();
    }

    public ProfileAlbumView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_profile_album, this);

        albumView = findViewById(R.id.publish_album);
        // Rounds the album picture's corners by 5dp, applied to the bitmap only.
        albumView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(context, 5.0f)));
        durationView = findViewById(R.id.publish_duration);
        typeIcon = findViewById(R.id.iv_pushlish_icon);
    }

    /**
     * 绑定相册
     */
    public void bind(MomentRecord momentRecord) {
        durationView.setText(MomentHelper.formatTime(getContext(), momentRecord.getTimestamp(), true, false));
        // Types 2 and 3 get the record icon, and types 10 and 6 get the video icon. Any other type
        // leaves whatever icon the view already shows.
        if (momentRecord.getType() == 2 || momentRecord.getType() == 3) {
            typeIcon.setImageResource(R.drawable.icon_moment_type_record);
        } else if (momentRecord.getType() == 10 || momentRecord.getType() == 6) {
            typeIcon.setImageResource(R.drawable.icon_moment_type_video);
        }
        MomentImageLoader.displayPictureDefault(momentRecord.getMoment(), albumView);
    }
}
