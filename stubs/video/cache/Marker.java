// Stand-in: the marker type video.cache.ContextBase returns (a renamed copy of a tracing library's
// Link, whose constructor is not public there). It only carries its id.
package video.cache;

public final class Marker {
    final long id;

    Marker(long id) {
        this.id = id;
    }
}
