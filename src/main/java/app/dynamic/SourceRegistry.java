package app.dynamic;

/** The custom page's sources under the name TabPropertyMapper reads (options, find); the same as CustomPageSources. */
public final class SourceRegistry extends CustomPageSources {
    private SourceRegistry() {
    }
}
