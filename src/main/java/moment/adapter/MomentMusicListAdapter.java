/*
 * Binds a list of songs, each row showing title, artist, an optional alphabetical section header,
 * a highlight for the current background track, and a "new" red dot. The header letter is worked
 * out from each song's sort key and checked against sectionIndex, which maps a header to the first
 * position it heads. Rows are recycled through a MusicViewHolder stored in the view's tag.
 */
package moment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.model.SongInfo;
import common.ui.BaseListAdapter;
import common.widget.RedDotView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import moment.data.RecordManager;

public class MomentMusicListAdapter extends BaseListAdapter<SongInfo> {

    /**
     * Song paths already known. A row whose path is missing from a non-null set gets the red dot;
     * while the set is null the dot stays hidden.
     */
    private Set<String> newMusicIds;
    /**
     * Maps each header string ("★", a letter, or "#") to the list position where its header
     * appears. While it is null no headers are drawn.
     */
    private Map<String, Integer> sectionIndex;

    public MomentMusicListAdapter(Context context) {
        super(context, new ArrayList<SongInfo>());
    }

    @Override
    public View getView(SongInfo item, int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_record_music_list, null, false);

            holder = new MusicViewHolder();
            holder.playingTag = convertView.findViewById(R.id.item_music_playlist_playing_tag);

            holder.nameText = convertView.findViewById(R.id.item_music_playlist_name);
            holder.artistText = convertView.findViewById(R.id.item_music_playlist_artist);

            holder.newTag = convertView.findViewById(R.id.item_music_playlist_new_tag);
            holder.letterText = convertView.findViewById(R.id.alpha);

            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }

        // Example: with {"★":0,"A":2}, position 0 keeps "★"; position 2 with sort key "Apple"
        // gives "A" and shows the header; position 3 with "Avocado" also gives "A", but 2 ≠ 3, so
        // its header stays hidden.
        if (sectionIndex != null) {
            String indexChar = "★";
            // "★" is kept only for the position it maps to. Otherwise the first character of the
            // sort key is used if Character.isLetter accepts it, which includes non-Latin letters;
            // anything else, or an empty key, falls back to "#".
            if (!sectionIndex.containsKey(indexChar) || sectionIndex.get(indexChar) != position) {
                if (!TextUtils.isEmpty(item.getSortKey())) {
                    char firstChar = item.getSortKey().charAt(0);
                    if (Character.isLetter(firstChar)) {
                        indexChar = String.valueOf(firstChar);
                    } else {
                        indexChar = "#";
                    }
                } else {
                    indexChar = "#";
                }
            }

            // The header is reset to hidden first, because a recycled row may have shown one
            // before.
            holder.letterText.setVisibility(View.GONE);
            if (sectionIndex.containsKey(indexChar) && sectionIndex.get(indexChar) == position) { // 该位置是索引位置
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(indexChar);
            }
        }

        holder.nameText.setText(item.getTitle());
        holder.artistText.setText(item.getArtist());

        SongInfo history = RecordManager.getBgMusic();
        // The current background track gets the playing tag and a tinted background. Every other
        // row gets the normal list background back.
        if (history != null && history.equals(item)) {
            holder.playingTag.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#FFF9FA"));
        } else {
            holder.playingTag.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.common_list_item_background);
        }

        holder.newTag.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        if (newMusicIds != null && !newMusicIds.contains(item.getPath())) {
            holder.newTag.setVisibility(View.VISIBLE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    protected static class MusicViewHolder {
        private View playingTag;
        private TextView nameText;
        private TextView artistText;

        private RedDotView newTag;

        public TextView letterText;
    }
}
