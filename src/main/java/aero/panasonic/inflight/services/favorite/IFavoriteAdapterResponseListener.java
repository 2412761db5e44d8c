package aero.panasonic.inflight.services.favorite;

/**
 * The response listener registered with {@link FavoriteAdapterManager}.
 */
public interface IFavoriteAdapterResponseListener {
}
