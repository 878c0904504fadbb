/*
 * Starts the system content picker or a camera capture for its caller, then finishes with the
 * chosen URIs wrapped as GalleryItems. onCreate picks the path from the extras only on a first
 * start; after recreation it just restores the capture URI, because the launched activity's result
 * is still to come. The camera path asks for permission, creates a cache file, exposes it through
 * the FileProvider and keeps its URI, which onActivityResult uses ahead of the returned intent. A
 * denial, missing handler, cancel or empty pick finishes without setting a result.
 */
package cz.dorvezo.softphone.media;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cz.dorvezo.app.Activity;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.softphone.message.data.GalleryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks media for the app from the gallery (the system's picker) or takes it with the camera (the
 * system's camera app, into a file of the app). The result carries the items under
 * "gallery_item_list"; a cancel carries none.
 */
public class MediaActivity extends Activity {
    /**
     * Callers read a GalleryItem[] from the result intent under this key.
     */
    public static final String EXTRA_GALLERY_ITEM_LIST = "gallery_item_list";
    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ONLY_PICTURES = "only_pictures";
    private static final String EXTRA_VIDEO_RECORDING = "video_recording";
    private static final String EXTRA_FOR_AVATAR = "for_avatar";
    private static final String STATE_CAPTURE_URI = "capture_uri";
    private static final int REQUEST_MEDIA = 1;

    /**
     * Set only on the camera path. The capture app writes into this URI instead of returning one,
     * so it is saved and restored across recreation.
     */
    private Uri mCaptureUri;

    /** Picks from the gallery: pictures only or any file; an avatar is one picture, else several may be picked. */
    public static Intent getGalleryIntent(Context context, String title, boolean onlyPictures, boolean videoRecording, boolean forAvatar) {
        return new Intent(context, MediaActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_ONLY_PICTURES, onlyPictures)
                .putExtra(EXTRA_VIDEO_RECORDING, videoRecording).putExtra(EXTRA_FOR_AVATAR, forAvatar);
    }

    /** Takes a picture, or records a video, with the camera. */
    public static Intent getCameraIntent(Context context, boolean videoRecording, boolean forAvatar) {
        return new Intent(context, MediaActivity.class).putExtra(EXTRA_CAMERA, true)
                .putExtra(EXTRA_VIDEO_RECORDING, videoRecording).putExtra(EXTRA_FOR_AVATAR, forAvatar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker or camera is still pending, so launching again here would
        // open a second one.
        if (savedInstanceState != null) {
            mCaptureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
            return;
        }
        Intent intent = getIntent();
        if (!intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(intent.getBooleanExtra(EXTRA_ONLY_PICTURES, false) ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_TITLE, intent.getStringExtra(EXTRA_TITLE))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !intent.getBooleanExtra(EXTRA_FOR_AVATAR, false));
            start(pick);
            return;
        }
        // On denial the activity finishes with no result set, so the caller sees a cancel.
        Permission.fromStrings(Manifest.permission.CAMERA).request((permission, status) -> {
            if (!status.isGranted()) {
                finish();
                return;
            }
            boolean video = intent.getBooleanExtra(EXTRA_VIDEO_RECORDING, false);
            // Names the file by the current milliseconds in cache/media, e.g. <millis>.mp4 for
            // video or <millis>.jpg for a picture.
            File file = new File(new File(getCacheDir(), "media"), System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            // Creates the media folder on first use. The result is not checked, since mkdirs also
            // returns false when the folder already exists.
            file.getParentFile().mkdirs();
            // The capture app gets a content URI from the app's FileProvider, not a file path, and
            // the flags below grant it read and write access.
            mCaptureUri = FileProvider.getUriForFile(this, FileStorage.FILE_PROVIDER_AUTHORITY, file);
            start(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        });
    }

    private void start(Intent intent) {
        try {
            startActivityForResult(intent, REQUEST_MEDIA);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAPTURE_URI, mCaptureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and finish is not reached.
        if (requestCode != REQUEST_MEDIA) return;
        List<GalleryItem> items = new ArrayList<>();
        // On the camera path only the saved URI counts; the returned intent is not consulted.
        if (resultCode == RESULT_OK && mCaptureUri != null) {
            items.add(new GalleryItem(mCaptureUri));
        } else if (resultCode == RESULT_OK && data != null) {
            ClipData clips = data.getClipData();
            // A multiple pick arrives as ClipData. getData is used only when there is no ClipData.
            if (clips != null) for (int i = 0; i < clips.getItemCount(); i++) items.add(new GalleryItem(clips.getItemAt(i).getUri()));
            else if (data.getData() != null) items.add(new GalleryItem(data.getData()));
        }
        // An empty list leaves the result unset, so the caller gets the same cancel as a back
        // press.
        if (!items.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_GALLERY_ITEM_LIST, items.toArray(new GalleryItem[0])));
        }
        finish();
    }
}
