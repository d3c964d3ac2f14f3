/*
 * Builds a canonical parameter string and signs it with a PKCS#8 private key read from Base64
 * text. sign first calls buildQueryString, which sorts the map through sortParams and joins
 * non-empty name=value pairs with '&'; JSON arrays are rendered through arrayToString and
 * objectToString. It then loads the key with loadPrivateKey, which reads the whole stream as text
 * through readStream and copyStream. The signature comes back as unwrapped Base64, and any sign
 * type other than "RSA" or "RSA2" throws.
 */
package common.security2;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Returns null without reading the stream when the stream is null or the algorithm name is
     * empty. Otherwise the stream text, decoded with the platform default charset, is
     * Base64-decoded and parsed as a PKCS#8 key, and any failure propagates to the caller.
     */
    public static PrivateKey loadPrivateKey(String algorithm, InputStream keyStream)
            throws Exception {
        if (keyStream == null || isNullOrEmpty(algorithm))
            return null;

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        byte[] encodedKey = readStream(keyStream).getBytes();
        encodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
        PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        return privateKey;
    }
    /**
     * params must be non-null, since sortParams returns null for null input and the loop would
     * then fail. Pairs come out in key order with no URL encoding. Entries with an empty name or
     * empty value are skipped, but a null value becomes the text "null" and is kept. Example:
     * {b=2, a=1, c=""} gives "a=1&b=2".
     */
    public static String buildQueryString(Map<String,Object> params){
        StringBuilder queryBuilder = new StringBuilder();
        int index = 0;
        params = sortParams(params);
        for(Map.Entry entry: params.entrySet()){
            String name = (String)entry.getKey();
            String value;
            Object object = entry.getValue();
            if( object instanceof JSONArray)
                value = arrayToString((JSONArray)object);
            else
                value = String.valueOf(object);

            if(!isNullOrEmpty(name) && !isNullOrEmpty(value)){
                // index counts only the pairs actually emitted, so skipped entries never leave a
                // leading or doubled '&'.
                queryBuilder.append(index == 0 ? "" : "&");
                queryBuilder.append(name);
                queryBuilder.append("=");
                queryBuilder.append(value);
                index++;
            }
        }
        return queryBuilder.toString();
    }

    private static void copyStream(Reader in, Writer out, int bufferSize) throws IOException {
        // A bufferSize of -1 selects the 4096-character default buffer.
        char[] buffer = new char[bufferSize == -1 ? 4096 : bufferSize];

        int read;
        // Loops until read returns -1; a zero-length read just repeats.
        while((read = in.read(buffer)) >= 0)
            out.write(buffer, 0, read);
    }

    private static boolean isNullOrEmpty(CharSequence s){
        return s == null || s.length() == 0;
    }

    /**
     * Renders a JSON array as "[...]" with ", " separators. Elements that are not JSON objects
     * still get a separator but print nothing, so [{"a":1}, 5] becomes "[{a=1}, ]".
     */
    private static String arrayToString(JSONArray data){
        StringBuilder builder = new StringBuilder("[");
        for(int i = 0; i < data.length(); ++i){
            if(i != 0)
                builder.append(", ");
            JSONObject item = data.optJSONObject(i);
            if(item != null)
                builder.append(objectToString(item));
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Writes each key as key=value using optString, in the order the object's key iterator yields
     * them, so the signed text depends on that order.
     */
    private static String objectToString(JSONObject object){
        StringBuilder builder = new StringBuilder("{");
        Iterator<String> keys = object.keys();
        while(keys.hasNext()){
            String key = keys.next();
            String value = object.optString(key);
            builder.append(key);
            builder.append("=");
            builder.append(value);
            builder.append(", ");
        }
        int index;
        // Trims the separator after the last pair. An empty object has none, so it prints "{}".
        if((index = builder.lastIndexOf(", ")) != -1)
            builder.replace(index, builder.length(), "");
        builder.append("}");
        return builder.toString();
    }

    private static String readStream(InputStream in) throws IOException{
        Reader reader = new InputStreamReader(in);
        StringWriter bufferWriter = new StringWriter();
        copyStream(reader, bufferWriter, -1);

        return bufferWriter.toString();
    }

    /**
     * charset picks the encoding of the query string before signing. A null or empty charset falls
     * back to the platform default.
     */
    public static String sign(Map<String, Object> params, String signType, String privateKey, String charset)
            throws Exception {
        String content = buildQueryString(params);
        PrivateKey key;
        Signature signature;
        if("RSA".equals(signType)){
            key = loadPrivateKey("",
                    new ByteArrayInputStream(privateKey.getBytes()));
            signature = Signature.getInstance("");
        }else if("RSA2".equals(signType)){
            key = loadPrivateKey("",
                    new ByteArrayInputStream(privateKey.getBytes()));
            signature = Signature.getInstance("");
        }
        else
            throw new Exception("不是支持的签名类型 : : signType=" + signType);

        signature.initSign(key);
        if(isNullOrEmpty(charset))
            signature.update(content.getBytes());
        else
            signature.update(content.getBytes(charset));

        byte[] signed = signature.sign();
        // NO_WRAP keeps the Base64 signature on one line, with no line breaks.
        return new String(Base64.encode(signed, Base64.NO_WRAP));
    }

    public static Map<String, Object> sortParams(Map<String, Object> params){
        if(params == null)
            return null;

        // Ordering by String.compareTo sorts keys by UTF-16 code unit, so "B" sorts before "a",
        // and a null key would throw. The copy leaves the caller's map untouched.
        Map<String, Object> tmp = new TreeMap<>(String::compareTo);
        tmp.putAll(params);
        return tmp;
    }
}
