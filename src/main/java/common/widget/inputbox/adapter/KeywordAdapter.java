/*
 * Lists keyword matches as images whose URLs KeywordStore builds from each match's text, and
 * reports taps together with the current trigger word. The caller supplies the list in the
 * constructor and the trigger word through setKeyword.
 */
package common.widget.inputbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.KeywordMatch;
import common.widget.inputbox.core.KeywordStore;

import group.image.ImageDisplayHelper;

import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder> {
    private Context context;
    /**
     * Read when a row is tapped, not when it is bound, so taps report the latest setKeyword value.
     */
    private String keyword;
    private List<KeywordMatch> keywords;
    private KeywordClickListener clickListener;

    /**
     * Keeps a reference to the given list; changes to it appear only after a notify call on this
     * adapter.
     */
    public KeywordAdapter(Context context, List<KeywordMatch> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        final KeywordMatch match = keywords.get(position);
        // A new listener is set on each bind, so the captured match always belongs to the item
        // this row currently shows.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onKeywordClick(keyword, match);
                }
            }
        });
        // Example: a match with text "hi" loads the URL returned by buildKeywordUrl("hi").
        String url = KeywordStore.buildKeywordUrl(match.getText());
        ImageDisplayHelper.displayUriWithPlaceholder(url, holder.image);
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_input_box_keywords_image, parent, false));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnKeywordClickListener(KeywordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public class KeywordViewHolder extends RecyclerView.ViewHolder {
        private RecyclingImageView image;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_keywords_imageview);
        }
    }

    public interface KeywordClickListener {
        /**
         * 联想词列表项点击事件回调
         *
         * @param keyword 触发词
         * @param item    点击项
         */
        void onKeywordClick(String keyword, KeywordMatch item);
    }
}
