/*
 * Handles flight results for owned and received lists, sent gifts and wear changes, copies
 * successes into OrnamentWearManager and rebroadcasts them through MessageProxy. Each handler acts
 * only when the code is 0, and onGiftSent alone reports a failure, as message 40300021 carrying
 * the code.
 */
package ornament.flight;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.toast.ToastUtil;

import java.util.List;

import message.manager.MessageManager;

import ornament.shop.model.OrnamentDetail;
import ornament.shop.model.OrnamentRef;
import ornament.item.StickerOrnament;

public class OrnamentResultHandler implements FlightListener {
    @Override
    public void onOwnedListLoaded(int code, List<OrnamentRef> list) {
        if (code == 0) {
            OrnamentWearManager.replaceAll(list);
            MessageProxy.sendMessage(40300023, list);
        }
    }

    @Override
    public void onGiftSent(int code, int userId, int refId) {
        if (code == 0) {
            MessageProxy.sendMessage(40300020, refId, userId);
            // A gift to the master adds or updates a worn entry with type 1. A gift to another
            // user shows a toast and, if the detail is cached, an effect message.
            if (userId == MasterManager.getMasterId()) {
                OrnamentWearManager.addOrUpdate(new OrnamentRef(refId, 1));

            } else {
                ToastUtil.showToast(AppState.getString(R.string.vst_string_gift_giving_success));
                OrnamentDetail orn = OrnamentCache2.getCached(refId);
                if (orn != null) {
                    MessageManager.sendEffectMessage(new StickerOrnament(orn), userId);
                }
            }
        } else {
            MessageProxy.sendMessage(40300021, code);
        }
    }

    @Override
    public void onReceivedListLoaded(int code, List<OrnamentRef> list) {
        if (code == 0) {
            OrnamentWearManager.replaceAll(list);
            MessageProxy.sendMessage(40300019, list);
        }
    }

    @Override
    public void onWearChanged(int code, int changeId, int refId) {
        if (code == 0) {
            // changeId 1 moves the ref to the front as worn; any other value is stored as that
            // ref's type.
            if (changeId == 1) {
                OrnamentWearManager.markWorn(refId);
            } else {
                OrnamentWearManager.updateState(changeId, refId);
            }
            MessageProxy.sendMessage(40300022, changeId, refId);
        }
    }
}
