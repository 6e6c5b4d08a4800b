package cn.com.miverel.app.util;

/**
 * 输入校验 (同 com.solsanix.app.util.Validator)
 */
public class Validator extends com.solsanix.app.util.Validator {
}
