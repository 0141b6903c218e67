package http;

/** okhttp {@code okhttp3.Callback} under another name (onFailure/onResponse). */
public interface ResponseListener extends okhttp3.Callback {
}
