// Adapter (stubs/): minified name of Kotlin's CollectionsKt, used by prilania.PrilaNiaKt.
package kotlin.collections;

import java.util.List;

/** a0 = Iterable.toList(). */
public final class m_2 {
    private m_2() {
    }

    public static <T> List<T> a0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
