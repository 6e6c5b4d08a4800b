/*
 * Takes the freshest last-known fix from the system LocationManager and reports its coordinates
 * synchronously. It then reverse-geocodes that fix on a worker thread and delivers the address on
 * the main thread. No new location request is made, so nothing is reported when no provider has a
 * cached fix.
 */
package com.ixveren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 用系统定位取当前位置和地址
 */
public class LocationUtils {
	private final Context context;

	public interface AddressCallback {
		void onGetAddress(Address address);

		void onGetLocation(double lat, double lon);
	}

	private LocationUtils(Context context) {
		// Keeps the application context, so the instance does not hold an Activity; getInstance()
		// creates a new object on every call.
		this.context = context.getApplicationContext();
	}

	public static LocationUtils getInstance(Context context) {
		return new LocationUtils(context);
	}

	/** 取最近一次定位, 有结果时回调经纬度, 再在主线程回调地址 */
	@SuppressLint("MissingPermission")
	public void setAddressCallback(AddressCallback callback) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		Location location = null;
		try {
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				// Keeps the most recent fix across all enabled providers by comparing their
				// timestamps.
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			}
		} catch (SecurityException e) {
			// Missing location permission ends the call silently, and neither callback fires.
			return;
		}
		if (location == null) {
			return;
		}
		// Runs on the caller's thread before geocoding starts.
		callback.onGetLocation(location.getLatitude(), location.getLongitude());
		// 地址解析要联网, 在后台线程里做, 地址回到主线程
		final Location fix = location;
		new Thread(() -> {
			try {
				// Locale.CHINA sets the language of the returned address, and at most one result
				// is requested.
				List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					// An empty result or any geocoder exception means onGetAddress is never
					// called.
					new Handler(Looper.getMainLooper()).post(() -> callback.onGetAddress(list.get(0)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
