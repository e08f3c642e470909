/*
 * Loads bitmaps into image views inside layouts, keyed by the URL set as each view's tag, using a
 * soft-reference memory cache, an optional file cache and one background worker thread. loadBitmap
 * shows a live cached bitmap at once; on a miss it adds a spinner and queues the layout with
 * LoaderThread. The worker takes tasks oldest first, resolves each through getBitmap (local file,
 * then HTTP, then a bundled android_logo drawable), caches the result and posts the view update
 * through the handler. setImgViewID must be called before loadBitmap, and the handler should run
 * on the thread that owns the views.
 */
package com.jalvatro.global.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.NetTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImageLoader {
	private LoaderThread thread;
	/**
	 * Soft references let the collector reclaim bitmaps under memory pressure; a cleared reference
	 * counts as a miss in loadBitmap. Reads and writes in loadBitmap, releaseBitmapCache and the
	 * worker happen under this loader's monitor.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Resource name of the ImageView that is looked up in every layout through
	 * AppTools.getWidgetIdByName.
	 */
	private String imageViewId;
	private boolean isCache = false;
	private Handler handler;
	private boolean isAddInverse = true;
	/**
	 * Passed as BitmapFactory inSampleSize: a value of 2 decodes a 1000x800 image as 500x400, a
	 * quarter of the pixels.
	 */
	private int sampleSize = 1;
	private Context context;

	public ImageLoader(Handler handler, Context context) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The URL comes from the image view's tag, so the tag must be set before the call. A cleared
	 * cache entry is removed and handled like a miss; the worker is created with the first miss,
	 * and later misses go through load.
	 */
	public synchronized void loadBitmap(final ViewGroup imageLayout) {
		ImageView imageView = (ImageView) imageLayout
				.findViewById(AppTools.getWidgetIdByName(context, imageViewId));
		String url = (String) imageView.getTag();
		if (imageCache.containsKey(url)) {

			SoftReference<Bitmap> softReference = imageCache.get(url);
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			} else {

				imageCache.remove(url);
				addInverse(imageLayout);
				if (thread == null) {
					// The thread starts with this task already in its map, so its run loop begins
					// non-empty.
					thread = new LoaderThread(imageLayout, url);
					thread.start();
				} else {
					thread.load(imageLayout, url);
				}
			}

		} else {
			addInverse(imageLayout);
			if (thread == null) {
				thread = new LoaderThread(imageLayout, url);
				thread.start();
			} else {
				thread.load(imageLayout, url);
			}
		}

	}

	/**
	 * The spinner gets the fixed id 1005 so removeInverse can find it; the CENTER_IN_PARENT rule
	 * only takes effect when the layout is a RelativeLayout. Failures are printed and loading goes
	 * on without a spinner.
	 */
	public void addInverse(final ViewGroup byImageViewLayout) {
		if (isAddInverse) {
			try {
				ProgressBar progressBar = new ProgressBar(context, null,
						android.R.attr.progressBarStyleSmallInverse);
				progressBar.setId(1005);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				byImageViewLayout.addView(progressBar, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeInverse(final ViewGroup byImageViewLayout) {
		if (isAddInverse) {
			View view = byImageViewLayout.findViewById(1005);
			byImageViewLayout.removeView(view);
		}
	}

	/**
	 * Recycles every bitmap still reachable, then empties the map, so the next loadBitmap for any
	 * URL goes back through getBitmap.
	 */
	public synchronized void releaseBitmapCache() {
		try {
			if (imageCache != null) {
				Set<Map.Entry<String, SoftReference<Bitmap>>> entrys = imageCache
						.entrySet();
				for (Map.Entry<String, SoftReference<Bitmap>> entry : entrys) {
					Bitmap bitMap = entry.getValue().get();
					if (bitMap != null)
						bitMap.recycle();
				}
				imageCache.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks: it does file and network I/O on the calling thread, here the worker. Returns the
	 * cached file if isPicCanLoadFromLocal accepts it, else an HTTP download, else the
	 * android_logo drawable, which is also returned on IOException or when decoding gives null.
	 */
	public Bitmap getBitmap(String url) {
		SoftReference<Bitmap> defaultBitmap = new SoftReference<Bitmap>(
				BitmapFactory.decodeResource(context.getResources(),
						AppTools.getDrawableIdByName(context, "android_logo")));

		// The cache file name is derived from the URL, so the same URL maps to the same file on
		// every call.
		String path = BaseConf.SAVE_PATH_PIC_CACHE
				+ DecoderTools.getPicNameFromUrl(url);
		File file = null;
		if (url != null && !url.trim().equals("")) {
			file = new File(path);
		}
		Bitmap mBitMap = null;
		if (isPicCanLoadFromLocal(path)) {
			mBitMap = getLocalBitmap(path);
		} else if (url != null && !url.trim().equals("")) {
			SoftReference<Bitmap> softBitmap;
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				URL myFileUrl = new URL(url);

				conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				NetTools.netStrictMode();
				conn.connect();
				is = conn.getInputStream();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = sampleSize;
				// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory at
				// the cost of alpha.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				NetTools.netStrictMode();
				softBitmap = new SoftReference<Bitmap>(BitmapFactory
						.decodeStream(is, null, opts));

				is.close();
				// The asynchronous save lets a later call for this URL take the local branch
				// instead of the network.
				if (isCache()) {
					saveBitmap(softBitmap.get(), path);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return defaultBitmap.get();
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null)
					conn.disconnect();
			}
			mBitMap = softBitmap.get() == null ? defaultBitmap.get()
					: softBitmap.get();
		} else {
			mBitMap = defaultBitmap.get();
		}
		return mBitMap;
	}

	/**
	 * Each call starts its own thread; parent directories are created as needed, and since PNG is
	 * lossless the quality value 100 has no effect.
	 */
	public void saveBitmap(final Bitmap bitmap1, final String path) {
		new Thread() {
			public void run() {
				BufferedOutputStream bos = null;
				try {
					File photoFile = new File(path);
					if (!photoFile.getParentFile().exists())
						photoFile.getParentFile().mkdirs();
					photoFile.createNewFile();
					bos = new BufferedOutputStream(new FileOutputStream(
							photoFile));
					bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (bos != null)
							bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * The argument is a file path, as passed by getBitmap; it decodes with the same sample size
	 * and options as the network path and falls back to android_logo on IOException.
	 */
	public Bitmap getLocalBitmap(String url) {
		SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(
				BitmapFactory.decodeResource(context.getResources(),
						AppTools.getDrawableIdByName(context, "android_logo")));
		try {
			FileInputStream fis = new FileInputStream(url);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sampleSize;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			SoftReference<Bitmap> soft_Bitmap = new SoftReference<Bitmap>(
					BitmapFactory.decodeStream(fis, null, opts));
			fis.close();
			return soft_Bitmap.get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return softBitmap.get();
	}

	/**
	 * Single worker that drains an insertion-ordered map of URL to layout; when the map is empty
	 * it waits on its own monitor until load adds a task and notifies it.
	 */
	private class LoaderThread extends Thread {
		private boolean mIsWait;
		/**
		 * Keyed by URL, so two layouts asking for one URL keep only the later layout; putting an
		 * existing key again keeps its original queue position.
		 */
		LinkedHashMap<String, ViewGroup> mTaskMap = new LinkedHashMap<String, ViewGroup>();

		public LoaderThread(ViewGroup target, String url) {
			mTaskMap.put(url, target);
		}

		public synchronized void load(ViewGroup target, String url) {
			// Drops any older pending task for this layout, so a layout rebound to a new URL, as
			// with recycled list rows, loads only its latest URL.
			mTaskMap.values().remove(target);
			mTaskMap.put(url, target);
			// Notifies only once the worker has marked itself parked; mIsWait is set under the
			// same lock before wait.
			if (mIsWait) {
				notify();
			}
		}

		@Override
		public void run() {
			String url = null;
			try {
				while (mTaskMap.size() > 0) {
					mIsWait = false;
					final ViewGroup rootGroup;
					synchronized (this) {
						url = mTaskMap.keySet().iterator().next();
						rootGroup = mTaskMap.remove(url);
					}
					ImageView imageView = (ImageView) rootGroup
							.findViewById(AppTools.getWidgetIdByName(context,
									imageViewId));
					// Skips the task when the view's tag no longer equals the queued URL, meaning
					// the layout was rebound meanwhile.
					if (imageView.getTag() != null
							&& imageView.getTag().equals(url)) {
						final Bitmap b = getBitmap(url);
						synchronized (ImageLoader.this) {
							imageCache.put(url, new SoftReference<Bitmap>(b));
						}
						if (url == imageView.getTag()) {
							final ImageView im = imageView;
							// View changes run on the handler's thread: remove the spinner, set
							// the bitmap, then fade it in from alpha 0 to 1 over 1000 ms.
							handler.post(new Runnable() {
								public void run() {
									removeInverse(rootGroup);
									im.setImageBitmap(b);
									Animation an = new AlphaAnimation(0, 1);
									an.setDuration(1000);
									im.startAnimation(an);
								}
							});

						}
					}
					if (mTaskMap.isEmpty()) {
						try {
							synchronized (this) {
								mIsWait = true;
								// The map is re-checked after every wakeup, so a wakeup with no
								// new task parks the worker again.
								while (mTaskMap.isEmpty()) {
									wait();
								}
							}
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public HashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void setImageCache(
			HashMap<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	public String getImgViewID() {
		return imageViewId;
	}

	public void setImgViewID(String imgViewID) {
		this.imageViewId = imgViewID;
	}

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public boolean isAddInverse() {
		return isAddInverse;
	}

	public void setAddInverse(boolean isAddInverse) {
		this.isAddInverse = isAddInverse;
	}

	/**
	 * Accepts a path only if the file exists, is non-empty and has no companion ".temp" file.
	 * Zero-length files are deleted, and a non-empty ".temp" deletes both. Example: "a.png" of 10
	 * KB alone gives true; with "a.png.temp" of 3 KB both are removed and the result is false.
	 */
	public boolean isPicCanLoadFromLocal(String path) {
		boolean l = false;
		File f = new File(path);
		File fp = new File(f.getAbsolutePath() + ".temp");
		if (f.length() == 0) {
			f.delete();
		}
		if (fp.length() == 0) {
			fp.delete();
		}
		if (fp.exists()) {
			fp.delete();
			f.delete();
		} else {
			if (f.exists() && fp.exists()) {
				f.delete();
				fp.delete();
			} else if (f.exists()) {
				l = true;
			}
		}
		return l;
	}
}
