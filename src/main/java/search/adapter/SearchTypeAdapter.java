/*
 * Shows a list of Room objects as cards in a RecyclerView, each with a cover image, an
 * online-count line, the room name with emoji turned into images, and a flower/gift row that
 * appears only in one search mode. onBindViewHolder fills a cached ItemViewHolder and stores the
 * Room as the item view's tag. The click listener installed once in onCreateViewHolder reads that
 * tag when a click happens and passes the room to the registered OnItemClickListener.
 * SpacingDecoration adds horizontal gaps for a row of these cards.
 */
package search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.image.WebImageFacade;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.util.List;

public class SearchTypeAdapter extends RecyclerView.Adapter<SearchTypeAdapter.ItemViewHolder> {
    private Context context;
    private List<Room> items;
    private OnItemClickListener listener;
    /**
     * Only the value 14 changes binding, by showing the flower row; the default 0 hides it. A new
     * value applies to rows bound after the change, because setSearchType does not notify the
     * adapter.
     */
    private int searchType = 0;

    public SearchTypeAdapter(Context context, List<Room> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Both arguments are the same inflated item view, since the listener is attached to it. A
     * click is dropped when no room has been bound to the view yet or no listener is set.
     */
    private void onItemClick(View view, View v) {
        Room room = (Room) view.getTag();
        if (room != null && listener != null) {
            listener.onItemClick(v, room);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Room room = items.get(position);
        if (room != null) {
            // Loads the cover by room id into the rounded background view.
            WebImageFacade.getEmptyDisplayCompanion().displayRoomCover((int) room.getId(), holder.background);
            // Visibility is set in both branches because holders are recycled, so a card reused
            // from another mode must not keep the row's old state.
            if (searchType == 14) {
                holder.flowerLayout.setVisibility(View.VISIBLE);
                // A gift id of 0 loads no flower icon.
                if (room.getGiftId() != 0) {
                    GiftImages.showFlowerImage(room.getGiftId(), holder.flowerIcon);
                }
                // For example, a count of 3 shows "x3".
                String text = "x" + room.getPraiseOnceGiftCnt();
                holder.praiseAndFlowerText.setText(text);
            } else {
                holder.flowerLayout.setVisibility(View.GONE);
            }
            String people = String.format(AppContextHolder.getApplication().getString(R.string.search_room_people), room.getOnlineNum());
            holder.peopleNumText.setText(people);

            // A null or empty name is passed through unchanged, which clears the text. Otherwise
            // the name is trimmed and emoji codes are turned into spans.
            if (TextUtils.isEmpty(room.getName())) {
                holder.contentText.setText(room.getName());
            } else {
                String content = room.getName().trim();
                SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(AppContextHolder.getApplication(), content, ParseIOSEmoji.EmojiType.SMALL);
                holder.contentText.setText(builder);
            }
            // onItemClick reads this tag to find the clicked room.
            holder.itemView.setTag(room);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_type, parent, false);
        // Set once per holder, not on every bind. The room is looked up from the tag at click
        // time, so the current binding is always used.
        view.setOnClickListener((v) -> onItemClick(view, v));
        return new ItemViewHolder(view);
    }

    public void setSearchType(int type) {
        searchType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's child views once, so binding does not repeat findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        WebImageProxyView background;

        LinearLayout flowerLayout;
        RecyclingImageView flowerIcon;
        TextView praiseAndFlowerText;
        TextView peopleNumText;
        TextView contentText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_search_type_bg);
            // Rounds the cover image by 6 dp, converted to pixels.
            background.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContextHolder.getApplication(), 6)));

            flowerLayout = itemView.findViewById(R.id.layout_flower);
            flowerIcon = itemView.findViewById(R.id.item_search_type_flower_icon);
            praiseAndFlowerText = itemView.findViewById(R.id.item_search_type_praise_and_flower);
            peopleNumText = itemView.findViewById(R.id.item_search_type_people_num);
            contentText = itemView.findViewById(R.id.item_search_type_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Room room);
    }

    /**
     * Gives every item `spacing` on its right and the first item `spacing` on its left too. With
     * spacing 8, neighbours are 8 apart and both ends of the row get an 8 margin.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            // The layout position of the child decides whether it is the first item.
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) {
                outRect.left = spacing;
            }
        }
    }
}
