package com.dalnobex.skyirandroidtabapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.dalnobex.skyirandroidtabapp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the logos of channels, countries, categories and DVR items off the UI thread and shows
 * them in image views. One instance is shared by all adapters, and every loaded image is kept in
 * a memory cache.
 */
public class ImageLoader
{
	private static String tagAppClass = "ImageLoader";

	private static ImageLoader instance = null;

	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	// the url each image view waits for; a recycled row asks for another one
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * At most three images download at once. Further requests wait in the executor's queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);

	private Handler uiHandler = new Handler(Looper.getMainLooper());

	private ImageLoader()
	{
	}

	/**
	 * The context is not used. The method is synchronized so two threads cannot each create an
	 * instance.
	 */
	public static synchronized ImageLoader getInstance(Context context)
	{
		if (instance == null)
			instance = new ImageLoader();

		return instance;
	}

	/**
	 * Shows the cached image for the url, or no_logo until the image is loaded; a null or empty
	 * url keeps no_logo.
	 */
	public void DisplayImage(String url, ImageView imageView)
	{
		// The url is recorded before any return, even on a cache hit. A fetch still running for
		// this view's older url then finds the url changed and leaves the view alone.
		imageViews.put(imageView, url);

		Bitmap bitmap = (url == null) ? null : memoryCache.get(url);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			return;
		}

		// The placeholder replaces whatever image a recycled row still shows while the new one
		// loads.
		imageView.setImageResource(R.drawable.no_logo);

		if (url != null && !url.isEmpty())
			executorService.submit(new ImageFetcher(url, imageView));
	}

	private class ImageFetcher implements Runnable
	{
		private String url;
		private ImageView imageView;

		public ImageFetcher(String url, ImageView imageView)
		{
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run()
		{
			Bitmap bitmap = null;
			try
			{
				InputStream is = new URL(url).openStream();
				try
				{
					bitmap = BitmapFactory.decodeStream(is);
				}
				finally
				{
					// The stream is closed even when decoding throws.
					is.close();
				}
			}
			catch (Exception e)
			{
				Log.e(tagAppClass, "run():: could not load " + url + ": " + e);
			}

			// A failed or undecodable image is not cached, so the next DisplayImage for that url
			// tries again.
			if (bitmap == null)
				return;

			memoryCache.put(url, bitmap);

			final Bitmap loadedBitmap = bitmap;
			// Image views may only be changed on the main thread.
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// a recycled row may want another image by now
					if (url.equals(imageViews.get(imageView)))
						imageView.setImageBitmap(loadedBitmap);
				}
			});
		}
	}
}
