package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Simple implementation of java.util.Optional
 */

public final class SimpleOptional<T> {

    /**
     * null marks emptiness, so a present value is never null. The no-argument constructor runs
     * only here, so every empty instance is EMPTY.
     */
    private static final SimpleOptional<?> EMPTY = new SimpleOptional<>();

    private final T value;

    private SimpleOptional() {
        this.value = null;
    }

    private SimpleOptional(T value) {
        // of(null) fails here with NullPointerException; possibly-null input belongs in
        // ofNullable.
        this.value = Objects.requireNonNull(value);
    }

    /**
     * Returns an empty {@code Optional} instance.  No value is present for this
     * {@code Optional}.
     *
     * @apiNote Though it may be tempting, this method should not be used to implement
     * { @code Optional} equivalents of nullable types as this provides no more 
     * information than the nullable type itself.
     *
     * @param <T> Type of the non-existent value
     * @return an empty {@code Optional}
     */
    public static <T> SimpleOptional<T> empty() {
        // EMPTY holds no value, so this cast can never yield a wrongly typed element.
        @SuppressWarnings("unchecked")
        SimpleOptional<T> t = (SimpleOptional<T>) EMPTY;
        return t;
    }

    /**
     * Returns an {@code Optional} with the specified present non-null value.
     *
     * @param <T> the class of the value
     * @param value the value to be present, which must be non-null
     * @return an {@code Optional} with the value present
     * @throws NullPointerException if value is null
     */
    public static <T> SimpleOptional<T> of(T value) {
        return new SimpleOptional<>(value);
    }

    /**
     * Returns an {@code Optional} describing the specified value, if non-null,
     * otherwise returns an empty {@code Optional}.
     *
     * @param <T> the class of the value
     * @param value the possibly-null value to describe
     * @return an {@code Optional} with a present value if the specified value
     * is non-null, otherwise an empty {@code Optional}
     */
    public static <T> SimpleOptional<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    /**
     * If a value is present in this {@code Optional}, returns the value,
     * otherwise throws {@code NoSuchElementException}.
     *
     * @return the non-null value held by this {@code Optional}
     * @throws NoSuchElementException if there is no value present
     *
     * @see Optional#isPresent()
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value");
        }
        return value;
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SimpleOptional<?> other = (SimpleOptional<?>) o;
        // Two empty instances are equal; otherwise the held values are compared with equals.
        return Objects.equals(value, other.value);
    }

    /**
     * Return the value if present, otherwise return {@code other}.
     *
     * @param other the value to be returned if there is no value present, may
     * be null
     * @return the value, if present, otherwise {@code other}
     */
    public T orElse(T other) {
        // When empty, returns other exactly as given, including null.
        return value != null ? value : other;
    }

    @Override
    public int hashCode() {
        // An empty instance hashes to 0, consistent with equals.
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
