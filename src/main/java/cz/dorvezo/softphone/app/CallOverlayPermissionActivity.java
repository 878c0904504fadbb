/*
 * One-shot activity that asks the user for the draw-over-other-apps permission used by the in-call
 * overlay. It finishes at once when shouldShowOverlayDialog says no prompt is wanted. Otherwise it
 * shows a dialog whose grant button opens the system overlay settings screen; on return it asks
 * InCallOverlayManager to post its overlay message. The don't-ask checkbox sets mDialogShown,
 * which the dismiss listener saves to private settings so that later checks return false.
 * Dismissal also stops the call button and video services.
 */
package cz.dorvezo.softphone.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.softphone.overlay.InCallOverlayManager;
import cz.dorvezo.softphone.service.CallActivityButtonService;
import cz.dorvezo.softphone.service.VideoService;
import cz.dorvezo.util.ViewUtil;

public class CallOverlayPermissionActivity extends Activity {

	private static final int OVERLAY_PERMISSION_REQUEST_CODE = 1001;
	private static final String HIVE_NAME = "overlay_dialog";
	private static final String KEY_NAME = "dialog_shown";

	/**
	 * Starts as the inverse of shouldShowOverlayDialog, then follows the don't-ask checkbox; if it
	 * is true at dismissal, the flag is saved.
	 */
	private Boolean mDialogShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogShown = !shouldShowOverlayDialog();

		if(mDialogShown){
			finish();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.permission_needed);

		builder.setPositiveButton(R.string.grant, (dialog, id) -> {
			InCallOverlayManager.getInstance().setDoNotShowOverlay(true);
			startActivityForResult(new Intent(
					android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName())),
					OVERLAY_PERMISSION_REQUEST_CODE);
		});

		View view = LayoutInflater.from(this).inflate(R.layout.overlay_permission_dialog, null);
		AppCompatCheckBox dontAskCheckBox = view.findViewById(R.id.check_dont_ask);
		// Unchecking sets it back to false, in which case nothing is saved and the dialog can
		// appear again later.
		dontAskCheckBox.setOnCheckedChangeListener((compoundButton, b) -> mDialogShown = b);

		String messageContent = AndroidUtil.getString(R.string.show_video_outside_message, AndroidUtil.getString(R.string.app_name));
		TextView messageText = view.findViewById(R.id.overlay_dialog_message);
		messageText.setText(messageContent);

		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
			dialog.dismiss();
			finish();
		});

		builder.setOnCancelListener(dialog -> finish());

		// Runs after either button or a cancel, since each one closes the dialog. Posting to the
		// handler runs the stopService calls after this callback returns.
		builder.setOnDismissListener(dialog -> {
			if (mDialogShown) {
				Instance.Settings.setPrivateValue(HIVE_NAME, KEY_NAME, String.valueOf(mDialogShown));
			}
			AndroidUtil.handler.post(()-> stopService(new Intent(CallOverlayPermissionActivity.this, CallActivityButtonService.class)));
			AndroidUtil.handler.post(()-> stopService(new Intent(CallOverlayPermissionActivity.this, VideoService.class)));
		});

		AlertDialog dialog = builder.create();
		ViewUtil.setDialogShowListener(dialog);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return from the settings screen triggers the overlay message, whether or not the
		// user granted the permission.
		if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
			InCallOverlayManager.getInstance().postShowOverlayMessage();
			finish();
		}
	}

	/**
	 * Returns true only when preferences are loaded, the device is on API 23 or later, and the
	 * stored flag is missing or does not parse as true. For example, a stored "false" still shows
	 * the dialog.
	 */
	public static boolean shouldShowOverlayDialog() {
		if (Instance.preferences != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String dialogStatus = Instance.Settings.getPrivateValue(HIVE_NAME, KEY_NAME);
				return dialogStatus == null || !Boolean.parseBoolean(dialogStatus);
			}
		}
		return false;
	}
}
