package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 手机盾各操作的结果回调；每个操作的回调接口只需实现自己的方法，其余为空实现
 */
public interface OnResult {

    /** 激活结果 */
    default void onActivateResult(int errorCode) {
    }

    /** 登录认证结果 */
    default void onUserLoginResult(int errorCode, String accToken) {
    }

    /** 签名结果 */
    default void onUserSignResult(int errorCode, String stampResult) {
    }

    /** 签章结果 */
    default void onUserStampResult(int errorCode, String stampResult) {
    }

    /** 批注结果 */
    default void onUserCommentResult(int errorCode, String stampResult) {
    }

    /** PDF签章结果 */
    default void onUserPDFStampResult(int errorCode, String accToken) {
    }

    /** PDF签章(P7)结果 */
    default void onUserPDFStampP7Result(int errorCode, String stampResult) {
    }

    /** 设置签章图片结果 */
    default void onSetStampImgResult(int errorCode, byte[] signImg) {
    }

    /** 获取签章图片结果 */
    default void onGetStampImgResult(int errorCode, byte[] signImg) {
    }

    /** 生成换机二维码结果 */
    default void onGenChangeImgResult(int errorCode, byte[] img) {
    }

    /** 换机结果 */
    default void onUserChangeResult(int errorCode) {
    }

    /** 重置结果 */
    default void onUserResetResult(int errorCode) {
    }

    /** 快速重置结果 */
    default void onUserFastResetResult(int errorCode) {
    }

    /** 修改口令结果 */
    default void onModifyResult(int errorCode) {
    }

    /** 更新结果 */
    default void onUserUpdateResult(int errorCode) {
    }

    /** 查询密钥状态结果 */
    default void onGetKeyStateResult(int errorCode) {
    }

    /** 获取设备号结果 */
    default void onGetDeviceIDResult(int errorCode, String deviceId) {
    }

    /** 企业登录认证结果 */
    default void onCompanyLoginResult(int errorCode, String accToken) {
    }

    /** 企业签名结果 */
    default void onCompanySignResult(int errorCode, String stampResult) {
    }

    /** 企业签章结果 */
    default void onCompanyStampResult(int errorCode, String stampResult) {
    }

    /** 企业PDF签章结果 */
    default void onCompanyPDFStampResult(int errorCode, String accToken) {
    }

    /** 企业PDF签章(P7)结果 */
    default void onCompanyPDFStampP7Result(int errorCode, String stampResult) {
    }
}
