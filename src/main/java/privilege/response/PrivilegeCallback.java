package privilege.response;

import java.util.List;

import privilege.bubble.model.BubbleConfig;

/**
 * Server answers about chat bubbles: buying one, its info, the owned list and choosing one.
 */
public interface PrivilegeCallback {
    void onBuyMsgBubble(int result, int bubbleId, int peerId);

    void onGetMsgBubbleInfo(int result, int bubbleId);

    void onMsgBubbleList(int result, int currentBubbleId, List<BubbleConfig> bubbles);

    void onSetMsgBubble(int result, int bubbleId);
}
