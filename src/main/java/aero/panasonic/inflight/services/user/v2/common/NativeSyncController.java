/*
 * Connects a native sync engine, loaded from a shared library, to the Java remote sync adapters
 * kept by RemoteSyncAdapterManager. The engine calls the onNativeSeatAdapter…CallbackTriggered
 * methods. These forward to priority, availability, pull and push methods. Each of those looks up
 * the adapters for the current group, picks one, sends it a Bundle keyed by "methodname", and
 * turns the JSON reply into a string or a RemoteAdapterResult ordinal. In the other direction, the
 * seatAdapter methods call native functions for key-value access, sync and conflict handling. init
 * must run first, because it sets the group that every lookup and request uses.
 */
package aero.panasonic.inflight.services.user.v2.common;

import aero.panasonic.inflight.services.sync.IRemoteSyncAdapter;
import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSyncController implements INativeSyncController, IRemoteAdapterOptionsCallback {

    private static final String TAG = "NativeSyncController";
    /**
     * Used only by init, to resolve the private storage directory handed to the native engine.
     */
    private Context context;
    /**
     * Set by init and never changed afterwards; it selects adapters from the manager and fills
     * "group_name" in every request Bundle, so the adapter methods need init to have run.
     */
    private RemoteSyncAdapterManager.GroupName groupName;
    /**
     * Replaced from the manager at the start of every adapter method; its iteration order decides
     * which matching adapter is chosen.
     */
    private Map<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> adapterMap;
    private RemoteSyncAdapterManager adapterManager;
    /**
     * Shared by all adapter methods and recomputed on each call, so its value only reflects the
     * most recent lookup.
     */
    private IRemoteSyncAdapter activeAdapter;

    public NativeSyncController(Context context) {
        this.context = context;
        // The manager is a shared singleton, so adapters registered elsewhere in the process are
        // visible here.
        adapterManager = RemoteSyncAdapterManager.getInstance();
    }

    static {
        // Runs when the class is initialized, so the library is loaded before any native method
        // below can be invoked.
        System.loadLibrary("syncclientenginestub");
    }

    /**
     * Called only from init, with the group's string form and the absolute path of its private
     * directory.
     */
    private native void nativeInit(String groupName, String rootPath);

    private native void nativeClearRefs();

    //region Seat adapter methods
    private native void nativeRegisterSeatAdapterOptions();

    private native void nativeUnregisterSeatAdapterOptions();

    /**
     * Its string result is passed back unchanged by seatAdapterSync.
     */
    private native String nativeSeatAdapterSync();

    private native String nativeSeatAdapterGetValue(String key);

    /**
     * The returned int is used as an index into SyncClientResult.values();
     * nativeSeatAdapterRemoveKeys is used the same way.
     */
    private native int nativeSeatAdapterSetKeyValue(String key, String value);

    private native int nativeSeatAdapterRemoveKeys(String[] keys);

    private native String nativeSeatAdapterGetConflicts();

    private native String nativeSeatAdapterGetConflictSnapshots(String key);

    private native String nativeSeatAdapterResolveConflict(String key, String resolution);

    private native boolean nativeSeatAdapterHasConflicts();

    private native boolean nativeSeatAdapterIsSyncable();
    //endregion

    @Override
    public void clearRefs() {
        nativeClearRefs();
    }

    @Override
    public int getPriority() {
        // A result of -1 tells callers, including the native priority callback, that no adapter is
        // usable.
        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;

        // the last adapter that is both available and active becomes the current one
        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable() && map.getValue().isActive()) {
                activeAdapter = map.getValue();
            }
        }
        // activeAdapter is reset to null before the loop, so if no adapter matches on this call,
        // no adapter is used. The same holds for every method that runs this
        // loop.
        return activeAdapter != null ? activeAdapter.getPriority() : -1;
    }

    @Override
    public void init(RemoteSyncAdapterManager.GroupName groupName, String settingsPath) {
        this.groupName = groupName;
        // For example, a group whose string form is X gets the directory name "inflight_sync_X";
        // getDir creates it if it is missing and keeps it private to the app.
        final String tag = "inflight_sync_" + groupName.toString();
        File dir = context.getDir(tag, Context.MODE_PRIVATE);
        // The engine receives toString() of the group, while the request bundles send
        // name().toLowerCase().
        nativeInit(groupName.toString(), dir.getPath());
    }

    @Override
    public boolean isAvailable() {
        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;

        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable() && map.getValue().isActive()) {
                activeAdapter = map.getValue();
            }
        }
        // The chosen adapter has already passed isAvailable in the loop, and it is queried once
        // more here.
        return activeAdapter != null && activeAdapter.isAvailable();
    }

    @Override
    public boolean isReliable() {
        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;

        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable() && map.getValue().isActive()) {
                activeAdapter = map.getValue();
            }
        }
        // Reliability is reported with the same availability check that isAvailable uses.
        return activeAdapter != null && activeAdapter.isAvailable();
    }

    //region native sync client callback
    public int onNativeSeatAdapterGetPriorityCallbackTriggered() {
       // Entry points invoked by the native engine; each one delegates to the matching Java
       // method, and its int, boolean or String result goes straight back to the engine.
       return getPriority();
    }

    public boolean onNativeSeatAdapterIsAvailableCallbackTriggered() {
       return isAvailable();
    }

    public boolean onNativeSeatAdapterIsReliableCallbackTriggered() {
       return isReliable();
    }

    public String onNativeSeatAdapterPullCallbackTriggered(String transactionId, int count) {
        Log.v(TAG, "onNativePullCallbackTriggered: " + transactionId);
        return pull(transactionId, count);
    }

    public String onNativeSeatAdapterPullSnapshotCallbackTriggered() {
        Log.v(TAG, "onNativePullSnapshotCallbackTriggered: ");
        return pullSnapshot();
    }

    public int onNativeSeatAdapterPushCallbackTriggered(String payload, String headId, String tailId) {
        Log.v(TAG, "onNativePushCallbackTriggered: " + payload + ", head_id = " + headId + ", tailId = " + tailId);
        try {
            // A null or empty payload skips push, and so does any exception it throws; both cases
            // report SYNC_CLIENT_ERROR_BAD_RESPONSE.
            if (payload != null && !payload.isEmpty()) {
                RemoteAdapterResult result = push(payload, headId, tailId);
                // The engine receives the enum's ordinal, so its interpretation depends on the
                // declaration order of RemoteAdapterResult.
                return result.ordinal();
            }
        } catch (Exception e) {
           Log.exception(e);
        }
        return RemoteAdapterResult.SYNC_CLIENT_ERROR_BAD_RESPONSE.ordinal();
    }

    public int onNativeSeatAdapterPushSnapshotCallbackTriggered(String snapshot) {
        Log.v(TAG, "onNativePushSnapshotCallbackTriggered: " + snapshot);
        try {
            // Same guard as the push callback: an empty snapshot or a thrown exception yields the
            // BAD_RESPONSE ordinal.
            if (snapshot != null && !snapshot.isEmpty()) {
                RemoteAdapterResult result = pushSnapshot(snapshot);
                return result.ordinal();
            }
        } catch (Exception e) {
            Log.exception(e);
        }
        return RemoteAdapterResult.SYNC_CLIENT_ERROR_BAD_RESPONSE.ordinal();
    }
    //endregion

    @Override
    public String pull(String transactionId, int count) {
        Log.v(TAG, "pull: " + transactionId + ", count: " + count);
        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;
        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable()&&map.getValue().isActive()){
                activeAdapter=map.getValue();
            }
        }

        if (activeAdapter != null) {
            // Duration is logged in whole seconds through integer division, so 1500 ms logs 1 and
            // 900 ms logs 0.
            long startTime = System.currentTimeMillis();
            // The local copy keeps the request on the adapter chosen here even if another call
            // reassigns the shared field.
            IRemoteSyncAdapter adapter= activeAdapter;
            Bundle bundle = new Bundle();
            // The adapter dispatches on "methodname"; base_transaction_id and count tell it where
            // to start and how many transactions to return.
            bundle.putString("methodname", "pullTransactions");
            bundle.putString("base_transaction_id", transactionId);
            bundle.putString("group_name", groupName.name().toLowerCase());
            bundle.putInt("count", count);

           // The reply is returned verbatim, unlike pullSnapshot, which unwraps its "data" field.
           String response = adapter.sendRequest(bundle);


            long endTime = System.currentTimeMillis();
            Log.v(TAG, "Pull transactions took: " + (endTime - startTime) / 1000);
            Log.v(TAG, "Pull transactions response: " + response);
            return response;
        }

        // With no usable adapter the engine gets "{}".
        return new JSONObject().toString();
    }

    @Override
    public String pullSnapshot(){
        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;

        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable()&&map.getValue().isActive()){
                activeAdapter=map.getValue();
            }
        }

        if (activeAdapter != null) {
            try {
                IRemoteSyncAdapter adapter= activeAdapter;
                Bundle bundle = new Bundle();
                bundle.putString("methodname", "pullSnapshot");
                bundle.putString("group_name", groupName.name().toLowerCase());
                String response = adapter.sendRequest(bundle);
                Log.v(TAG,"Pull snapshot response: " + response);
                // A reply that is not a JSON object throws JSONException, which is logged before
                // falling through to "{}".
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has("data")) {
                    String data = responseObject.getString("data");
                    // The "data" field is read as text and parsed again, and only that inner
                    // object is returned.
                    JSONObject dataObject = new JSONObject(data);
                    Log.v(TAG, "Pull snapshot data response: " + dataObject);
                    return dataObject.toString();
                }
            } catch (JSONException e) {
                Log.exception(e);
            }
        }

        // Reached when there is no adapter, when the reply lacks "data", or when parsing fails;
        // each case yields "{}".
        return new JSONObject().toString();
    }

    @Override
    public RemoteAdapterResult push(String payload, String headId, String tailId) {

        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;
        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable()&&map.getValue().isActive()){
                activeAdapter=map.getValue();
            }
        }

        if (activeAdapter != null) {
            IRemoteSyncAdapter adapter= activeAdapter;
            Bundle bundle = new Bundle();
            // "h_id" and "t_id" carry the head and tail transaction ids that bound the pushed
            // batch.
            bundle.putString("methodname", "pushTransactions");
            bundle.putString("transactions", payload);
            bundle.putString("group_name", groupName.name().toLowerCase());
            bundle.putString("h_id", headId);
            bundle.putString("t_id", tailId);

            String response = adapter.sendRequest(bundle);

            Log.v(TAG, "Push transactions response: " + response);

            try {
                JSONObject obj = new JSONObject(response);
                // The code stays -1 when the reply has neither "data" nor "error", or when the
                // chosen object has no "code"; it then maps to CONNECTION_ERROR below.
                int code = -1;
                if (obj.has("data")) {
                    // "data" takes precedence: if both fields are present, "error" is ignored.
                    JSONObject resultObj = new JSONObject(obj.getString("data"));
                    if (resultObj.has("code")) {
                        code = resultObj.getInt("code");
                    }
                    Log.v(TAG, "Push transactions data response: " + code);
                } else if (obj.has("error")) {
                    JSONObject resultObj = new JSONObject(obj.getString("error"));
                    if (resultObj.has("code")) {
                        code = resultObj.getInt("code");
                    }
                    Log.v(TAG, "Push transactions error response: " + code);
                }

                // Example: {"data":"{\"code\":201}"} parses to code 201 and returns TID_NOT_FOUND,
                // while an error object carrying 401 returns NEED_PULL.
                if (code == 200) {
                    return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_SUCCESS;
                } else if (code == 201 ) {
                    return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_TID_NOT_FOUND;
                } else if (code == 400) {
                    return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_CONNECTION_ERROR;
                } else if (code == 401) {
                    return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_NEED_PULL;
                }
            } catch (JSONException e) {
                Log.exception(e);
            }
        }

        // Covers an unmapped code such as 500, a parse failure, and the case of no usable adapter.
        return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_CONNECTION_ERROR;

    }

    @Override
    public RemoteAdapterResult pushSnapshot(String payload){

        adapterMap = adapterManager.getAdapter(groupName);
        activeAdapter = null;
        for(Map.Entry<RemoteSyncAdapterManager.Type, IRemoteSyncAdapter> map: adapterMap.entrySet()) {
            if (map.getValue().isAvailable()&&map.getValue().isActive()){
                activeAdapter=map.getValue();
            }
        }

        if (activeAdapter != null) {
            IRemoteSyncAdapter adapter= activeAdapter;
            Bundle bundle = new Bundle();
            bundle.putString("methodname", "pushSnapshot");
            bundle.putString("group_name", groupName.name().toLowerCase());
            bundle.putString("snapshot", payload);
            // SUCCESS is returned only when the response carries "data" and no "error".
            String response = adapter.sendRequest(bundle);
            Log.v(TAG, "Push snapshot response: " + response);

            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("data") && !obj.has("error")) {
                    return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_SUCCESS;
                }
            } catch (JSONException e) {
                Log.exception(e);
            }
            // A reply that fails to parse or lacks "data" ends up here.
            return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_CONNECTION_ERROR;
        }
        // Unlike push, a missing adapter is reported as NOT_FOUND rather than CONNECTION_ERROR.
        return RemoteAdapterResult.SYNC_CLIENT_REMOTE_ADAPTER_NOT_FOUND;
    }

    //region Seat adapter methods
    @Override
    public void registerSeatAdapterOption() {
        Log.v(TAG, "registerAdapterOptions");
        nativeRegisterSeatAdapterOptions();
    }

    @Override
    public void unregisterSeatAdapterOption() {
        Log.v(TAG, "unregisterAdapterOptions");
        nativeUnregisterSeatAdapterOptions();
    }

    @Override
    public String seatAdapterSync() {
        long startTime = System.currentTimeMillis();
        String result = nativeSeatAdapterSync();
        long endTime = System.currentTimeMillis();
        // Logged in whole seconds by integer division, as in pull.
        Log.v(TAG, "sync took: " + (endTime - startTime) / 1000);
        Log.v(TAG, "sync results: " + result);
        return result;
    }

    @Override
    public String seatAdapterGet(String key) {
        Log.e(TAG, "getValue: " + key);
        String result = nativeSeatAdapterGetValue(key);
        Log.e(TAG, "getValue result: " + result);
        return result;

    }

    @Override
    public SyncClientResult seatAdapterSetKeyValue(String key, String value) {
        Log.v(TAG, "setKeyValue: " + key + ", value: " + value);
        int result = nativeSeatAdapterSetKeyValue(key, value);
        // The native int is an ordinal: 0 maps to the first SyncClientResult constant, and a value
        // outside the constant range throws ArrayIndexOutOfBoundsException.
        return SyncClientResult.values()[result];
    }

    @Override
    public SyncClientResult seatAdapterRemoveKeys(List<String> keys) {
        // The list is copied into an array for the native call; an empty list gives an empty
        // array.
        String[] arr = keys.toArray(new String[keys.size()]);
        int result = nativeSeatAdapterRemoveKeys(arr);
        return SyncClientResult.values()[result];
    }

    @Override
    public String seatAdapterGetConflicts() {
        String result = nativeSeatAdapterGetConflicts();
        Log.v(TAG, "getConflicts: " + result);
        return result;
    }

    @Override
    public String seatAdapterGetConflictSnapshots(String seatData) {
        Log.v(TAG, "conflict snapshot for: " + seatData );
        // The key is passed through unchanged, and the native snapshot string is returned as is.
        String result = nativeSeatAdapterGetConflictSnapshots(seatData);
        Log.v(TAG,"conflict snapshot received: " + result);
        return result;
    }

    @Override
    public String seatAdapterResolveConflict(String seatData, String resolution) {
        Log.v(TAG, "resolveConflict: " + seatData + ", value: " + resolution);
        // The resolution string goes to the engine unchanged, and its reply is returned without
        // parsing.
        return nativeSeatAdapterResolveConflict(seatData, resolution);
    }

    @Override
    public boolean seatAdapterHasConflicts() {
        Log.v(TAG, "hasConflicts");
        // Answered entirely by the native engine, with no adapter lookup.
        return nativeSeatAdapterHasConflicts();
    }

    @Override
    public boolean seatAdapterIsSyncable() {
        Log.v(TAG, "isSyncable");
        // Answered by the native engine; whether the remote adapters are usable is asked
        // separately through the availability callbacks.
        return nativeSeatAdapterIsSyncable();
    }
    //endregion Seat adapter methods
}
