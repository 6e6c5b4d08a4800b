package com.galvoro.app.view.hospital.newhos;

/**请求数据json格式**/
public class PostHishosJson {
    public String token;//第三方用户唯一凭证
    public String token_type;//token类型
    public String app_id;//应用 ID
    public String sign;//签名
    public String nonce_str;//随机字符串
    public String method;//方法名
    public String version;//接口版本号
    /**
     * Nested parameters go here already serialized, so this is JSON inside JSON.
     */
    public String biz_content;//业务参数,json串

}
