/*
 * Passes a furniture unlock for the given item id directly to CoupleApi's ornament purchase call.
 */
package couple.cphouse.furniture;

import app.request.CoupleApi;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;

public final class FurnitureViewModel extends BaseViewModel {
    public void unlock(int itemId) {
        CoupleApi.buyCoupleOrnament(itemId);
    }
}
