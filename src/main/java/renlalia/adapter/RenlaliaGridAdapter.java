/*
 * Grid adapter for RenlaliaUser cells showing avatar, age with a gender icon and colour, location,
 * an in-room mark, and level icons. The type given at construction picks the location text: when
 * it equals the NearbyRenlaliaList loader id, the user's score is shown as a formatted distance,
 * and otherwise the user's area is shown. Cells are reused through a ViewHolder in the view's tag.
 * getView binds only non-null users, so a null item leaves a recycled cell showing its previous
 * user.
 */
package renlalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.CharmLevelConfig;
import common.model2.RoomInfo;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

import java.util.List;

import renlalia.list.NearbyRenlaliaList;
import renlalia.manager.RenlaliaUtils;
import renlalia.model.RenlaliaUser;

public class RenlaliaGridAdapter extends BaseListAdapter<RenlaliaUser> {
    private int currentType;
    public RenlaliaGridAdapter(Context context, List<RenlaliaUser> list, int type) {
        super(context, list);
        currentType = type;
    }

    private void bindItem(ViewHolder holder, RenlaliaUser user) {
        user.getGender();

        WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithSpec(user.getUserId(), holder.avatarView, "s");
        bindAgeAndGender(holder, user);
        bindLocation(holder, user);
        bindInRoomMark(holder, user);
        bindAvatar(holder, user);
    }

    private void bindAgeAndGender(ViewHolder holder, RenlaliaUser user) {
        // The birthday string is parsed with Integer.valueOf, which throws NumberFormatException
        // for non-numeric text. Computed ages below 1 are shown as 1; for example, 0 or a negative
        // age displays "1".
        int age = DateUtil.birthdayToAge(Integer.valueOf(user.getBirthday()));
        if (age < 1) {
            age = 1;
        }
        holder.ageView.setText(String.valueOf(age));
        // 男女年龄背景的颜色对应改变
        Drawable drawable;
        // Only gender 1 gets the male icon and colour; every other value falls through to the
        // female style.
        if (user.getGender() == 1) {
            drawable = getContext().getResources().getDrawable(R.drawable.renlalia_gender_male_icon);
            // The bounds must be set because setCompoundDrawables draws with the drawable's own
            // bounds and would otherwise draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.ageView.setCompoundDrawables(drawable, null, null, null);
            holder.ageView.setTextColor(getContext().getResources().getColor(R.color.gender_male_color));
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.renlalia_gender_female_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.ageView.setCompoundDrawables(drawable, null, null, null);
            holder.ageView.setTextColor(getContext().getResources().getColor(R.color.gender_female_color));
        }
    }

    private void bindInRoomMark(ViewHolder holder, RenlaliaUser user) {
        // The mark shows only for call state exactly 3 and is hidden otherwise, so recycled cells
        // don't keep it.
        if (user.getCallState() == 3) {
            holder.inRoomMark.setVisibility(View.VISIBLE);
        } else {
            holder.inRoomMark.setVisibility(View.GONE);
        }
    }

    private void bindLocation(ViewHolder holder, RenlaliaUser user) {
        String location;
        if (currentType == NearbyRenlaliaList.getInstance().getLoaderId()) {
            // The score is truncated to int before formatting; for example, 1234.9 is formatted as
            // 1234.
            location = RenlaliaUtils.formatDistance((int) user.getScore());
        } else {
            location = user.getArea();
        }
        // An empty or null result hides the view instead of showing a blank label.
        if (TextUtils.isEmpty(location)) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(location);
        }
    }

    /**
     * All three icons are made visible, loaded, and then any icon still without a drawable is
     * hidden. charmImage gets the level icon only when the config table exists and the charm
     * level's rank is 13 or more, and is cleared below 13. FriendUiHelper.loadAvatar then loads
     * into the same charmImage. lastOnlineImage is not loaded here, so its visibility follows
     * whatever drawable it already holds.
     */
    private void bindAvatar(ViewHolder holder, RenlaliaUser user) {
        holder.charmImage.setVisibility(View.VISIBLE);
        holder.lastOnlineImage.setVisibility(View.VISIBLE);
        holder.wealthImage.setVisibility(View.VISIBLE);
        CharmLevelConfig charmLevelConfig = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (charmLevelConfig != null) {
            RoomInfo charmRoomInfo = charmLevelConfig.getLevelFor(user.getCharm());
            if (charmRoomInfo != null && charmRoomInfo.getRank() >= 13) {
                charmLevelConfig.setLevelIcon(holder.charmImage, user.getCharm());
            } else {
                holder.charmImage.setImageDrawable(null);
            }
        }
        FriendUiHelper.loadLevelIcon(holder.wealthImage, user.getWealth());
        FriendUiHelper.loadAvatar(holder.charmImage, user.getCharm(), user.getGender());
        holder.lastOnlineImage.setVisibility(holder.lastOnlineImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        holder.wealthImage.setVisibility(holder.wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        holder.charmImage.setVisibility(holder.charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(RenlaliaUser renlaliaUser, int i, View convert, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convert == null) {
            convert = getLayoutInflater().inflate(R.layout.item_renlalia_gridex, null, false);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = convert.findViewById(R.id.renlalia_avatar);
            // Rounding of 4 dp is set once, when the cell is created, because the holder keeps the
            // view for reuse.
            viewHolder.avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 4)));
            viewHolder.charmImage = convert.findViewById(R.id.charm_image);
            viewHolder.lastOnlineImage = convert.findViewById(R.id.last_online_image);
            viewHolder.wealthImage = convert.findViewById(R.id.wealth_image);
            viewHolder.locationView = convert.findViewById(R.id.renlalia_location);
            viewHolder.ageView = convert.findViewById(R.id.renlalia_age);
            viewHolder.inRoomMark = convert.findViewById(R.id.renlalia_in_room_mark);
            convert.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convert.getTag();
        }

        // A null item skips binding, so a reused cell keeps its old content.
        if (renlaliaUser != null) {
            bindItem(viewHolder, renlaliaUser);
        }

        return convert;
    }

    private static class ViewHolder {
        WebImageProxyView avatarView;
        TextView locationView;
        TextView ageView;
        ImageView charmImage;
        ImageView lastOnlineImage;
        ImageView wealthImage;
        ImageView inRoomMark;
    }
}
