/*
 * One page of the built-in emoji grid. It sizes its cells from the pager's measured size and turns
 * cell taps into inserted face text or backspace events, using its page index to map each cell to
 * a face name.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiGridAdapter;

import java.util.ArrayList;

public class EmojiDefalutItemLayout extends EmojiBaseLayout implements AdapterView.OnItemClickListener{

    private int pageIndex;
    private GridView gridView;
    private EmojiGridAdapter gridAdapter;
    private ArrayList<Integer> emojiIds = new ArrayList<>();

    public EmojiDefalutItemLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        findViews(LayoutInflater.from(context).inflate(R.layout.view_emoji_default_item, this));
    }

    private void findViews(View view) {
        gridView = view.findViewById(R.id.grid);
    }

    /**
     * The layout listener is placed on the passed view, not on this page. Until that view has a
     * size, each layout pass sets a fresh adapter without item sizes. Once the view is sized, each
     * cell gets a sixth of its width and a third of its height, giving 6 by 3 = 18 cells, and the
     * listener removes itself.
     */
    public void bindGrid(final View view, int index, ArrayList<Integer> emoji_ids) {
        pageIndex = index;
        emojiIds = emoji_ids;

        ViewTreeObserver vto2 = view.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public
            void onGlobalLayout()
            {
                int viewWidth =view.getWidth();
                int viewHeight=view.getHeight();
                gridAdapter = new EmojiGridAdapter(emojiIds);
                if (viewWidth>0&&viewHeight>0) {
                    ViewTreeObserver obs = view.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                    int itemWidth=view.getWidth()/6;
                    int itemHeight=view.getHeight()/3;
                    gridAdapter.setItemSize(itemWidth,itemHeight);
                }
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(EmojiDefalutItemLayout.this);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(messageInput!=null){
            if (position==17) {//第18个位置要画上“删除按钮”
                messageInput.onBackspaceClick();
            }else{
                // Each page holds 17 faces, so page 2, position 3 maps to face 37. An index at or
                // past the face name count also acts as backspace: with 56 names, page 3, position
                // 5 gives 56, which deletes.
                int faceIndex = pageIndex*17+position;
                if (faceIndex>=FaceList.getFacenameStr().length) {
                    messageInput.onBackspaceClick();
                }else{
                    SpannableStringBuilder content = ParseIOSEmoji.getContainFaceString(getContext(), FaceList.getFacenameStr()[faceIndex], ParseIOSEmoji.EmojiType.BIG);
                    messageInput.onInsertText(0, content);
                }
            }
        }
    }

}
