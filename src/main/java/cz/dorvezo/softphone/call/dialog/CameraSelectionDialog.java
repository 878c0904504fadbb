/*
 * Builds a camera picker for a call and reports the chosen camera position to a listener. init
 * must run before the adapter is requested. It fills the row list with the no-camera label first,
 * adds front and rear only when they are offered, and records which row matches the camera in use.
 * Clicks and row icons both turn a row back into its meaning by comparing the row text with the
 * three label constants, so those labels also act as keys.
 */
package cz.dorvezo.softphone.call.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.softphone.call.adapter.CallActionItemAdapter;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CameraSelectionDialog extends CallActionDialogFragment {

	/**
	 * Resolved once when the class loads. Rows are recognised only when their text equals one of
	 * these strings exactly.
	 */
	public static final String LABEL_NO_CAMERA = AndroidUtil.getString(R.string.lbl_no_camera);
	public static final String LABEL_FRONT_CAMERA = AndroidUtil.getString(R.string.lbl_front_camera);
	public static final String LABEL_REAR_CAMERA = AndroidUtil.getString(R.string.lbl_rear_camera);

	private CallDialogManager.CameraDialogListener mCameraDialogListener;
	private List<SpannableString> mCameras;
	/**
	 * Index of the row for the camera in use. It stays 0, the no-camera row, when the current
	 * camera is null or its position is not offered. For example, a rear camera in use with only
	 * front offered leaves it at 0.
	 */
	private int mActivePosition;

	public CameraSelectionDialog(){}

	public void init(Set<CameraInfo.Position> cameras, CallDialogManager.CameraDialogListener cameraDialogListener) {
		mCameraDialogListener = cameraDialogListener;
		mCameras = new ArrayList<>();
		// Row 0 is the off choice, so front lands at index 1 and rear at index 1 or 2.
		mCameras.add(Util.getFontSpannableString(LABEL_NO_CAMERA));

		// May be null when no camera is active; both checks below guard against that.
		CameraInfo currentCamera = Instance.Video.getCurrentCamera();

		if (cameras.contains(CameraInfo.Position.Front)) {
			if (currentCamera != null && currentCamera.position == CameraInfo.Position.Front) {
				mActivePosition = 1;
			}

			mCameras.add(Util.getFontSpannableString(LABEL_FRONT_CAMERA));
		}
		if (cameras.contains(CameraInfo.Position.Back)) {
			if (currentCamera != null && currentCamera.position == CameraInfo.Position.Back) {
				// Rear is at index 2 only when front was added too.
				mActivePosition = cameras.contains(CameraInfo.Position.Front) ? 2 : 1;
			}
			mCameras.add(Util.getFontSpannableString(LABEL_REAR_CAMERA));
		}
	}

	@Override
	protected CameraAdapter getAdapter() {
		// Uses the list and index set by init, since init is the only place mCameras is assigned.
		return new CameraAdapter(getLifecycleActivity(), mCameras, mActivePosition);
	}

	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Maps the row to its label text; text matching none of the three labels triggers no
		// callback.
		String item = mCameras.get(position).toString();
		if(LABEL_NO_CAMERA.equals(item))
			mCameraDialogListener.onCameraSwitchClicked(CameraInfo.Position.Unknown);
		else if(LABEL_FRONT_CAMERA.equals(item))
			mCameraDialogListener.onCameraSwitchClicked(CameraInfo.Position.Front);
		else if(LABEL_REAR_CAMERA.equals(item))
			mCameraDialogListener.onCameraSwitchClicked(CameraInfo.Position.Back);
	}

	public class CameraAdapter extends CallActionItemAdapter {
		public CameraAdapter(Context context, List<SpannableString> data, int activePosition) {
			super(context,data, activePosition);
		}

		@Override
		protected Drawable getItemDrawable(int position) {
			String item = getItem(position).toString();
			// Same label-to-meaning mapping as onItemClick; a label outside the three gets no
			// icon.
			if(LABEL_NO_CAMERA.equals(item))
				return Theme.getDrawable("@ic_videocam_off_24dp");
			if(LABEL_FRONT_CAMERA.equals(item))
				return Theme.getDrawable("@ic_camera_front_24dp");
			if(LABEL_REAR_CAMERA.equals(item))
				return Theme.getDrawable("@ic_camera_rear_24dp");
			return null;
		}
	}
}
