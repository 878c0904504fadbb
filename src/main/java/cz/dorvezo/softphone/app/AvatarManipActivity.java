/*
 * Base activity that lets a subclass obtain an avatar bitmap. createAvatarPhoto() offers camera or
 * gallery, and either choice opens the media screen with REQUEST_CODE_MEDIA. onActivityResult
 * takes the returned Uri and passes it to createAvatarPhoto(Uri), which decodes it with Glide. A
 * successful decode stores the bitmap in mPhoto through setPhoto and then calls
 * onCreateAvatarSuccess, so a subclass reads mPhoto inside that callback. A cancelled result, a
 * missing result Intent, a cleared load and a failed load all end in onCreateAvatarCancelled.
 */
package cz.dorvezo.softphone.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.media.MediaActivity;
import cz.dorvezo.softphone.message.data.GalleryItem;
import cz.dorvezo.util.Util;

public abstract class AvatarManipActivity extends Activity
{
	/**
	 * Both camera and gallery launches use this one request code, so onActivityResult treats
	 * either source the same way.
	 */
	protected static final int REQUEST_CODE_MEDIA = 0;

	/**
	 * Current avatar bitmap, replaced only through setPhoto, which recycles the one it replaces.
	 */
	protected Bitmap mPhoto;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_MEDIA) {
			// Any result code other than RESULT_CANCELED counts as a pick, as long as an Intent
			// came back.
			if (data != null && resultCode != Activity.RESULT_CANCELED) {
				Parcelable[] items = data.getParcelableArrayExtra("gallery_item_list");
				// Only the first item in the returned list becomes the avatar.
				Uri media = ((GalleryItem)items[0]).getUri();
				createAvatarPhoto(media);
			} else
				onCreateAvatarCancelled();
		}
	}

	protected void setPhoto(Bitmap photo)
	{
		// Recycling frees the old bitmap's pixel memory, so nothing may keep drawing the previous
		// bitmap after it is replaced.
		if (mPhoto != null) {
			mPhoto.recycle();
			mPhoto = null;
			System.gc();
		}
		mPhoto = photo;
	}

	protected void createAvatarFromGallery()
	{
		final boolean onlyPictures = true;
		final boolean forAvatar = true;
		final boolean videoRecording = false;
		Intent intent = MediaActivity.getGalleryIntent(this, "", onlyPictures, videoRecording, forAvatar);
		startActivityForResult(intent, REQUEST_CODE_MEDIA);
	}

	protected void createAvatarFromCamera()
	{
		final boolean videoRecording = false;
		final boolean forAvatar = true;
		Intent intent = MediaActivity.getCameraIntent(this, videoRecording, forAvatar);
		startActivityForResult(intent, REQUEST_CODE_MEDIA);
	}

	protected void createAvatarPhoto()
	{
		String[] items = new String[] {
			getString(R.string.lbl_camera),
			getString(R.string.lbl_gallery)
		};
		final SpannableString[] fontItems = new SpannableString[items.length];
		for (int i = 0; i < items.length; ++i)
			fontItems[i] = Util.getFontSpannableString(items[i]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The position passed as which follows the items array: 0 is camera and 1 is gallery.
		builder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fontItems), (dialog, which) -> {
			if (which == 0)
				createAvatarFromCamera();
			else if (which == 1)
				createAvatarFromGallery();
		});
		builder.create().show();
	}

	protected void createAvatarPhoto(Uri uri)
	{
		// DiskCacheStrategy.NONE makes each pick decode from the Uri itself rather than from
		// Glide's disk cache.
		Glide.with(this).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap loaded, @Nullable Transition<? super Bitmap> transition)
			{
				setPhoto(loaded);
				onCreateAvatarSuccess();
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder)
			{
				// Glide calls this when the request is cleared before or after delivery, which the
				// subclass also treats as a cancelled avatar.
				onCreateAvatarCancelled();
			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable)
			{
				super.onLoadFailed(errorDrawable);
				onCreateAvatarCancelled();
			}
		});
	}

	protected abstract void onCreateAvatarCancelled();

	protected abstract void onCreateAvatarSuccess();
}
