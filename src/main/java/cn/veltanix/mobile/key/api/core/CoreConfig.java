package cn.veltanix.mobile.key.api.core;

/**
 * KeyApi 传给 MokeyClient 的配置（即 KeyConfig）
 */
public class CoreConfig extends KeyConfig {
}
