/*
 * A process-wide synchronized pool of byte arrays. get removes the first pooled array at least
 * size long, or allocates a new one. put adds any array back, so the pool keeps growing until
 * clearMemory empties it.
 */
package com.ixveren.luban.io;

import java.util.ArrayList;
import java.util.List;

/**
 * 读图用的字节缓冲池
 */
public class ArrayPoolProvide {
	private static final ArrayPoolProvide INSTANCE = new ArrayPoolProvide();
	private final List<byte[]> pool = new ArrayList<>();

	public static ArrayPoolProvide getInstance() {
		return INSTANCE;
	}

	/** 取一个不小于 size 的缓冲 */
	public synchronized byte[] get(int size) {
		for (int i = 0; i < pool.size(); i++) {
			// First fit, not best fit: a 16 KB request can receive a much larger array.
			if (pool.get(i).length >= size) {
				return pool.remove(i);
			}
		}
		return new byte[size];
	}

	public synchronized void put(byte[] buffer) {
		pool.add(buffer);
	}

	/** 释放缓冲 */
	public synchronized void clearMemory() {
		pool.clear();
	}
}
