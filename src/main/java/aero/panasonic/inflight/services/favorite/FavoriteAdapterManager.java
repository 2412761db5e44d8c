package aero.panasonic.inflight.services.favorite;

import aero.panasonic.inflight.services.utils.Log;

/**
 * This class manages registration of {@link IFavoriteAdapter}. This class is a singleton and the only place 
 * that {@link IFavoriteAdapterResponseListener} can be registered.
 * 
 */
public class FavoriteAdapterManager {

    private static FavoriteAdapterManager instance;
    private IFavoriteAdapter adapter;
    private IFavoriteAdapterRegisterListener registerListener;
    private IFavoriteAdapterResponseListener responseListener;

    private static final String TAG = "FavoriteAdapterManager";

    /**
     * <p>
     * Empty Constructor
     * </p>
     */
    private FavoriteAdapterManager() {
    }

    /**
     * <p>
     * This method returns the single instance of the {@link FavoriteAdapterManager},
     * creating it on first use
     * </p>
     * 
     * @return the {@link FavoriteAdapterManager}
     */
    public static synchronized FavoriteAdapterManager getInstance() {
        if(instance == null) {
            instance = new FavoriteAdapterManager();
        }
        return instance;
    }

    /**
     * @throws Throwable
     *             exception
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(registerListener != null && adapter != null) {

            registerListener.onAdapterUnregistered(adapter);
        }
        adapter = null;
        registerListener = null;
        instance = null;
    }

    /**
     * <p>
     * This method returns the {@link IFavoriteAdapter} that is registered by
     * an IFE application
     * </p>
     * 
     * @return the {@link IFavoriteAdapter}
     */
    public IFavoriteAdapter getAdapter() {
        return adapter;
    }

    /**
     * <p>
     * This method returns the registered {@link IFavoriteAdapterResponseListener}
     * </p>
     * 
     * @return the {@link IFavoriteAdapterResponseListener}
     */
    public IFavoriteAdapterResponseListener getFavoriteAdapterResponseListener() {
        return responseListener;
    }

    /**
     * <p>
     * This method registers a {@link IFavoriteAdapter} to this
     * {@link FavoriteAdapterManager}
     * </p>
     * 
     * @param adapter
     *            the {@link IFavoriteAdapter} to register
     */
    public void registerAdapter(IFavoriteAdapter adapter) {
        Log.d(TAG, "registerAdapter");
        // Replaces any previously stored adapter; the previous one is not reported as
        // unregistered.
        this.adapter = adapter;
        // Only a listener set before this call is notified. A listener set later is not told about
        // an adapter that is already registered.
        if(registerListener != null) {
            registerListener.onAdapterRegistered(this.adapter);
        }
    }

    /**
     * <p>
     * This method registers a {@link IFavoriteAdapterRegisterListener} so that
     * it starts being notified when the adapter will be registered or
     * unregistered.
     * </p>
     * 
     * @param listener
     *            the {@link IFavoriteAdapterRegisterListener}
     */
    public void setFavoriteAdapterRegisteredListener(IFavoriteAdapterRegisterListener listener) {
        this.registerListener = listener;
    }

    /**
     * <p>
     * This method registers a {@link IFavoriteAdapterResponseListener}
     * </p>
     * 
     * @param listener
     *            the {@link IFavoriteAdapterResponseListener}
     */
    public void setFavoriteAdapterResponseListener(IFavoriteAdapterResponseListener listener) {
        this.responseListener = listener;
    }

    /**
     * <p>
     * This method unregisters a {@link IFavoriteAdapter} to this
     * {@link FavoriteAdapterManager}
     * </p>
     * 
     * @param adapter
     *            the {@link IFavoriteAdapter} to unregister
     */
    public void unregisterAdapter(IFavoriteAdapter adapter) {
        // Only notifies the register listener, and only while an adapter is stored. The argument
        // is passed on as given, and the stored adapter is then cleared.
        if(this.adapter != null) {
            if(registerListener != null) {
                registerListener.onAdapterUnregistered(adapter);
            }
            this.adapter = null;
        }
    }
}
