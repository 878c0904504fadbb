/*
 * Lets the user either upload or save the full SIP log text held by the most recent
 * SipLogActivity, chosen by the "action_state" int extra. On the send path a description dialog
 * feeds SendLogListener, then postSipLog, then ShareLogTask, which POSTs the description, a
 * separator and the log while a progress dialog shows, then opens a success or error dialog. On
 * the save path a file-name dialog feeds SaveListener, which asks for storage permission, writes
 * the log through FileStorageManager and records the path in mLogFilePath for the result dialog.
 * All dialogs go through showDialog and onCreateDialog, and each result, cancel or dismissal ends
 * with finish().
 */
package cz.dorvezo.forms.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.util.Util;
import cz.dorvezo.util.ViewUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class ShareSaveSipLogActivity extends cz.dorvezo.app.Activity
{
    private static final Log LOG = new Log(ShareSaveSipLogActivity.class);
    /**
     * Public and not final, so other code can point uploads elsewhere; doInBackground reads it
     * only when the task actually runs.
     */
    public static String SIP_LOG_URL = "https://siplog.example/upload";

    /**
     * Ids passed to showDialog and matched in onCreateDialog; each must be distinct from the
     * others, and the gaps between values have no effect.
     */
    private static final int SEND_DIALOG = 1;
    private static final int SAVE_DIALOG = 2;
    private static final int POST_OK_DIALOG = 3;
    private static final int POST_ERROR_DIALOG = 4;
    private static final int SAVE_DONE_DIALOG = 7;
    private static final int SAVE_ERROR_DIALOG = 8;
    private static final int SAVE_PERMISSION_ERROR_DIALOG = 9;
    /**
     * Progress dialog created by ShareLogTask.onPreExecute; onStop and onPostExecute both check
     * isShowing first, so whichever runs second skips the dismissal.
     */
    private ProgressDialog mDialog;
    /**
     * Written by saveLog just before it shows the done or error dialog, whose message is formatted
     * from it in onCreateDialog, so it must be set before that showDialog call.
     */
    private String mLogFilePath;

    private String getFullText()
    {
        // The log comes from the newest SipLogActivity instance registered with the base activity,
        // not from this activity's intent.
        return cz.dorvezo.app.Activity.getLast(SipLogActivity.class).getFullText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // ACTION_SEND opens the send dialog and ACTION_SAVE the save dialog; any other value, or a
        // missing extra, shows nothing and leaves the activity open.
        if (getIntent().getIntExtra("action_state", 0) == SipLogActivity.ACTION_SEND)
        {
            showDialog(SEND_DIALOG);
        }
        else if (getIntent().getIntExtra("action_state", 0) == SipLogActivity.ACTION_SAVE)
        {
            showDialog(SAVE_DIALOG);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public class SendLogListener implements DialogInterface.OnClickListener
    {
        /**
         * Created with this activity as context; onCreateDialog installs it as the send dialog's
         * view, and onClick reads whatever was typed into it.
         */
        public final EditText edit = new EditText(ShareSaveSipLogActivity.this);

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();

            postSipLog(edit.getText().toString());
        }
    }

    public void postSipLog(String description)
    {
        // The body is the description, a newline, a dash separator line, a newline and then the
        // log; an empty description still keeps the separator, e.g. "" gives "\n----…\n<log>".
        new ShareLogTask().execute(description + "\n------------------------------------------------------------\n" + getFullText());
    }

    public class SaveListener implements DialogInterface.OnClickListener
    {
        /**
         * Shown as the save dialog's input field and prefilled with the default name in the
         * constructor.
         */
        public final EditText edit = new EditText(ShareSaveSipLogActivity.this);
        private String defaultFileName;

        SaveListener()
        {
            // DateFormat fills the pattern from the current time and "_sip.txt" is appended, so
            // each dialog creation fixes its own timestamped default name.
            defaultFileName = String.format("%s_sip.txt", DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date()));

            edit.setTypeface(Application.instance().getDefaultFont());
            edit.setText(defaultFileName);
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The permission result decides the path: granted saves immediately, anything else
            // shows the permission error dialog, whose retry button reopens the save dialog.
            Permission.fromStrings("android.permission.WRITE_EXTERNAL_STORAGE").request((permission, status) -> {
                if (status == Permission.Status.Granted)
                {
                    saveLog();
                } else {
                    showDialog(SAVE_PERMISSION_ERROR_DIALOG);
                }
            });
        }

        private void saveLog()
        {
            FileStorage manager = FileStorageManager.get();
            // An empty field falls back to the generated default name, so a file name is always
            // given to save.
            String fileName = !TextUtils.isEmpty(edit.getText().toString()) ?
                    edit.getText().toString() :
                    defaultFileName;
            int category = FileStorage.LOGGING;
            // A null result from save means failure; then mLogFilePath only holds the requested
            // name for the error text, while on success it gets the full path that getFile
            // resolves for the same name, category and MEDIA location.
            if (manager.save(ShareSaveSipLogActivity.this.getFullText().getBytes(StandardCharsets.UTF_8), fileName, category, FileStorage.MEDIA) == null)
            {
                mLogFilePath = fileName;
                showDialog(SAVE_ERROR_DIALOG);
            }
            else
            {
                mLogFilePath = manager.getFile(fileName,category, FileStorage.MEDIA).getPath();
                showDialog(SAVE_DONE_DIALOG);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Unknown ids fall through to the superclass implementation.
        switch (id)
        {
            case SAVE_PERMISSION_ERROR_DIALOG:
                // Not cancelable, so the user has to pick retry or cancel; cancel finishes the
                // activity.
                AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setMessage(getString(R.string.save_log_permission_error))
                    .setPositiveButton(getResources().getString(R.string.retry), (d, which) -> {
                        d.dismiss();
                        // Retry reopens the save dialog 100 ms later through the shared handler,
                        // after this dialog's dismissal has been issued.
                        AndroidUtil.handler.postDelayed(() -> showDialog(SAVE_DIALOG), 100);
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> finish())
                    .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case SAVE_DIALOG:
                // A fresh listener per created dialog, so its EditText and default name belong to
                // that dialog alone.
                SaveListener saveListener = new SaveListener();
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.save)
                        .setMessage(R.string.please_enter_filename)
                        .setPositiveButton(getResources().getString(R.string.save), saveListener)
                        .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> finish())
                        .setView(saveListener.edit)
                        .setOnCancelListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case SEND_DIALOG:
                SendLogListener sendLogListener = new SendLogListener();

                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.description)
                        .setMessage(R.string.please_enter_description)
                        .setPositiveButton(getResources().getString(R.string.send), sendLogListener)
                        .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> finish())
                        .setView(sendLogListener.edit)
                        .setOnCancelListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case POST_OK_DIALOG:
                // The OK button has no listener and only dismisses, and the dismiss listener then
                // finishes the activity; the three other result dialogs below behave the same way.
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.post_log_success_title)
                        .setMessage(R.string.post_log_success)
                        .setPositiveButton(getResources().getString(R.string.ok), null)
                        .setOnDismissListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case POST_ERROR_DIALOG:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.post_log_failed_title)
                        .setMessage(AndroidUtil.getString(R.string.post_log_failed, GuiContext.instance().supportEmail.get()))
                        .setPositiveButton(getResources().getString(R.string.ok), null)
                        .setOnDismissListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case SAVE_DONE_DIALOG:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.saved)
                        .setMessage(String.format(getString(R.string.save_log_done), mLogFilePath))
                        .setPositiveButton(getResources().getString(R.string.ok), null)
                        .setOnDismissListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;

            case SAVE_ERROR_DIALOG:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage(String.format(getString(R.string.save_log_error), mLogFilePath))
                        .setPositiveButton(getResources().getString(R.string.ok), null)
                        .setOnDismissListener(d -> finish())
                        .create();
                ViewUtil.setDialogShowListener(dialog);
                return dialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * network upload on a worker thread; the String parameter is the full body built by
     * postSipLog.
     */
    private class ShareLogTask extends AsyncTask<String, Void, Boolean>
    {
        private String userAgent;

        @Override
        protected void onPreExecute()
        {
            // The user agent is read on the UI thread and kept in a field, so the background
            // thread never calls GuiContext itself.
            userAgent = GuiContext.instance().getUserAgent();

            mDialog = new ProgressDialog(ShareSaveSipLogActivity.this);
            mDialog.setMessage(Util.getFontSpannableString(getString(R.string.post_log_sending)));
            mDialog.setIndeterminate(true);
            mDialog.setCancelable(false);
            mDialog.show();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            super.onPostExecute(success);
            if (mDialog.isShowing())
                mDialog.dismiss();
            // Each outcome dialog finishes the activity when dismissed; it shows on the newest
            // instance, which replaces this one when the device is rotated.
            ShareSaveSipLogActivity activity = getLast(ShareSaveSipLogActivity.class);
            if (activity != null)
                activity.showDialog(success ? POST_OK_DIALOG : POST_ERROR_DIALOG);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            HttpURLConnection con = null;
            try
            {
                con = (HttpURLConnection) new URL(SIP_LOG_URL).openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "text/plain");
                con.setRequestProperty("User-Agent", userAgent);
                con.setDoOutput(true);
                con.setInstanceFollowRedirects(true);

                // The byte count, not the character count, sets the declared length; a non-ASCII
                // character such as "é" takes two bytes in UTF-8, so the two can differ.
                byte[] data = params[0].getBytes();

                // Fixed-length streaming sends Content-Length equal to data.length, so exactly
                // that many bytes must be written before the response is read.
                con.setFixedLengthStreamingMode(data.length);

                OutputStream out = con.getOutputStream();
                out.write(data);

                // Reading the response code completes the request; only status 200 counts as
                // success, and other codes, like any exception caught below, yield false.
                int result = con.getResponseCode();
                LOG.info("Post result: %d", result);
                return result == HttpURLConnection.HTTP_OK;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
            finally
            {
                // Runs on success and on failure alike, so the connection is released either way.
                if (con != null)
                    con.disconnect();
            }
        }
    }
}
