/*
 * Supplies ViewPager pages that each show one image from a list of paths. Entries starting with
 * "http" are fetched through the shared universal image loader, and any other entry is decoded
 * from a local file. The share and delete buttons on each page carry the page position as their
 * tag and use the same click listener; the delete button appears only when the allow flag is
 * "yes". Every bitmap, local or remote, is stored by position in the hosting ImageViewActivity's
 * images list. A remote image that finishes loading is also written as a JPEG under external
 * storage unless a file with its name already exists.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.ImageViewActivity;
import com.ixdelio.esensesfas.util.ImageLazyLoadingConfig;
import com.ixdelio.esensesfas.util.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * @desc A Adapter to set images on viewpager for showing list of images one by
 *       one.
 */
public class ViewPagerAdapter extends PagerAdapter {
	Activity activity;
	private ArrayList<String> imgUrls;
	private String tag = "ViewPagerAdapter";
	private View.OnClickListener btnShareClickListener;
	/**
	 * Only "yes", in any letter case, shows delete buttons; the two shorter constructors leave
	 * this at "no".
	 */
	String alloDelete = "no";
	ImageLoader imageLoader;
	/**
	 * A single listener instance handles every remote load and finds each page through the image
	 * view passed to it.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/*
	 * A Custom Adapter Constructor
	 */
	public ViewPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imgUrls = imagePaths;

