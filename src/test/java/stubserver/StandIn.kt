package stubserver

import android.os.Looper
import app.feed.BiliApi
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Test helper shared by the tests: the stand-in server for a test or a class (a JUnit rule) with its address in
 * `blbl.api.base` and `blbl.skip.base` (the skip-segment server), a QR sign-in against it, and waiting on the main looper for a screen to load.
 */
class StandIn @JvmOverloads constructor(private val signedIn: Boolean = false) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0)
        System.setProperty("blbl.api.base", server.baseUrl())
        System.setProperty("blbl.skip.base", server.baseUrl())
        if (signedIn) signIn()
    }

    override fun after() {
        System.clearProperty("blbl.api.base")
        System.clearProperty("blbl.skip.base")
        server.stop()
    }

    companion object {
        /** Signs in the way the QR screen does: the stand-in confirms a code on its second poll. */
        @JvmStatic
        fun signIn() = runBlocking {
            val qr = BiliApi.qrLoginGenerate()
            BiliApi.qrLoginPoll(qr.key)
            BiliApi.qrLoginPoll(qr.key)
        }

        /** Runs the main looper (advancing its clock by [stepMs] each turn when given) until [done] holds. */
        @JvmStatic
        @JvmOverloads
        fun waitFor(what: String, stepMs: Long = 0L, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                if (stepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(stepMs, TimeUnit.MILLISECONDS)
                else shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out waiting for $what")
        }
    }
}
