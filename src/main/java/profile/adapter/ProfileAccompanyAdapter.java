/*
 * Draws a vertical timeline of styled text lines. Each row is a header, middle or bottom row, and
 * each kind has its own decoration, dot image and dot margin. With no data, seven placeholder rows
 * of the same shape are shown. getItemViewType decides the row kind from the position and the data
 * size, and onBindViewHolder changes decoration visibility and dot margins to match. setData
 * replaces the list and redraws everything. Text rows fade in one after another through a start
 * offset that grows with the position.
 */
package profile.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileAccompanyAdapter extends RecyclerView.Adapter<ProfileAccompanyAdapter.AccompanyViewHolder> {

    private Context context;
    private List<SpannableStringBuilder> items;

    public ProfileAccompanyAdapter(Context context) {
        this.context = context;
        // The list is created once here, and setData only clears and refills it.
        items = new ArrayList<SpannableStringBuilder>();
    }

    @Override
    public void onBindViewHolder(AccompanyViewHolder holder, int position) {

        int type = getItemViewType(position);
        // New layout params on every bind keep one row's margin from leaking into another row that
        // shares a params object.
        RelativeLayout.LayoutParams paramsNormalDot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(type == 0) {
            holder.headerImage.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.GONE);
            holder.dotView.setImageResource(R.drawable.profile_accompany__icon_map);
            // The header dot sits a flat 10dp from the top.
            paramsNormalDot.topMargin = ViewHelper.dp2px(context, 10.0F);
            holder.headerImage.setImageResource(R.color.profile_accompany_details_normal);
        } else if(type == 2) {
            holder.headerImage.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.dotView.setImageResource(R.drawable.shape_profile_accompany_details_normal);
            holder.headerImage.setImageResource(R.drawable.shape_profile_accompany_details_bottom);
            // The other rows add half a text line so the dot lines up with the first line of text.
            // Example: at density 2 with a 40px line height, the margin is 20 + 20 = 40px.
            paramsNormalDot.topMargin = ViewHelper.dp2px(context, 10.0F) + holder.detailText.getLineHeight() / 2;
        } else {
            holder.headerImage.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.GONE);
            holder.dotView.setImageResource(R.drawable.shape_profile_accompany_details_normal);
            paramsNormalDot.topMargin = ViewHelper.dp2px(context, 10.0F) + holder.detailText.getLineHeight() / 2;
        }
        holder.dotView.setLayoutParams(paramsNormalDot);
        if(items != null) {
            // With an empty list, the placeholder rows get no text and no animation.
            if(items.size() == 0) {
            } else {
                holder.detailText.setText(items.get(position));
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.profile_accompany_details_item_anim);
                // The stagger is 100ms per position, so row 3 starts after 300ms.
                animation.setStartOffset(position * 100);
                holder.detailText.setAnimation(animation);
            }
        }
    }

    @Override
    public AccompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_accompany, parent, false);
        return new AccompanyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Seven rows are reported when there is no data, and this matches the placeholder logic in
        // getItemViewType.
        if(items != null) {
            if(items.size() == 0) {
                return 7;
            } else {
                return items.size();
            }
        }
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Without data, seven placeholder rows are shown and the last one is the bottom row
        if((items != null && items.size() != 0) || position != 6) {
            if(position == 0) {
                return 0;
            }
            if(position == items.size() - 1) {
                return 2;
            }
            return 1;
        }
        return 2;
    }

    /**
     * The entries are copied into the adapter's own list, and a null argument just empties it,
     * which brings back the placeholder rows.
     */
    public void setData(List<SpannableStringBuilder> items) {
        this.items.clear();
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static class AccompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView dotView;
        private TextView detailText;
        private ImageView headerImage;
        private View normalView;
        private View bottomView;


        public AccompanyViewHolder(View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.iv_accompany_dot);
            detailText = itemView.findViewById(R.id.tv_accompany_detail);
            headerImage = itemView.findViewById(R.id.iv_accompany_header);
            normalView = itemView.findViewById(R.id.iv_accompany_normal);
            bottomView = itemView.findViewById(R.id.iv_accompany_bottom);
        }
    }
}
