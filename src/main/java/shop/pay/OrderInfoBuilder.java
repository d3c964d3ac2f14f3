/*
 * Builds a signed payment request string. Key="value" pairs for partner, seller, order number,
 * product and notify URL are joined by &. An RSA signature over exactly that text is appended as
 * sign, followed by sign_type. The signing key comes from the PayResult config and is applied by
 * RsaSigner.
 */
package shop.pay;

import common.ServerUrls;
import common.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import shop.model.PayResult;
import shop.model.ProductInfo;

/**
 * 支付信息参数建立，生成RSA签名
 *
 */
public class OrderInfoBuilder {

    /**
     * 创建支付参数信息
     *
     * @param userId     支付用户ID
     * @param product    商品信息
     * @param outTradeNo 外部订单号
     * @param config     商户配置
     * @return 支付参数信息
     */
    public static String buildPayParams(int userId, ProductInfo product, String outTradeNo, PayResult config) {
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("partner=\"").append(config.getPartner()).append("\"");

        orderInfo.append("&seller=\"").append(config.getSeller()).append("\"");

        orderInfo.append("&out_trade_no=\"").append(outTradeNo).append("\"");

        // subject carries the product id and body carries the description; the notify URL below
        // carries the product name as pid.
        orderInfo.append("&subject=\"").append(product.getProductId()).append("\"");

        orderInfo.append("&body=\"").append(product.getDescription()).append("\"");

        orderInfo.append("&total_fee=\"").append(product.getPrice()).append("\"");

        orderInfo.append("&notify_url=\"");
        // The whole notify URL, query included, is URL-encoded as UTF-8 so its ?, & and = cannot
        // split the outer pairs.
        try {
            String url = ServerUrls.getPayNotifyUrl() + "?c_type=1&user_id=" + userId + "&pid=" + product.getProductName();
            String encodeUrl = URLEncoder.encode(url, "UTF-8");
            orderInfo.append(encodeUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        orderInfo.append("\"");

        // Signing runs after every field is appended, so a field added later must go before this
        // call to be covered by the signature.
        return appendSignature(orderInfo.toString(), config.getPrivateKey());
    }

    /**
     * 签名信息并附加到参数信息后
     *
     * @param params     待签名参数信息
     * @param privateKey RSA私钥，用于参数信息签名
     * @return 附加签名后的参数信息
     */
    private static String appendSignature(String params, String privateKey) {
        String sign = rsaSign(params, privateKey);
        LogUtil.d3("sign:", sign);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature is URL-encoded because its Base64 text can contain +, / and =. sign_type
        // is appended after it and so is not signed.
        return params + "&sign=\"" + sign + "\"&" + signTypeParam();
    }

    // sign_type=rsa
    public static String signTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 根据RSA私钥，把内容进行签名，并转成base64编码返回
     *
     * @param content    待签名内容
     * @param privateKey 私钥
     * @return sign by rsa private key
     */
    public static String rsaSign(String content, String privateKey) {
        return RsaSigner.sign(content, privateKey);
    }
}
