/*
 * Binder service for survey events. Each call first looks up the calling package from the caller's
 * uid and checks it with PrivilegeChecker; a refused call is only logged, and no exception reaches
 * the caller. registerSurveyEventController stores a callback by refId. subscribeSurveyEvent and
 * unsubscribeSurveyEvent post messages 18001 and 18002 to the EventManagerHandler, carrying the
 * refId in arg1 and the stored callback in obj. A client must register before subscribing, or the
 * message carries a null callback.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifeservice.aidl.surveys.ISurveyEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.surveys.ISurveysEventService;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Message;
import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SurveysEventService extends ISurveysEventService.Stub {

	private static final String TAG = SurveysEventService.class.getSimpleName();
	/**
	 * The first getInstance call fixes the context and handler, and later arguments are ignored.
	 */
	private static SurveysEventService INSTANCE;
	private volatile int reqeustId = 0;
	private static Context mContext;
	private RequestQueue requestQueue;
	/**
	 * Wrapped in a synchronized map because binder calls can arrive on several binder threads at
	 * once.
	 */
	private Map<Integer,ISurveyEventCallback> callbackMap = Collections.synchronizedMap(new HashMap<Integer,ISurveyEventCallback>());

	private PackageManager mPackageManager;
	private PrivilegeChecker mPrivilegeChecker;

	private EventManagerHandler mHandler;

	private SurveysEventService(Context context, EventManagerHandler handler) {
		requestQueue = RequestQueue.getInstance(context, InFlightServices.SURVEYS_SERVICE);
		mContext = context;
		mHandler = handler;
		mPrivilegeChecker = new PrivilegeChecker(mContext);
		mPackageManager = mContext.getPackageManager();
	}

	public static SurveysEventService getInstance(Context context, EventManagerHandler handler){
		Log.v(TAG,"System event service getInstance");
		if(INSTANCE == null){
			INSTANCE = new SurveysEventService(context, handler);
		}
		Log.v(TAG,"Returning Instance: "+ INSTANCE);
		return INSTANCE;
	}

	private void onIfeServiceAccessRejected(String calleePackageName) {
		Log.e(TAG, "aidl call refused for "+calleePackageName);
	}

	@Override
	public void registerSurveyEventController(int refId, ISurveyEventCallback callback)
			throws RemoteException {
		String calleePackageName = mPackageManager.getNameForUid(Binder.getCallingUid());
		if (!mPrivilegeChecker.checkIfeServiceAccessibility(calleePackageName)) {
			onIfeServiceAccessRejected(calleePackageName);
		}else if (callback != null) {
			callbackMap.put(refId,callback);
		}
	}

	@Override
	public void subscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException {
		String calleePackageName = mPackageManager.getNameForUid(Binder.getCallingUid());
		if (!mPrivilegeChecker.checkIfeServiceAccessibility(calleePackageName)) {
			onIfeServiceAccessRejected(calleePackageName);
		}else {
			Log.d(TAG,"Received subscribe call for Survey Event Suscription");
			Log.v(TAG,"Thread count: "+Thread.activeCount());
			Message msg = new Message();
			// 18001 is the subscribe code, which the EventManagerHandler is expected to handle.
			msg.what = 18001;
			msg.arg1 = refId;
			// Null when the refId was never registered or has been unregistered.
			msg.obj = callbackMap.get(refId);
			// With no handler the request is dropped without notice.
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void unregisterSurveyEventController(int refId) throws RemoteException {
		String calleePackageName = mPackageManager.getNameForUid(Binder.getCallingUid());
		if (!mPrivilegeChecker.checkIfeServiceAccessibility(calleePackageName)) {
			onIfeServiceAccessRejected(calleePackageName);
		} else {
			if(callbackMap !=null){
				callbackMap.remove(refId);
			}
		}
	}

	@Override
	public void unsubscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException {
		String calleePackageName = mPackageManager.getNameForUid(Binder.getCallingUid());
		if (!mPrivilegeChecker.checkIfeServiceAccessibility(calleePackageName)) {
			onIfeServiceAccessRejected(calleePackageName);
		}else {
			Log.d(TAG,"Received subscribe call for Survey Event Suscription");
			Log.v(TAG,"Thread count: "+Thread.activeCount());
			Message msg = new Message();
			// 18002 is the unsubscribe code, paired with the 18001 sent by subscribeSurveyEvent.
			msg.what = 18002;
			msg.arg1 = refId;
			msg.obj = callbackMap.get(refId);
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}
	}

}
