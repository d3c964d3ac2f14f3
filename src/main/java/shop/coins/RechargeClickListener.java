/*
 * Opens the recharge page in the in-app browser when the banner is tapped, appending
 * /index/recharge to the configured recharge base URL.
 */
package shop.coins;

import android.view.View;

import common.ServerUrls;
import common.ui.BrowserUI;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeClickListener implements View.OnClickListener {
    final CoinsSectionAdapter.CoinsSectionHolder holder;

    RechargeClickListener(final CoinsSectionAdapter.CoinsSectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final String url = Intrinsics.stringPlus(ServerUrls.getRechargeBaseUrl(), "/index/recharge");
        // Uses the banner image's context, or passes null when the holder is null.
        BrowserUI.openUrl(holder == null ? null : holder.getBannerImage().getContext(),
                url, new BrowserUI.LaunchOptions());
    }
}
