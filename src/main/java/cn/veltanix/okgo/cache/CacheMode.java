/*
 * The only constant; OkGo defaults to it, and no other mode exists.
 */
package cn.veltanix.okgo.cache;

/**
 * 缓存模式：只用到不缓存
 */
public enum CacheMode {
    NO_CACHE
}
