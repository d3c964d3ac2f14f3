package privilege.callback;

import java.util.List;

import privilege.model.PrivilegeInfo;

/**
 * Server answers about chat bubbles: buying one, its info, the owned list, the current bubble
 * changing elsewhere and choosing one.
 */
public interface BubbleCallback {
    void onBuyMsgBubble(int result, int bubbleId, int peerId);

    void onGetMsgBubbleInfo(int result, int bubbleId);

    void onGetMsgBubbleList(int result, int currentBubbleId, List<PrivilegeInfo> bubbles);

    void onNotifyCurBubbleChg(int userId, int bubbleId);

    void onSetMsgBubble(int result, int bubbleId);
}
