/*
 * Lets the user pick which app places an outgoing call for the number carried in the launching
 * intent's data. It first requests the call-phone permission. Only when that is granted does a
 * background task collect the apps that handle the app's custom call action, add the system
 * dialer, sort them by display name and attach them to the list. Tapping a row closes the activity
 * and either dials through the GSM helper when the row is the default dialer, or sends the call
 * data to the chosen package. That package gets the platform call action if it has no activity for
 * the custom one.
 */
package cz.dorvezo.softphone.call.dialog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.softphone.call.CallRedirectionServiceImp;
import cz.dorvezo.util.GsmCallUtil;
import cz.dorvezo.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OutgoingCallDialog extends Activity implements Permission.OnResult {

	private ListView mListView;
	private ApplicationAdapter mListadapter;
	private PackageManager mPackageManager = null;
	/**
	 * Written by the background task and read by the click handler. The adapter wraps this same
	 * list, so list positions match adapter positions.
	 */
	private List<ApplicationInfo> mAppList = null;
	/**
	 * Set in onPreExecute; onStop dismisses it if it is still showing, so it does not outlive the
	 * visible activity.
	 */
	private ProgressDialog mProgress = null;

	@Override
	public void onPermission(String permission, Permission.Status status) {
		if (status == Permission.Status.Granted) {
			new LoadApplications().execute();
		} else {
			finish();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.new_outgoing_call_dialog );
        mPackageManager = getPackageManager();
        mListView = findViewById(R.id.appList);
		// The outcome arrives in onPermission, which either starts loading or finishes the
		// activity when the permission is not granted.
		Permission.fromStrings(Manifest.permission.CALL_PHONE).request(this);
    }
	
	@Override
    protected void onStop() {
    	super.onStop();
    	if(mProgress !=  null && mProgress.isShowing()){
    		mProgress.dismiss();
    	}
    }
    
	private void setListAdapter(ApplicationAdapter adapter) {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The activity finishes first, yet the code below still reads its intent and package
            // manager.
            finish();
            String packageName = mAppList.get(position).packageName;
            // On M and later, a tap on the default dialer's package goes to the GSM dial helper.
            // The helper gets the scheme-specific part of the intent data: "tel:123" gives "123".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ((TelecomManager) AndroidUtil.getSystemService(TELECOM_SERVICE)).getDefaultDialerPackage().equals(packageName)) {
                // On Q and later, the redirection service is told to ignore the next call, which
                // is the one about to be placed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    CallRedirectionServiceImp.ignoreNextCall();
                GsmCallUtil.dialGsm(getIntent().getData().getSchemeSpecificPart());
            } else {
                // The same ignore is set when another app places the call, but not when this app
                // itself is picked.
                if (!packageName.equals(AndroidUtil.getApplicationContext().getPackageName()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    CallRedirectionServiceImp.ignoreNextCall();
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The apps listed for the app call action get it; the system dialer, the platform's.
                i.setAction("cz.dorvezo.softphone.ACTION_CALL");
                i.setPackage(packageName);
                // When the package has no default-matching activity for the custom action, the
                // platform call action is used instead, with the same package and data.
                if (mPackageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).isEmpty())
                    i.setAction(Intent.ACTION_CALL);
                i.setData(getIntent().getData());
                startActivity(i);
            }
        });
    }
	 
	 //New application List Adapter
	public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
		
		private List<ApplicationInfo> mAppsList = null;
        private Context mContext;
		private PackageManager packageManager;
 
        public ApplicationAdapter(Context context, int textViewResourceId,
                                  List<ApplicationInfo> appsList) {
            super(context, textViewResourceId, appsList);
            this.mContext = context;
            this.mAppsList = appsList;
            packageManager = context.getPackageManager();
        }
        
        @Override
		public int getCount() {
			// A null list, as when no app handles the custom action, shows as zero rows.
			return ((null != mAppsList) ? mAppsList.size() : 0);
		}

		@Override
		public ApplicationInfo getItem(int position) {
			return ((null != mAppsList) ? mAppsList.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
            if (view == null) {
            	LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.app_list_row, null);
            }
 
            // Reads the adapter's own list, which is the same object as mAppList.
            ApplicationInfo data = mAppsList.get(position);
            
            if (data != null) {
            	
            	TextView appName = view.findViewById(R.id.app_name);
            	ImageView appIcon = view.findViewById(R.id.app_icon);
            	appName.setText(data.loadLabel(packageManager));
            	appIcon.setImageDrawable(data.loadIcon(packageManager));
            }
            return view;
		}
	}
	 
 
    // Async Task to load the apps from phone.
    private class LoadApplications extends AsyncTask<Void, Void, Void> {
            
            @Override
            protected void onCancelled() {
                    super.onCancelled();
                    
            }

            @Override
            protected void onPostExecute(Void result) {
                    // Runs on the UI thread after doInBackground built the adapter; if no handler
                    // was found, the adapter wraps null and the list stays empty.
                    setListAdapter(mListadapter);
                    if(mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                    super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                mProgress = ProgressDialog.show(OutgoingCallDialog.this, null, Util.getFontSpannableString(getString(R.string.loading_app_info)));
                    super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                getAvailableApplicationList();
                // The adapter is built on the background thread but only attached to the view in
                // onPostExecute.
                mListadapter = new ApplicationAdapter(OutgoingCallDialog.this, R.layout.app_list_row, mAppList);
                return null;
            }
            
            @Override
            protected void onProgressUpdate(Void... values) {
                    super.onProgressUpdate(values);
            }
            
            private void getAvailableApplicationList(){
                Intent intent = new Intent("cz.dorvezo.softphone.ACTION_CALL");

                List<ResolveInfo> lst = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // With no handler for the custom action, mAppList stays null and the system dialer
                // is not added either.
                if (lst != null && lst.size() > 0) {
                    mAppList = new ArrayList<>();
                    for (ResolveInfo info : lst) {
                        mAppList.add(info.activityInfo.applicationInfo);
                    }

                    // The dialer is added before sorting so that it is placed by name among the
                    // others.
                    addSystemDialerApp();

                    // Sort the applications by name
                    Collections.sort(mAppList, new ApplicationInfo.DisplayNameComparator(mPackageManager));
                }
            }

            private void addSystemDialerApp() {
                // Looked up from the number in the intent data; a null result adds nothing.
                ApplicationInfo systemDialerAppInfo = GsmCallUtil.getDefaultSystemDialerApplicationInfo(getIntent().getData().getSchemeSpecificPart());
                if (systemDialerAppInfo != null)
                    mAppList.add(systemDialerAppInfo);
            }
    }
}
