package app.executor;

import androidx.annotation.Nullable;

/**
 * Outcome of one reservation API call: either a value (success) or the error it ended with.
 * success(null) is a success without a value; error and failure are the same outcome.
 */
public final class ApiResult<T> {

    @Nullable
    private final T value;
    @Nullable
    private final Throwable error;

    private ApiResult(@Nullable T value, @Nullable Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> ApiResult<T> success(@Nullable T value) {
        return new ApiResult<>(value, null);
    }

    public static <T> ApiResult<T> error(Throwable error) {
        return new ApiResult<>(null, error);
    }

    public static <T> ApiResult<T> failure(Throwable error) {
        return error(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public boolean isFailure() {
        return isError();
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @Nullable
    public T getData() {
        return value;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
