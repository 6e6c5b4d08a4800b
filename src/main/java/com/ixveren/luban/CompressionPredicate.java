package com.ixveren.luban;

/**
 * Asked once per image path. Returning true means that image gets compressed.
 */
public interface CompressionPredicate {

    /**
     * 压缩过滤接口
     *
     * @param path 通过此接口判断图片是否需要压缩
     * @return 是否压缩
     */
    boolean apply(String path);
}
