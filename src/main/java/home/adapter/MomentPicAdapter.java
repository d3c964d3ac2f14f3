/*
 * ListView-style adapter that shows moments as rounded picture tiles with a type badge. getView
 * reuses the convert view and the MomentPicViewHolder stored as its tag. It draws the first
 * attachment, sets the badge, and attaches a click handler that logs event code 6 and opens the
 * details of the moment.
 */
package home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.ui.BaseListAdapter;
import common.util.EventLogger;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

public class MomentPicAdapter extends BaseListAdapter<MomentInfo> implements View.OnClickListener {

    public MomentPicAdapter(Context context) {
        super(context, new ArrayList<MomentInfo>());
        init();
    }

    private void init() {
    }

    /**
     * Same mapping as the hot moment adapter but with different icons: codes 2, 3 and 4 show the
     * record icon and 6 and 10 show the video icon. Any other code hides the badge, which clears
     * any badge left from earlier use.
     */
    private void updateTypeIcon(int types, ImageView view) {
        switch (types) {
            case 2:
            case 3:
            case 4:
                view.setImageResource(R.drawable.icon_moment_type_record);
                view.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 10:
                view.setImageResource(R.drawable.icon_moment_type_video);
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View getView(final MomentInfo moment, int position, View convertView, ViewGroup parent) {
        MomentPicViewHolder holder;
        // The holder is created only for a freshly inflated view and stored as its tag. Any
        // non-null convert view must have come from this adapter so that its tag cast succeeds.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_discover_moment_pic, parent, false);
            holder = new MomentPicViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MomentPicViewHolder) convertView.getTag();
        }

        // The first attachment is the tile picture. Lists that are null or empty skip loading.
        List<AttachInfo> attachInfos = moment.getAttachGroup().getAttachList();
        AttachInfo attachInfo;
        if (attachInfos != null && attachInfos.size() > 0) {
            attachInfo = attachInfos.get(0);
            MomentImageLoader.displayPictureDefault(attachInfo, holder.pictureView);
        }
        updateTypeIcon(moment.getType(), holder.typeIcon);
        // The handler captures the final moment parameter. It is replaced on every getView, so a
        // reused tile opens the moment it currently shows.
        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(6);
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public static class MomentPicViewHolder {
        private View itemView;
        private WebImageProxyView pictureView;
        private ImageView typeIcon;

        public MomentPicViewHolder(View itemView) {
            this.itemView = itemView;

            pictureView = itemView.findViewById(R.id.moment_picture);
            // Rounds the tile corners with a 4dp radius converted to pixels, using the application
            // context.
            pictureView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppState.getApplication(), 4.0F)));
            typeIcon = itemView.findViewById(R.id.moment_picture_type);
        }
    }
}
