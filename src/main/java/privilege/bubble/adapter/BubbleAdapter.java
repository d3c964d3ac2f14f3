/*
 * Binds a list of sections to rows of a title and a grid; each section is a map whose first key is
 * the title and whose value holds that section's bubbles. Each row gets a fresh GridAdapter, whose
 * cells show a name, a quantity or days left, a selected mark for the current bubble and an image
 * loaded asynchronously. Clicks go to MsgBubbleApi, choosing the bubble if it is owned and buying
 * it otherwise. Sections added through getItems show only after notifyDataSetChanged is called.
 */
package privilege.bubble.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.WebImageFacade;
import app.request.MsgBubbleApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.pengpeng.databinding.ItemLvBubbleBinding;
import cn.velmeria.pengpeng.databinding.ViewNewPrivilegeItemBubbleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import privilege.bubble.cache.ItemCache;
import privilege.bubble.manager.BubbleManager;
import privilege.model.PrivilegeInfo;

/**
 * The bubble screen's sections (a title and a grid of bubbles each). A tap on an owned bubble
 * chooses it; a tap on another buys it with gold for its default period.
 */
public class BubbleAdapter extends BaseAdapter {
    /**
     * 86400 seconds, used to round timeLeft up to whole days.
     */
    private static final int SECONDS_PER_DAY = 24 * 3600;

    private final Context context;
    /**
     * Only the first key of each map is read, so each map is expected to hold one section.
     */
    private final List<Map<String, List<PrivilegeInfo>>> items = new ArrayList<>();

    public BubbleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so callers fill it directly.
     */
    public List<Map<String, List<PrivilegeInfo>>> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, List<PrivilegeInfo>> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of inflated again.
        ItemLvBubbleBinding binding = convertView == null
                ? ItemLvBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemLvBubbleBinding.bind(convertView);
        Map<String, List<PrivilegeInfo>> section = items.get(position);
        // An empty section gives an empty title and no bubbles rather than failing.
        String title = section.isEmpty() ? "" : section.keySet().iterator().next();
        List<PrivilegeInfo> bubbles = section.isEmpty() ? Collections.<PrivilegeInfo>emptyList() : section.get(title);
        binding.title.setText(title);
        // A new GridAdapter on each bind keeps a recycled row from showing its previous section's
        // grid.
        binding.gvBubble.setAdapter(new GridAdapter(bubbles));
        // The lambda captures this bind's list, so a reused row's clicks reach its current
        // section.
        binding.gvBubble.setOnItemClickListener((parentView, view, index, id) -> onBubbleClick(bubbles.get(index)));
        return binding.getRoot();
    }

    private void onBubbleClick(PrivilegeInfo bubble) {
        // Ownership is checked at click time, so a bubble bought since the grid was drawn is
        // chosen rather than bought again.
        if (BubbleManager.isOwned(bubble.getPrivilegeId())) {
            MsgBubbleApi.setMsgBubble(bubble.getPrivilegeId());
        } else {
            MsgBubbleApi.buyMsgBubble(bubble.getPrivilegeId(), true, MasterManager.getMasterId(), bubble.getAvailable());
        }
    }

    private final class GridAdapter extends BaseAdapter {
        private final List<PrivilegeInfo> bubbles;

        GridAdapter(List<PrivilegeInfo> bubbles) {
            this.bubbles = bubbles;
        }

        @Override
        public int getCount() {
            return bubbles.size();
        }

        @Override
        public PrivilegeInfo getItem(int position) {
            return bubbles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The privilege id, not the position, so ids follow the bubble rather than its slot.
            return bubbles.get(position).getPrivilegeId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewNewPrivilegeItemBubbleBinding binding = convertView == null
                    ? ViewNewPrivilegeItemBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
                    : ViewNewPrivilegeItemBubbleBinding.bind(convertView);
            PrivilegeInfo bubble = bubbles.get(position);
            binding.tvTitle.setText(bubble.getName());
            boolean owned = BubbleManager.isOwned(bubble.getPrivilegeId());
            // Owned bubbles show days left and no quantity; other bubbles show the quantity and no
            // days.
            binding.tvTypeName.setText(owned ? "" : String.valueOf(bubble.getQuantity()));
            // Ceiling division: a timeLeft of 90000 gives (90000 + 86399) / 86400 = 2 days,
            // exactly 86400 gives 1 and 0 gives 0.
            binding.tvLimit.setText(owned ? String.valueOf((bubble.getTimeLeft() + SECONDS_PER_DAY - 1) / SECONDS_PER_DAY) : "");
            // Only an owned bubble is marked selected, even if ItemCache's current id matches
            // another.
            binding.recordRoot.setSelected(owned && ItemCache.getCurrentBubbleId() == bubble.getPrivilegeId());
            // Marks which bubble this cell now shows, for the image callback to check against.
            binding.rivBubble.setTag(bubble.getPrivilegeId());
            WebImageFacade.getContentImageDisplay().loadBubbleImage(bubble, 3, new Callback<Bitmap>() {
                @Override
                public void onCallback(int result, int flag, Bitmap data) {
                    // The bitmap is applied through post so the view is touched on its own thread,
                    // whichever thread the callback comes on.
                    binding.rivBubble.post(() -> {
                        // The row may have been reused for another bubble meanwhile.
                        if (data != null && Integer.valueOf(bubble.getPrivilegeId()).equals(binding.rivBubble.getTag())) {
                            binding.rivBubble.setImageBitmap(data);
                        }
                    });
                }

                @Override
                public void onTimeout(int timeout) {
                }
            });
            return binding.getRoot();
        }
    }
}
