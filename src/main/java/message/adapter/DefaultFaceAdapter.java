/*
 * Builds three pages of emoji grids once, in the constructor, and serves them to a ViewPager.
 * instantiateItem adds the prebuilt page to the container, and destroyItem removes it while
 * keeping it for later. A tap on the cell at position 20 calls the listener's backspace, and any
 * other cell maps to a face index that is inserted as a big emoji span. All taps are ignored until
 * setFaceClickListener supplies a listener.
 */
package message.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import java.util.ArrayList;
import java.util.List;

public class DefaultFaceAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();
    private LayoutInflater inflater;

    private EmojiPanelListener<EmojiInfo> listener;

    public DefaultFaceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        // The page count is fixed at three, so at most 60 faces (indices 0 to 59) can be reached,
        // whatever the size of the face list.
        for (int i = 0; i < 3; i++) {
            final int page = i;

            View root = inflater.inflate(R.layout.item_message_emoji_gridview, null);
            GridView gridView = root.findViewById(R.id.gridview_message_emoji);
            gridView.setAdapter(new EmojiPageAdapter(context, i));

            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (listener == null) return;

                // 20 faces per page; the 21st cell is the backspace key
                int index = page * 20 + position;
                // Worked example: page 2, position 5 gives index 2 * 20 + 5 = 45; position 20 on
                // any page is backspace, whatever its index.
                if (position == 20) {
                    listener.onBackspaceClick();
                } else if (index <= FaceList.getBThumbIds().length - 1) {
                    SpannableStringBuilder sb = ParseIOSEmoji.getContainFaceString(context, FaceList.getFacenameStr()[index], ParseIOSEmoji.EmojiType.BIG);
                    listener.onInsertText(0, sb);
                }
            });

            views.add(root);
        }
    }

    public void setFaceClickListener(EmojiPanelListener<EmojiInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in views, so instantiateItem can add the same
        // instance again.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
