package aero.panasonic.inflight.services.favorite;

/**
 * A favourites adapter an IFE application registers with {@link FavoriteAdapterManager}.
 */
public interface IFavoriteAdapter {
}
