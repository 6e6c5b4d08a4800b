/*
 * Checks SignGenerator against a digest computed in the test. The expected input joins the
 * remaining request keys and biz_content's entries in sorted order as key=value pairs with '&',
 * then appends the key with no separator. An unknown digest name must give null.
 */
package cn.com.dorlatec.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;

public class SignGeneratorTest {

    private static String md5Upper(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes());
        // Zero-padded to 32 uppercase hex digits, because BigInteger drops leading zero bytes.
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void signsSortedKnownKeysAndBizContentWithKeyAppended() throws Exception {
        HashMap<String, Object> biz = new HashMap<>();
        biz.put("userId", "42");
        HashMap<String, Object> raw = new HashMap<>();
        raw.put("version", "1.0");
        raw.put("method", "user.info");
        raw.put("app_id", "app");
        raw.put("token", "");          // empty values are left out
        raw.put("extra", "ignored");   // keys outside the request's own set are left out
        raw.put("biz_content", biz);

        String sign = new SignGenerator("MD5", "secret").sign(raw);

        assertEquals(md5Upper("app_id=app&method=user.info&userId=42&version=1.0secret"), sign);
    }

    @Test
    public void unknownDigestGivesNoSign() {
        HashMap<String, Object> raw = new HashMap<>();
        raw.put("app_id", "app");
        assertNull(new SignGenerator("NO-SUCH-DIGEST", "k").sign(raw));
    }
}
