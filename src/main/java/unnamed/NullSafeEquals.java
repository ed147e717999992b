/*
 * Compares two possibly null references with equals, treating two nulls as equal.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullSafeEquals {

    public static boolean equalsNullSafe(@Nullable Object left, @Nullable Object right) {
        return left == right ? true : (left == null ? false : left.equals(right));
    }
}
