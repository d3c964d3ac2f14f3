/*
 * ListView that ignores clicks on rows whose item is a disabled SongInfo and passes every other
 * click to the normal handling.
 */
package common.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import common.music.model.SongInfo;

public class MusicSelectorListView extends ListView {
    public MusicSelectorListView(Context context) {
        super(context);
    }

    public MusicSelectorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        SongInfo songInfo = null;
        try {
            songInfo = (SongInfo) getItemAtPosition(position);
        } catch (Exception e) {
            // An item that is not a SongInfo makes the cast fail; the error is logged and the
            // click proceeds normally, as it does for a null item.
            e.printStackTrace();
        }
        if (songInfo != null && songInfo.isDisabled()) {
            // Returning true reports the click as handled, so the item click listener is never
            // called for a disabled song.
            return true;
        }
        return super.performItemClick(view, position, id);
    }
}
