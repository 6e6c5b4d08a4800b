/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed IV and a
 * key given by the caller, and converts between bytes and hex text. encrypt returns the ciphertext
 * as hex, and decrypt parses hex back to bytes before deciphering. If the cipher fails, both
 * public methods print the stack trace and return an empty string.
 */
package cn.com.dorlatec.base.network

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AES {
    private const val CHARSET = "UTF-8"
    private const val IV = "0102030405060708"
    private const val HEX = "0123456789ABCDEF"

    fun encrypt(text: String, key: String): String {
        // The key bytes are used directly as the AES key, so their length must be one AES accepts;
        // otherwise init throws and the result is empty.
        val rawKey = key.toByteArray()
        val result: ByteArray = try {
            encrypt(rawKey, text.toByteArray())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            byteArrayOf()
        }
        return toHex(result)
    }

    fun decrypt(encrypted: String, key: String): String {
        val enc = key.toByteArray()
        val toByte = toByte(encrypted)
        var result: ByteArray = byteArrayOf()
        try {
            result = decrypt(enc,toByte)
            return String(result,Charset.forName(CHARSET))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return ""
        }
    }


    private fun encrypt(raw: ByteArray, clear: ByteArray): ByteArray {
        val ivSpec = IvParameterSpec(IV.toByteArray())
        val skeySpec = SecretKeySpec(raw, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
        return cipher.doFinal(clear)
    }

    private fun decrypt(raw: ByteArray, encrypted: ByteArray): ByteArray {
        // Decryption must use the same IV as encryption, which holds because both directions read
        // IV.
        val ivSpec = IvParameterSpec(IV.toByteArray())
        val skeySpec = SecretKeySpec(raw, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)
        return cipher.doFinal(encrypted)
    }


    fun toByte(hexString: String): ByteArray {
        // Reads two characters per byte, and an odd trailing character is ignored; for example
        // "0aFF" gives len 2, then 0x0a is 10 and 0xFF is 255, which toByte() turns into -1.
        val len = hexString.length / 2
        val result = ByteArray(len)
        for (i in 0 until len) result[i] = Integer.valueOf(
            hexString.substring(2 * i, 2 * i + 2),
            16
        ).toByte()
        return result
    }

    fun toHex(buf: ByteArray?): String {
        if (buf == null) {
            return ""
        }
        // The capacity is preset to two characters per byte.
        val result = StringBuffer(2 * buf.size)
        for (i in buf.indices) {
            appendHex(result, buf[i])
        }
        return result.toString()
    }

    private fun appendHex(sb: StringBuffer, b: Byte) {
        // shr keeps the sign, so the mask is needed: for byte -1, toInt() is -1, shr 4 is still
        // -1, and the mask with 0x0f gives 15 for both digits.
        sb.append(HEX[b.toInt() shr 4 and 0x0f]).append(HEX[b.toInt() and 0x0f])
    }
}
