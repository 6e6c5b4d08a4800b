/*
 * Holds one int constant, _all, whose value is always zero.
 */
package cn.com.dorlatec.base;

public class BR {
    /**
     * 占位， 默认为0
     */
    public static final int _all = 0;
}
