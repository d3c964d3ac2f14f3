/*
 * Request callback that forwards a pair into the view model's visitorPairData only when the pair's
 * first element matches the user id the callback was created for, dropping replies about other
 * users.
 */
package profile.bottomactionbar;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import kotlin.Pair;

public final class VisitorPairCallback extends SimpleCPPRequestCallback {
    final int userId;
    final BottomActionBarViewModel viewModel;

    VisitorPairCallback(int userId, BottomActionBarViewModel viewModel) {
        this.userId = userId;
        this.viewModel = viewModel;
    }

    public void onSuccess(Pair<Integer, Integer> value) {
        if (((Number) value.getFirst()).intValue() == userId) {
            BottomActionBarViewModel.peekPairData(this.viewModel).setValue(value);
        }

    }

    @Override
    public void onSuccess(Object o) {
        onSuccess((Pair) o);
    }
}
