/*
 * Fills reusable game rows in a list from UserProfileInfo objects, treating several of its fields
 * as resource ids rather than display values. getView either inflates a new row and caches its
 * views in a holder stored as the view tag, or pulls that holder back from a recycled view, and
 * then bindGame writes the item's texts, background, shadow color and arrow image into the cached
 * views.
 */
package profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

import profile.model.UserProfileInfo;

public class GameAdapter extends BaseListAdapter<UserProfileInfo> {

    public GameAdapter(Context context, List<UserProfileInfo> list) {
        super(context, list);
    }

    /**
     * The age value goes to setBackgroundResource, the height value becomes a color resource for
     * both shadows, and the level value becomes a drawable resource, so each must hold a valid
     * resource id. Each shadow has a 2dp blur radius and sits 1dp below the text.
     */
    private void bindGame(GameViewHolder holder, UserProfileInfo profileInfo){
        holder.rootLayout.setBackgroundResource(profileInfo.getAge());
        holder.titleText.setText(profileInfo.getSignature());
        holder.titleText.setShadowLayer(ViewHelper.dp2px(getContext(), 2.0F), 0f,
                ViewHelper.dp2px(getContext(), 1.0F), getResources().getColor(profileInfo.getHeight().intValue()));
        holder.descText.setText(profileInfo.getNickname());
        holder.descText.setShadowLayer(ViewHelper.dp2px(getContext(), 2.0F), 0f,
                ViewHelper.dp2px(getContext(), 1.0F), getResources().getColor(profileInfo.getHeight().intValue()));
        holder.arrowImage.setImageDrawable(getResources().getDrawable(profileInfo.getLevel()));
    }

    @Override
    public View getView(UserProfileInfo item, int position, View convertView, ViewGroup parent) {
        GameViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated without a parent
        // and its holder is attached as the tag. A recycled row reuses that tag, which saves the
        // four view lookups.
        if(convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_me_game, null);
            viewHolder = new GameViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (GameViewHolder) convertView.getTag();
        }
        bindGame(viewHolder, item);
        return convertView;
    }


    /**
     * Caches the four child views of one row so they are looked up once per inflated view.
     */
    private static class GameViewHolder{
        RelativeLayout rootLayout;
        TextView titleText;
        TextView descText;
        ImageView arrowImage;

        public GameViewHolder(View view){
            rootLayout = view.findViewById(R.id.rl_game_root);
            titleText = view.findViewById(R.id.tv_game_title);
            descText = view.findViewById(R.id.tv_game_des);
            arrowImage = view.findViewById(R.id.iv_game_arrow);
        }

    }
}
