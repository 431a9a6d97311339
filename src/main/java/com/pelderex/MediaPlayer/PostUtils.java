/*
 * Sends a text payload to a remote HTTP endpoint as a signed form post. Post passes the text
 * through DESUtil and ZipUtil using the shared secret, puts the access key and content in a map
 * and signs it with generateSignature. It then posts the three values form-encoded in UTF-8.
 * generateSignature orders the parameters, prefixes the secret and reduces the result with getMD5
 * to a 32-character lowercase hex string.
 */
package com.pelderex.MediaPlayer;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class PostUtils {

    /**
     * Both values are public, static and not final; Post reads them at call time, so they must be
     * set before it is called.
     */
    public static String ACCESSKEY = "YOUR_ACCESS_KEY";
    public static String ACCESSSECREY = "YOUR_ACCESS_SECRET";
    
    public PostUtils() {

    }

    /**
     * Encrypts, compresses and signs the given info, then sends it as an Http Post Request.
     *
     * @param info content to send; nothing is sent when null or empty
     * @throws Exception
     */
    public static void Post(String info) throws Exception {
        if (info == null || info.length() == 0) {
            return;
        }

        // The same secret serves as the DESUtil key and as the signing prefix.
        DESUtil dec = new DESUtil(ACCESSSECREY);
        String sCompress = ZipUtil.compress(dec.encrypt(info));
        
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("accessKey", ACCESSKEY);
        map.put("content", sCompress);
        // The signature is computed before it joins the map, and generateSignature also skips any
        // "signature" key, so signing a map again leaves the old signature out.
        String signature = generateSignature(map,ACCESSSECREY);
        map.put("signature", signature);

        HttpClient client = new DefaultHttpClient();
        String url = "http://analytics.media-vendor.example/v1/acquisition/record";
        HttpPost post = new HttpPost(url);
        HttpEntity entity = null;
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("accessKey", ACCESSKEY));
        parameters.add(new BasicNameValuePair("content", sCompress));
        parameters.add(new BasicNameValuePair("signature", signature));

        // Errors from encoding, the request or reading the reply are printed and then rethrown to
        // the caller.
        try {
            post.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            entity = response.getEntity();
            if (entity != null) {
                String rev = EntityUtils.toString(entity, HTTP.UTF_8);
                Log.d("PostUtils","httpPost success!! " + rev);

                System.out.println(rev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Abort runs only when a response body was received.
            if (entity != null) {
                post.abort();
            }
        }
    }
    
    public static String generateSignature(HashMap<String, Object> parameters,String secretKey) {
        // Keys are sorted ignoring case, and each entry with a non-null value is appended after
        // the secret as key=value with no separator. For secret "s" and {content: "c", accessKey:
        // "k"} the hashed input is "saccessKey=kcontent=c".
        List<String> keys = new ArrayList<String>(parameters.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
    
        StringBuilder sb = new StringBuilder(secretKey);
        for (String key : keys) {
            if (parameters.get(key) != null && !key.equals("signature")) {
                sb.append(key);
                sb.append("=");
                sb.append(parameters.get(key));
            }
        }
        // getBytes() uses the platform default charset, so non-ASCII input can hash differently
        // across platforms.
        return getMD5(sb.toString().getBytes());
    }
    /**
     * 计算MD5
     */
    public static String getMD5(byte[] key) {
        // MD5 yields 16 bytes, each written as two hex digits, giving 32 characters.
        char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key);
            byte messageDigest[] = digest.digest();
            char str[] = new char[16 * 2];
            int k = 0;
    
            for (int i = 0; i < 16; i++) {
                byte byte0 = messageDigest[i];
                // The byte is promoted to a sign-extended int, and the mask keeps only the high
                // nibble: 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA,
                // giving 'a', then the low nibble gives 'b'.
                str[k++] = (char) HEX[(byte0 >>> 4) & 0xf];
                str[k++] = (char) HEX[byte0 & 0xf];
            }
            ret = new String(str);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the method returns null.
            e.printStackTrace();
        }
        return ret;
    }
    
}
