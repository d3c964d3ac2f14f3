package privilege.callback;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import privilege.bubble.cache.ItemCache;
import privilege.bubble.manager.BubbleManager;
import privilege.model.PrivilegeInfo;

/**
 * Keeps the owned bubbles and the current bubble up to date and tells the screens:
 * 40240001 the owned list changed, 40240002 a purchase ended (arg1 result, arg2 bubble),
 * 40240003 choosing a bubble ended (arg1 result, arg2 bubble), 40240004 a bubble's info changed.
 */
public class BubbleCallbackImpl implements BubbleCallback {

    @Override
    public void onBuyMsgBubble(int result, int bubbleId, int peerId) {
        MessageProxy.sendMessage(40240002, result, bubbleId);
    }

    @Override
    public void onGetMsgBubbleInfo(int result, int bubbleId) {
        MessageProxy.sendMessage(40240004, result, bubbleId);
    }

    @Override
    public void onGetMsgBubbleList(int result, int currentBubbleId, List<PrivilegeInfo> bubbles) {
        BubbleManager.setOwnedBubbles(bubbles);
        if (currentBubbleId > 0) {
            ItemCache.setCurrentBubbleId(currentBubbleId);
        }
        MessageProxy.sendMessage(40240001, result);
    }

    @Override
    public void onNotifyCurBubbleChg(int userId, int bubbleId) {
        ItemCache.setCurrentBubbleId(bubbleId);
        MessageProxy.sendMessage(40240004, 0, bubbleId);
    }

    @Override
    public void onSetMsgBubble(int result, int bubbleId) {
        if (result == 0) {
            ItemCache.setCurrentBubbleId(bubbleId);
        }
        MessageProxy.sendMessage(40240003, result, bubbleId);
    }
}
