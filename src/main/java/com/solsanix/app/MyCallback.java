/*
 * Generic single-method callback that receives one value of type T and can be written as a lambda.
 */
package com.solsanix.app;

/**
 * 通用回调
 */
public interface MyCallback<T> {
	void onCallback(T value);
}
