/*
 * Shows recommended users in a RecyclerView with a checkbox each and tracks which ones are
 * selected, reporting the selection to an optional listener on every check change. setData
 * replaces the list and selects every item, so all boxes start checked. Each bound holder queries
 * its user's card. When the card arrives, the holder shows the name and gender and makes the
 * avatar area open that user's home page.
 */
package moment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.model.UserId;
import moment.ui.MomentPlazaUI;
import app.AppContextHolder;
import app.image.WebImageFacade;

public class RecommentSubscribeAdapter extends RecyclerView.Adapter<RecommentSubscribeAdapter.RecommentViewHolder> {

    /**
     * items is the displayed list. selectedItems holds only members of items, compared with
     * equals, and starts as a copy of items after setData.
     */
    private final List<UserId> items = new ArrayList<>();
    private final List<UserId> selectedItems = new ArrayList<>();
    private OnSelectionChangedListener listener;
    private Context context;

    public RecommentSubscribeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A check adds the item only if it is still displayed and not already selected, so repeated
     * events never duplicate it; an uncheck removes it. After every event, even one that changed
     * nothing, the listener receives selectedItems itself rather than a copy.
     */
    private void onItemCheckedChanged(UserId item, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!selectedItems.contains(item) && items.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.remove(item);
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedItems);
        }
    }

    @Override
    public void onBindViewHolder(RecommentViewHolder holder, int position) {
        // The query result is routed back through UserInfoDispatcher to this holder's
        // onGetUserCard. userId is set first so getUserID names the user now bound.
        final UserId item = items.get(position);
        if (item != null) {
            WebImageFacade.getEmptyDisplayCompanion().loadAvatar(item.getUserId(), holder.avatarView);
            holder.userId = item.getUserId();
            FriendUiHelper.queryUserInfo(item.getUserId(), new UserInfoDispatcher(holder));
            // detach the recycled listener so setChecked does not touch the previously bound item
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checked state is restored from selectedItems, so a recycled row shows the
            // selection of its new item.
            if (selectedItems.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(item, buttonView, isChecked));
        }
    }

    @Override
    public RecommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_subscribe, parent, false);
        return new RecommentViewHolder(view, context);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both lists take every element of the argument, so selectedItems equals items right after
     * this call. A null list throws in addAll.
     */
    public void setData(List<UserId> list) {
        items.clear();
        items.addAll(list);
        selectedItems.clear();
        selectedItems.addAll(list);
        notifyDataSetChanged();
    }

    public static class RecommentViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {

        private final WebImageProxyView avatarView;
        private final CheckBox checkBox;
        private final TextView userNameView;
        private final View avatarRootView;
        private int userId;
        private Context context;


        public RecommentViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            avatarView = itemView.findViewById(R.id.avatar);
            checkBox = itemView.findViewById(R.id.check_box);
            userNameView = itemView.findViewById(R.id.user_name);
            avatarRootView = itemView.findViewById(R.id.avatar_root);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            userNameView.setVisibility(View.VISIBLE);
            FriendUiHelper.setEllipsizedName(userNameView, userCard.getUserId(), userCard, AppContextHolder.getApplication(), 180);
            FriendUiHelper.setRecommendGender(userNameView, userCard.getGenderType());
            // The avatar click listener is replaced on each card, so it opens the user from the
            // latest card.
            avatarRootView.setOnClickListener((view) -> onAvatarClick(userCard, view));
        }

        private void onAvatarClick(UserCard userCard, View view) {
            // When the context is FrameworkUI, the source reported is MomentPlazaUI's simple name
            // instead of the context's own. A card with gender type 1 passes 3, and any other
            // passes 4.
            Class<?> clazz = context instanceof FrameworkUI ? MomentPlazaUI.class : context.getClass();
            FriendHomeUI.openFriendHomeFrom(context, userCard.getUserId(),
                    userCard.getGenderType() == 1 ? 3 : 4, 2,
                    clazz.getSimpleName());
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<UserId> selectedItems);
    }
}
