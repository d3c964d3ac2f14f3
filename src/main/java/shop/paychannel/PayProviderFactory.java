/*
 * Lazily creates one shared AlipayPayer and one shared WechatPayer and hands them out. The first
 * request creates the instance, and later calls return that same instance.
 */
package shop.paychannel;

public class PayProviderFactory {
    private static PayProvider alipayProvider, wechatProvider;


    public static PayProvider getAlipayProvider() {
        if(alipayProvider==null)alipayProvider=new AlipayPayer();
        return alipayProvider;
    }

    public static PayProvider getWechatProvider() {
        if(wechatProvider==null)wechatProvider=new WechatPayer();
        return wechatProvider;
    }

}
