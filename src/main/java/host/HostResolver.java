package host;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** okhttp {@code okhttp3.Dns} under another name: resolveIPv4 is its lookup. */
public interface HostResolver extends okhttp3.Dns {
    List<InetAddress> resolveIPv4(String hostname) throws UnknownHostException;

    @Override
    default List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolveIPv4(hostname);
    }
}
