/*
 * Opens the points store in the in-app browser when its label is tapped. The address is the
 * configured point store base URL plus the client-point-store/dist/ path, and the context comes
 * from the binding's root view.
 */
package shop.coins;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.MyCoinsSectionBinding;

import common.ServerUrls;
import common.ui.BrowserUI;

import kotlin.jvm.internal.Intrinsics;

public final class PointsStoreClickListener extends OnSingleClickListener {
    final MyCoinsSectionBinding binding;
    PointsStoreClickListener(final MyCoinsSectionBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onSingleClick(final View v) {
        final String uri = Intrinsics.stringPlus(ServerUrls.getPointStoreBaseUrl(), "client-point-store/dist/");
        BrowserUI.openUrl(binding.getRoot().getContext(), uri, new BrowserUI.LaunchOptions());
    }
}
