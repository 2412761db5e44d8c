package app.provider;

/**
 * Supplies a list of classes (the type converters a generated database registers per DAO).
 * EmptyClassProvider supplies none.
 */
public interface ClassListProvider {
}
