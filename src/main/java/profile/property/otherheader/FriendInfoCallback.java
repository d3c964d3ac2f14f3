package profile.property.otherheader;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import friend.model.RemindInfoWithFlag;

public final class FriendInfoCallback extends SimpleCPPRequestCallback<RemindInfoWithFlag> {
    final int $id;
    final OtherHeaderViewModel this$0;

    FriendInfoCallback(int $id, OtherHeaderViewModel otherHeaderViewModel) {
        this.$id = $id;
        this.this$0 = otherHeaderViewModel;
    }

    @Override
    public void onSuccess(RemindInfoWithFlag value) {
        // Responses for another user are dropped.
        if (this.$id == value.getUserId()) {
            OtherHeaderViewModel.friendInfoOf(this.this$0).setValue(value);
        }
    }

    /**
     * Failure posts null, which clears any earlier value. The header ignores it.
     */
    @Override
    public void onFail(int errorCode) {
        OtherHeaderViewModel.friendInfoOf(this.this$0).setValue(null);
    }
}
