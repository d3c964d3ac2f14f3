/*
 * Delivers a friend-info query result into the header view model's friendInfo LiveData. It keeps
 * the result only when it belongs to the user the query was made for, and publishes null on
 * failure.
 */
package profile.property.otherheader;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import friend.model.RemindInfoWithFlag;

public final class FriendInfoCallback extends SimpleCPPRequestCallback<RemindInfoWithFlag> {
    final int userId;
    final OtherHeaderViewModel viewModel;

    FriendInfoCallback(int userId, OtherHeaderViewModel otherHeaderViewModel) {
        this.userId = userId;
        this.viewModel = otherHeaderViewModel;
    }

    @Override
    public void onSuccess(RemindInfoWithFlag value) {
        // A response whose user id differs from the id captured at request time is dropped without
        // touching the LiveData.
        if (this.userId == value.getUserId()) {
            OtherHeaderViewModel.friendInfoOf(this.viewModel).setValue(value);
        }
    }

    @Override
    public void onFail(int errorCode) {
        OtherHeaderViewModel.friendInfoOf(this.viewModel).setValue(null);
    }
}