		try {
			// The singleton loader is initialised with the shared config each time an adapter is
			// built; a NullPointerException here is only logged, and construction continues.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLazyLoadingConfig.config);
		} catch (NullPointerException ex) {
			Log.e(tag, "ViewPagerAdapter " + ex.toString());
		}
	}

	/**
	 * Same as the first constructor, but the given listener is attached to each page's share and
	 * delete buttons.
	 */
	public ViewPagerAdapter(Activity activity, ArrayList<String> imagePaths,
			View.OnClickListener onClickListener) {
		this.activity = activity;
		this.imgUrls = imagePaths;
		this.btnShareClickListener = onClickListener;

		try {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLazyLoadingConfig.config);
		} catch (NullPointerException ex) {
			Log.e(tag, "ViewPagerAdapter " + ex.toString());
		}
	}

	/**
	 * Adds the allow flag that decides whether delete buttons can appear.
	 */
	public ViewPagerAdapter(Activity activity, ArrayList<String> imagePaths,
			View.OnClickListener onClickListener, String allow) {
		this.activity = activity;
		this.imgUrls = imagePaths;
		this.btnShareClickListener = onClickListener;
		this.alloDelete = allow;

		try {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLazyLoadingConfig.config);
		} catch (NullPointerException ex) {
			Log.e(tag, "ViewPagerAdapter " + ex.toString());
		}
	}

	@Override
	public int getCount() {
		return this.imgUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page layout itself.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout viewLayout = (LinearLayout) inflater.inflate(
				R.layout.image_zoomin_zoomout, null);

		((ViewPager) container).addView(viewLayout, 0);

		TouchImageView imgView = (TouchImageView) viewLayout
				.findViewById(R.id.imgView);
		ImageButton imgBtnShare = (ImageButton) viewLayout
				.findViewById(R.id.imgBtnShare);

		ImageButton imgBtnDelete = (ImageButton) viewLayout
				.findViewById(R.id.imgBtnDelete);

		// These String tags are overwritten by the Integer tags set below, so Integer positions
		// are what remain on both buttons.
		imgBtnShare.setTag(String.valueOf(position));

		imgBtnDelete.setTag(String.valueOf(position));

		if (this.btnShareClickListener != null) {
			imgBtnShare.setOnClickListener(this.btnShareClickListener);
		}
		// Both buttons get the same listener, which can tell them apart by the clicked view and
		// read the position from its tag.
		if (this.btnShareClickListener != null) {
			imgBtnDelete.setOnClickListener(this.btnShareClickListener);
		}

		// onLoadingComplete reads this tag to know which position a remote image belongs to.
		imgView.setTag((Integer) (position));
		imgBtnDelete.setTag((Integer) (position));
		imgBtnShare.setTag((Integer) (position));

		// For remote images, both buttons stay hidden until AnimateFirstDisplayListener reveals
		// them after a successful load.
		if (this.imgUrls.get(position).startsWith("http")) {
			imageLoader.displayImage(this.imgUrls.get(position), imgView,
					ImageLazyLoadingConfig.options, animateFirstListener);
			imgBtnShare.setVisibility(View.GONE);
			imgBtnDelete.setVisibility(View.GONE);
		}

		else {
			// Local files can be shared at once; delete depends on the allow flag.
			imgBtnShare.setVisibility(View.VISIBLE);

			if (this.alloDelete.equalsIgnoreCase("yes")) {
				imgBtnDelete.setVisibility(View.VISIBLE);
			} else {
				imgBtnDelete.setVisibility(View.GONE);
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The activity must be an ImageViewActivity. Each local bitmap is also kept in its
			// images list, even when decoding fails and returns null.
			Bitmap myBitmap = BitmapFactory.decodeFile(imgUrls.get(position),
					options);
			keep(position, myBitmap);
			imgView.setImageBitmap(myBitmap);
		}

		return viewLayout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	public class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// A failed load delivers no bitmap, so the buttons stay hidden and nothing is stored
			// or saved.
			if (loadedImage != null) {

				try {
					// this page's buttons, next to its image
					View rootView = (View) view.getParent();
					ImageButton btnShare = (ImageButton) rootView
							.findViewById(R.id.imgBtnShare);
					btnShare.setVisibility(View.VISIBLE);

					if (alloDelete.equalsIgnoreCase("yes")) {
						ImageButton btnDelete = (ImageButton) rootView
								.findViewById(R.id.imgBtnDelete);
						btnDelete.setVisibility(View.VISIBLE);
					}

					ImageView imageView = (ImageView) view;
					keep((Integer) imageView.getTag(), loadedImage);
					// displayedImages is shared across adapters, so each URI fades in over 500 ms
					// only on its first display.
					boolean isFirstDisplay = !ImageLazyLoadingConfig.displayedImages
							.contains(imageUri);
					if (isFirstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						ImageLazyLoadingConfig.displayedImages.add(imageUri);
					}

					// The saved copy is named after the last path segment of the URL, so two URLs
					// ending in the same name share one file and only the first is written.
					File fileName = getFilePath((Integer) imageView.getTag());
					if (!fileName.exists()) {
						// Convert bitmap to byte array
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// The bitmap is re-encoded as a JPEG at quality 100.
						loadedImage.compress(Bitmap.CompressFormat.JPEG, 100,
								bos);

						fileName.createNewFile();
						FileOutputStream fos = new FileOutputStream(fileName);
						try {
							fos.write(bos.toByteArray());
						} finally {
							fos.close();
						}
					}
				} catch (Exception ex) {
					// Any failure here, including a file write, is only logged; the buttons may
					// already be visible by then.
					Log.e(tag, "onLoadingComplete > Exception: " + ex);
				}
			}
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved or restored.
		return null;
	}

	/**
	 * Keeps a page's bitmap at its position in the activity's images list, which sharing reads by
	 * page position, whether the page came from local storage or was loaded remotely.
	 */
	private void keep(int position, Bitmap bitmap) {
		ArrayList<Bitmap> images = ((ImageViewActivity) activity).images;
		// With an empty list and position 2, three nulls are added, and index 2 is then replaced
		// by the bitmap.
		while (images.size() <= position) {
			images.add(null);
		}
		images.set(position, bitmap);
	}

	private File getFilePath(int position) {
		String fname = this.imgUrls.get(position);
		// For "a/b/photo.jpg", this yields "/photo.jpg" with the leading slash, which new
		// File(appDir, ...) resolves inside appDir.
		String fileName = fname
				.substring(fname.lastIndexOf("/"), fname.length());

		String path = Environment.getExternalStorageDirectory().toString();
		// The directory is created on first use and reused afterwards.
		File appDir = new File(path + "/Ixdelio/eSense");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return new File(appDir, fileName);
	}
}
