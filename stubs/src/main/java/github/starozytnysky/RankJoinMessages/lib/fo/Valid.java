/*
 * Counts null as empty.
 */
package github.starozytnysky.RankJoinMessages.lib.fo;

import java.util.Collection;

/** Stand-in for Foundation's Valid. */
public final class Valid {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
