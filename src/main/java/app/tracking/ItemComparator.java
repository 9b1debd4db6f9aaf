/*
 * Orders Item objects by their sort keys using Kotlin's compareValues, which puts a null key
 * before any non-null one; an argument that is not an Item makes the cast throw
 * ClassCastException.
 */
package app.tracking;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(Item.getSortKey((Item) first), Item.getSortKey((Item) second));
    }


}
