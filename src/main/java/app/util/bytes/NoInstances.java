package app.util.bytes;

/** The guard object Guava's ByteStreams creates once when the class loads; it holds nothing. */
final class NoInstances {
}
