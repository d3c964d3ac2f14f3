/*
 * Adapts the PrivilegeCallback answers to BubbleCallback. Buy, info and set answers pass straight
 * through to one BubbleCallbackImpl. The owned list is first rebuilt as PrivilegeInfo entries,
 * because BubbleCallbackImpl stores those in BubbleManager and the ornament cache and reads their
 * time left as seconds.
 */
package privilege.response;

import java.util.ArrayList;
import java.util.List;

import privilege.bubble.model.BubbleConfig;
import privilege.callback.BubbleCallback;
import privilege.callback.BubbleCallbackImpl;
import privilege.model.PrivilegeInfo;

/**
 * Hands the answers on to the bubble callback, the owned list turned into bubble entries
 * (days left counted as seconds).
 */
public class PrivilegeCallbackImpl implements PrivilegeCallback {
    /**
     * One delegate serves every call; the BubbleCallbackImpl shown keeps no fields, so all its
     * effects go to the static caches and to messages.
     */
    private final BubbleCallback bubbleCallback = new BubbleCallbackImpl();

    @Override
    public void onBuyMsgBubble(int result, int bubbleId, int peerId) {
        bubbleCallback.onBuyMsgBubble(result, bubbleId, peerId);
    }

    @Override
    public void onGetMsgBubbleInfo(int result, int bubbleId) {
        bubbleCallback.onGetMsgBubbleInfo(result, bubbleId);
    }

    @Override
    public void onMsgBubbleList(int result, int currentBubbleId, List<BubbleConfig> bubbles) {
        List<PrivilegeInfo> owned = new ArrayList<>();
        for (BubbleConfig config : bubbles) {
            // A fresh bubble with only id, bought period and time left set; its name and colours
            // stay "". BubbleManager.getBubble fills them from ItemCache when that bubble is
            // cached.
            PrivilegeInfo info = new PrivilegeInfo();
            info.setPrivilegeId(config.getId());
            info.setBuyBegin(config.getBeginTime());
            info.setBuyEnd(config.getEndTime());
            // Days to seconds in int arithmetic: 2 days give 2 * 24 * 3600 = 172800. Counts above
            // 24855 days overflow int.
            info.setTimeLeft(config.getTimeLeftDays() * 24 * 3600);
            owned.add(info);
        }
        bubbleCallback.onGetMsgBubbleList(result, currentBubbleId, owned);
    }

    @Override
    public void onSetMsgBubble(int result, int bubbleId) {
        bubbleCallback.onSetMsgBubble(result, bubbleId);
    }
}
