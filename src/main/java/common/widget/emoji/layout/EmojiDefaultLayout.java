/*
 * Builds the built-in emoji panel as a pager of four grid pages. Each page holds up to 17 face
 * thumbnails plus a delete icon, and a dot row tracks the current page.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiPagerAdapter;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiDefaultLayout extends EmojiBaseLayout {

    private Context context;
    private final List<EmojiBaseLayout> pages = new ArrayList<>();
    private ViewGroup pointLayout;

    public EmojiDefaultLayout(Context context, EmojiPanelListener<EmojiInfo> messageInput) {
        super(context);
        this.messageInput = messageInput;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal, this);
        setOrientation(VERTICAL);
        initPager(view);
    }

    private void initPager(View view) {
        ViewPager emojiViewPager = view.findViewById(R.id.view_pager);
        pointLayout = view.findViewById(R.id.emoji_point_layout);

        // Thumbnail ids are cut in order into chunks of 17, and min carries the end of each chunk
        // to the next. With 60 ids the chunks are 0-17, 17-34, 34-51 and 51-60, so the last page
        // has 9 faces plus delete.
        ArrayList<Integer> listData = new ArrayList<Integer>();
        listData.addAll(Arrays.asList(FaceList.getBThumbIds()));
        int listCount = listData.size();
        int max=17;
        int min = 0;
        for(int i=0;i<4;i++){
            int endIndex = min + max;
            if(endIndex>listCount){
                endIndex = listCount;
            }
            ArrayList<Integer> curLayoutData = new ArrayList<>(listData.subList(min, endIndex));
            // The delete icon always follows the faces, so on a full page it sits at position 17,
            // which the item page treats as backspace.
            curLayoutData.add(R.drawable.message_emoji_delete);
            EmojiDefalutItemLayout pageLayout = new EmojiDefalutItemLayout(context);
            pageLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            pageLayout.setIMessageInput(messageInput);
            // Passing the pager lets each page size its cells from the pager once it is laid out;
            // i is the page index used to map taps to face names.
            pageLayout.bindGrid(emojiViewPager, i,curLayoutData);
            pages.add(pageLayout);
            min = endIndex;
        }

        //设置视图
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(pages);
        emojiViewPager.setAdapter(adapter);
        emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            @Override
            public void onPageSelected(int position) {
                selectPoint(pointLayout,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });

        // The dot count is fixed at 4, matching the four pages built by the loop above.
        addPointViews(pointLayout,4);
    }
}
