package http;

/** A page whose header area can be collapsed. */
public interface Collapsible {
    void collapse();
}
