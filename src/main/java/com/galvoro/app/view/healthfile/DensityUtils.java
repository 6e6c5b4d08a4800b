package com.galvoro.app.view.healthfile;

/**
 * dp 与 px 换算 (同 com.ixveren.utils.DensityUtils)
 */
public class DensityUtils extends com.ixveren.utils.DensityUtils {
}
