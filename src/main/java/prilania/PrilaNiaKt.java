/*
 * Lists the entries of a directory whose names match a glob pattern, reading them all into a list
 * before the directory stream is closed.
 */
package prilania;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.path.ExperimentalPathApi;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

class PrilaNiaKt extends PrilaNiaBase {

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalPathApi.class)
    @NotNull
    public static final List<Path> listGlob(@NotNull Path $this$listGlob, @NotNull String glob) throws IOException {
        Intrinsics.checkNotNullParameter($this$listGlob, "<this>");
        Intrinsics.checkNotNullParameter(glob, "glob");
        // Files.newDirectoryStream throws IOException if the path is not a directory or cannot be
        // opened, and it applies its own glob syntax to entry names.
        DirectoryStream<Path> stream = Files.newDirectoryStream($this$listGlob, glob);
        List list;
        try {
            Intrinsics.checkNotNullExpressionValue(stream, "it");
            // The stream is fully copied here, so the returned list stays usable after the stream
            // is closed.
            list = CollectionsKt.toList(stream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        // Reached only on success, so the stream is closed with no pending throwable.
        CloseableKt.closeFinally(stream, null);
        return list;
    }

    // Falls back to the "*" glob when bit 0 of the mask is set.
    public static List listGlob$default(Path $this$listGlob, String glob, int $mask, Object $handler) throws IOException {
        return listGlob($this$listGlob, ($mask & 1) != 0 ? "*" : glob);
    }
}
