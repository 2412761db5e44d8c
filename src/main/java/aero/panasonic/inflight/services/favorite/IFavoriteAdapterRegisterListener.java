package aero.panasonic.inflight.services.favorite;

/**
 * Told by {@link FavoriteAdapterManager} when an adapter is registered or unregistered.
 */
public interface IFavoriteAdapterRegisterListener {
    void onAdapterRegistered(IFavoriteAdapter adapter);

    void onAdapterUnregistered(IFavoriteAdapter adapter);
}
