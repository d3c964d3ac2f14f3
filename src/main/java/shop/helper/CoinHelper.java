package shop.helper;

import android.content.Context;

import app.pet.ChatActions;

import shop.coin.CoinManager;

/**
 * Balance checks before spending coins.
 */
public final class CoinHelper {

    private CoinHelper() {
    }

    /**
     * True when the master's coins do not cover price; the "not enough coins, buy some?" dialog is
     * then shown, so the caller only has to stop.
     */
    public static boolean checkCoinNotEnough(Context context, int price) {
        if (CoinManager.hasEnoughCoins(price)) {
            return false;
        }
        ChatActions.showLackCoinDialog(context);
        return true;
    }
}
