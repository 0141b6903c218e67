package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's native-library loader hook (the native ijkplayer engine is served by no
 * registry). A loader handed to {@link IjkMediaPlayer} is kept but not called: the stand-in has no
 * native library to load.
 */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
