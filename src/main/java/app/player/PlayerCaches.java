/*
 * Groups eleven HashMaps that the constructor creates empty. The fields are final, so each map
 * reference stays fixed while its contents may change. The maps are raw-typed, so nothing checks
 * the types of their keys or values.
 */
package app.player;

import java.util.HashMap;

public final class PlayerCaches {
    public final HashMap firstCache;
    public final HashMap secondCache;
    public final HashMap thirdCache;
    public final HashMap fourthCache;
    public final HashMap fifthCache;
    public final HashMap sixthCache;
    public final HashMap seventhCache;
    public final HashMap eighthCache;
    public final HashMap ninthCache;
    public final HashMap tenthCache;
    public final HashMap eleventhCache;

    public PlayerCaches() {
        this.firstCache = new HashMap();
        this.secondCache = new HashMap();
        this.thirdCache = new HashMap();
        this.fourthCache = new HashMap();
        this.fifthCache = new HashMap();
        this.sixthCache = new HashMap();
        this.seventhCache = new HashMap();
        this.eighthCache = new HashMap();
        this.ninthCache = new HashMap();
        this.tenthCache = new HashMap();
        this.eleventhCache = new HashMap();
    }
}
