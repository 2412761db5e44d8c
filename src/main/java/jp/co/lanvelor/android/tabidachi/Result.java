/*
 * Wraps either a value or a Throwable. Instances are built only through the two static factories,
 * and equality and hashing compare both parts by value.
 */
package jp.co.lanvelor.android.tabidachi;

// 例外が発生し得るメソッドの返り値に使う
// 正常系と失敗系の両方に情報を持たせるのが目的
public class Result<T> {

  private final T value;
  private final Throwable error;

  public static <U> Result<U> success(U value) {
    return new Result<>(value, null);
  }

  public static <U> Result<U> error(Throwable error) {
    return new Result<>(null, error);
  }

  private Result(T value, Throwable error) {
    this.value = value;
    this.error = error;
  }

  public boolean isError() {
    return error != null;
  }

  /**
   * Success is judged by a non-null value, so success(null) and error(null) both report false from
   * isSuccess and from isError.
   */
  public boolean isSuccess() {
    return value != null;
  }

  /**
   * Returns null for an error result; check isSuccess or isError first.
   */
  public T get() {
    return value;
  }

  public Throwable getError() {
    return error;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Result<?> result = (Result<?>)o;

    if (value != null ? !value.equals(result.value) : result.value != null) return false;
    return error != null ? error.equals(result.error) : result.error == null;
  }

  @Override
  public int hashCode() {
    int result = value != null ? value.hashCode() : 0;
    result = 31 * result + (error != null ? error.hashCode() : 0);
    return result;
  }

  @Override
  public String toString( ) {
    return "Result{" +
        "value=" + value +
        ", error=" + error +
        '}';
  }
}
