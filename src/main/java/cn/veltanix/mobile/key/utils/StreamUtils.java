package cn.veltanix.mobile.key.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 证书文本转输入流；字节异或
 */
public class StreamUtils {

    /**
     * cert 为 base64 编码的证书
     */
    public static InputStream openStream(String cert) {
        return new ByteArrayInputStream(Codec.decode(cert));
    }

    /**
     * data 与 mask 逐字节异或，mask 不够长时循环使用；结果与 data 等长
     */
    public static byte[] xorBytes(byte[] mask, byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ mask[i % mask.length]);
        }
        return out;
    }
}
