package optional;

/**
 * A service that a build of the app may add through a subclass of ServiceLocator; the base
 * locator has none and hands out null.
 */
public interface OptionalService {
}
