package privilege.callback;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentEventHandler;
import ornament.item.OrnamentEntry;
import ornament.shop.model.ShopItemInfo;

import privilege.bubble.cache.ItemCache;
import privilege.bubble.manager.BubbleManager;
import privilege.model.PrivilegeInfo;

/**
 * Keeps the owned bubbles (also as the ornaments of group 10000, which the user's ornament list
 * shows, each with its days left) and the current bubble up to date and tells the screens:
 * 40240001 the owned list changed, 40240002 a purchase ended (arg1 result, arg2 bubble),
 * 40240003 choosing a bubble ended (arg1 result, arg2 bubble, then the ornament screens' 40300005),
 * 40240004 a bubble's info changed.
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
        List<ShopItemInfo> entries = new ArrayList<>();
        for (PrivilegeInfo bubble : bubbles) {
            entries.add(new OrnamentEntry(bubble.getPrivilegeId(), 10000, bubble.getBuyEnd(), bubble.getBuyBegin(),
                    (long) Math.ceil(bubble.getTimeLeft() / 86400f)));
        }
        OrnamentCache.replaceAll(entries, true);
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
        // The bubble is the ornament worn in group 10000: the ornament screens take it as used.
        new OrnamentEventHandler().onGiftReceived(result, bubbleId, 10000);
    }
}
