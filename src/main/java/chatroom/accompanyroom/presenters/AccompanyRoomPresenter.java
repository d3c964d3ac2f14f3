/*
 * Shows the room's chat messages in a RecyclerView, batches incoming messages, and decides for
 * each batch whether to scroll to the end or show a new-message reminder. Messages arrive through
 * the handler registrations, wait in pendingMessages, and are added to the adapter by
 * flushMessagesTask 300 ms after the last arrival. Tapping an image collects the ids of all image
 * messages off the UI thread, then fetches the tapped bitmap on the UI thread and starts the
 * preview. The preview's page helper maps each id string back to adapter messages to supply rects,
 * full images and thumbnails. All image loads share one ImageOptions.Builder.
 */
package chatroom.accompanyroom.presenters;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.adapter.MessageListAdapter;
import chatroom.accompanyroom.widget.MessageItemView.MessageSeatListener;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.SummonDialog;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.daodao.image.MessageImageLoader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.c.c_2;
import com.facebook.imagepipeline.h.b_2;

import common.config.AppSettings;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.widget.SpacingItemDecoration;
import common.widget.YWInterceptRecyclerView;

import group.media.MediaImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import message.model.ImageMessageBody;
import message.model.ChatMessage;
import message.model.MediaMessageBody;
import message.model.MessageEntry;

import preview.ActivityPreviewPageHelper;
import preview.AnimationHelper;
import preview.PreviewImageLoader;
import preview.PreviewPageHelper;
import preview.PreviewTransitionHelper;
import preview.fresco.FrescoPreviewHelper;

/**
 * The adapter gets this presenter as its MessageSeatListener, and onSuppressChanged receives calls
 * through that link.
 */
public class AccompanyRoomPresenter extends Presenter<AccompanyRoomUI> implements MessageSeatListener {

    private YWInterceptRecyclerView messageRecyclerView;
    private TextView newMessageRemind;

    private MessageListAdapter messageAdapter;

    /**
     * Item count saved when suppression turns on. onSuppressChanged compares it with the count
     * when suppression turns off.
     */
    private int lastItemCount;

    /**
     * Starts true. onSuppressChanged sets it to the inverse of the suppress flag.
     */
    private boolean suppressAutoScroll = true;

    /**
     * Messages received since the last flush. addPendingMessage fills it and flushMessagesTask
     * empties it at the end of each run.
     */
    private List<ChatMessage> pendingMessages = new ArrayList<>();

    /**
     * Unseen messages counted behind the reminder. It goes back to 0 on a reminder click, on
     * message 40120412, or once it passes 10.
     */
    private int newMessageCount = 0;

    /**
     * Set up once in the constructor and built afresh for every fetch, display and preview call
     * below.
     */
    final ImageOptions.Builder imageOptionsBuilder = new ImageOptions.Builder();

    public FrescoPreviewHelper imagePreviewHelper;

