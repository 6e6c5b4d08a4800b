package com.ixveren.bean;

import java.io.Serializable;

/**
 * IP 定位(第一种)的结果
 */
public class CurrentLocationBe implements Serializable {
}
