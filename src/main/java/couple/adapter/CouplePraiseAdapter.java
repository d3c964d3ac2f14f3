/*
 * Lists the users who praised a couple house. Each row shows the user's avatar and the praise time
 * at once, fills name and gender when the user card arrives, and opens that user's home page on
 * tap. getView reuses recycled row views through the holder stored in the view's tag, and bindItem
 * refills the holder on every call.
 */
package couple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import couple.cphouse2.CpHouseInfo2;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.Date;
import java.util.List;

import moment.data.MomentHelper;

public class CouplePraiseAdapter extends BaseListAdapter<CpHouseInfo2> {

    public CouplePraiseAdapter(Context context) {
        super(context);
    }


    public CouplePraiseAdapter(Context context, List<CpHouseInfo2> dataList) {
        super(context, dataList);
    }

    private void bindItem(PraiseViewHolder holder, CpHouseInfo2 praiseInfo) {
        // Null records are skipped, leaving whatever the recycled view showed before.
        if (praiseInfo == null) {
            return;
        }
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(praiseInfo.getUserId(), holder.avatar, "xxs");
        // The stored insert time is read with the pattern yyyy-MM-dd HH:mm:ss, and its millisecond
        // value is passed to MomentHelper for display.
        Date date = DateUtil.parseDate(praiseInfo.getInsertDT(), "yyyy-MM-dd HH:mm:ss");
        holder.dateView.setText(MomentHelper.formatTimeSeconds(getContext(), date.getTime(), false));
        // Set before the query so getUserID names this row's user.
        holder.userId = praiseInfo.getUserId();
        FriendUiHelper.queryUserInfo(praiseInfo.getUserId(), new UserInfoDispatcher(holder));

        holder.infoLayout.setOnClickListener(view -> openProfile(praiseInfo, view));
    }

    private void openProfile(CpHouseInfo2 praiseInfo, View view) {
        FriendHomeUI.openFriendHome(getContext(), praiseInfo.getUserId(), 0, 2);

    }

    @Override
    public View getView(CpHouseInfo2 item, int position, View convertView, ViewGroup parent) {
        CouplePraiseAdapter.PraiseViewHolder holder;
        // A new view gets a holder stored in its tag; a recycled view hands back the holder it
        // already carries, so the view lookups run once per view.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_profile_praise, null);
            holder = new CouplePraiseAdapter.PraiseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouplePraiseAdapter.PraiseViewHolder) convertView.getTag();
        }

        bindItem(holder, item);
        return convertView;
    }

    static class PraiseViewHolder implements UserCardCallback {

        private RelativeLayout infoLayout;
        private WebImageProxyView avatar;
        private TextView nameView;
        private ImageView genderView;
        private TextView dateView;
        private int userId;

        public PraiseViewHolder(View rootView) {
            infoLayout = rootView.findViewById(R.id.profile_praise_user_info_layout);
            avatar = rootView.findViewById(R.id.profile_praise_avatar);
            nameView = rootView.findViewById(R.id.profile_praise_user_name);
            genderView = rootView.findViewById(R.id.profile_praise_gender);
            dateView = rootView.findViewById(R.id.profile_praise_date);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            nameView.setText(card.getUserName());
            // Gender type 1 shows the male icon; any other value shows the female icon.
            if (card.getGenderType() == 1) {
                genderView.setImageResource(R.drawable.friend_gender_male);
            } else {
                genderView.setImageResource(R.drawable.friend_gender_female);
            }
        }
    }
}
