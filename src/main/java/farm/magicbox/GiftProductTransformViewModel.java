package farm.magicbox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.request.FarmApi;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;

import common.toast.ToastUtil;

import farm.FarmResponseHandler;
import farm.magicbox.model.ItemState;
import farm.magicbox.model.SynthesisItem;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

/**
 * State of the magic box, which turns backpack gifts into another product: which products can be
 * made, the one being made (while its request is out, with the transform animation on), and the
 * product the last transform gave (null when it failed).
 */
public class GiftProductTransformViewModel extends ViewModel {
    private final MutableLiveData<SparseArray<ItemState>> itemState = new MutableLiveData<>(new SparseArray<>());

    private final MutableLiveData<Integer> transformAnim = new MutableLiveData<>(0);

    private final MutableLiveData<SynthesisItem> currentSynthesisItem = new MutableLiveData<>();

    private final MutableLiveData<GiftRankMember> transformGiftProduct = new MutableLiveData<>();

    private final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);

    public GiftProductTransformViewModel() {
        MessageProxy.register(FarmResponseHandler.MSG_SYNTHETIC_PRODUCT, handler);
    }

    public LiveData<SparseArray<ItemState>> getItemState() {
        return itemState;
    }

    /** 1 while a transform runs, 0 otherwise. */
    public LiveData<Integer> getTransformAnim() {
        return transformAnim;
    }

    public LiveData<SynthesisItem> getCurrentSynthesisItem() {
        return currentSynthesisItem;
    }

    public LiveData<GiftRankMember> getTransformGiftProduct() {
        return transformGiftProduct;
    }

    /** Starts making item, unless it can't be made now or another transform runs. */
    public OnSingleClickListener transformClickListener(final SynthesisItem item) {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (item == null || currentSynthesisItem.getValue() != null) {
                    return;
                }
                SparseArray<ItemState> states = itemState.getValue();
                ItemState state = states == null ? null : states.get(item.getProduct_id());
                if (state == null || !state.isEnable()) {
                    return;
                }
                currentSynthesisItem.setValue(item);
                transformAnim.setValue(1);
                FarmApi.INSTANCE.syntheticProduct(item.getProduct_id());
            }
        };
    }

    /** Shows the description of a product. */
    public OnSingleClickListener openDescListener(final int productId) {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GiftRankMember product = GiftCache.getGift(productId);
                if (product != null && product.getAvatarUrl() != null && !product.getAvatarUrl().isEmpty()) {
                    ToastUtil.showText(product.getAvatarUrl());
                }
            }
        };
    }

    /** Closes the result of the last transform. */
    public OnSingleClickListener transformDialogConfirmListener() {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                transformGiftProduct.setValue(null);
            }
        };
    }

    private boolean onMessage(Message msg) {
        if (msg.what == FarmResponseHandler.MSG_SYNTHETIC_PRODUCT) {
            // arg2 is the product made; 0 when the transform failed.
            int productId = msg.arg2;
            currentSynthesisItem.setValue(null);
            transformAnim.setValue(0);
            transformGiftProduct.setValue(productId == 0 ? null : GiftCache.getGift(productId));
        }
        return false;
    }

    @Override
    protected void onCleared() {
        MessageProxy.unregister(FarmResponseHandler.MSG_SYNTHETIC_PRODUCT, handler);
    }
}
