/*
 * Orders values by a list of key functions, tried in order. The first key whose results differ
 * decides, and the result is 0 when every key ties or the list is empty.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class MultiKeyComparator<T> implements Comparator<T> {
    public final Function1<T, Comparable<?>>[] keys;

    public MultiKeyComparator(Function1<? super T, ? extends Comparable<?>>[] keys) {
        this.keys = (Function1<T, Comparable<?>>[]) (Function1[]) keys;
    }

    @Override
    public final int compare(T a, T b) {
        for (Function1<T, Comparable<?>> key : keys) {
            Comparable<?> ka = key.invoke(a);
            Comparable<?> kb = key.invoke(b);

            int cmp;

            // The identity check makes two null keys equal, and a null key sorts first. For
            // example, keys null and 5 give -1.
            if (ka == kb)
                cmp = 0;
            else if (ka == null)
                cmp = -1;
            else if (kb == null)
                cmp = 1;
            else
                cmp = ((Comparable<Object>) ka).compareTo(kb);

            if (cmp != 0)
                return cmp;
        }
        return 0;
    }
}
