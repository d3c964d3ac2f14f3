/*
 * Common entry point for a payment channel: start paying for one product from the given activity.
 */
package shop.paychannel;

import common.ui.BaseActivity2;

import shop.model.ProductInfo;

public interface PayProvider {

    void pay(BaseActivity2 activity, ProductInfo product);
}
