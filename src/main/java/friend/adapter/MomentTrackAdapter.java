/*
 * Lists moment track entries, each row showing the actor's avatar, name, elapsed time, a text for
 * the track kind and a picture from the related moment. getView binds the quick parts at once,
 * then starts a MomentLoadTask on a common thread to find the moment, and loadMomentImage posts
 * the picture work to the UI thread. Each bind makes a fresh MomentTrackHolder and stores it as
 * the picture view's tag; the UI step draws only if that tag still holds the same holder, so a
 * slow load cannot paint over a row recycled for another entry.
 */
package friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppState;
import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;

import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.model.MomentTrackInfo;
import friend.model.TrackInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import moment.image2.MomentImageLoader;
import moment.model.AttachGroup;
import moment.model.AttachInfo;
import moment.model.MomentInfo;

public class MomentTrackAdapter extends BaseListAdapter<TrackInfo>{
    public MomentTrackAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(TrackInfo trackInfo, int position, View convertView, ViewGroup parent) {
        MomentTrackHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_track, null);
            holder = new MomentTrackHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MomentTrackHolder) convertView.getTag();
        }

        // Entries of other TrackInfo types get the recycled view back with nothing rebound.
        if (!(trackInfo instanceof MomentTrackInfo)) {
            return convertView;
        }
        MomentTrackInfo item = (MomentTrackInfo) trackInfo;
        holder.track = item;
        //头像
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(), holder.avatarView);

        // The name stays hidden until the user card callback fills and shows it, so a recycled row
        // never shows the previous name.
        holder.nameView.setVisibility(View.GONE);
        FriendUiHelper.queryUserCard(item.getUserId(), new UserInfoDispatcher(holder), 2);
        //时间
        long time = System.currentTimeMillis() - trackInfo.getTime();
        holder.timeView.setText(ChatRoomHelper.formatTimeAgo(time/1000));
        // Types 1 to 4 map to the detail, comment, like and reward texts; any other value leaves
        // the content text unchanged.
        switch (item.getMomentTrackType()){
            case 1:
                holder.contentView.setText(R.string.track_moment_detail);
                break;
            case 2:
                holder.contentView.setText(R.string.track_moment_comment);
                break;
            case 3:
                holder.contentView.setText(R.string.track_moment_like);
                break;
            case 4:
                holder.contentView.setText(R.string.track_moment_reward);
                break;
            default:
                break;
        }

        // The new holder acts as a token: storing it under R.id.picture replaces any earlier one,
        // so only the latest load for this view passes the check in loadMomentImage.
        MomentTrackHolder loadHolder = new MomentTrackHolder(convertView);
        loadHolder.track = item;
        holder.pictureView.setTag(R.id.picture, loadHolder);
        Dispatcher.runOnCommonThread(new MomentLoadTask(this, item, loadHolder));

        return convertView;
    }

    /**
     * For type 2147483645 the picture is taken from a copy of getForwardInfo() instead of from the
     * moment itself.
     */
    final void loadMomentImage(MomentInfo info, MomentTrackHolder holder) {
        if (info.getType() == 2147483645) {
            info = info.getForwardInfo().copy();
        }

        if (info != null) {
            MomentInfo finalInfo = info;
            Dispatcher.runOnUiThread(() -> {
                // Drops the result if the picture view has since been tagged with a newer holder.
                if (holder.pictureView.getTag(R.id.picture) != holder) {
                    return;
                }
                AttachGroup attachGroup = finalInfo.getAttachGroup();
                // Only the first attachment is shown; with none, the view is hidden and its image
                // presenter reset so an old picture does not stay on a recycled row.
                if (attachGroup.getAttaches() != null && attachGroup.getAttaches().size() > 0) {

                    AttachInfo attachInfo = attachGroup.getAttaches().get(0);
                    holder.pictureView.setVisibility(View.VISIBLE);
                    MomentImageLoader.displayPictureDefault(attachInfo, holder.pictureView);

                } else {
                    holder.pictureView.setVisibility(View.GONE);
                    FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(holder.pictureView);
                }
            });
        }
    }


    /**
     * Holds one row's views and receives its user card; getUserID returns 0 while no track is set.
     */
    static class MomentTrackHolder implements UserCardCallback{
        private WebImageProxyView pictureView;
        private TextView contentView;
        private TextView timeView;
        private TextView nameView;
        private WebImageProxyView avatarView;

        MomentTrackInfo track;

        public MomentTrackHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.avatar);
            nameView= convertView.findViewById(R.id.user_name);
            contentView = convertView.findViewById(R.id.content);
            timeView = convertView.findViewById(R.id.commit_dt);
            pictureView = convertView.findViewById(R.id.picture);
        }

        @Override
        public int getUserID() {
            return track == null ? 0 : track.getUserId();
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Passes the track's user name as the default text, or an empty string when there is
            // no track.
            FriendUiHelper.setNameTextWithDefault(nameView, getUserID(), userCard, AppState.getApplication(), track == null ? "" : track.getUserName());
            nameView.setVisibility(View.VISIBLE);
        }
    }
}
