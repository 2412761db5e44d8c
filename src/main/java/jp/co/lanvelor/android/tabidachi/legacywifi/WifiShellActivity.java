/*
 * Hosts the in-flight portal through the InFlight ShellAppV1 service. onCreate picks the URL to
 * show, from a view query parameter or a default, and starts the service asynchronously;
 * onInitServiceComplete then stores shellApp and loads the portal into the shell view. Until then
 * shellApp is null, so the back, forward and reload buttons do nothing and the system back key
 * simply closes the screen. Portal events arrive as local broadcasts and are handled only between
 * onResume and onPause. Leaving through the close button or an unhandled back goes through a
 * confirmation dialog.
 */
package jp.co.lanvelor.android.tabidachi.legacywifi;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerFullScreenType;
import aero.panasonic.inflight.services.shellapp.ShellAppV1;
import aero.panasonic.inflight.services.shellapp.ShellAppV1Events;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.co.lanvelor.android.tabidachi.R;

public class WifiShellActivity extends FragmentActivity implements IInFlightCallback  {

	private BroadcastReceiver receiver;
	private ShellAppV1 shellApp;
	private InFlight inFlight;
	private static final String TAG = "WifiShellActivity";
	private String fragmentTag = "shell_fragment";
	private final String viewParamName = "view";
	private String url = null;
	private final String wifiSsid = "\"ANA WiFi Service\"";

	@Override
	public void onInitServiceComplete(Object service, String serviceName) {
		// Only the ShellAppV1 service is configured here; the name is compared, ignoring case,
		// with the one passed to initService in onCreate.
		if (serviceName.equalsIgnoreCase("ShellAppV1")) {
			shellApp = (ShellAppV1) service;

			shellApp.setLoadingScreen(R.drawable.wifi_logo);
			shellApp.setErrorScreen(R.drawable.wifi_loading_error);

			// Set and load portal HTML page
			shellApp.load(url, findViewById(R.id.shellViewFragment));

			// tell shell app to handle back/forward requests from within portal.
			shellApp.setWebViewShouldHandleBack(true);
			shellApp.setWebViewShouldHandleForward(true);

			//Wait for Portal Acknowledgement Disabled
			shellApp.setWaitForPortalACK(false);


		}

	}

	/**
	 * On failure shellApp stays null, so back closes the screen and the toolbar buttons stay
	 * inert.
	 */
	@Override
	public void onInitServiceFailed(String serviceName, InFlight.Error error) {

	}

	private void showConfirmDialog(){
		ConfirmExitDialogFragment confirmExitDialogFragment = new ConfirmExitDialogFragment();
		confirmExitDialogFragment.show(getSupportFragmentManager(), "Confirm");
	}

	/**
	 * Activity is being launched for the first time?
	 * @param context
	 * @return true if its first launch, false otherwise
	 */
	public boolean isFirstLaunch(Context context){

		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences preferences = context.getSharedPreferences("isfirstPref", 0);
		boolean isFirst = preferences.getBoolean("first", true);

		// commit writes synchronously, so the flag is already false if the activity is recreated
		// immediately. Only the very first call on an install returns true.
		if(isFirst){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first", false);
			editor.commit();
		}

		return isFirst;
	}

	@Override
	public void onBackPressed(){
		// Before the service is ready there is nothing to navigate, so back closes the screen.
		// Afterwards the shell gets first chance, and the exit confirmation appears only when its
		// onBackPressed returns false.
		if (shellApp == null){
			finish();
		} else if (!shellApp.onBackPressed()){
			showConfirmDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.legacy_activity_wifi_shell);

		// The close button asks for confirmation before leaving
		findViewById(R.id.modal_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
		});

		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();

