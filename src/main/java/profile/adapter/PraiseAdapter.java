/*
 * Lists the users who praised a profile, using the PraiseCache list for one user id. Each bind
 * shows the praiser's avatar, the time, and the cached name and gender. It then starts a user info
 * query whose callback writes the answer into the PraiseInfo and redraws the row, but only if the
 * holder has not been rebound to another row since. Tapping the info area opens that praiser's
 * home page.
 */
package profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

import moment.data.MomentHelper;

import profile.accompany.PraiseCache;
import profile.model.PraiseInfo;

public class PraiseAdapter extends RecyclerView.Adapter<PraiseAdapter.PraiseViewHolder> {

    private final Context context;
    private final List<PraiseInfo> praises;

    /**
     * The list is read once here, and a null result gives zero rows.
     */
    public PraiseAdapter(Context context, int userId) {
        this.context = context;
        praises = PraiseCache.getList(userId);
    }

    private void openFriendHome(int userId, View view){
        // Passes the praiser's id and the host context's simple class name as the source.
        FriendHomeUI.openFriendHomeFrom(context, userId, 0, 2, context.getClass().getSimpleName());
    }

    @Override
    public void onBindViewHolder(PraiseViewHolder holder, int position) {
        // The bounds check keeps a position past the list end from throwing.
        if(praises != null && position < praises.size()) {
            PraiseInfo info = praises.get(position);
            // A null entry returns before any view is touched.
            if (info == null) {
                return;
            }
            WebImageFacade.getInstance().loadAvatar(info.getPraiseId(), holder.avatarView);
            // The praise time is in seconds and is multiplied by 1000 for milliseconds, so 90
            // becomes 90000.
            holder.dateText.setText(MomentHelper.formatTimeSeconds(context, info.getPraiseDt() * 1000L, true));
            holder.nameText.setTag(info.getPraiseId());
            // An empty name or a gender of 0 shows a blank name until the query below fills it in.
            if(TextUtils.isEmpty(info.getPraiseName()) || info.getPraiseGender() == 0) {
                holder.nameText.setText("");
            } else {
                holder.nameText.setText(info.getPraiseName());
            }
            // Gender 1 shows the male icon, and every other value, 0 included, shows the female
            // icon.
            holder.genderImage.setImageResource(info.getPraiseGender() == 1 ? R.drawable.icon_profile_praise_male :
                        R.drawable.icon_profile_praise_female);

            int userId = info.getPraiseId();
            // A new callback is stored on the holder on each bind, and its identity later tells
            // whether the result still belongs to this row.
            holder.userCardListener = new UserCardCallback() {
                @Override
                public void onGetUserCard(UserCard userCard) {
                    // A nonzero query result clears the name and leaves the gender as it was. The
                    // PraiseInfo is updated even for a stale row, so a later bind of this entry
                    // uses the new values.
                    if (userCard.getQueryResult() != 0) {
                        info.setPraiseName("");
                    } else {
                        info.setPraiseName(userCard.getUserName());
                        info.setPraiseGender(userCard.getGenderType());
                    }
                    // If the holder has been rebound since the query began, its listener is a
                    // newer callback, and this result must not overwrite the other row.
                    if (holder.userCardListener != this) {
                        return;
                    }
                    holder.nameText.setText(info.getPraiseName());
                    if (info.getPraiseGender() == 1) {
                        holder.genderImage.setImageResource(R.drawable.icon_profile_praise_male);
                    } else {
                        holder.genderImage.setImageResource(R.drawable.icon_profile_praise_female);
                    }
                }

                @Override
                public int getUserID() {
                    return userId;
                }
            };
            FriendUiHelper.queryUserInfo(userId, new UserInfoDispatcher(holder.userCardListener));

            // Each bind replaces the tap listener, so it always opens the user currently shown.
            holder.infoLayout.setOnClickListener(v -> {
                openFriendHome(userId, v);
            });
        }
    }

    @Override
    public PraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_praise, parent, false);
        return new PraiseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return praises != null ? praises.size() : 0;
    }

    public static class PraiseViewHolder extends RecyclerView.ViewHolder {

        /**
         * The callback from the latest bind, used by that callback's identity check.
         */
        UserCardCallback userCardListener;
        private final RelativeLayout infoLayout;
        private final WebImageProxyView avatarView;
        private final TextView nameText;
        private final ImageView genderImage;
        private final TextView dateText;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.profile_praise_user_info_layout);
            avatarView = itemView.findViewById(R.id.profile_praise_avatar);
            nameText = itemView.findViewById(R.id.profile_praise_user_name);
            genderImage = itemView.findViewById(R.id.profile_praise_gender);
            dateText = itemView.findViewById(R.id.profile_praise_date);
        }
    }
}
