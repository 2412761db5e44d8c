/*
 * Provides a static helper returning the shared immutable empty list of classes.
 */
package app.provider;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public final class EmptyClassProvider implements ClassListProvider {
    @NonNull
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }
}
