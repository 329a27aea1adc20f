/*
 * Describes a picked image by path, name and time, plus a bitmap. When no bitmap is supplied, it
 * is decoded from the path on first use. Equality and hashing cover every field, including that
 * bitmap.
 */
package com.hospital.cloudbutler.lib_webview.entity;

import android.graphics.Bitmap;

import java.io.IOException;

public class Image {
	public String path;
	public String name;
	public long time;
	private Bitmap bitmap;
	public boolean isLocation = false;
	public Image() {
		super();
	}
	public Image(String path, String name, long time, Bitmap bitmap,
			boolean isLocation) {
		super();
		this.path = path;
		this.name = name;
		this.time = time;
		this.bitmap = bitmap;
		this.isLocation = isLocation;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	/**
	 * The first call decodes through Bimp and rotates by the degree read from the file; if
	 * decoding throws, the field stays null and the next call tries again, while a failure in the
	 * later steps keeps the unrotated bitmap.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null) {
			try {
				bitmap = Bimp.revitionImageSize(this.path);
				int bitmapDegree = Bimp.getBitmapDegree(this.path);
				bitmap = Bimp.rotateBitmapByDegree(bitmap, bitmapDegree);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public boolean isLocation() {
		return isLocation;
	}
	public void setLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Image image = (Image) o;

		if (time != image.time)
			return false;
		if (isLocation != image.isLocation)
			return false;
		if (path != null ? !path.equals(image.path) : image.path != null)
			return false;
		if (name != null ? !name.equals(image.name) : image.name != null)
			return false;
		return bitmap != null ? bitmap.equals(image.bitmap)
				: image.bitmap == null;
	}
	@Override
	public int hashCode() {
		int result = path != null ? path.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		// Folds the high 32 bits of time into the low ones: time 4294967301 (2^32 + 5) gives 5 ^ 1
		// = 4.
		result = 31 * result + (int) (time ^ (time >>> 32));
		// Because getBitmap may fill in the bitmap, the hash of an instance built without one
		// differs before and after that first call.
		result = 31 * result + (bitmap != null ? bitmap.hashCode() : 0);
		result = 31 * result + (isLocation ? 1 : 0);
		return result;
	}
}
