/*
 * Exposes the defaulting glob listing through a public final class by delegating directly to the
 * implementation inherited from the package-private PrilaNiaKt.
 */
package prilania;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public final class PrilaNiaListing extends PrilaNiaKt {
    public static List listGlob$default(Path $this$listGlob, String glob, int $mask, Object $handler) throws IOException {
        return PrilaNiaKt.listGlob$default($this$listGlob, glob, $mask, $handler);
    }
}
