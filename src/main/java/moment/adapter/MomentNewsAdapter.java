/*
 * Shows a list of moment notifications, each row with the sender's avatar, name, time, a text
 * picked by the notification type and a picture from the related moment. getView binds each row
 * through a reused NewsViewHolder and hands the picture lookup to NewsLoadTask on the common
 * thread. That task reaches the UI again through ShowCachedImageTask, or through NewsFetchCallback
 * and ShowFetchedImageTask. The row's MomentNews is stored as the avatar view's tag: the avatar
 * click uses it to open the sender's home page, and the row long click reads it back to offer
 * deletion. A row click looks for the moment in memory, then in the database, then through the web
 * API, and opens its detail screen.
 */
package moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.model.MomentInfo;
import moment.model.MomentNews;
import moment.ui.MomentDetailsNewUI;
import moment.widget.RecordView;

/**
 * The adapter is its own listener for avatar clicks, row clicks and row long clicks; the list view
 * has to register it for the two row events.
 */
public class MomentNewsAdapter extends BaseListAdapter<MomentNews>
        implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

    public MomentNewsAdapter(Context context, List<MomentNews> items) {
        super(context, items);
    }


    /**
     * When the list recycles a row, the holder stored in convertView's tag is reused. Every field
     * below is therefore set on each call, so a recycled row does not keep the previous
     * notification's values.
     */
    @Override
    public View getView(MomentNews news, int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_news, null);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        WebImageFacade.getEmptyDisplayCompanion().display(news.getUserId(), holder.avatarView);
        // The avatar is tagged with this row's news so that onClick and onItemLongClick can
        // recover it without knowing the row position.
        holder.avatarView.setOnClickListener(this);
        holder.avatarView.setTag(news);

        // A known friend name wins. Otherwise the name carried in the news is shown at once, and a
        // user card query can replace it later through the holder's onGetUserCard.
        String name = FriendManager.getFriendName(news.getUserId());
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), news.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            FriendUiHelper.queryUserCard(news.getUserId(), new UserInfoDispatcher(holder), 2);
        }
        holder.timeView.setText(MomentHelper.formatTime(getContext(), news.getCommitDT(), true, false));

        // Types 1, 7 and 8 show fixed resource texts, and types 2 and 3 show the news content with
        // emoji parsed. Any other type shows the raw content without emoji parsing.
        switch (news.getType()) {
            case 1:
                holder.contentView.setText(R.string.moment_news_like_content);
                break;
            case 2:
            case 3:
                holder.contentView.setText(ParseIOSEmoji.getContainFaceString(getContext(), news.getContent(), ParseIOSEmoji.EmojiType.SMALL));
                break;
            case 7:
                holder.contentView.setText(R.string.moment_news_reward_content);
                break;
            case 8:
                holder.contentView.setText(R.string.moment_news_refer_to_content);
                break;
            default:
                holder.contentView.setText(news.getContent());
                break;
        }

        // The picture lookup can read the database and call the network, so it runs off the UI
        // thread. The task keeps this holder and draws into its pictureView when it finishes.
        Dispatcher.runOnCommonThread(new NewsLoadTask(this, news, holder));

        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the item list, such as -1 or getItems().size(), are ignored.
        if (position < 0 || position >= getItems().size())
            return;
        final MomentNews news = getItems().get(position);
        MomentManager.logMoment("moment news item click." + news.toString());
        // The lookup runs on the common thread because its second step reads the database. The
        // order is memory cache, then local table, then web API.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MomentInfo moment = MomentManager.findUserMoment(news.getAuthorId(), news.getMomentId());
                if (moment == null) {
                    moment = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class)
                            .getMoment(news.getAuthorId(), news.getMomentId());
                }
                if (moment == null) {
                    // On success the fetched moment is written to the table with its attachments
                    // before the detail screen opens, so a later click finds it locally. A failed
                    // result shows the moment-deleted toast instead.
                    MomentApi.getMomentDetail(news.getAuthorId(), news.getMomentId(), new ResultCallback<MomentInfo>() {
                        @Override
                        public void onResult(ApiResult<MomentInfo> result) {
                            if (result.isSuccess()) {
                                MomentInfo moment = result.getResult();
                                DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class)
                                        .replaceMomentWithAttachments(moment);
                                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
                            } else {
                                ToastUtil.showToast(R.string.moment_news_moment_is_deleted);
                            }
                        }
                    });
                } else {
                    MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
                }
            }
        });
    }

    /**
     * Acts as the UserCardCallback for the name query: getUserID reports userId and onGetUserCard
     * overwrites the name text. pictureView and userId are package-visible so the image tasks can
     * reach them.
     */
    static class NewsViewHolder implements UserCardCallback {

        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        WebImageProxyView pictureView;
        int userId;

        public NewsViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.avatar);
            nameView = convertView.findViewById(R.id.user_name);
            contentView = convertView.findViewById(com.bun.miitmdid.R.id.content);
            timeView = convertView.findViewById(R.id.commit_dt);
            pictureView = convertView.findViewById(R.id.picture);
            RecordView recordView = convertView.findViewById(R.id.record_view);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nameView.setText(ParseIOSEmoji.getContainFaceString(
                    AppState.getApplication(),
                    userCard.getUserName(),
                    ParseIOSEmoji.EmojiType.SMALL));
        }
    }


    @Override
    public void onClick(View v) {
        // Only the avatar id is handled. Its tag is the MomentNews set in getView, and that
        // sender's home page is opened with the current context's class name passed along.
        switch (v.getId()) {
            case R.id.avatar:
                if (v.getTag() != null) {
                    MomentNews news = (MomentNews) v.getTag();
                    FriendHomeUI.openFriendHomeFrom(getContext(),
                            news.getUserId(),
                            0,
                            12,
                            getContext().getClass().getSimpleName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The news is found through the row's holder and then the avatar tag; if either is
        // missing, the long press is not consumed.
        NewsViewHolder viewHolder = (NewsViewHolder) view.getTag();
        if (viewHolder == null) return false;
        MomentNews news = (MomentNews) viewHolder.avatarView.getTag();
        if (news == null) {
            return false;
        }
        MomentHelper.confirmDelete(getContext(), news, new Callback() {
            @Override
            public void onCallback(int requestUri, int result, Object data) {
                // The delete callback posts to the row view so that the toast and the message are
                // sent on the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(R.string.common_delete_success);
                        MessageProxy.sendEmptyMessage(40200008);
                    }
                });
            }

            @Override
            public void onTimeout(int requestUri) {

            }
        });

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