    public AccompanyRoomPresenter(AccompanyRoomUI container) {
        super(container);

        imageOptionsBuilder.isRounded(false);
        imageOptionsBuilder.isResetView(false);
        imageOptionsBuilder.setAutoPlayAnimations(true);
        imageOptionsBuilder.showImageOnLoading(R.drawable.moment_default_pic);
        // Both views come from the container's layout and must exist before the listeners below
        // are attached.
        messageRecyclerView = findView(R.id.msg_recycler_view);
        newMessageRemind = findView(R.id.new_msg_remind);
        messageAdapter = new MessageListAdapter(container.getContext());
        messageAdapter.setMessageSeatListener(this);
        messageRecyclerView.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(getContext(), 4F), 1));
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageRecyclerView.setAdapter(messageAdapter);
        // Fills the list from the stored message queue and jumps to the last item before any live
        // message is batched.
        reloadMessages(true);
        newMessageRemind.setOnClickListener((View view) -> {
            // An empty adapter would make the target position -1, so the click does nothing until
            // there is at least one item.
            if (messageAdapter.getItemCount() > 0) {
                newMessageRemind.setVisibility(View.GONE);
                newMessageCount = 0;
                messageRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
        });
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the scroll state changes and the layout manager's q() equals the last
                // adapter index, this posts 40120412, which resetNewMessageCount handles below.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).q() == messageAdapter
                        .getItemCount() - 1) {
                    MessageProxy.sendEmptyMessage(40120412);
                }
            }
        });
        imagePreviewHelper=   new FrescoPreviewHelper(createPreviewProvider());
        // Both branches clear focus from the container view, so focus is dropped whether the
        // preview becomes active or inactive. The null checks cover a container that has no view.
        imagePreviewHelper.setOnActiveChangedListener(activated->{
            if (activated){
                if (getContainer().getView()!=null){
                    getContainer().getView().clearFocus();
                }
            }
            else {
                if (getContainer().getView()!=null){
                    getContainer().getView().clearFocus();
                }
            }
        });
    }

    protected PreviewTransitionHelper getImagePreviewer() {
        return imagePreviewHelper;
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        // 40120411 carries a ChatMessage in msg.obj to batch, 40120417 rebuilds the whole list,
        // and 40070016 carries the tapped image view for the preview.
        return builder
                .add(40120281,
                        msg -> showPendingPrompt())
                .add(40120273,
                        msg -> showNoPeopleEnterTip())
                .add(40120293,
                        msg -> SummonDialog.show(getContext(), ChatRoomManager2.getCurrentRoom().getOwnerId()))
                .add(40120411,
                        msg -> addPendingMessage((ChatMessage) msg.obj))
                .add(40120417,
                        msg -> reloadMessages(true))
                .add(40120412,
                        msg -> resetNewMessageCount())
                .add(40070016,
                        msg -> showImagePreview(msg))
                .build();
    }

    private void resetNewMessageCount() {
        newMessageCount = 0;
        newMessageRemind.setVisibility(View.GONE);
    }

    /**
     * Debounces bursts: each message cancels the pending flush and schedules it again 300 ms
     * later. For example, arrivals at 0, 100 and 250 ms give a single flush at about 550 ms. A
     * null message is dropped and does not reset the timer.
     */
    void addPendingMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        pendingMessages.add(message);
        getMessageHandler().removeCallbacks(flushMessagesTask);
        getMessageHandler().postDelayed(flushMessagesTask, 300);
    }

    /**
     * The stored prompt is reset after the dialog is shown, so the same prompt appears only once.
     */
    void showPendingPrompt() {
        String prompt = RoomUiManager.getPendingPrompt();
        if ("".equals(prompt)) {
            return;
        }
        getContainer().showAlertDialog(getContainer().getString(R.string.common_prompt), prompt, getContainer().getString(R.string.common_i_known));
        RoomUiManager.setPendingPrompt("");
    }

    /**
     * Discards what the adapter holds and rebuilds it from DaoDaoConfig's queue. A null queue
     * leaves the list empty.
     */
    private void reloadMessages(boolean scrollToEnd) {
        Queue<ChatMessage> messages = DaoDaoConfig.getMessageQueue();
        messageAdapter.clearMessages();
        if (messages != null) {
            messageAdapter.addMessages(messages);
        }
        messageAdapter.notifyDataSetChanged();
        if (scrollToEnd) {
            messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs on the message handler, the same one addPendingMessage uses.
     */
    private Runnable flushMessagesTask = new Runnable() {
        @Override
        public void run() {
            messageAdapter.addMessages(pendingMessages);
            messageAdapter.notifyDataSetChanged();

            // Stays true only if every non-null message in the batch has direction 0. One message
            // with any other direction turns it false.
            boolean shouldAutoScroll = true;

            for (MessageEntry message : pendingMessages) {
                if (message == null) {
                    continue;
                }

                shouldAutoScroll &= message.getDirection() == 0;
            }

            // 如果已经滚动到底部或新消息方向均为 0，则自动滚屏
            int lastVisibleItem = ((LinearLayoutManager) messageRecyclerView.getLayoutManager()).p();
            // The test compares p() plus the batch size with the new last index. For example, with
            // 20 old items, p() giving 19 and 3 new messages, 19 + 3 = 22, which is the last index
            // of 23 items, so the list scrolls.
            if (lastVisibleItem + pendingMessages.size() == messageAdapter.getItemCount() - 1
                    || shouldAutoScroll) {
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            } else {
                if (lastVisibleItem + pendingMessages.size() != messageAdapter.getItemCount() - 1) {
                    // Counts add up across batches that do not scroll. With batches of 4 and then
                    // 7 the count reaches 11, which is over 10, so the list jumps to the end and
                    // the reminder is hidden instead of shown.
                    newMessageCount += pendingMessages.size();
                    if (newMessageCount > 10) {
                        newMessageRemind.setVisibility(View.GONE);
                        newMessageCount = 0;
                        messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    } else {
                        newMessageRemind.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The adapter can also request a jump to the end, whatever the checks above decided.
            if (messageAdapter.shouldScrollToEnd()) {
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }

            // Emptied only after its size has been used in the position test and the reminder
            // count.
            pendingMessages.clear();
        }
    };

    /**
     * Needs both the room flag and the app setting enabled. The room flag is then turned off, so
     * the toast shows once until the flag is set again.
     */
    void showNoPeopleEnterTip() {
        if (!RoomUiManager.isNoPeopleEnterTipEnabled() || !AppSettings.isChatRoomTipEnabled()) {
            return;
        }
        getContainer().showToast(R.string.common_chatroom_no_people_enter);
        RoomUiManager.setNoPeopleEnterTipEnabled(false);
    }

    /**
     * msg.obj is the tapped RecyclingImageView, and its tag is the MessageEntry to preview. A
     * message without an obj is ignored.
     */
    private void showImagePreview(Message msg) {
        if (msg.obj==null) return;
        RecyclingImageView imageView = (RecyclingImageView) msg.obj;
        MessageEntry tag = (MessageEntry) imageView.getTag();
        Dispatcher.runOnSingleThread(()->{
            // Only messages of type 2 or 27 enter the preview list, in adapter order. For example,
            // with types [2, 1, 27, 2] and a tap on the third message, the list has three entries
            // and the index is 1.
            List<ChatMessage> imageMessages = new ArrayList<>();
            for (ChatMessage message : messageAdapter.getMessages()) {
                if (message.getType() == 2 || message.getType() == 27) {
                    imageMessages.add(message);
                }
            }
            List<String> previewed = new ArrayList<>();
            // Stays 0 when the tapped message's id is not among the image messages.
            int currentShowIndex = 0;
            for (int i = 0, n = imageMessages.size(); i < n; i++) {
                MessageEntry imageMessage =imageMessages.get(i);

                previewed.add(String.valueOf(imageMessage.getMessageId()));
                if (imageMessage.getMessageId() == tag.getMessageId()) {
                    currentShowIndex = i;
                }
            }
            // With no image messages at all, no preview is started.
            if (previewed.size()==0){
                return;
            }
            int finalCurrentShowIndex = currentShowIndex;
            Dispatcher.runOnUiThread(()->{
                // The preview starts even when the fetch gives no entry or no result, just with a
                // null bitmap.
                c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.c_2>> imageLoadEntry = null;
                try {
                    imageLoadEntry = MessageImageLoader.fetchImage(tag, imageOptionsBuilder.build());
                    if (imageLoadEntry!=null){
                        com.facebook.common.h.a_2<com.facebook.imagepipeline.h.c_2> imageLoadResult = imageLoadEntry.d();
                        if (imageLoadResult!=null){
                            try {
                                Bitmap bitmap = ((b_2) imageLoadResult.a()).f();
                                getImagePreviewer().startPreview(imageView, bitmap, finalCurrentShowIndex, previewed);
                            }
                            finally {
                                // Runs after startPreview returns or throws, so the result passes
                                // through a_2.c on every path.
                                com.facebook.common.h.a_2.c(imageLoadResult);
                            }
                        }
                        else {
                            getImagePreviewer().startPreview(imageView, null, finalCurrentShowIndex, previewed);
                        }
                    }
                    else {
                        getImagePreviewer().startPreview(imageView, null, finalCurrentShowIndex, previewed);
                    }

                }
                finally {
                    if (imageLoadEntry!=null){
                        // h() is called on the entry whenever one was obtained, including when the
                        // fetch or the preview throws.
                        imageLoadEntry.h();
                    }
                }
            });

        });
    }

    /**
     * Every callback receives a source string, which is a message id as text from the list built
     * in showImagePreview. It is matched with String.valueOf(getMessageId()) against the adapter's
     * messages.
     */
    protected PreviewPageHelper createPreviewProvider() {
        return new ActivityPreviewPageHelper(getContainer().getActivity()) {
            @Override
            public PreviewTransitionHelper.SourceRectProvider getSourceRectProvider() {
                return new PreviewTransitionHelper.SourceRectProvider() {
                    @Override
                    public Rect getSourceRect(String source) {
                        // Finds the item view tagged with the matching message and measures it
                        // with a (0, -24 dp) offset passed to getViewRect. Returns null when no
                        // adapter message has that id.
                        for (MessageEntry message : messageAdapter.getMessages()) {
                            if (String.valueOf(message.getMessageId()).equals(source)) {
                                View anchorView = messageRecyclerView.findViewWithTag(message);
                                Rect sourceRect = new Rect();
                                AnimationHelper.getViewRect(anchorView, sourceRect,new Point(0,ViewHelper.dp2px(AccompanyRoomPresenter.this.getContainer().getContext(),-24F)));
                                return sourceRect;
                            }
                        }
                        return null;
                    }

                    @Override
                    public Rect getImageRect(String source) {
                        // Gives a rect at the origin sized to the fetched bitmap, for example
                        // Rect(0, 0, 640, 480) for a 640×480 image. It is null when no message
                        // matches or no result loads. The finally block closes the result and
                        // calls h() on the entry even after the early return.
                        for (MessageEntry message : messageAdapter.getMessages()) {
                            if (String.valueOf(message.getMessageId()).equals(source)) {
                                c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.c_2>> imageLoadEntry = MessageImageLoader.fetchImage(message, imageOptionsBuilder.build());
                                if (imageLoadEntry!=null){
                                    com.facebook.common.h.a_2<com.facebook.imagepipeline.h.c_2> imageLoadResult = null;
                                    try{
                                        imageLoadResult = imageLoadEntry.d();
                                        if (imageLoadResult!=null){
                                            Bitmap bitmap = ((b_2) imageLoadResult.a()).f();
                                            Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
                                            return rect;
                                        }
                                    }
                                    finally {
                                        if (imageLoadResult!=null){
                                            imageLoadResult.close();
                                        }
                                        if (imageLoadEntry!=null){
                                            imageLoadEntry.h();
                                        }
                                    }

                                }
                            }
                        }
                        return null;
                    }
                };
            }

            @Override
            public void loadImage(String source, final View imageView, Runnable callback) {

                // The source must be numeric text, because Long.valueOf throws on anything else.
                long messageId = Long.valueOf(source);

                // The message is read on the database thread, and display happens on the UI
                // thread. When the id is unknown, nothing is displayed and callback is never run.
                Dispatcher.runOnDBSingleThread(() -> {
                    MessageEntry entity = DaoDaoConfig.getMessage(messageId);
                    if (entity == null) {
                        return;
                    }

                    Dispatcher.runOnUiThread(() -> {
                        // After loading, the preview view is resized to the loaded width and
                        // height, then the caller's callback runs. imageView must be both a
                        // PhotoDraweeView and a RecyclingImageView for the casts.
                        imageOptionsBuilder.onLoadEnd((loadedSource, w, h) -> {
                            ((PhotoDraweeView) imageView).update(w, h);
                            callback.run();
                        });
                        if (entity.getType() == 29) {
                            MediaMessageBody mediaMessageBody = entity.getBody(MediaMessageBody.class);
                            MediaImageLoader.displayImage(mediaMessageBody, (RecyclingImageView) imageView, imageOptionsBuilder.build());

                        } else {
                            ImageMessageBody imageMessageBody = entity.getBody(ImageMessageBody.class);
                            MessageImageLoader.displayImage(imageMessageBody, (RecyclingImageView) imageView, imageOptionsBuilder.build());
                        }


                    });
                });
            }

            @Override
            public PreviewTransitionHelper.ThumbnailProvider getThumbnailProvider() {
                return new PreviewTransitionHelper.BaseThumbnailProvider() {
                    @Override
                    public boolean loadThumbnail(String source) {
                        // Returns true only when a matching message yields a non-empty path, after
                        // handing that path to PreviewImageLoader. Otherwise it returns false.
                        for (MessageEntry message : messageAdapter.getMessages()) {
                            if (String.valueOf(message.getMessageId()).equals(source)) {
                                String path;
                                int imageType;
                                if (message.getType() == 29) {
                                    MediaMessageBody mediaMessageBody = message.getBody(MediaMessageBody.class);
                                    path = MediaImageLoader.getImagePath(mediaMessageBody);
                                    // For type 29, media type 1 maps to 8 and any other media type
                                    // to 2. Other messages use the image type stored in their
                                    // body.
                                    imageType = mediaMessageBody.getMediaType() == 1 ? 8 : 2;
                                } else  {
                                    ImageMessageBody imageMessageBody = message.getBody(ImageMessageBody.class);
                                    path = MessageImageLoader.getImagePath(imageMessageBody);
                                    imageType = imageMessageBody.getImageType();
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    PreviewImageLoader.load(path, AccompanyRoomPresenter.this.getContext(), imageType);
                                    return true;
                                }
                            }
                        }

                        return false;
                    }
                };
            }
        };
    }

    @Override
    public void onSuppressChanged(boolean suppress) {
        suppressAutoScroll = !suppress;
        if (suppress) {
            lastItemCount = messageAdapter.getItemCount();
        } else {
            if (messageAdapter.getItemCount() - lastItemCount < 3) {
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    }
}
