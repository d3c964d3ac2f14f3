/*
 * Binds chat-room messages to RecyclerView rows. getItemViewType maps each item's media type,
 * message type and io type to one of thirteen view types, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder hands each row to a bind method for that holder kind. Sender rows
 * share BaseMessageHolder, whose userId is written while binding. The magic-animation callback and
 * the left rows' honor callback compare against that userId, so they skip results that arrive for
 * an earlier binding. Long presses open a MenuDialog built by showMessageMenu, whose items call
 * the resend, report, favorite, mask, kick and blacklist helpers. User selection and menu
 * visibility are reported through two optional listener interfaces.
 */
package chatroom.daodao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import recycle.list.base.MessageRecycleList;
import java.util.List;
import java.util.ArrayList;

import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.model.MagicInfo;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.data.AccompanyRoomMessage;
import chatroom.daodao.data.MagicRewardMessage;
import chatroom.daodao.data.PetDivinationMessage;
import chatroom.daodao.data.SpreadFlowersListMessage;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.image.WebImageFacade;
import app.pet.PetResManager;
import app.request.GiftApi;
import common.ui.BaseListAdapter;
import common.server.config.keys.ConfigKey;
import common.log.LogUtil;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.custom.CustomEmojiUploadHelper;
import common.widget.emoji.download.EmojiRepository;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftSource;
import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.SpreadGiftSetUI;

import home.rank2.PageSource;

import image.view.WebImageProxyView;

import message.data.ExpectFileData;
import message.data.GiftChatData;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.LongTextAttachmentData;
import message.data.MatchGameData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.manager.MessageHelper;
import message.manager.MessageUtils;
import message.widget.ImageBubbleView;
import message.widget.MessageLayout;
import message.widget.MessageTipsView;

/**
 * Adapter whose list is filled by its owner through getItems(); no method here adds or removes
 * items. Listeners are read when a click happens and selfUserId is read when a row binds, so
 * setters only affect later clicks and binds, not rows already drawn.
 */
public class DaodaoMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageRecycleList.ItemsAdapter<ParcelableItem> {

    /**
     * Backing list for every position. getItemViewType, bindTime and bindAllRoomMsg read its
     * entries as Message2, so each ParcelableItem here is also used as a Message2.
     */
    private final List<ParcelableItem> items = new ArrayList<>();

    /**
     * The constructor gives both option sets the same placeholder, failure image, animation
     * autoplay and FIT_CENTER scaling.
     */
    private final DisplayOptions avatarOptions = new DisplayOptions();
    private final DisplayOptions thumbOptions = new DisplayOptions();
    /**
     * Compared with each sender's id to decide whether left rows show the owner tag.
     * addToBlacklist also compares it with the logged-in master id before it will act.
     */
    private int selfUserId;
    /**
     * Used for strings, colors and navigation. The profile, resend, blacklist and menu paths cast
     * it to Activity, BaseActivity2 or FragmentActivity, so it must be such an activity for those
     * paths to work.
     */
    private Context context;
    /**
     * Optional; notifyUserSelected skips the call while this is null.
     */
    private UserSelectListener userSelectListener;
    /**
     * Optional; notifyMenuState skips the call while this is null.
     */
    private MenuListener menuListener;

    /**
     * Stores the context and own id, then prepares both display option sets before any row can be
     * bound.
     */
    public DaodaoMessageAdapter(Context context, int selfUserId) {
        this.context = context;
        this.selfUserId = selfUserId;
        initAvatarOptions();
        initThumbOptions();
    }

    /**
     * Checks run in a fixed order and the first match wins. Media type 8 beats every message type.
     * Message types 1007, 1004, 1001 or 1008, 1005, 1002 and 1006 come next, then media types 30,
     * 1205 and 34. An item with message type 1002 and media type 30 therefore gets view type 3,
     * not 9. Anything left over becomes a left row (1) when io type is 1, and a right row (0)
     * otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        Message2 msg = getItems().get(position);
        if (msg.getMediaType() == 8)
            return 5;
        if (msg.getMsgType() == 1007)
            return 8;
        if (msg.getMsgType() == 1004)
            return 4;
        if (msg.getMsgType() == 1001 || msg.getMsgType() == 1008)
            return 2;
        if (msg.getMsgType() == 1005) {
            return 6;
        }
        if (msg.getMsgType() == 1002)
            return 3;
        if (msg.getMsgType() == 1006)
            return 7;
        if (msg.getMediaType() == 30)
            return 9;
        if (msg.getMediaType() == 1205) {
            return 10;
        }
        if (msg.getMediaType() == 34) {
            // Media type 34 splits by direction into the two custom emoji views. An io type other
            // than 0 or 1 falls through to the checks below and ends as view type 0.
            if (msg.getIoType() == 0) {
                return 12;
            } else if (msg.getIoType() == 1) {
                return 11;
            }
        }
        if (msg.getIoType() == 1)
            return 1;
        return 0;
    }

    /**
     * Read only when a tap or long press happens, so a listener set after rows were bound is still
     * used.
     */
    public void setUserSelectListener(UserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    /**
     * The listener receives true or false as the message menu dialog opens and closes, by way of
     * notifyMenuState.
     */
    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Only rows bound after this call see the new id. Rows already on screen keep their owner tag
     * until they are rebound.
     */
    public void setSelfUserId(int userId) {
        selfUserId = userId;
    }

    /**
     * Returns the live field rather than a copy, so changes made through it change what the
     * adapter shows. RecyclerView still has to be notified of those changes by whoever makes them.
     */
    @Override
    public List<ParcelableItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Dispatches first by holder class, then by view type for holders that have no class check of
     * their own. LeftCustomEmojiHolder and RightCustomEmojiHolder extend BaseMessageHolder
     * directly, not the left or right message holders. The first instanceof checks therefore never
     * catch them, and they reach the view type branches at the end.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParcelableItem msg = getItems().get(position);
        if (viewHolder instanceof LeftMessageHolder) {
            bindLeftMessage(msg, position, (LeftMessageHolder) viewHolder);
        } else if (viewHolder instanceof RightMessageHolder) {
            bindRightMessage(msg, position, (RightMessageHolder) viewHolder);
        } else if (viewHolder instanceof GiftNotifyHolder) {
            // GiftNotifyHolder serves message types 1001 and 1008. Each reads a different
            // attachment class, so the message type selects the binder.
            if (msg.getMsgType() == 1001)
                bindGiftNotify(msg, position, (GiftNotifyHolder) viewHolder);
            else if (msg.getMsgType() == 1008)
                bindGiftPetNotify(msg, position, (GiftNotifyHolder) viewHolder);
        } else if (viewHolder instanceof GrabGiftHolder) {
            bindGrabGift(msg, position, (GrabGiftHolder) viewHolder);
        } else if (viewHolder instanceof ChallengeResultHolder) {
            bindChallengeResult(msg, (ChallengeResultHolder) viewHolder);
        } else if (viewHolder instanceof HitPetHolder) {
            bindHitPet(msg, (HitPetHolder) viewHolder);
        } else if (viewHolder instanceof TipsHolder) {
            bindTips(msg, position, (TipsHolder) viewHolder);
        } else if (getItemViewType(position) == 7) {
            // MagicNotifyHolder is created for both view types 6 and 7, which bind from different
            // attachments, so the view type is recomputed here to tell them apart.
            bindMagicFinger(msg, (MagicNotifyHolder) viewHolder);
        } else if (getItemViewType(position) == 6) {
            bindMagicNotify(msg, position, (MagicNotifyHolder) viewHolder);
        } else if (getItemViewType(position) == 9) {
            bindDivination(msg, (DivinationHolder) viewHolder);
        } else if (getItemViewType(position) == 10) {
            bindAllRoomMsg(msg, (AllRoomMsgHolder) viewHolder, position);
        } else if (getItemViewType(position) == 11) {
            bindLeftCustomEmoji(msg, position, (LeftCustomEmojiHolder) viewHolder);
        } else if (getItemViewType(position) == 12) {
            bindRightCustomEmoji(msg, position, (RightCustomEmojiHolder) viewHolder);
        }
    }