		// Only an ACTION_VIEW launch loads anything. The very first such launch on an install just
		// closes, and a data URI without a view parameter leaves the screen without a portal.
		if (Intent.ACTION_VIEW.equals(action)) {
			if (isFirstLaunch(getApplicationContext())){
				finish();
				return;
			}

			if (data != null) {
				// For example, data ending in ?view=<portal address> gives that address as the
				// URL; the decoded query value is used as is.
				url = data.getQueryParameter(viewParamName);

				if (url == null){
					return;
				}
			} else {
				// Open the default URL.
				url = getString(R.string.WEBVIEW_INFLIGHT_WIFI_PORTAL_GUIDE_URL);
			}

			// Initialize the InFlight service.
			inFlight = new InFlight();
			// This call is asynchronous: shellApp stays null until onInitServiceComplete is called
			// back on this activity.
			ShellAppV1.initService(this, "ShellAppV1", this, inFlight);
		}


		View btn1st = findViewById(R.id.btn1st);
		View btn2nd = findViewById(R.id.btn2nd);
		View btn4th = findViewById(R.id.btn4th);

		// These buttons are wired even when no service was started, which is why each one checks
		// shellApp.
		btn1st.setOnClickListener(v -> {
			if (shellApp != null)
				shellApp.onBackPressed();
		});

		btn2nd.setOnClickListener(v -> {
			if (shellApp != null)
				shellApp.onForwardPressed();
		});

		btn4th.setOnClickListener(v -> {
			if(shellApp != null)
				shellApp.reloadPage();
		});

		// Created last in onCreate and registered in onResume, so broadcasts are only handled
		// while the activity is in the foreground.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String eventName = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());

				// Loading, error and version events are only logged; the exit event closes the
				// screen.
				if (eventName.equals(ShellAppV1Events.PORTAL_LOADING_STARTED.toString())) {
					Log.d(TAG, "TestActivity recevied portal loading started");
				}
				else if (eventName.equals(ShellAppV1Events.PORTAL_LOADING_COMPLETE.toString())) {
					Log.d(TAG, "TestActivity recevied portal load complete");
				}
				else if (eventName.equals(ShellAppV1Events.PORTAL_LOADING_ERROR.toString())) {
					Log.w(TAG, "TestActivity recevied portal error");
				}
				else if (eventName.equals(ShellAppV1Events.PORTAL_VERSION.toString())) {
					//DATA - returns a Bundle object with version value
					Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
					String version = data.getString(InFlightIntentExtras.VERSION.getKeyName(), "n/a");
					Log.d(TAG, "Received portal version: " + version);
				}
				else if (eventName.equals(ShellAppV1Events.PORTAL_EXIT.toString())) {
					Log.d(TAG, "Received portal notification: exit");

					// Close this screen
					finish();
				}
				else if (eventName.equalsIgnoreCase("app.open_browser")) {
					Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
					String value = data.getString("value","n/a");
					Log.d(TAG, "Received: " + eventName + ", value: " + value);
					// A missing value key gives the default n/a; the literal text null is treated
					// as no URL.
					if ( (value != null) && (!value.equalsIgnoreCase("null")) ){
						// Open the URL in a browser
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse(value));
						startActivity(browserIntent);
					}
				}
				else if (eventName.equalsIgnoreCase(ShellAppV1Events.MEDIA_DISPLAY_STATE_CHANGE.toString())) {
					// The full screen state is read but not acted on
					Bundle eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
					String mediaDisplayState = eventData.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_MEDIA_DISPLAY_STATE.getKeyName());
					boolean fullScreenStreaming = (mediaDisplayState.equalsIgnoreCase(MediaPlayerFullScreenType.FULL_SCREEN.getScreenType())?true:false);
				}
			}
		};
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(receiver, new IntentFilter(InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction()));
	}

	/**
	 * OK finishes the activity hosting the dialog; Cancel only closes the dialog, leaving the
	 * portal open.
	 */
	public static class ConfirmExitDialogFragment extends DialogFragment {

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Build the dialog and set up the button click handlers
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.wifi_dialog_confirm)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getActivity().finish();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							return;
						}
					});
			// Create the AlertDialog object and return it
			return builder.create();
		}

	}
}
