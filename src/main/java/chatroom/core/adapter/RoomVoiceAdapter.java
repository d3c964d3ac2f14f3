/*
 * Lists the room owner's voice clips and plays one when its row is clicked. Each RoomVoiceModel's
 * play and init flags decide how its row looks. A click clears those flags on every entry, marks
 * the clicked one as playing, plays its asset file through RoomAudioController, logs the use and
 * redraws the list. The constructor keeps the caller's list itself, so the flags written here are
 * visible to whoever else holds it.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.webapi.ChatRoomWebApi;

import chatroom.core.model.RoomVoiceModel;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomAudioController;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import java.util.List;

public class RoomVoiceAdapter extends BaseAdapter {

    private Context context;
    private List<RoomVoiceModel> voices;

    public RoomVoiceAdapter(Context context, List<RoomVoiceModel> list) {
        this.context = context;
        this.voices = list;
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VoiceViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_room_owner_voice, parent,false);
            viewHolder = new VoiceViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (VoiceViewHolder) view.getTag();
        }

        final RoomVoiceModel entity = voices.get(position);
        viewHolder.nameView.setText(entity.getVoiceName());
        LogUtil.info("RoomVoiceAdapter  : ", entity.toString());
        // Three row looks. An entry that plays while audio is enabled gets the animated icon and
        // highlighted background. An entry that is init or playing, without both of those holding,
        // shows the pause icon. Any other entry shows the plain play icon.
        if (entity.isInit() || entity.isPlay())
            if (entity.isPlay() && RoomAudioController.isAudioEnabled()) {
                // playing
                viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_room_owner_voice_play);
                viewHolder.nameView.setTextColor(Color.parseColor(""));
                viewHolder.playView.setImageResource(R.drawable.anim_room_voice_paly);
                // The frames loop because one-shot is turned off before the animation starts.
                AnimationDrawable drawable = (AnimationDrawable) viewHolder.playView.getDrawable();
                if (drawable != null) {
                    drawable.setOneShot(false);
                    drawable.start();
                }
            } else {
                // pause
                viewHolder.contentLayout.setBackground(null);
                viewHolder.playView.setImageResource(R.drawable.icon_room_voice_pause);
                viewHolder.nameView.setTextColor(Color.parseColor(""));
            }
        else {
            // normal
            viewHolder.contentLayout.setBackground(null);
            viewHolder.playView.setImageResource(R.drawable.icon_room_voice_play);
            viewHolder.nameView.setTextColor(Color.parseColor(""));
        }

        // Rebound on every bind, so a recycled row plays the entry and position it now shows.
        view.setOnClickListener(v -> playVoice(entity, position, v));
        return view;
    }

    /**
     * Starts at 0, so the first click always passes the 500 ms throttle.
     */
    private long lastClickTime = 0;

    private void playVoice(RoomVoiceModel entity, int position, View v) {
        // Clicks within 500 ms of the last accepted one are ignored.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            RoomAudioController.setAudioEnabled(true);
            // Clearing every entry first leaves exactly one entry marked as playing.
            for (RoomVoiceModel voiceEntity : voices) {
                voiceEntity.setPlay(false);
                voiceEntity.setInit(false);
            }
            entity.setPlay(true);
            RoomAudioController.playAssetAudio(entity.getFileName());

            // The log uses a 1-based position, so the first row is reported as 1, together with
            // the current room's owner id.
            ChatRoomWebApi.insertRoomSoundUseLog(position + 1, ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
            // Redraws so the previous row loses its playing look and the clicked row gains it.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's views for reuse.
     */
    private static class VoiceViewHolder {
        TextView nameView;
        ImageView playView;
        LinearLayout contentLayout;

        public VoiceViewHolder(View view) {
            nameView = view.findViewById(R.id.item_voice_name);
            playView = view.findViewById(R.id.item_voice_play);
            contentLayout = view.findViewById(R.id.item_voice_content);
        }
    }

}
