/*
 * Settings screen for the web-callback auto-answer option stored in
 * GuiContext.webCallbackAutoAnswer. Turning the switch on is refused while checkPermissions fails:
 * a snackbar appears, both permission rows flash, and the switch is reset. On API 26 and above the
 * option needs the ANSWER_PHONE_CALLS permission; on API 23–25 the app must be the default call
 * app. The PermissionView rows request these, and onResume refreshes their state when the user
 * returns from system screens.
 */
package cz.dorvezo.forms.activity;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.forms.widget.PermissionView;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.util.GsmCallUtil;
import cz.dorvezo.util.Units;
import cz.dorvezo.util.ViewUtil;
import cz.dorvezo.widget.SwitchBar;

public class WebCallbackAutoAnswerActivity extends Activity implements SwitchBar.OnCheckedChangedListener, PermissionView.OnPermissionRequested, Permission.OnResult
{
    private static final Log LOG = new Log(WebCallbackAutoAnswerActivity.class);

    private SwitchBar mSwitchBar;
    private Snackbar mSnackbar;
    private PermissionView mAnswerPermission;
    private PermissionView mDialerPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Below API 23 the option is not supported, so the activity closes before any layout or
        // listener is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            LOG.fail("WebCallback auto answering not supported on API < 23");
            finish();
            return;
        }
        setContentView(R.layout.activity_webcallback_autoanswer);
        boolean autoAnswer = GuiContext.instance().webCallbackAutoAnswer.get();
        mSwitchBar = findViewById(R.id.switch_bar);
        mSwitchBar.setChecked(autoAnswer);
        mSwitchBar.setOnCheckedChangedListener(this);

        // When the stored setting is on but the requirement is no longer met, the warning snackbar
        // shows right away.
        if (autoAnswer && !checkPermissions())
            showPermissionSnackbar();

        TextView permissionTitle = findViewById(R.id.permission_title);
        // Quantity 2 on Oreo and above, where both rows are in use, and 1 below.
        permissionTitle.setText(getResources().getQuantityText(R.plurals.form_required_permissions, isOreoOrAbove() ? 2 : 1));

        TextView permissionsInfo = findViewById(R.id.permissions_info);
        permissionsInfo.setText(getString(isOreoOrAbove() ?
                R.string.form_controls_web_callback_auto_answer_oreo :
                R.string.form_controls_web_callback_auto_answer_marshmallow));

        mAnswerPermission = findViewById(R.id.answer_call);
        // The answer-call row is only made visible and wired to this activity on Oreo and above.
        if (isOreoOrAbove())
        {
            mAnswerPermission.setVisibility(View.VISIBLE);
            mAnswerPermission.setOnPermissionRequested(this);
        }

        mDialerPermission = findViewById(R.id.dialer);

        mDialerPermission.setOnPermissionRequested(this);

        // Both rows get ripple backgrounds here because highlightView casts each background to
        // RippleDrawable.
        setRippleBackground(mDialerPermission);
        setRippleBackground(mAnswerPermission);
    }

    @Override
    public void onCheckedChanged(boolean isOn)
    {
        // A refused switch-on resets the switch and leaves the stored setting unchanged.
        if (isOn && !checkPermissions())
        {
            showPermissionSnackbar();
            highlightView(mAnswerPermission);
            highlightView(mDialerPermission);
            mSwitchBar.setChecked(false);
        }
        else
        {
            // Any accepted change clears the snackbar and nulls the field, so
            // showPermissionSnackbar can create a new one later.
            if (mSnackbar != null)
            {
                mSnackbar.dismiss();
                mSnackbar = null;
            }
            GuiContext.instance().webCallbackAutoAnswer.set(isOn);
        }
    }

    /**
     * Static, so it can be called without an instance of this screen.
     */
    public static boolean checkPermissions()
    {
        // ANSWER_PHONE_CALLS only exists from Oreo; below API 26 being the default call app is
        // what the option needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return AndroidUtil.checkPermission(Manifest.permission.ANSWER_PHONE_CALLS);
        return AndroidUtil.isCallApp();
    }

    public void showPermissionSnackbar()
    {
        // At most one snackbar at a time; further calls do nothing while one is held.
        if (mSnackbar != null) {
            return;
        }

        mSnackbar = Snackbar.make(getContentView(), R.string.form_controls_web_callback_auto_answer_snackbar, Snackbar.LENGTH_INDEFINITE);
        ViewUtil.applyFontToSnackbar(mSnackbar);
        mSnackbar.show();
        // The background color is applied to the snackbar's view after show().
        mSnackbar.getView().setBackgroundColor(getColor(R.color.permission_snackbar));
    }

    @Override
    public void onPermissionRequested(PermissionView view)
    {
        // The answer row asks for the runtime permission; the dialer row asks the system to make
        // this app the default dialer, whose outcome is picked up in onResume.
        if (view == mAnswerPermission && isOreoOrAbove())
            Permission.fromStrings(Manifest.permission.ANSWER_PHONE_CALLS).request(this);
        else if (view == mDialerPermission)
            GsmCallUtil.requestDialerPackageChange();
    }

    @Override
    public void onPermission(String permissionName, Permission.Status status)
    {
        // Only a grant updates the answer row; a denial leaves it as it was until onResume checks
        // again.
        if (status == Permission.Status.Granted)
        {
            mAnswerPermission.adjustForPermissionState(true);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Both rows are re-read on every resume, which covers changes made in system settings or
        // dialogs.
        if (isOreoOrAbove())
            mAnswerPermission.adjustForPermissionState(AndroidUtil.checkPermission(Manifest.permission.ANSWER_PHONE_CALLS));

        mDialerPermission.adjustForPermissionState(AndroidUtil.isCallApp());
    }


    private boolean isOreoOrAbove()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private void setRippleBackground(View v)
    {
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(getColor(R.color.secondary_text_color)), null, null);
        // Radius of 40 dp converted to pixels by Units.dp.
        ripple.setRadius(Units.dp(40.0f));
        v.setBackground(ripple);
    }

    /**
     * Flashes the pressed ripple for 200 ms and then returns to the enabled state; the view must
     * already carry the RippleDrawable set in onCreate.
     */
    private void highlightView(View v)
    {
        RippleDrawable background = (RippleDrawable) v.getBackground();
        final int[] enabled = new int[]{android.R.attr.state_enabled};
        final int[] pressed = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        background.setState(pressed);
        AndroidUtil.handler.postDelayed(() -> background.setState(enabled), 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button closes the screen.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