    /**
     * Placeholder and failure both use the default failed-avatar drawable, and animated images
     * start playing automatically.
     */
    private void initAvatarOptions() {
        avatarOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        avatarOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        avatarOptions.setAutoPlayAnimation(true);
        avatarOptions.setScaleType(DisplayScaleType.FIT_CENTER);
    }

    /**
     * Same settings as the avatar options, kept in a separate instance.
     */
    private void initThumbOptions() {
        thumbOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        thumbOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        thumbOptions.setAutoPlayAnimation(true);
        thumbOptions.setScaleType(DisplayScaleType.FIT_CENTER);
    }

    /**
     * Turning off clipping on the parent lets item views draw outside their own bounds and past
     * the list's padding. Every view type maps to exactly one holder class, except 6 and 7, which
     * share MagicNotifyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        switch (viewType) {
            case 0:
                return new RightMessageHolder(viewGroup);
            case 1:
                return new LeftMessageHolder(viewGroup);
            case 2:
                return new GiftNotifyHolder(viewGroup);
            case 3:
                return new GrabGiftHolder(viewGroup);
            case 4:
                return new ChallengeResultHolder(viewGroup);
            case 5:
                return new TipsHolder(viewGroup);
            case 6:
            case 7:
                return new MagicNotifyHolder(viewGroup);
            case 8:
                return new HitPetHolder(viewGroup);
            case 9:
                return new DivinationHolder(viewGroup);
            case 10:
                return new AllRoomMsgHolder(viewGroup);
            case 11:
                return new LeftCustomEmojiHolder(viewGroup);
            case 12:
                return new RightCustomEmojiHolder(viewGroup);
            default:
                break;
        }
        return null;
    }

    /**
     * Only left message rows are cleared here. Hiding and emptying the online, wealth and charm
     * icons keeps a reused row from showing the previous sender's badges while the new honor query
     * is pending.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof LeftMessageHolder) {
            LeftMessageHolder holder = (LeftMessageHolder) viewHolder;
            holder.charmIcon.setVisibility(View.GONE);
            holder.wealthIcon.setVisibility(View.GONE);
            holder.onlineIcon.setVisibility(View.GONE);
            holder.charmIcon.setImageDrawable(null);
            holder.wealthIcon.setImageDrawable(null);
            holder.onlineIcon.setImageDrawable(null);
        }
    }

    /**
     * Shared by the sender rows and the custom emoji rows to decide whether the date header is
     * shown above the row.
     */
    private void bindTime(BaseMessageHolder holder, ParcelableItem msg, int position) {
        // Message type 1003 never shows a date, whatever its position.
        if (msg.getMsgType() == 1003) {
            holder.dateText.setVisibility(View.GONE);
            return;
        }
        // The first row always shows its date because there is no earlier item to compare with.
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageHelper.formatTime(context, msg.getLeaveTime()));
        } else {
            // The gap is measured in getLeaveTime() units against the item directly above,
            // whatever that item's view type. With times 1000 and 1301 the gap is 301 and the date
            // shows; with 1000 and 1300 the gap is 300 and the date stays hidden.
            Message2 lastMessage = getItems().get(position - 1);
            // 与上一条消息间隔较久时才显示时间
            if (msg.getLeaveTime() - lastMessage.getLeaveTime() > 300) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(context, msg.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters here. The message layout is reset first so a reused holder drops its previous
     * content. bindAvatar then sets holder.userId before bindMagicAnimation runs, because the
     * animation callback compares against that id.
     */
    private void bindRightMessage(ParcelableItem msg, int position, RightMessageHolder holder) {
        holder.releaseMessageLayout();
        bindTime(holder, msg, position);
        bindAvatar(holder, msg);
        bindMagicAnimation(holder, msg);
        bindRightResend(holder, msg);
        // bindDistributeGift runs first. When it claims the row, the && short-circuits so the
        // normal layout is never bound, and the message layout is hidden. Otherwise the layout is
        // shown only if MessageLayout.bind accepts this item.
        if (!bindDistributeGift(holder, msg) && holder.messageLayout.bind(msg)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(v -> onRightMessageLongClick(holder, msg, v));
        } else {
            holder.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The pet id goes to the pet avatar, and the skill id goes to the match avatar at the xxs
     * size. Without a divination attachment the holder keeps whatever it showed before.
     */
    private void bindDivination(ParcelableItem msg, DivinationHolder viewHolder) {
        PetDivinationMessage message = msg.getAttachment(PetDivinationMessage.class);
        if (message != null) {
            WebImageFacade.getUserDisplayCompanion().displayAvatar(message.getPetId(), viewHolder.petAvatar);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(message.getSkillId(), viewHolder.matchAvatar, "xxs");
        }
    }

    /**
     * A failed send shows the state view with empty text as a tap target, and tapping it retries
     * through resendMessage. Any other state hides the view, so its old listener can no longer be
     * reached.
     */
    private void bindRightResend(RightMessageHolder holder, ParcelableItem msg) {
        if (msg.isSendFailed()) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.stateText.setOnClickListener(v -> onResendButtonClick(msg, v));
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as bindRightMessage plus the name line, the owner tag and the left-only honor
     * reset. A long press here opens the same message menu.
     */
    private void bindLeftMessage(ParcelableItem msg, int position, LeftMessageHolder holder) {
        holder.releaseMessageLayout();
        ((GradientDrawable) holder.ownerTag.getBackground()).setColor(Color.parseColor("#f23a4b"));
        // The tag background is recolored on every bind. The tag is then shown only when the
        // sender is selfUserId.
        holder.ownerTag.setVisibility((msg.getUserId() == selfUserId) ? View.VISIBLE : View.GONE);
        bindLeftName(msg, holder);
        bindTime(holder, msg, position);
        bindAvatar(holder, msg);
        bindMagicAnimation(holder, msg);
        bindLeftAvatar(holder, msg);
        if (!bindDistributeGift(holder, msg) && holder.messageLayout.bind(msg)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(v -> onLeftMessageLongClick(holder, msg, v));
        } else {
            holder.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The sender's getSeatVolume result picks the case. A value of -1 hides the animation view.
     * Any nonzero value is used as a magic id to load and play an animation. A value of 0 leaves
     * the view untouched.
     */
    private void bindMagicAnimation(BaseMessageHolder holder, ParcelableItem msg) {
        int magicState = ChatRoomManager2.getSeatVolume(msg.getUserId());
        if (magicState != -1) {
            if (magicState != 0) {
                holder.magicAnimation.setVisibility(View.VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(magicState);
                // The loader answers through a callback, which is posted to the UI thread before
                // any view is changed.
                MagicAnimationLoader.playMagic(magicInfo, new RoomBackgroundManager.AnimationCallback() {
                    @Override
                    public void onAnimationReady(AnimationDrawable drawable) {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The holder may have been rebound to another sender before the
                                // animation is ready. Comparing its current userId with this
                                // message's sender drops such late results.
                                if (holder.userId != msg.getUserId()) {
                                    return;
                                }
                                holder.magicAnimation.setImageDrawable(drawable);
                                drawable.start();
                            }
                        });
                    }
                });
            }
        } else {
            holder.magicAnimation.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the local display name for the sender in white, falling back to the name carried by
     * the message. A single tap reports the sender to the user select listener.
     */
    private void bindLeftName(ParcelableItem msg, LeftMessageHolder holder) {
        String showName = FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName());
        holder.nameText.setTextColor(Color.WHITE);
        holder.nameText.setText(showName);
        holder.nameText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyUserSelected(msg.getUserId(), msg.getUserName());
            }
        });
    }

    /**
     * Loads the sender avatar, then records the sender in holder.userId before starting the honor
     * query, so getUserID answers with the current sender. A tap opens the profile. The long
     * press, which selects the user, is attached only for senders other than the logged-in master.
     */
    private void bindAvatar(BaseMessageHolder holder, ParcelableItem msg) {
        int userId = msg.getUserId();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(msg.getUserId(), holder.avatar, "xxs");
        holder.userId = userId;
        FriendUiHelper.queryUserHonor(userId, new UserInfoDispatcher(holder), false);
        holder.avatar.setOnClickListener(v -> onAvatarClick(userId, v));
        if (userId != MasterManager.getMasterId())
            holder.avatar.setOnLongClickListener(v -> onAvatarLongClick(msg, v));
    }

    /**
     * Sets the super account and noble icons to INVISIBLE, then queries honor again.
     * BaseMessageHolder.onGetUserHonor only re-decides the super account icon while it is not
     * VISIBLE, so this reset lets a reused left row reflect the new sender.
     */
    private void bindLeftAvatar(LeftMessageHolder leftMessageHolder, ParcelableItem msg) {
        leftMessageHolder.userId = msg.getUserId();
        leftMessageHolder.superAccountIcon.setVisibility(View.INVISIBLE);
        leftMessageHolder.nobleIcon.setVisibility(View.INVISIBLE);
        FriendUiHelper.queryUserHonor(msg.getUserId(), new UserInfoDispatcher(leftMessageHolder), false);
    }

    /**
     * Opens the sender's home page from the current activity, passing the context's simple class
     * name as the source tag.
     */
    private void onAvatarClick(int senderId, View v) {
        FriendHomeUI.openFriendHomeFrom((Activity) context, senderId, 0, 4, context.getClass().getSimpleName());
    }

    /**
     * Each message and emoji long press opens the shared menu and returns false, which reports the
     * event to the view system as not consumed.
     */
    private boolean onLeftEmojiLongClick(LeftCustomEmojiHolder leftEmojiHolder, ParcelableItem msg, View v) {
        showMessageMenu(leftEmojiHolder, msg);
        return false;
    }

    private boolean onRightEmojiLongClick(RightCustomEmojiHolder rightEmojiHolder, ParcelableItem msg, View v) {
        showMessageMenu(rightEmojiHolder, msg);
        return false;
    }

    /**
     * The holder is passed along so showMessageMenu can append items from that holder's message
     * layout.
     */
    private boolean onRightMessageLongClick(RightMessageHolder holder, ParcelableItem msg, View v) {
        showMessageMenu(holder, msg);
        return false;
    }

    private boolean onLeftMessageLongClick(LeftMessageHolder holder, ParcelableItem msg, View v) {
        showMessageMenu(holder, msg);
        return false;
    }

    /**
     * Returns true so the avatar long press counts as handled. Its only effect is to report the
     * sender to the select listener.
     */
    private boolean onAvatarLongClick(ParcelableItem msg, View v) {
        notifyUserSelected(msg.getUserId(), msg.getUserName());
        return true;
    }

    /**
     * Passed to the menu dialog as its show callback and forwards whether the menu is showing.
     */
    private void notifyMenuState(boolean isShowing) {
        if (menuListener != null)
            menuListener.onMenuToggle(isShowing);
    }

    /**
     * Builds a two-name sentence from a format resource, tints both names, then loads the magic
     * animation into the icon. Without a MagicRewardMessage attachment the holder is left as it
     * was.
     */
    private void bindMagicNotify(ParcelableItem msg, int position, MagicNotifyHolder holder) {
        MagicRewardMessage notifyData = msg.getAttachment(MagicRewardMessage.class);
        if (notifyData == null) return;

        String content = context.getString(R.string.chat_room_daodao_magic_notify_prefix_format);
        String suffix = context.getString(R.string.chat_room_daodao_magic_notify_prefix_suffix);
        String sendName = abbreviateName(notifyData.getSenderName());
        String receiverName = abbreviateName(notifyData.getReceiverName());
        content = String.format(content, sendName, receiverName);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The span offsets assume the formatted text starts with the sender name, followed by
        // exactly one character, then the receiver name. With sender Alice and receiver Bob, the
        // spans cover 0 to 5 and 6 to 9.
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), 0, sendName.length(), 0);
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), sendName.length() + 1, sendName.length() + 1 + receiverName.length(), 0);
        holder.prefixText.setText(builder);
        holder.suffixText.setText(suffix);


        MagicInfo magicInfo = new MagicInfo();
        magicInfo.setMagicId(notifyData.getMagicId());
        // The animation arrives through a callback, and the drawable is set and started on the UI
        // thread.
        MagicAnimationLoader.playMagic(magicInfo, new RoomBackgroundManager.AnimationCallback() {
            @Override
            public void onAnimationReady(AnimationDrawable drawable) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.flowerIcon.setImageDrawable(drawable);
                        drawable.start();
                    }
                });
            }
        });
    }

    /**
     * Repeats the left row's name, owner tag, time, avatar, magic and honor steps inline, because
     * this holder is not a LeftMessageHolder. It has no message layout and no gift bubbles.
     */
    private void bindLeftCustomEmoji(ParcelableItem msg, int position, LeftCustomEmojiHolder holder) {
        ((GradientDrawable) holder.ownerTag.getBackground()).setColor(Color.parseColor("#f23a4b"));
        holder.ownerTag.setVisibility((msg.getUserId() == selfUserId) ? View.VISIBLE : View.GONE);
        String showName = FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName());
        holder.nameText.setTextColor(Color.WHITE);
        holder.nameText.setText(showName);
        holder.nameText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyUserSelected(msg.getUserId(), msg.getUserName());
            }
        });
        bindTime(holder, msg, position);
        bindAvatar(holder, msg);
        bindMagicAnimation(holder, msg);
        holder.userId = msg.getUserId();
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        holder.nobleIcon.setVisibility(View.INVISIBLE);
        FriendUiHelper.queryUserHonor(msg.getUserId(), new UserInfoDispatcher(holder), false);
        // The emoji image is drawn from the attachment's file name and attribute value into the
        // bubble and image views. Without that attachment the views keep their earlier content.
        ExpectFileData expectFileData = msg.getAttachment(ExpectFileData.class);
        if (expectFileData != null) {
            EmojiImageLoader.showDefault(expectFileData.getFileName(), expectFileData.getAttrValue(), holder.bubbleView, holder.customEmojiView);
        }
        holder.customEmojiView.setOnLongClickListener(v -> onLeftEmojiLongClick(holder, msg, v));
        // The item is stored as the view's tag. A tap hides the soft keyboard and then sends proxy
        // message 40070016, with the view as its payload, after a 100 ms delay.
        holder.customEmojiView.setTag(msg);
        holder.customEmojiView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, holder.customEmojiView, 100L);
            }
        });
    }

    /**
     * Right-side version of the custom emoji bind. It uses bindRightResendEmoji for the
     * failed-send state and has no name, owner tag or honor reset.
     */
    private void bindRightCustomEmoji(ParcelableItem msg, int position, RightCustomEmojiHolder holder) {
        bindTime(holder, msg, position);
        bindAvatar(holder, msg);
        bindMagicAnimation(holder, msg);
        bindRightResendEmoji(holder, msg);
        ExpectFileData expectFileData = msg.getAttachment(ExpectFileData.class);
        if (expectFileData != null) {
            EmojiImageLoader.showDefault(expectFileData.getFileName(), expectFileData.getAttrValue(), holder.bubbleView, holder.customEmojiView);
        }
        holder.customEmojiView.setOnLongClickListener(v -> onRightEmojiLongClick(holder, msg, v));
        holder.customEmojiView.setTag(msg);
        holder.customEmojiView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, holder.customEmojiView, 100L);
            }
        });
    }

    /**
     * Same rule as bindRightResend, applied to the emoji holder's state view.
     */
    private void bindRightResendEmoji(RightCustomEmojiHolder holder, ParcelableItem msg) {
        if (msg.isSendFailed()) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.stateText.setOnClickListener(v -> onResendTap(msg, v));
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to resendMessage, which checks the network and login state before sending.
     */
    private void onResendTap(ParcelableItem msg, View v) {
        resendMessage(msg);
    }

    /**
     * Returns true when the item carries a GiftSpreadData attachment and one of the two gift
     * bubbles has taken over the row. Otherwise it hides both bubbles and returns false, so the
     * caller binds the normal message layout.
     */
    private boolean bindDistributeGift(BaseMessageHolder holder, ParcelableItem msg) {
        GiftSpreadData spreadData = msg.getAttachment(GiftSpreadData.class);
        if (spreadData != null) {
            // Spread type 4 uses the command bubble, which shows the postscript. Every other
            // spread type uses the gift bubble.
            if (spreadData.getSpreadType() == 4) {
                holder.commandBubble.setVisibility(View.VISIBLE);
                holder.distributeGiftBubble.setVisibility(View.GONE);
                // State 3 or an already grabbed spread shows the enabled background, and a tap
                // requests grab info for the owner. Otherwise a tap sends proxy message 40120322
                // with the postscript.
                if (spreadData.getState() == 3 || spreadData.isGrabbed()) {
                    if (holder instanceof LeftMessageHolder)
                        holder.commandBubble.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left_enable);
                    else
                        holder.commandBubble.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right_enable);
                    holder.commandBubble.setOnClickListener(v -> {
                        // The owner id is stored in DaodaoManager before the grab info request
                        // goes out.
                        DaodaoManager.setSpecialUserId(spreadData.getOwnerId());
                        GiftApi.getGrabGiftInfo(spreadData.getOwnerId(), 0);
                    });
                } else {
                    if (holder instanceof LeftMessageHolder)
                        holder.commandBubble.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left);
                    else
                        holder.commandBubble.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right);
                    holder.commandBubble.setOnClickListener(v -> MessageProxy.sendMessage(40120322, spreadData.getPostscript()));
                }

                holder.commandText.setText(spreadData.getPostscript());
                // The spread gift text opens the spread gift setup screen for the current room.
                holder.spreadGiftText.setOnClickListener(v -> onSpreadGiftClick(v));
                holder.commandBubble.setOnLongClickListener(v -> onPacketLongClick(holder, msg, v));

            } else {
                holder.commandBubble.setVisibility(View.GONE);
                holder.distributeGiftBubble.setVisibility(View.VISIBLE);
                // Left rows get grab text, or coin text when the gift is a red envelope. Right
                // rows always get the view text.
                if (holder instanceof LeftMessageHolder)
                    holder.giftClickText.setText(RedEnvelopeUtil.isRedEnvelopGift(spreadData.getGiftId()) ? R.string.red_envelop_click_to_get_coin : R.string.chat_room_distribute_gift_click_to_grab);
                else
                    holder.giftClickText.setText(R.string.chat_room_distribute_gift_click_to_view);
                // Image choice goes in three steps. A gift found in the backpack cache shows its
                // own image. Otherwise a red envelope gets state-dependent bubble, image and text
                // colors. Anything else gets the default packet bubble, white text and a point
                // icon.
                if (GiftCache.getBackpackGift(spreadData.getGiftId()) != null) {
                    GiftImages.showGiftImage(spreadData.getGiftId(), holder.giftImage);
                } else if (RedEnvelopeUtil.isRedEnvelopGift(spreadData.getGiftId())) {
                    if (holder instanceof LeftMessageHolder) {
                        if (spreadData.getState() == 3 || spreadData.isGrabbed())
                            holder.distributeGiftBubble.setBackgroundResource(R.drawable.red_envelop_message_left_received);
                        else
                            holder.distributeGiftBubble.setBackgroundResource(R.drawable.red_envelop_message_left_receiving);
                    } else {
                        if (spreadData.getState() == 3 || spreadData.isGrabbed())
                            holder.distributeGiftBubble.setBackgroundResource(R.drawable.red_envelop_message_right_received);
                        else
                            holder.distributeGiftBubble.setBackgroundResource(R.drawable.red_envelop_message_right_receiving);
                    }
                    // The received look applies when state is 3 or the item is grabbed, the same
                    // test that picked the bubble above.
                    if (spreadData.getState() == 3 || spreadData.isGrabbed()) {
                        holder.giftImage.setImageResource(R.drawable.red_envelop_received);
                        holder.postscriptText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript_grab));
                        holder.giftClickText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript_grab));
                    } else {
                        holder.giftImage.setImageResource(R.drawable.red_envelop_receiving);
                        holder.postscriptText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript));
                        holder.giftClickText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript));
                    }
                } else {
                    if (holder instanceof LeftMessageHolder)
                        holder.distributeGiftBubble.setBackgroundResource(R.drawable.message_gift_packet_bubble_left);
                    else
                        holder.distributeGiftBubble.setBackgroundResource(R.drawable.message_gift_packet_bubble_right);
                    holder.postscriptText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.giftClickText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.giftImage.setImageResource(R.drawable.send_gift_point_icon);
                }
                // An empty postscript is replaced by the configured default tip, which falls back
                // to a string resource when no config value is set.
                String postscript = spreadData.getPostscript();
                if (postscript.equals(""))
                    postscript = ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, context.getString(R.string.chat_room_distribute_gift_default_tip));
                holder.postscriptText.setText(postscript);
                // Copied into a separate local because postscript is reassigned above, and the
                // anonymous listener can only capture an effectively final variable.
                String text = postscript;
                holder.distributeGiftBubble.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // After a grab, red envelopes in grab state 2 or 3 request grab info
                        // again, while every other gift opens the result screen with the
                        // postscript. Before a grab, a tap stores the owner id and requests grab
                        // info.
                        if (spreadData.isGrabbed()) {
                            if (RedEnvelopeUtil.isRedEnvelopGift(spreadData.getGiftId()) && (spreadData.getGrabState() == 2 || spreadData.getGrabState() == 3)) {
                                DaodaoManager.setSpecialUserId(spreadData.getOwnerId());
                                GiftApi.getGrabGiftInfo(spreadData.getOwnerId(), 0);
                            } else {
                                SpreadGiftResultUI.startWithGiftId(context, spreadData.getOwnerId(), spreadData.getSpreadId(), text, spreadData.getGiftId());
                            }
                        } else {
                            DaodaoManager.setSpecialUserId(spreadData.getOwnerId());
                            GiftApi.getGrabGiftInfo(spreadData.getOwnerId(), 0);
                        }
                    }
                });
                holder.distributeGiftBubble.setOnLongClickListener(v -> onGiftBubbleLongClick(holder, msg, v));
            }
        } else {
            holder.distributeGiftBubble.setVisibility(View.GONE);
            holder.commandBubble.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Opens the spread gift setup screen for the current room, narrowing the room id to int.
     */
    private void onSpreadGiftClick(View v) {
        SpreadGiftSetUI.startInChatRoom(context, 1, (int) ChatRoomManager2.getCurrentRoom().getRoomId(), true);
    }

    /**
     * Gift and command bubble long presses return true, so they count as handled, unlike the
     * message layout long press.
     */
    private boolean onGiftBubbleLongClick(BaseMessageHolder holder, ParcelableItem msg, View v) {
        showMessageMenu(holder, msg);
        return true;
    }

    private boolean onPacketLongClick(BaseMessageHolder holder, ParcelableItem msg, View v) {
        showMessageMenu(holder, msg);
        return true;
    }

    private void onResendButtonClick(ParcelableItem msg, View v) {
        resendMessage(msg);
    }

    /**
     * Tips rows never show the date header. The tips view binds the item with the default profile
     * page source.
     */
    private void bindTips(ParcelableItem msg, int position, TipsHolder holder) {
        holder.dateText.setVisibility(View.GONE);
        holder.tipsView.bind(msg, PageSource.defaultProfileType());
    }

    /**
     * Shows winner and loser avatars, each linking to a profile, and up to five gift slots.
     * Without a SpreadFlowersListMessage attachment the holder is left as it was.
     */
    private void bindChallengeResult(ParcelableItem msg, ChallengeResultHolder holder) {
        SpreadFlowersListMessage message = msg.getAttachment(SpreadFlowersListMessage.class);
        if (message == null) return;
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(message.getUserId(), holder.winnerAvatar, "xxs");
        // The loser avatar and its profile link both use the value of getCount() as the user id.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(message.getCount(), holder.loserAvatar, "xxs");
        holder.winnerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeUI.openFriendHomeWith(context, message.getUserId(), 0, 2, context.getClass().getSimpleName(), PageSource.defaultProfileType());
            }
        });
        holder.loserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeUI.openFriendHomeWith(context, message.getCount(), 0, 2, context.getClass().getSimpleName(), PageSource.defaultProfileType());
            }
        });
        holder.winnerName.setText(message.getNickname());

        // All five slots are hidden first so a reused holder never keeps gifts from an earlier
        // binding.
        for (RecyclingImageView giftImage : holder.giftImages)
            giftImage.setVisibility(View.GONE);
        for (TextView giftCount : holder.giftCounts)
            giftCount.setVisibility(View.GONE);

        if (message.getGiftList().size() > 0) {
            holder.giftContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < message.getGiftList().size(); i++) {
                // A slot is made visible only when its count is above 0, but the image and count
                // text are set either way. With counts 2 and 0, slot 0 shows and slot 1 stays
                // hidden while still loaded.
                holder.giftImages[i].setVisibility(message.getGiftList().get(i).getCount() > 0 ? View.VISIBLE : View.GONE);
                holder.giftCounts[i].setVisibility(message.getGiftList().get(i).getCount() > 0 ? View.VISIBLE : View.GONE);
                GiftImages.showGiftImage(message.getGiftList().get(i).getId(), holder.giftImages[i]);
                holder.giftCounts[i].setText(String.format(context.getString(R.string.chat_room_challenge_daodao_get_unit), message.getGiftList().get(i).getCount()));
            }
        } else {
            holder.giftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pet avatar and a two-name sentence. Without a MatchGameData attachment the holder
     * keeps its previous content.
     */
    private void bindHitPet(ParcelableItem msg, HitPetHolder holder) {
        MatchGameData data = msg.getAttachment(MatchGameData.class);
        if (data != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            PetResManager.displayPetAvatar(data.getPetId(), holder.avatar);
            String firstName = abbreviateName(data.getAttackerName());
            String secondName = abbreviateName(data.getTargetName());
            String content = AppState.getApplication().getString(R.string.chat_room_daodao_hit_pet_format, firstName, secondName);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Tints the attacker name from 0, then everything from two characters after it to the
            // end, so the format must start with the attacker followed by two characters. With
            // attacker Tom the spans cover 0 to 3 and 5 to the end.
            builder.setSpan(new ForegroundColorSpan(0xfffc6577), 0, firstName.length(), 0);
            builder.setSpan(new ForegroundColorSpan(0xfffc6577), firstName.length() + 2, content.length(), 0);
            holder.msgText.setText(builder);
        }
    }

    /**
     * Three cases, decided by the logged-in master. Either the master gave and also grabbed, or
     * the master gave and someone else grabbed, or the giver is someone else. Red envelope gifts
     * swap in their own strings and colors in each case.
     */
    private void bindGrabGift(ParcelableItem msg, int position, GrabGiftHolder holder) {
        GiftGrabData message = msg.getAttachment(GiftGrabData.class);
        if (message == null) return;

        // The master is both giver and receiver: fixed text, plus the finished note when status is
        // 3.
        if (message.getGiverId() == MasterManager.getMasterId() && message.getReceiverId() == MasterManager.getMasterId()) {
            if (RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId())) {
                holder.prefixText.setText(R.string.red_envelop_you_grab_yourself);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript));
            } else {
                holder.prefixText.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.chat_room_distribute_gift_header_color));
            }
            if (message.getStatus() == 3) {
                LogUtil.debug("msg.getState()================" + message.getStatus());
                String finishStr = RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId()) ? context.getString(R.string.red_envelop_had_finished) : context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(String.format(finishStr));
                holder.overText.setVisibility(View.VISIBLE);
            } else {
                holder.overText.setVisibility(View.GONE);
            }
        } else if (message.getGiverId() == MasterManager.getMasterId()) {
            // The master is the giver only. The receiver's abbreviated name is formatted in and
            // tinted from 0, so the format must start with it. The finished note follows the same
            // status 3 rule.
            String content;
            if (RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId())) {
                content = context.getString(R.string.red_envelop_someone_grab_yours);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript));
            } else {
                content = context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.chat_room_distribute_gift_header_color));
            }
            String receiverName = abbreviateName(message.getReceiverName());
            content = String.format(content, receiverName);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(0xfffc6577), 0, receiverName.length(), 0);
            holder.prefixText.setText(builder);
            if (message.getStatus() == 3) {
                String finishStr = RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId()) ? context.getString(R.string.red_envelop_had_finished) : context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(String.format(finishStr));
                holder.overText.setVisibility(View.VISIBLE);
            } else {
                holder.overText.setVisibility(View.GONE);
            }
        } else {
            // The giver is not the master. The giver's name is formatted in and tinted from offset
            // 4, which assumes four characters come before it; giver Ann gives a span from 4 to 7.
            // The finished note is always hidden in this case.
            String content;
            if (RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId())) {
                content = context.getString(R.string.red_envelop_you_grab_someone);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.red_envelop_message_postscript));
            } else {
                content = context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
                holder.flowerText.setTextColor(context.getResources().getColor(R.color.chat_room_distribute_gift_header_color));
            }
            String giverName = abbreviateName(message.getGiverName());
            content = String.format(content, giverName);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(0xfffc6577), 4, 4 + giverName.length(), 0);
            holder.prefixText.setText(builder);
            holder.overText.setVisibility(View.GONE);
        }
        // The trailing word depends only on whether the gift is a red envelope.
        String flowerStr = RedEnvelopeUtil.isRedEnvelopGift(message.getGiftId()) ? context.getString(R.string.red_envelop_gift) : context.getString(R.string.gift_flower);
        holder.flowerText.setText(flowerStr);
    }

    /**
     * Builds the giver and receiver sentence, an optional point and charm suffix, an optional pet
     * avatar and the gift icon. Without a GiftNotifyData attachment nothing changes.
     */
    private void bindGiftNotify(ParcelableItem msg, int position, GiftNotifyHolder holder) {
        GiftNotifyData message = msg.getAttachment(GiftNotifyData.class);
        if (message == null) return;

        String content = context.getString(R.string.chat_room_daodao_gift_notify_prefix_format);

        String suffix = "";
        // The point and charm parts are appended only when positive, in that order.
        if (message.getProductPoint() > 0) {
            suffix += context.getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, message.getProductPoint());
        }
        if (message.getProductCharm() > 0) {
            suffix += context.getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, message.getProductCharm());
        }

        // When either part exists, the receiver sentence is put in front. With point 10 and charm
        // 0 the suffix is the receiver text followed by the point text; with both at 0 it stays
        // empty.
        if (message.getProductPoint() > 0 || message.getProductCharm() > 0) {
            suffix = String.format(context.getString(R.string.chat_room_daodao_gift_notify_suffix_format), abbreviateName(message.getReceiverName())) + suffix;
        }

        String giverName = abbreviateName(message.getGiverName());
        content = String.format(content, giverName, abbreviateName(message.getReceiverName()));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The giver name is tinted from 0, then everything from two characters after it to the
        // end, the same layout bindHitPet expects.
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), 0, giverName.length(), 0);
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), giverName.length() + 2, content.length(), 0);
        holder.prefixText.setText(builder);
        holder.suffixText.setText(suffix);
        // The pet avatar is hidden first so a reused holder does not keep it. It is shown again
        // only for gifts from a pet, using the receiver id as the pet id.
        holder.petAvatar.setVisibility(View.GONE);
        if (message.getSourceId() == GiftSource.FROM_PET.getCode()) {

            PetResManager.displayPetAvatar(message.getReceiverId(), holder.petAvatar);
            holder.petAvatar.setVisibility(View.VISIBLE);
        }
        // Product type 1 loads a doll icon by item sub id. Any other type loads the flower image
        // by product id.
        if (message.getProductType() == 1) {
            DollManager.loadDollIcon(message.getItemSubId(), holder.flowerIcon, true);
        } else {
            GiftImages.showFlowerImage(message.getProductId(), holder.flowerIcon);
        }
    }

    /**
     * Same sentence and spans as bindGiftNotify, built from a GiftChatData attachment. The suffix
     * is empty, and the pet's avatar goes into the gift icon slot instead of the separate pet
     * avatar.
     */
    private void bindGiftPetNotify(ParcelableItem msg, int position, GiftNotifyHolder holder) {
        GiftChatData giftChatData = msg.getAttachment(GiftChatData.class);
        if (giftChatData == null) return;

        String content = context.getString(R.string.chat_room_daodao_gift_notify_prefix_format);
        String giverName = abbreviateName(giftChatData.getGiverName());

        content = String.format(content, giverName, abbreviateName(giftChatData.getReceiverName()));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), 0, giverName.length(), 0);
        builder.setSpan(new ForegroundColorSpan(0xfffc6577), giverName.length() + 2, content.length(), 0);
        holder.prefixText.setText(builder);
        holder.suffixText.setText("");
        holder.petAvatar.setVisibility(View.GONE);


        PetResManager.displayPetAvatar(giftChatData.getPetId(), holder.flowerIcon);

    }

    /**
     * Reads the notice from the accompany room attachment. getTotal() and getIndex() are used as
     * the user ids for the sender and receiver names.
     */
    private void bindMagicFinger(ParcelableItem msg, MagicNotifyHolder holder) {
        AccompanyRoomMessage message = msg.getAttachment(AccompanyRoomMessage.class);
        AccompanyNoticeInfo notice = message != null ? message.getRoom() : null;
        if (message == null || notice == null) return;

        String senderName = FriendUiHelper.resolveName(notice.getTotal(), null, UserCardManager.getUserName2(notice.getTotal()));
        String receiverName = FriendUiHelper.resolveName(notice.getIndex(), null, UserCardManager.getUserName2(notice.getIndex()));

        // Emoji parsing produces spans, but String.valueOf keeps only the text. That text is then
        // abbreviated, so the span offsets below match the plain names.
        SpannableStringBuilder ssbSenderName = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), senderName, ParseIOSEmoji.EmojiType.SMALL);
        SpannableStringBuilder ssbReceiverName = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), receiverName, ParseIOSEmoji.EmojiType.SMALL);

        senderName = abbreviateName(String.valueOf(ssbSenderName));
        receiverName = abbreviateName(String.valueOf(ssbReceiverName));

        String content = context.getString(R.string.magic_finger_use_tips);
        // The third format argument is an empty string. The spans follow the same sender, one
        // character, receiver layout as bindMagicNotify.
        content = String.format(content, senderName, receiverName, "");
        SpannableStringBuilder ssb_content = new SpannableStringBuilder(content);
        ssb_content.setSpan(new ForegroundColorSpan(0xfffc6577), 0, senderName.length(), 0);
        ssb_content.setSpan(new ForegroundColorSpan(0xfffc6577), senderName.length() + 1, senderName.length() + 1 + receiverName.length(), 0);
        holder.prefixText.setText(ssb_content);
        holder.suffixText.setText("");
        // The icon resource is chosen from the notice step.
        int resid = ChatRoomHelper.getMozhiIcon(notice.getStep());
        holder.flowerIcon.setImageResource(resid);
    }

    /**
     * Null or empty names, and names of up to six characters, come back unchanged. Longer names
     * keep their first five characters plus an ellipsis, so Jonathan becomes Jonat... and a
     * seven-character name comes back eight characters long.
     */
    private String abbreviateName(String name) {
        return TextUtils.isEmpty(name) || name.length() <= 6 ? name : name.substring(0, 5) + "...";
    }

    /**
     * Applies the same 300-unit date gap rule as bindTime, but without the message type 1003
     * exception. It then sets the title, the avatar and the text content.
     */
    private void bindAllRoomMsg(ParcelableItem msg, AllRoomMsgHolder holder, int position) {
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageHelper.formatTime(context, msg.getLeaveTime()));
        } else {
            Message2 lastMessage = getItems().get(position - 1);
            if (msg.getLeaveTime() - lastMessage.getLeaveTime() > 300) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(context, msg.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
        holder.titleText.setText(msg.getUserName());
        holder.titleText.setOnClickListener(v -> openProfileFromName(msg, v));
        WebImageFacade.getEmptyDisplayCompanion().displayUserAvatar(msg.getUserId(), holder.avatar);
        holder.avatar.setOnClickListener(v -> openSenderProfile(msg, v));
        // Text is shown with large emoji images. Without a TextData attachment the content view
        // keeps its old text.
        TextData textData = msg.getAttachment(TextData.class);
        if (textData != null) {
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(AppState.getApplication(), textData.getText(), ParseIOSEmoji.EmojiType.BIG));
        }
    }

    /**
     * The avatar and the title both open the sender's home page in the same way as onAvatarClick.
     */
    private void openSenderProfile(ParcelableItem msg, View v) {
        FriendHomeUI.openFriendHomeFrom((Activity) context, msg.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    private void openProfileFromName(ParcelableItem msg, View v) {
        FriendHomeUI.openFriendHomeFrom((Activity) context, msg.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    /**
     * Removes the sender from favorites. The menu offers this only when DaodaoManager reports the
     * sender as a favorite.
     */
    private void cancelAttention(int uid) {
        DaodaoManager.removeFavorite(uid);
    }

    /**
     * Checks run in order, and the first failure stops the resend with a message: no network
     * connection, master not online, or an illegal emoji in the item. Only when all three pass is
     * the item handed to DaodaoManager for immediate sending.
     */
    private void resendMessage(ParcelableItem msg) {
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
            return;
        }
        if (!MasterManager.isUserOnline()) {
            ((BaseActivity2) context).showToast(R.string.common_network_error);
            return;
        }
        if (msg.containsIllegalEmoji()) {
            ToastUtil.show(R.string.emoji_illegal_send_fail);
            return;
        }
        DaodaoManager.sendImmediately(msg);
    }

    /**
     * Does nothing unless the logged-in master equals selfUserId. Otherwise it asks for
     * confirmation before blacklisting.
     */
    private void addToBlacklist(int uid) {
        if (MasterManager.getMasterId() != selfUserId)
            return;
        ChatRoomHelper.showBlacklistConfirm((BaseActivity2) context, uid, 1);
    }

    /**
     * The report type defaults to 1. Media types 2 and 27 give 2, and media type 34 gives 8.
     */
    private void accuseMessage(ParcelableItem msg) {
        int reportType = 1;
        switch (msg.getMediaType()) {
            case 2:
            case 27:
                reportType = 2;
                break;
            case 34:
                reportType = 8;
                break;
        }
        int uid = msg.getUserId();
        String nickName = msg.getUserName();
        // Content comes from the first attachment found, in this order. A picture gives its URL.
        // Long text gives its inline text, or the file's contents when that text is empty. Plain
        // text gives its text. A gift spread gives its postscript, or the configured default when
        // empty. An expected file gives its file name. With none of these the content stays empty.
        String msgContent = "";
        if (msg.getAttachment(PictureAttachmentData.class) != null)
            msgContent = msg.getAttachment(PictureAttachmentData.class).getUrl();
        else if (msg.getAttachment(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData longTextAttachmentData = msg.getAttachment(LongTextAttachmentData.class);
            if (TextUtils.isEmpty(longTextAttachmentData.getText()))
                msgContent = FileUtil.readText(longTextAttachmentData.getFilePath());
            else
                msgContent = longTextAttachmentData.getText();
        } else if (msg.getAttachment(TextData.class) != null)
            msgContent = msg.getAttachment(TextData.class).getText();
        else if (msg.getAttachment(GiftSpreadData.class) != null) {
            msgContent = msg.getAttachment(GiftSpreadData.class).getPostscript();
            if (TextUtils.isEmpty(msgContent))
                msgContent = ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, context.getString(R.string.chat_room_distribute_gift_default_tip));
        } else if (msg.getAttachment(ExpectFileData.class) != null) {
            msgContent = msg.getAttachment(ExpectFileData.class).getFileName();
        }
        ChatRoomHelper.reportRoomUser(reportType, uid, nickName, msgContent);
    }

    /**
     * Leaves the seat only when the logged-in master is a special user id, repeating the check
     * that made the kick item appear.
     */
    private void kickUser(int uid) {
        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId()))
            ChatRoomHelper.leaveRoomSeat(uid);
    }

    private void attentionUser(int uid) {
        DaodaoManager.addFavorite(uid);
    }

    /**
     * Builds the long press menu for one item. Items appear in the order they are added.
     */
    private void showMessageMenu(BaseMessageHolder holder, ParcelableItem msg) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        // An add-emoji entry comes first for pictures and for TextData2 expressions. A result of
        // -2 from the upload helper shows the GIF-too-large toast.
        if (msg.hasAttachment(PictureAttachmentData.class)) {
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), item -> CustomEmojiUploadHelper.cropUploadCustomEmojiByDaoDaoMessage(AppState.getApplication().getContentResolver(), msg, result -> {
                if (result == -2)
                    ToastUtil.showText(R.string.emoji_gif_too_large);
            })));
        } else if (msg.hasAttachment(TextData2.class)) {
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), item -> {
                TextData2 textData2 = msg.getAttachment(TextData2.class);
                CustomEmojiUploadHelper.cropUploadCustomEmojiByExpression(AppState.getApplication().getContentResolver(), textData2, result -> {
                    if (result == -2)
                        ToastUtil.showText(R.string.emoji_gif_too_large);
                });
            }));
        }
        // Io type 0 is the right-side direction in getItemViewType. Those rows get only copy for
        // text items and resend for failed sends.
        if (msg.getIoType() == 0) {
            if (msg.getAttachment(TextData.class) != null || msg.getAttachment(LongTextAttachmentData.class) != null) {
                builder.addItem(new MenuItem(context.getString(R.string.common_copy), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MessageUtils.copyMessageText(msg);
                    }
                }));
            }
            if (msg.isSendFailed()) {
                builder.addItem(new MenuItem(context.getString(R.string.common_resend), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        resendMessage(msg);
                    }
                }));
            }
        } else {
            // All other rows get add emoji for expected files, then the favorite toggle, mask
            // toggle, mention, kick, blacklist, copy and report, each filtered as below.
            if (msg.hasAttachment(ExpectFileData.class)) {
                ExpectFileData expectFileData = msg.getAttachment(ExpectFileData.class);
                builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), item -> EmojiRepository.INSTANCE.downloadFile(expectFileData.getFileName(), expectFileData.getAttrValue())));
            }
            if (DaodaoManager.isFavorite(msg.getUserId()))
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_daodao_attention_cancel), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        cancelAttention(msg.getUserId());
                    }
                }));
            else
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_daodao_attention_ta), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        attentionUser(msg.getUserId());
                    }
                }));
            if (DaodaoManager.isMasked(msg.getUserId()))
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_mask_cancel), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        DaodaoManager.removeMask(msg.getUserId());
                    }
                }));
            else
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_mask), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        DaodaoManager.addMask(msg.getUserId());
                    }
                }));
            builder.addItem(new MenuItem(context.getString(R.string.chat_room_daodao_alt_ta), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    notifyUserSelected(msg.getUserId(), msg.getUserName());
                }
            }));
            // Kick appears only when the master is a special user and the sender is not the room
            // owner.
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId()) && !ChatRoomManager2.isRoomOwner(msg.getUserId()))
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_daodao_kick), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        kickUser(msg.getUserId());
                    }
                }));
            // Blacklist appears only when the master owns the room. addToBlacklist then also
            // compares the master with selfUserId.
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                builder.addItem(new MenuItem(context.getString(R.string.chat_room_blacklist), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        addToBlacklist(msg.getUserId());
                    }
                }));
            }
            if (msg.getAttachment(TextData.class) != null || msg.getAttachment(LongTextAttachmentData.class) != null) {
                builder.addItem(new MenuItem(context.getString(R.string.common_copy), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MessageUtils.copyMessageText(msg);
                    }
                }));
            }
            builder.addItem(new MenuItem(context.getString(R.string.common_accuse), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    accuseMessage(msg);
                }
            }));
        }

        // Custom emoji holders never assign messageLayout, so the null check skips extra items for
        // them. Every other holder appends its layout's context items last.
        MessageLayout messageLayout = holder.messageLayout;
        if (messageLayout != null) {
            for (MenuItem item : messageLayout.getContextMenuItem1()) {
                builder.addItem(item);
            }
        }
        builder.setTitle(FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName()));
        // The title is the sender's display name. The dialog needs the context as a
        // FragmentActivity and reports opening and closing through notifyMenuState.
        builder.showWithCallback((FragmentActivity) context, this::notifyMenuState);
    }

    /**
     * Forwards to the select listener when one is set. Name taps, avatar long presses and the
     * mention menu item all use it.
     */
    private void notifyUserSelected(int uid, String nickname) {
        if (userSelectListener != null)
            userSelectListener.onUserSelected(uid, nickname);
    }



    /**
     * Left sender row. It adds the name, badge icons and owner tag to the shared fields, and
     * points the gift and command bubble fields at the left layout's views.
     */
    private static class LeftMessageHolder extends BaseMessageHolder {

        TextView nameText;
        ImageView wealthIcon;
        ImageView onlineIcon;
        ImageView charmIcon;
        TextView ownerTag;

        LeftMessageHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daodao_chat_message_left, viewGroup, false));
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_left_date);
            avatar = itemView.findViewById(R.id.item_chat_room_group_chat_left_avatar);
            superAccountIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            magicAnimation = itemView.findViewById(R.id.item_chat_room_group_chat_left_magic_animation);
            nameText = itemView.findViewById(R.id.item_chat_room_group_chat_left_name);
            wealthIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_wealth);
            onlineIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_online);
            charmIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_charm);
            ownerTag = itemView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag);
            messageLayout = itemView.findViewById(R.id.left_message_layout);

            // 红包
            distributeGiftBubble = itemView.findViewById(R.id.distribute_gift_bubble_left);
            giftImage = itemView.findViewById(R.id.gift_image_left);
            postscriptText = itemView.findViewById(R.id.postscript_left);
            giftClickText = itemView.findViewById(R.id.gift_click_text);

            commandBubble = itemView.findViewById(R.id.message_command_gift_packet_bubble_left);
            commandText = itemView.findViewById(R.id.text_command);
            spreadGiftText = itemView.findViewById(R.id.myself_send_command_spread_gift);
        }

        /**
         * The base class handles the noble and super account icons for any answer. The online,
         * wealth and charm icons are set only when the answer's user id matches the holder's
         * current sender, which drops answers from an earlier binding.
         */
        @Override
        public void onGetUserHonor(UserHonor honor) {
            super.onGetUserHonor(honor);
            if (honor.getUserId() == userId) {
                FriendUiHelper.setBadgeIcon(onlineIcon, honor.getOnlineMinutes());
                FriendUiHelper.loadLevelIcon(wealthIcon, honor.getWealth());
                FriendUiHelper.loadAvatar(charmIcon, honor.getCharm(), honor.getGender());
            }
        }
    }



    /**
     * Right sender row. stateText is the tap target for retrying a failed send.
     */
    private static class RightMessageHolder extends BaseMessageHolder {

        TextView stateText;

        RightMessageHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daodao_chat_message_right, viewGroup, false));
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_date);
            avatar = itemView.findViewById(R.id.item_chat_room_group_chat_right_avatar);
            magicAnimation = itemView.findViewById(R.id.item_chat_room_group_chat_right_magic_animation);
            superAccountIcon = itemView.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            stateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_state);
            messageLayout = itemView.findViewById(R.id.right_message_layout);
            distributeGiftBubble = itemView.findViewById(R.id.distribute_gift_bubble_right);
            giftImage = itemView.findViewById(R.id.gift_image_right);
            postscriptText = itemView.findViewById(R.id.postscript_right);
            giftClickText = itemView.findViewById(R.id.gift_click_text);
            commandBubble = itemView.findViewById(R.id.message_command_gift_packet_bubble_right);
            commandText = itemView.findViewById(R.id.text_command);
            spreadGiftText = itemView.findViewById(R.id.myself_send_command_spread_gift);

        }
    }

    /**
     * Shared by message types 1001 and 1008. petAvatar is used only by the 1001 binder.
     */
    private static class GiftNotifyHolder extends RecyclerView.ViewHolder {

        TextView prefixText;
        TextView suffixText;
        RecyclingImageView flowerIcon;
        RecyclingImageView petAvatar;

        GiftNotifyHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_gift_notify, viewGroup, false));
            prefixText = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_prefix);
            suffixText = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_suffix);
            flowerIcon = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_flower);
            petAvatar = itemView.findViewById(R.id.item_chat_room_daodao_gift_pet_avatar);
        }
    }

    /**
     * Holds the grab sentence, the trailing gift word and the finished note that bindGrabGift
     * shows or hides.
     */
    private static class GrabGiftHolder extends RecyclerView.ViewHolder {

        TextView prefixText;
        TextView flowerText;
        TextView overText;

        GrabGiftHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_grab_gift, viewGroup, false));
            prefixText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
            flowerText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
            overText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);
        }
    }

    /**
     * Exactly five gift slots, filled by index in the constructor and read by bindChallengeResult.
     */
    private static class ChallengeResultHolder extends RecyclerView.ViewHolder {

        WebImageProxyView winnerAvatar;
        TextView winnerName;
        WebImageProxyView loserAvatar;
        View giftContainer;
        RecyclingImageView[] giftImages = new RecyclingImageView[5];
        TextView[] giftCounts = new TextView[5];

        ChallengeResultHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_challenge_result_notify, viewGroup, false));
            winnerAvatar = itemView.findViewById(R.id.winner_avatar);
            winnerName = itemView.findViewById(R.id.winner_name);
            loserAvatar = itemView.findViewById(R.id.loser_avatar);
            giftContainer = itemView.findViewById(R.id.gift_container);

            giftImages[0] = itemView.findViewById(R.id.gift1);
            giftCounts[0] = itemView.findViewById(R.id.gift_num1);
            giftImages[1] = itemView.findViewById(R.id.gift2);
            giftCounts[1] = itemView.findViewById(R.id.gift_num2);
            giftImages[2] = itemView.findViewById(R.id.gift3);
            giftCounts[2] = itemView.findViewById(R.id.gift_num3);
            giftImages[3] = itemView.findViewById(R.id.gift4);
            giftCounts[3] = itemView.findViewById(R.id.gift_num4);
            giftImages[4] = itemView.findViewById(R.id.gift5);
            giftCounts[4] = itemView.findViewById(R.id.gift_num5);
        }
    }

    /**
     * The date text is set to white once, when the holder is created.
     */
    private static class TipsHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        MessageTipsView tipsView;

        TipsHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_tips, viewGroup, false));
            dateText = itemView.findViewById(R.id.text_date);
            dateText.setTextColor(Color.WHITE);
            tipsView = itemView.findViewById(R.id.item_tips_view);
        }
    }

    /**
     * Used for both view types 6 and 7, whose binders fill the same prefix, suffix and icon views.
     */
    static class MagicNotifyHolder extends RecyclerView.ViewHolder {

        TextView prefixText;
        TextView suffixText;
        ImageView flowerIcon;

        MagicNotifyHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_magic_notify, viewGroup, false));
            prefixText = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_prefix);
            suffixText = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_suffix);
            flowerIcon = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_flower);
        }
    }

    private static class HitPetHolder extends RecyclerView.ViewHolder {

        TextView msgText;
        RecyclingImageView avatar;

        public HitPetHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_hit_pet, viewGroup, false));
            msgText = itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_msg);
            avatar = itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_avatar);
        }
    }

    private static class DivinationHolder extends RecyclerView.ViewHolder {

        WebImageProxyView petAvatar;
        WebImageProxyView matchAvatar;

        DivinationHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_daodao_divination_notify, viewGroup, false));
            petAvatar = itemView.findViewById(R.id.item_chat_room_daodao_divination_pet_avatar);
            matchAvatar = itemView.findViewById(R.id.item_chat_room_daodao_divination_match_avatar);
        }

    }

    private static class AllRoomMsgHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        WebImageProxyView avatar;
        TextView titleText;
        TextView contentText;

        AllRoomMsgHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_all_room_msg, viewGroup, false));
            dateText = itemView.findViewById(R.id.tvDatetime);
            avatar = itemView.findViewById(R.id.imgAvatar);
            titleText = itemView.findViewById(2131302040);
            contentText = itemView.findViewById(R.id.tvContent);
        }
    }


    /**
     * Receives the sender's id and name whenever a row asks to select a user.
     */
    public interface UserSelectListener {
        void onUserSelected(int userId, String userName);
    }

    /**
     * Called with true when the message menu opens and false when it closes.
     */
    public interface MenuListener {
        void onMenuToggle(boolean isShowing);
    }


    /**
     * Common fields for the sender rows and the custom emoji rows. Subclasses fill them in their
     * constructors, and any field a subclass does not fill stays null.
     */
    static class BaseMessageHolder extends RecyclerView.ViewHolder
            implements UserHonorCallback {

        TextView dateText;
        WebImageProxyView avatar;
        WebImageProxyView superAccountIcon;
        WebImageProxyView nobleIcon;
        ImageView magicAnimation;

        /**
         * Sender id of the current binding, set by bindAvatar and the left binders. getUserID
         * returns it, and late callbacks compare against it.
         */
        int userId;
        MessageLayout messageLayout;
        View distributeGiftBubble;
        RecyclingImageView giftImage;
        TextView postscriptText;
        TextView giftClickText;

        View commandBubble;
        TextView commandText;
        TextView spreadGiftText;


        public BaseMessageHolder(View itemView) {
            super(itemView);
        }

        /**
         * Resets the message layout when the holder has one. Each sender row bind calls this
         * first.
         */
        public void releaseMessageLayout() {
            if (messageLayout != null)
                messageLayout.reset();
        }


        /**
         * Lets the honor query dispatcher learn which user this holder currently shows.
         */
        @Override
        public int getUserID() {
            return userId;
        }

        /**
         * Noble badges are always reloaded. The super account icon is touched only while it is
         * not VISIBLE. Once it has been made VISIBLE, later honor answers leave it alone.
         */
        @Override
        public void onGetUserHonor(UserHonor honor) {
            FriendUiHelper.loadBadge(nobleIcon, honor.getNoble());
            if (superAccountIcon.getVisibility() != View.VISIBLE) {
                if (honor.getSuperAccount() != 0) {
                    WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_user_super_account, superAccountIcon);
                    superAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Custom emoji counterpart of the left row. It repeats the left badge fields and the same
     * honor check, but has no message layout or gift bubbles.
     */
    private static class LeftCustomEmojiHolder extends BaseMessageHolder {
        TextView ownerTag;
        TextView nameText;
        ImageView wealthIcon;
        ImageView onlineIcon;
        ImageView charmIcon;
        WebImageProxyView customEmojiView;
        ImageBubbleView bubbleView;

        LeftCustomEmojiHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_custom_emoji_left_view, viewGroup, false));
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_left_date);
            avatar = itemView.findViewById(R.id.item_chat_room_group_chat_left_avatar);
            superAccountIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            magicAnimation = itemView.findViewById(R.id.item_chat_room_group_chat_left_magic_animation);
            nameText = itemView.findViewById(R.id.item_chat_room_group_chat_left_name);
            wealthIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_wealth);
            onlineIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_online);
            charmIcon = itemView.findViewById(R.id.item_chat_room_group_chat_left_charm);
            ownerTag = itemView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag);
            customEmojiView = itemView.findViewById(R.id.ivCustomEmoji);
            bubbleView = itemView.findViewById(R.id.bubbleView);
        }

        /**
         * Same check as the left message row: the online, wealth and charm icons are updated only
         * for an answer about the current sender.
         */
        @Override
        public void onGetUserHonor(UserHonor honor) {
            super.onGetUserHonor(honor);
            if (honor.getUserId() == userId) {
                FriendUiHelper.setBadgeIcon(onlineIcon, honor.getOnlineMinutes());
                FriendUiHelper.loadLevelIcon(wealthIcon, honor.getWealth());
                FriendUiHelper.loadAvatar(charmIcon, honor.getCharm(), honor.getGender());
            }
        }
    }

    /**
     * Custom emoji counterpart of the right row, with stateText as the tap target for retrying a
     * failed send.
     */
    private static class RightCustomEmojiHolder extends BaseMessageHolder {
        TextView stateText;
        WebImageProxyView customEmojiView;
        ImageBubbleView bubbleView;

        RightCustomEmojiHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_room_custom_emoji_right_view, viewGroup, false));
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_date);
            avatar = itemView.findViewById(R.id.item_chat_room_group_chat_right_avatar);
            magicAnimation = itemView.findViewById(R.id.item_chat_room_group_chat_right_magic_animation);
            superAccountIcon = itemView.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            stateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_state);
            customEmojiView = itemView.findViewById(R.id.ivCustomEmoji);
            bubbleView = itemView.findViewById(R.id.bubbleView);
        }
    }
}
