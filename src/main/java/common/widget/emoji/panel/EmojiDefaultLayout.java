/*
 * Grid of the built-in emoji faces, seven per row, with a delete button. The grid gets FaceList's
 * thumbnail resource ids plus one trailing 0 entry. A click converts its value into big face text
 * through ParseIOSEmoji and passes it to the input listener. The delete button forwards a
 * backspace to the same listener.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiDefaultViewBinding;

import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.adapter.DefaultEmojiAdapter;
import common.widget.emoji.panel.base.EmojiBaseLayout;
import common.widget.inputbox.EmojiPanelListener;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiDefaultLayout extends EmojiBaseLayout {

    private final LayoutEmojiDefaultViewBinding binding;

    private DefaultEmojiAdapter adapter;

    public EmojiDefaultLayout(Context context, EmojiPanelListener<EmojiInfo> inputBoxFace) {
        super(context);
        binding = LayoutEmojiDefaultViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setupDeleteButton();
        setupEmojiGrid();

        setMessageInputBoxFace(inputBoxFace);
    }

    private void setupDeleteButton() {
        binding.ivDelete.setOnClickListener(view -> {
            EmojiPanelListener<EmojiInfo> inputBoxFace = EmojiDefaultLayout.this.getMIMessageInputBoxFace();
            if (inputBoxFace != null) {
                inputBoxFace.onBackspaceClick();
            }
        });
    }

    private void setupEmojiGrid() {
        Integer[] btIds = FaceList.getBThumbIds();
        // The array is copied, so appending below leaves FaceList's own array untouched.
        List<Integer> resIds = CollectionsKt.mutableListOf(Arrays.copyOf(btIds, btIds.length));
        // One 0 entry is appended after the thumbnails, so the list is one longer than the id
        // array.
        resIds.add(0);

        adapter = new DefaultEmojiAdapter(new DefaultEmojiAdapter.OnResIdClickListener() {
            @Override
            public void onResClick(int index, int resId) {
                insertEmoji(resId);
            }
        });
        adapter.setResIds(resIds);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        binding.rvDefaultEmoji.setLayoutManager(layoutManager);
        binding.rvDefaultEmoji.setAdapter(adapter);
    }

    private void insertEmoji(int index) {
        // The value received is used as a position in getFacenameStr, so it must lie within that
        // array's bounds.
        SpannableStringBuilder spannableString = ParseIOSEmoji.getContainFaceString(
                getContext(), FaceList.getFacenameStr()[index], ParseIOSEmoji.EmojiType.BIG);
        EmojiPanelListener<EmojiInfo> inputBoxFace = getMIMessageInputBoxFace();
        if (inputBoxFace != null) {
            // Position 0 and the built spannable go to the listener, which decides where the text
            // lands in the input.
            inputBoxFace.onInsertText(0, spannableString);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isDayModel) {
        if (isDayModel) {
            // 日间模式
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
            //头部、底部颜色
            binding.ivDelete.setImageResource(R.drawable.ic_emoji_delete_for_day);
        } else {
            // 日常Mode
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
            //头部、底部颜色
            binding.ivDelete.setImageResource(R.drawable.ic_emoji_delete);
        }
    }

    /**
     * This constructor sets no input listener, so clicks and delete do nothing until one is set,
     * because of the null checks above.
     */
    public EmojiDefaultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutEmojiDefaultViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setupDeleteButton();
        setupEmojiGrid();
    }

}
