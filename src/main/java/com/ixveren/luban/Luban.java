/*
 * Compresses content URIs in the background. load wraps each URI as a stream provider that
 * remembers its list index, ignoreBy sets a size threshold in KB, and launch starts one thread per
 * provider. Each thread reads the whole image into memory and writes a new file under the cache
 * directory, either unchanged or downsampled and re-encoded. It then posts start, success or error
 * to the main thread. Call load, ignoreBy and setCompressListener before launch, because launch
 * uses only what is set at that moment.
 */
package com.ixveren.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixveren.luban.io.ArrayPoolProvide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩: Luban.with(context).load(uris).ignoreBy(kb).setCompressListener(l).launch()
 * 小于 ignoreBy(KB) 的图片不压缩; 其余缩小到长边不超过 1280 并以 JPEG(质量60) 保存到缓存目录
 */
public class Luban {
	/**
	 * Target for the longer side. Power-of-two sampling can leave the result smaller than this.
	 */
	private static final int MAX_SIDE = 1280;

	private final Context context;
	private final List<InputStreamProvider> providers = new ArrayList<>();
	private int ignoreBy = 100;
	private OnNewCompressListener listener;

	private Luban(Context context) {
		// Keeps the application context so the worker threads do not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static Luban with(Context context) {
		return new Luban(context);
	}

	public Luban load(List<Uri> uris) {
		for (int i = 0; i < uris.size(); i++) {
			final Uri uri = uris.get(i);
			// The captured index goes into the output file name, so images written in the same
			// millisecond still get different names.
			final int index = i;
			providers.add(new InputStreamAdapter() {
				@Override
				public InputStream openInternal() throws IOException {
					return context.getContentResolver().openInputStream(uri);
				}

				@Override
				public String getPath() {
					return uri.toString();
				}

				@Override
				public int getIndex() {
					return index;
				}
			});
		}
		return this;
	}

	/** 不压缩的阈值(KB) */
	public Luban ignoreBy(int size) {
		this.ignoreBy = size;
		return this;
	}

	public Luban setCompressListener(OnNewCompressListener listener) {
		this.listener = listener;
		return this;
	}

	/** 后台压缩, 回调在主线程 */
	public void launch() {
		final Handler handler = new Handler(Looper.getMainLooper());
		for (final InputStreamProvider provider : providers) {
			new Thread(() -> {
				// onStart is posted once for each image, not once for the batch. Images run
				// concurrently, so callbacks arrive in any order; match them by the source path.
				handler.post(() -> {
					if (listener != null) listener.onStart();
				});
				try {
					final File file = compress(provider);
					handler.post(() -> {
						if (listener != null) listener.onSuccess(provider.getPath(), file);
					});
				} catch (final Exception e) {
					handler.post(() -> {
						if (listener != null) listener.onError(provider.getPath(), e);
					});
				} finally {
					// Runs in finally, so the provider is closed whether compression succeeded or
					// threw.
					provider.close();
				}
			}).start();
		}
	}

	private File compress(InputStreamProvider provider) throws IOException {
		byte[] data = readAll(provider);
		File dir = new File(context.getCacheDir(), "luban_disk_cache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, System.currentTimeMillis() + "_" + provider.getIndex() + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			// The threshold is compared in bytes: with the default 100 it is 102400. A 90 KB image
			// is written byte for byte, though the file is still named .jpg.
			if (data.length <= ignoreBy * 1024) {
				fos.write(data);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first decode only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// Worked example for a 4000x3000 image: 4000/1 and 4000/2 exceed 1280, and 4000/4
				// = 1000 does not, so sample is 4 and the decode is about 1000x750. If the bounds
				// could not be read, outWidth is -1, the loop stops at 1, and the full decode
				// below fails.
				while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
					sample *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				// A null bitmap means the bytes could not be decoded as an image.
				if (bitmap == null) {
					throw new IOException("无法解码图片: " + provider.getPath());
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The quality of 60 is fixed. The output is always JPEG, so any transparency in
				// the source is lost.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
				bitmap.recycle();
				bos.writeTo(fos);
			}
		} finally {
			fos.close();
		}
		return out;
	}

	private static byte[] readAll(InputStreamProvider provider) throws IOException {
		InputStream in = provider.open();
		if (in == null) {
			throw new IOException("无法打开: " + provider.getPath());
		}
		// The pooled buffer may be larger than 16 KB, and read fills up to its full length.
		byte[] buffer = ArrayPoolProvide.getInstance().get(16 * 1024);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int n;
		while ((n = in.read(buffer)) != -1) {
			bos.write(buffer, 0, n);
		}
		in.close();
		ArrayPoolProvide.getInstance().put(buffer);
		return bos.toByteArray();
	}
}
