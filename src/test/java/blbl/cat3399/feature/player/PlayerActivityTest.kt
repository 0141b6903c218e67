/*
 * Robolectric tests for the player activity. Each test starts it with the extras its callers put
 * in the Intent and polls with waitFor while the StandIn rule's server answers play URLs, danmaku,
 * comments and relation requests. Most tests open the activity through open, which stores the
 * controller so the @After step can end its lifecycle and turn touch mode back on. Tests that need
 * D-pad focus switch touch mode off first. Playback is driven through the ExoMediaPlayer engine
 * and its registered callback, key presses go through key, and results are read back both from the
 * activity's fields and from the server through the API clients.
 */
package blbl.cat3399.feature.player

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import app.feed.ApiService
import app.feed.BiliApi
import app.player.CommentListHolder
import app.player.OsdState
import app.player.PlayerCardAdapter
import app.player2.ExoMediaPlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubserver.StandIn
import stubserver.StandIn.Companion.waitFor

/** The player screen against the stand-in server: one test a job, started with the Intent its callers build. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class PlayerActivityTest {
    @get:Rule val standIn = StandIn()
    private var controller: ActivityController<PlayerActivity>? = null

    @After
    fun stop() {
        // The ?. calls skip tests that never built a controller; touch mode goes back on for the
        // next test whether or not this one turned it off.
        controller?.pause()?.stop()?.destroy()
        tvFocus(false)
    }

    /** Out of touch mode, as on a TV, views take the focus that D-pad keys move (a test that needs it turns it on). */
    private fun tvFocus(on: Boolean) = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(!on)

    /**
     * Opens the player as the cards do. The stand-in stream is the part's length of sound that the
     * engine plays on its own thread, so unless [play] the stream starts paused (as after a pause
     * before it started) and the screen stays on this video.
     */
    private fun open(bvid: String, cid: Long = -1L, play: Boolean = false): PlayerActivity {
        // A cid of -1 goes into the extra when a test gives none.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("bvid", bvid).putExtra("cid", cid)
        // setup runs create, start, resume and visible, and during these the activity may already
        // begin loading the stream.
        val c = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        controller = c
        // Unless play is set, playing on ready is cleared so a stream that arrives after setup
        // starts paused.
        if (!play) c.get().pendingPlayWhenReady = false
        if (!play) c.get().player?.setPlayWhenReady(false) // in case the stream came during the start
        return c.get()
    }

    /** The engine callback the screen registered on its player (app.live.ui.PlayerCallback, mode 1). */
    private fun PlayerActivity.engineCallback(): app.live.ui.PlayerCallback =
        (player as ExoMediaPlayer).listeners.first() as app.live.ui.PlayerCallback

    /**
     * The URI of ExoPlayer's current media item, or null while none is set or when another engine
     * is in use. The tests treat a non-null value as the stream having loaded, and read its path
     * to tell which part, quality or codec is playing.
     */
    private fun PlayerActivity.mediaUri(): String? =
        (player as? ExoMediaPlayer)?.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    /**
     * Sends a full press, down then up, as a remote does, then idles the main looper so whatever
     * the keys posted has run before the next assertion.
     */
    private fun key(a: PlayerActivity, code: Int) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playsTheServedStreamAndShowsTheTitle() {
        // BV1st0001001 with cid 10011 is part 1 of the video with aid 1001, the values checked
        // below.
        val a = open("BV1st0001001", 10011L, play = true)
        waitFor("the stream") { a.mediaUri() != null }
        // The _80 suffix is the quality the player picked by default; the 720P test below expects
        // _64 instead.
        assertTrue(a.mediaUri()!!, a.mediaUri()!!.endsWith("/media/av/10011_80.wav"))
        assertEquals("River animation #1", a.binding.titleView.text.toString())
        assertEquals(1001L, a.aid)
        // With play set, open leaves playWhenReady as the activity set it.
        assertTrue(a.player!!.playWhenReady)
        assertEquals(View.GONE, a.binding.loadingView.visibility)
    }

    @Test
    fun aVideoTheServerDoesNotHaveClosesThePlayer() {
        val a = open("BV1nothere001")
        // An unknown bvid makes the activity finish, and no media item is ever set.
        waitFor("the error") { a.isFinishing }
        assertEquals(null, a.mediaUri())
    }

    @Test
    fun nextPartPlaysFromTheNextButton() {
        val a = open("BV1st0001005")
        waitFor("the stream") { a.mediaUri() != null }
        assertEquals(10051L, a.cid)
        // The video's two parts form the playlist; the next button moves to index 1 and cid 10052.
        assertEquals(2, a.playlistItems.size)
        assertEquals("MultiPage", a.playlistCacheId)
        a.binding.btnNext.performClick()
        waitFor("the next part") { a.mediaUri()?.contains("/10052_") == true }
        assertEquals(10052L, a.cid)
        assertEquals(1, a.playlistIndex)
        // the switch keeps the one engine listener of the screen
        assertEquals(1, (a.player as ExoMediaPlayer).listeners.size)
    }

    @Test
    fun aListHandedOverByTokenPlaysItsNextVideo() {
        val items = listOf(
            app.player.PlaylistItem("BV1st0001002", 10021L, 1002L, null, "Lantern lifestyle #2", null),
            app.player.PlaylistItem("BV1st0001003", 10031L, 1003L, null, "Harbor games #3", null),
        )
        // The Intent below carries only this token and the start index, not the items themselves.
        val token = app.player.PlaylistTokens.buildPlaylistToken(items, 0, "Test", emptyList<Any>(), null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("bvid", "BV1st0001002").putExtra("cid", 10021L).putExtra("aid", 1002L)
            .putExtra("playlist_token", token).putExtra("playlist_index", 0)
        val c = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        controller = c
        val a = c.get()
        // Cleared only after setup, so a stream that came during setup may already play; this test
        // only checks the next-video text and the switch.
        a.pendingPlayWhenReady = false
        waitFor("the stream") { a.mediaUri() != null }
        // The next-video text names item 1, the entry after index 0.
        assertEquals("Harbor games #3", a.binding.nextText.text.toString())
        a.binding.btnNext.performClick()
        waitFor("the next video") { a.bvid == "BV1st0001003" && a.mediaUri()?.contains("/10031_") == true }
        assertEquals(1, a.playlistIndex)
        assertEquals("Harbor games #3", a.binding.titleView.text.toString())
    }

    @Test
    fun aSeasonListAsksForMoreWhileItsTotalIsPastThePagesOfSixteen() {
        // A season of 20: its first page of 16 leaves 4 to load.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request under /space/season gets the same body: no archives, page 1 of size 16,
        // total 20.
        server.createContext("/space/season") { x ->
            val body = """{"code":0,"data":{"archives":[],"page":{"page_num":1,"page_size":16,"total":20}}}""".toByteArray()
            x.sendResponseHeaders(200, body.size.toLong())
            // use closes the response stream after the write, which ends the exchange.
            x.responseBody.use { it.write(body) }
        }
        server.start()
        // The server was created on port 0, so the system picked a free one, read back from its
        // address; the property points the API base at it for the fetch below.
        System.setProperty("blbl.api.base", "http://127.0.0.1:${server.address.port}")
        try {
            // Page 1 of 16 covers 1 × 16 = 16 of the total 20, so hasMore is expected to be true.
            assertTrue(runBlocking { app.player.CommentPageFetchTask(1L, 501L).run(1) }.hasMore)
        } finally {
            // Stops at once, inside finally, so a failing assert does not leave the server
            // running.
            server.stop(0)
        }
    }

    @Test
    fun theNextPartPlaysWhenThePartEnds() {
        // the end action the settings store: play the season / the parts
        app.net.api.AppSession.prefs.sharedPreferences.edit().putString("player_playback_mode", "parts_list").apply()
        // parts_list is written before open, so the activity reads it as its end action when it
        // starts.
        val a = open("BV1st0001009", 10091L, play = true)
        waitFor("the stream") { a.mediaUri() != null }
        assertEquals("Comet games #9", a.binding.titleView.text.toString())
        assertTrue(a.nextHintShown)
        // near the end of the 84 s stand-in stream, the clock runs: it ends and the engine callback plays part 2
        waitFor("the stream's length", stepMs = 50) { a.player!!.duration == 84_000L }
        // Seeking to 83 s leaves one second of real playback before the end, which the engine
        // callback answers by loading part 2.
        a.player!!.seekTo(83_000L)
        // Done when both the cid and the stream path have moved to part 2.
        waitFor("part 2", stepMs = 100) { a.cid == 10092L && a.mediaUri()?.contains("/10092_") == true }
        assertEquals(1, a.playlistIndex)
    }

    @Test
    fun theDefaultEndActionStopsAfterThePart() {
        val a = open("BV1st0001009", 10091L, play = true)
        waitFor("the stream") { a.mediaUri() != null && a.player!!.duration > 0 }
        // 300 ms before the end, so the stream ends quickly under the default end action.
        a.player!!.seekTo(a.player!!.duration - 300L)
        // 4 is the ended state in ExoPlayer's numbering.
        waitFor("the end", stepMs = 100) { a.player!!.playbackState == 4 }
        // A further second of looper time lets any end action posted with a delay run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // 什么都不做 (none): the part stays on its end, no list panel, no next part
        assertEquals(10091L, a.cid)
        assertEquals(View.GONE, a.binding.recommendPanel.visibility)
        assertFalse(a.isFinishing)
    }

    @Test
    fun seekBarShowsTheSpriteThumbnail() {
        val a = open("BV1st0001001", 10011L)
        // seekPreviewInfo is set once the sprite sheet index has loaded, and it holds 100 frame
        // times.
        waitFor("the sprite sheets") { a.seekPreviewInfo != null }
        assertEquals(100, a.seekPreviewInfo!!.times.size)
        val bar = a.binding.seekProgress
        bar.requestFocus()
        // Right on the focused seek bar moves the scrub position, and the preview then loads the
        // sprite frame for that time.
        bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        waitFor("the thumbnail", stepMs = 20) { a.binding.videoShotPreview.spriteFrame != null }
        assertEquals(View.VISIBLE, a.binding.videoShotPreview.visibility)
    }

    @Test
    fun bottomCardPanelPlaysARecommendation() {
        val a = open("BV1st0001002", 10021L)
        // relatedVideos becomes non-null once the recommendations request answers.
        waitFor("recommendations") { a.relatedVideos != null }
        a.binding.btnListPanel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.binding.recommendPanel.visibility)
        val adapter = a.binding.recommendList.adapter as PlayerCardAdapter
        assertTrue(adapter.itemCount > 0)
        val target = adapter.items[0]
        assertTrue(target.bvid != "BV1st0001002")
        // Measured and laid out by hand so getChildAt(0) returns a card view to click.
        a.binding.recommendList.measure(0, 0)
        a.binding.recommendList.layout(0, 0, 960, 200)
        a.binding.recommendList.getChildAt(0).performClick()
        // The switch is complete when both the bvid and the stream path match the clicked card's
        // ids.
        waitFor("the recommendation") { a.bvid == target.bvid && a.mediaUri()?.contains("/${target.cid}_") == true }
    }

    @Test
    fun focusStartsOnThePlayControlAndHiddenPanelsTakeNone() {
        tvFocus(true)
        val a = open("BV1st0001005")
        waitFor("the stream") { a.mediaUri() != null }
        // With touch mode off, the play/pause button holds the focus once the stream is in.
        assertTrue(a.binding.btnPlayPause.isFocused)
        a.binding.btnNext.requestFocus()
        a.binding.btnNext.performClick()
        waitFor("the next part") { a.mediaUri()?.contains("/10052_") == true }
        // the media switch closes the comment thread without pulling the focus into the hidden comment list
        assertTrue(a.binding.btnNext.isFocused)
        // A false return on the hidden tab and the hidden list shows that hidden panels take no
        // focus.
        assertFalse(a.binding.tabRecommend.requestFocus())
        assertFalse(a.binding.recyclerComments.requestFocus())
    }

    @Test
    fun cardsThatChangeUnderTheFocusedCardLeaveThePanelWorking() {
        tvFocus(true)
        val a = open("BV1st0001002", 10021L)
        waitFor("recommendations") { a.relatedVideos != null }
        a.binding.btnListPanel.performClick()
        val list = a.binding.recommendList
        waitFor("the cards laid out", stepMs = 20) { list.childCount == 4 }
        // Focus goes to the fourth card, which the shorter list submitted next will drop.
        list.getChildAt(3).requestFocus()
        // fewer recommendations: the list drops the focused card while it lays out and the first tab takes the focus
        app.player.PlayerUtils.submitRecommendations(a, list.adapter, (list.adapter as PlayerCardAdapter).items.take(1))
        // Only the first card is left, so the focus falls to the first tab and the panel switches
        // to its PAGE mode.
        waitFor("the first tab's cards", stepMs = 20) { a.binding.tabPage.isFocused && a.displayMode == app.player.PlayerTab.PAGE }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun dpadDrivesTheOsd() {
        val a = open("BV1st0001002", 10021L)
        waitFor("the stream") { a.mediaUri() != null }
        // The OSD starts fully shown once the stream has loaded.
        assertEquals(OsdState.Full, a.osdState)
        // The first Back hides the OSD instead of leaving the screen.
        key(a, KeyEvent.KEYCODE_BACK)
        assertEquals(OsdState.Hidden, a.osdState)
        assertEquals(View.GONE, a.binding.bottomBar.visibility)
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the seek runs once the key rests
        // a 10 s step into the 156 s stand-in stream
        assertEquals(10_000L, a.player!!.currentPosition)
        // A Right seek made while the OSD is hidden does not bring it back.
        assertEquals(OsdState.Hidden, a.osdState)
        key(a, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(OsdState.Full, a.osdState)
        assertTrue(a.binding.btnPlayPause.isFocused)
        key(a, KeyEvent.KEYCODE_BACK)
        // Back hides the OSD again, and Center then toggles play; the stream started paused, so it
        // now plays.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.player!!.playWhenReady)
        // playing from a key shows the OSD (player_toggle_play_state_show_osd defaults to true)
        assertEquals(OsdState.Full, a.osdState)
        // The first Back hides the OSD that the play toggle showed, and the second finishes the
        // activity.
        key(a, KeyEvent.KEYCODE_BACK)
        key(a, KeyEvent.KEYCODE_BACK)
        assertTrue(a.isFinishing)
    }

    @Test
    fun theSeekStepAndTheStartSpeedOfTheSettingsReachThePlayer() {
        // as 设置 stores 快进/快退步长 30秒 and 默认播放速度 1.5x
        app.net.api.AppSession.prefs.sharedPreferences.edit().putInt("player_short_seek_step_seconds", 30).putFloat("player_speed", 1.5f).apply()
        // Both prefs are written before open, so the activity starts with a 30 s seek step and
        // 1.5x speed.
        val a = open("BV1st0001002", 10021L)
        waitFor("the stream") { a.mediaUri() != null }
        assertEquals(1.5f, a.player!!.playbackSpeed)
        key(a, KeyEvent.KEYCODE_BACK)
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // One Right from 0 with a 30 s step lands at 30 × 1000 = 30 000 ms.
        assertEquals(30_000L, a.player!!.currentPosition)
    }

    @Test
    fun resumesFromHistoryAndBackPlaysFromTheStart() {
        // Signing in makes the history report below belong to this account, so the player can read
        // it back.
        StandIn.signIn()
        // Stores 120 s played of the 391 s video with aid 1001, the entry the player resumes from.
        runBlocking { ApiService.reportHistory(1001L, 120L, 391L, "android") }
        val a = open("BV1st0001001", 10011L, play = true)
        // once loaded, the playing stream (as long as the video's 391 s) resumes at the history's 120 s
        waitFor("the resume seek", stepMs = 50) { a.binding.resumeHint.visibility == View.VISIBLE }
        // 120 s becomes 120 000 ms, shown in the hint as 02:00.
        assertEquals(120_000L, a.lastProgressMs)
        assertEquals("已续播到上次播放位置（02:00），3秒内按返回从头播放", a.binding.resumeHint.text.toString())
        // Back while the hint shows seeks to 0 and hides the hint.
        key(a, KeyEvent.KEYCODE_BACK)
        assertEquals(0L, a.player!!.currentPosition)
        assertEquals(View.GONE, a.binding.resumeHint.visibility)
    }

    @Test
    fun leavingThePlayerReportsHistoryAndHeartbeat() {
        // Signed in, so the history and heartbeat reports are made for an account.
        StandIn.signIn()
        val a = open("BV1st0001002", 10021L)
        waitFor("the stream") { a.mediaUri() != null }
        // Waiting for the 156 s length makes sure the engine knows the duration before the screen
        // stops.
        waitFor("the stream's length", stepMs = 50) { a.player!!.duration == 156_000L }
        // Pause and stop without destroy are enough to report history; the server's history is
        // polled until aid 1002 appears in it.
        controller!!.pause().stop()
        waitFor("the history entry") {
            runBlocking { BiliApi.fetchHistory(null) }.items.filterIsInstance<blbl.cat3399.core.model.VideoCard>().any { it.aid == 1002L }
        }
        // The server counts one viewer online for the part after the heartbeat.
        val online = runBlocking { BiliApi.fetchOnlineCount("BV1st0001002", 10021L) }
        assertEquals("1", online.optJSONObject("data")!!.optString("total"))
        // closed, the player reports the played range of the part (156 s, the length the play URL gives)
        controller!!.destroy()
        // Cleared so the @After step does not destroy the activity a second time.
        controller = null
        // /player/range returns the range reports the server has received; exactly one is expected
        // after destroy.
        waitFor("the range report") { runBlocking { app.feed.ApiClient.data("/player/range") }.optJSONArray("reports")!!.length() == 1 }
        val range = runBlocking { app.feed.ApiClient.data("/player/range") }.optJSONArray("reports")!!.getJSONObject(0)
        // The reported length is 156 s as 156 000 ms, read here as a string.
        assertEquals("156000", range.optString("duration_ms"))
    }

    @Test
    fun likeCoinAndFollowFromTheOsdAreReadBack() {
        StandIn.signIn()
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        a.binding.btnLike.performClick()
        // An inactive controlJob means the like request has finished, not only that the local flag
        // has flipped.
        waitFor("the like") { a.isLiked && a.controlJob?.isActive != true }
        // hasFlagState reads the like back from the server.
        assertTrue(runBlocking { ApiService.hasFlagState("BV1st0001001", null) })
        a.binding.btnCoin.performClick()
        waitFor("the coin") { a.coinRemaining == 1 }
        // fetchStat reads the coin count back from the server.
        assertEquals(1L, runBlocking { ApiService.fetchStat("BV1st0001001", null) })
        // the signed-in user follows the uploader already: the follow button unfollows
        waitFor("the follow state") { a.attentionState == true }
        a.binding.btnFollow.performClick()
        waitFor("the unfollow") { a.attentionState == false && !a.isDolbyEnabled }
        assertFalse(runBlocking { BiliApi.fetchSpaceAccInfo(1L) }.isFollowed)
        // Once the follow is undone, the button's description reads 关注.
        assertEquals("关注", a.binding.btnFollow.contentDescription)
    }

    @Test
    fun theAccountsFavouriteShowsOnTheFavouriteButtonAndNotOnTheLike() {
        StandIn.signIn()
        // the account keeps BV1st0001002 in its Default folder and has not liked it
        val a = open("BV1st0001002", 10021L)
        // A selected favourite button shows that the relation request has answered.
        waitFor("the relation state") { a.binding.btnFav.isSelected }
        assertEquals("已收藏", a.binding.btnFav.contentDescription)
        assertFalse(a.binding.btnLike.isSelected)
        assertEquals("点赞", a.binding.infoLikeText.text.toString())
    }

    @Test
    fun aFolderPickedInTheFavouriteDialogHoldsTheVideo() {
        StandIn.signIn()
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        a.binding.btnFav.performClick()
        var folders: androidx.recyclerview.widget.RecyclerView? = null
        // also keeps the view that was found in folders, so the next lines can lay it out and
        // click it.
        waitFor("the folder list") { a.findViewById<androidx.recyclerview.widget.RecyclerView>(blbl.cat3399.R.id.popup_list).also { folders = it } != null }
        // Measured and laid out by hand so the second row exists as a child to click.
        folders!!.measure(0, 0)
        folders!!.layout(0, 0, 400, 400)
        folders!!.getChildAt(1).performClick() // "Music to keep"
        waitFor("the favourite") { a.isFavorite && a.favoriteFolderJob?.isActive != true }
        // favState per folder for the video: the first folder stays false, and the picked second
        // folder is true.
        assertEquals(listOf(false, true), runBlocking { BiliApi.listFavFolders(1001L, 1001L) }.map { it.favState })
    }

    @Test
    fun commentsPanelListsTheVideosCommentsAndAThread() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        // openComments clicks the button and waits for the first 20 rows.
        val adapter = openComments(a)
        assertEquals(View.VISIBLE, a.binding.commentsPanel.visibility)
        assertEquals("Comment 1 on the river video", adapter.comments.first { it.rpid == 7000L }.message)
        app.player.PlayerUtils.loadNextPage(a)
        // 27 rows: the first page's 20 plus 7 from the second page.
        waitFor("the second page") { adapter.itemCount == 27 }
        // Opens the thread of comment 7000; the thread list starts with the root, and five rows
        // are expected in all.
        app.player.PlayerUtils.showReplyPanel(a, true, adapter.comments.first { it.rpid == 7000L })
        val thread = a.binding.recyclerCommentThread.adapter as CommentListHolder
        waitFor("the thread") { thread.itemCount == 5 }
        assertTrue(thread.comments[0].isThreadRoot)
    }

    @Test
    fun aPickInTheCommentSortRowReloadsTheCommentsInTheOtherOrder() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        val list = openComments(a)
        // The list starts by likes (最热 marked); 最新 reads it again from page 1, newest first.
        assertTrue(a.binding.durationText.isSelected)
        // durationText's selected state marks the by-likes order, and positionText's marks the
        // newest-first order.
        val byLikes = list.comments.map { it.rpid }
        // The loaded order matches the order by like count, highest first.
        assertEquals(list.comments.sortedByDescending { it.likeCount }.map { it.rpid }, byLikes)
        a.binding.positionText.performClick()
        // Waits for the job to end and for a fresh set of 20 rows whose order differs from the
        // by-likes order.
        waitFor("the list by time") { a.commentsJob?.isActive != true && list.itemCount == 20 && list.comments.map { it.rpid } != byLikes }
        assertTrue(a.binding.positionText.isSelected && !a.binding.durationText.isSelected)
        // The new order is by ctimeSec, newest first.
        assertEquals(list.comments.sortedByDescending { it.ctimeSec }.map { it.rpid }, list.comments.map { it.rpid })
    }

    /** ENTER on an input: its editor action runs on the key down and again on the key up. */
    private fun enter(input: View) {
        // Both halves are sent, so the editor action runs twice; the reply test below still
        // expects only one row added.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun aThreadOpenedAfterAMediaSwitchShowsItsRepliesAndTakesTheFocus() {
        tvFocus(true)
        val items = listOf(
            app.player.PlaylistItem("BV1st0001002", 10021L, 1002L, null, "Lantern lifestyle #2", null),
            app.player.PlaylistItem("BV1st0001001", 10011L, 1001L, null, "River animation #1", null),
        )
        val token = app.player.PlaylistTokens.buildPlaylistToken(items, 0, "Test", emptyList<Any>(), null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("bvid", "BV1st0001002").putExtra("cid", 10021L).putExtra("playlist_token", token).putExtra("playlist_index", 0)
        // Built without open, so playWhenReady stays as the activity set it.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val a = controller!!.get()
        // Next moves from item 0 to item 1, BV1st0001001, before the comments are opened.
        a.binding.btnNext.performClick()
        waitFor("the next video") { a.mediaUri()?.contains("/10011_") == true }
        val list = openComments(a)
        app.player.PlayerUtils.showReplyPanel(a, true, list.comments.first { it.rpid == 7000L })
        val thread = a.binding.recyclerCommentThread
        // The first row is expected to take the focus once the thread's five rows are bound.
        waitFor("the thread's first row focused", stepMs = 20) { thread.adapter!!.itemCount == 5 && thread.focusedChild != null }
        assertEquals(View.VISIBLE, thread.visibility)
        // The focused child's adapter position is 0, the thread's root row.
        assertEquals(0, thread.getChildAdapterPosition(thread.focusedChild))
    }

    @Test
    fun aCommentAndAThreadReplyPostedFromThePanelAreReadBack() {
        StandIn.signIn()
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        val list = openComments(a)
        a.binding.commentInput.setText("A new comment")
        // Sending the comment clears the input and reads the list again from page 1.
        enter(a.binding.commentInput)
        // the list is read again from the server, hot first: the new comment ends the second page
        waitFor("the list read again") { a.binding.commentInput.text.isEmpty() && a.commentsJob?.isActive != true && list.itemCount == 20 }
        app.player.PlayerUtils.loadNextPage(a)
        // 28 rows: the 27 the server held before, plus the new comment at the end of page two.
        waitFor("the comment read back") { list.itemCount == 28 }
        assertTrue(list.comments.any { it.message == "A new comment" })
        app.player.PlayerUtils.showReplyPanel(a, true, list.comments.first { it.rpid == 7000L })
        val thread = a.binding.recyclerCommentThread.adapter as CommentListHolder
        waitFor("the thread") { thread.itemCount == 5 }
        a.binding.replyInput.setText("Same here")
        enter(a.binding.replyInput)
        // One reply is added, taking 5 rows to 6, even though the editor action ran on both key
        // halves.
        waitFor("the reply read back") { thread.itemCount == 6 }
        assertEquals("Same here", thread.comments.last().message)
        assertEquals("", a.binding.replyInput.text.toString())
        // Reads page 1, up to 20 replies, of thread 7000 under aid 1001 from the server; the last
        // stored reply has parent 7000.
        val stored = runBlocking { ApiService.fetchReplyThread(1001L, 7000L, 1, 20) }.optJSONArray("replies")!!
        assertEquals(7000L, stored.getJSONObject(stored.length() - 1).optLong("parent"))
    }

    @Test
    fun aCommentsEmoteIsDrawnFromTheEmoteListAndItsPictureOpensInTheViewer() {
        runBlocking { app.bitmap.EmojiConfig.load(null) } // the emote list, as the app loads it at start
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        val list = openComments(a)
        val holder = rowOf(a, list, 7001L)
        val text = holder.binding.messageText.text as android.text.Spanned
        // single() fails unless the message holds exactly one emote span.
        val emote = text.getSpans(0, text.length, app.bitmap.CenteredImageSpan::class.java).single()
        // The span covers [doge], the emote's code in the message text.
        assertEquals("[doge]", text.substring(text.getSpanStart(emote), text.getSpanEnd(emote)))
        // The span's drawable has a bitmap once the emote image download ends.
        waitFor("the emote image") { (emote.drawable as app.bitmap.CachedBitmapDrawable).bitmap != null }
        // Clicking the row opens its picture in the comment image viewer.
        holder.binding.root.performClick()
        assertEquals(View.VISIBLE, a.binding.commentImageContainer.visibility)
        waitFor("the picture") { a.binding.commentImageView.drawable is android.graphics.drawable.BitmapDrawable }
        // The viewer puts the image URL in the content description, and this picture's file ends
        // the path.
        assertTrue(a.binding.commentImageView.contentDescription.endsWith("/media/img/comment7001a.png"))
    }

    @Test
    fun aCommentWithANoteOpensTheNotesPicturesInTheViewer() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        val list = openComments(a)
        // the stand-in's comment 7004 carries note 1005: the video's cover, then a shot per part
        val holder = rowOf(a, list, 7004L)
        holder.binding.root.performClick()
        waitFor("the note's first picture") { a.binding.commentImageView.drawable is android.graphics.drawable.BitmapDrawable }
        assertEquals(View.VISIBLE, a.binding.commentImageContainer.visibility)
        // The note's first picture is the video's cover.
        assertTrue(a.binding.commentImageView.contentDescription.endsWith("/media/img/v1005.png"))
        // showNextCommentImage moves to the note's next picture, the shot of part 10051.
        app.player.PlayerUtils.showNextCommentImage(a)
        assertTrue(a.binding.commentImageView.contentDescription.endsWith("/media/img/shot10051.png"))
    }

    @Test
    fun settingsPanelChangesTheSpeed() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        a.binding.btnSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.binding.settingsPanel.visibility)
        // Each menu row is a TextView; the row labelled with the 1.5x speed is clicked.
        menuItems(a).first { it.text.toString() == "倍速 1.5x" }.performClick()
        assertEquals(1.5f, a.player!!.playbackSpeed)
    }

    @Test
    fun aQualityPickedFromItsButtonPlaysThatStreamWithTheFocusBackOnTheButton() {
        tvFocus(true)
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        assertTrue(a.binding.btnQuality.requestFocus())
        a.binding.btnQuality.performClick()
        pick(a, "720P")
        // _64 in the stream path is the 720P quality.
        waitFor("the 720P stream") { a.mediaUri()?.endsWith("/media/av/10011_64.wav") == true }
        // Focus returns to the quality button after the menu closes.
        assertTrue(a.binding.btnQuality.isFocused)
    }

    /** The rows of the shown settings menu, laid out. */
    private fun menuItems(a: PlayerActivity): List<android.widget.TextView> {
        // Idling first lets the menu's rows be posted before the list is measured.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = a.binding.menuList
        // Measured at exactly 400 × 2000 px and laid out in that box, so each row has a child view
        // to read.
        menu.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 400, 2000)
        return (0 until menu.childCount).map { menu.getChildAt(it) as android.widget.TextView }
    }

    /**
     * Matches on the label's start, so a row marked with ✓ still matches; throws when no row
     * matches.
     */
    private fun pick(a: PlayerActivity, label: String) = menuItems(a).first { it.text.toString().startsWith(label) }.performClick()

    @Test
    fun customShortcutsOfTheEditorAct() {
        // Each number key gets one action, and the list is stored before open so the activity
        // reads it.
        val shortcuts = mapOf(
            KeyEvent.KEYCODE_1 to app.playback.settings.SetCodecAction("HEVC"),
            KeyEvent.KEYCODE_2 to app.playback.settings.SetPlaybackModeAction("loop_one"),
            KeyEvent.KEYCODE_3 to app.playback.settings.SetSubtitleTextSizeAction(30f),
            KeyEvent.KEYCODE_4 to app.playback.settings.SetDanmakuOpacityAction(0.5f),
            KeyEvent.KEYCODE_5 to app.playback.settings.SetDanmakuAreaAction(0.25f),
            KeyEvent.KEYCODE_6 to app.playback.settings.PlayerShortcutAction.TOGGLE_PERSISTENT_BOTTOM_PROGRESS,
        )
        app.net.api.AppSession.prefs.customShortcuts = shortcuts.map { (code, action) -> app.playback.settings.PlayerCustomShortcut(code, action) }
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        key(a, KeyEvent.KEYCODE_1)
        // Key 1 switches the codec to HEVC, which reloads the stream from the _hevc path.
        waitFor("the HEVC stream") { a.mediaUri()?.endsWith("/media/av/10011_80_hevc.wav") == true }
        key(a, KeyEvent.KEYCODE_2)
        // Key 2 sets the end action to loop_one.
        assertEquals("loop_one", a.currentAutoNextMode())
        key(a, KeyEvent.KEYCODE_3)
        val line = a.binding.root.findViewById<android.widget.TextView>(blbl.cat3399.R.id.tv_subtitle_line)!!
        // Key 3's size of 30 is in sp, so textSize is 30 × scaledDensity px, which is 60 px on
        // this xhdpi screen.
        assertEquals(30f * a.resources.displayMetrics.scaledDensity, line.textSize)
        key(a, KeyEvent.KEYCODE_4)
        key(a, KeyEvent.KEYCODE_5)
        // danmakuRenderConfig reads back the opacity and the area that keys 4 and 5 set.
        val look = app.player.PlayerUtils.danmakuRenderConfig(a)
        assertEquals(0.5f, look.opacity)
        assertEquals(0.25f, look.area)
        // Key 6 toggles the persistent bottom progress, and Back then hides the OSD; the
        // persistent bar is expected GONE afterwards.
        key(a, KeyEvent.KEYCODE_6)
        key(a, KeyEvent.KEYCODE_BACK)
        assertEquals(OsdState.Hidden, a.osdState)
        assertEquals(View.GONE, a.binding.progressPersistentBottom.visibility)
    }

    /**
     * Collects the text of every TextView under the view, depth first; EditText and Button count
     * too, being TextView subclasses.
     */
    private fun screenTexts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { screenTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun engineSwitchGetsTheIjkLibraryThenPlaysInItAtThePickedSpeedAndSwitchesBack() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        a.binding.btnSettings.performClick()
        // The speed is picked first so the engine switch can be checked to keep 1.5x.
        pick(a, "倍速 1.5x")
        pick(a, "播放器内核")
        // The current engine is the one marked with ✓.
        assertEquals(listOf("ExoPlayer ✓", "IjkPlayer"), menuItems(a).map { it.text.toString() })
        pick(a, "IjkPlayer")
        // the native library is not installed yet: it downloads under a progress popup first
        assertTrue(screenTexts(a.window.decorView).contains("下载 IjkPlayer 内核"))
        // A playbackState of 3 from the IjkPlayer wrapper is taken as ready.
        waitFor("the ijk engine") { (a.player as? app.player2.IjkPlayer)?.playbackState == 3 }
        // The library is now installed, and the download popup is gone.
        assertTrue(app.player2.NativeLibFiles.isInstalled(a, "ijkplayer"))
        assertFalse(screenTexts(a.window.decorView).contains("下载 IjkPlayer 内核"))
        assertEquals("ijkplayer", app.net.api.AppSession.prefs.playerCore)
        // The debug overlay's first line names the engine and ends with the speed, 1.5.
        app.player.PlayerUtils.toggleDebugOverlay(a)
        val stats = a.binding.root.findViewById<android.widget.TextView>(blbl.cat3399.R.id.tv_debug_stats)!!
        assertTrue(stats.text.toString(), stats.text.startsWith("engine=IjkPlayer") && stats.text.lines().first().endsWith(" speed=1.5"))
        a.binding.btnSettings.performClick()
        pick(a, "播放器内核")
        pick(a, "ExoPlayer")
        // Switching back reloads through ExoPlayer, so mediaUri is set again.
        waitFor("media3 again") { a.mediaUri() != null }
        assertEquals("exoplayer", app.net.api.AppSession.prefs.playerCore)
        assertEquals(1.5f, a.player!!.playbackSpeed)
    }

    @Test
    fun theStatsShowTheHostAndTheBytesOfTheStreamsTransfers() {
        val a = open("BV1st0001001", 10011L, play = true)
        app.player.PlayerUtils.toggleDebugOverlay(a)
        // gestureTracker records the stream's host and byte count as the transfers run; both must
        // be set before the overlay is refreshed.
        waitFor("the video stream", stepMs = 50) { a.gestureTracker.primaryHost != null && a.gestureTracker.totalBytes > 0 }
        app.player.PlayerUtils.refreshDebugOverlay(a)
        val stats = a.binding.root.findViewById<android.widget.TextView>(blbl.cat3399.R.id.tv_debug_stats)!!
        // The expected host is the one in the server's base URL.
        val host = java.net.URI(standIn.server.baseUrl()).host
        val line = stats.text.lines().last()
        // The last stats line must be exactly host=<host> bytes=<positive number>; escape keeps
        // the dots in the host literal.
        assertTrue(line, Regex("host=${Regex.escape(host)} bytes=[1-9][0-9]*").matches(line))
    }

    @Test
    fun subtitlePanelOffersTheVideosTracksAndShowsThePickedOne() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        a.binding.btnSettings.performClick()
        pick(a, "字幕")
        // 字幕语言 defaults to 自动: the video starts with its default track on
        assertEquals(listOf("关闭", "自动 ✓", "English", "Chinese"), menuItems(a).map { it.text.toString() })
        pick(a, "English")
        waitFor("the English track") { a.selectedSubtitle?.lan == "en-US" }
        val line = a.binding.root.findViewById<android.widget.TextView>(blbl.cat3399.R.id.tv_subtitle_line)!!
        // onSeekProgress is called as the engine would report the position; at 1.5 s the English
        // track shows its first line.
        a.engineCallback().onSeekProgress(1_500L)
        assertEquals("Hello and welcome.", line.text.toString())
        a.binding.btnSettings.performClick()
        pick(a, "字幕")
        pick(a, "关闭")
        // After 关闭, the next position report hides the line.
        a.engineCallback().onSeekProgress(1_600L)
        assertEquals(View.GONE, line.visibility)
        // 自动: on again, in the default language (Chinese first)
        a.binding.btnSettings.performClick()
        pick(a, "字幕")
        pick(a, "自动")
        // Going back to 自动 picks zh-CN, the default track.
        waitFor("the default track") { a.selectedSubtitle?.lan == "zh-CN" }
    }

    @Test
    fun audioTrackPanelListsThePlayUrlsAudioStreamsAndPlaysThePickedOne() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the stream") { a.mediaUri() != null }
        // no pick yet: the widest of the play URL's audio streams
        assertTrue(a.currentStreamInfo!!, a.currentStreamInfo!!.endsWith("/media/av/10011_a30280.wav"))
        // 30280 in the path is the audio id of the stream chosen without a pick.
        a.binding.btnSettings.performClick()
        pick(a, "音轨")
        // The labels list 192K, 132K and 64K below the default.
        assertEquals(listOf("默认 ✓", "192K", "132K", "64K"), menuItems(a).map { it.text.toString() })
        pick(a, "64K")
        // Picking 64K reloads with audio id 30216, which playerListener also reports.
        waitFor("the reload") { a.currentStreamInfo!!.endsWith("/media/av/10011_a30216.wav") && a.mediaUri() != null }
        assertEquals(30216, a.playerListener!!.audioId)
    }

    @Test
    fun danmakuButtonTurnsTheOverlayOff() {
        val a = open("BV1st0001001", 10011L)
        // selectedIds holds the danmaku segments loaded so far.
        waitFor("the first danmaku segment") { a.selectedIds.contains(1) }
        // segment 1 holds the first 360 s: 33 of the part's 40 danmaku, all shown
        assertEquals(33, a.cacheMap[1]!!.size)
        a.binding.btnDanmaku.performClick()
        // The button clears the enabled flag, hides the overlay and stores danmaku_enabled as
        // false.
        assertFalse(a.playbackState.danmaku.enabled)
        assertEquals(View.GONE, a.binding.danmakuView.visibility)
        // With true as the default, only a stored false passes this check.
        assertFalse(app.net.api.AppSession.prefs.sharedPreferences.getBoolean("danmaku_enabled", true))
    }

    @Test
    fun aLaterDanmakuSegmentLoadsWhenPlaybackReachesIt() {
        val a = open("BV1st0001001", 10011L)
        waitFor("the first danmaku segment") { a.selectedIds.contains(1) }
        assertFalse(a.selectedIds.contains(2))
        // a seek into the second 360 s segment loads it: the other 7 of the part's 40 danmaku
        a.engineCallback().onSeekProgress(400_000L)
        // 400 000 ms is past 360 000 ms, the end of segment 1, so segment 2 loads; 33 + 7 makes
        // the part's 40 danmaku.
        waitFor("the second danmaku segment") { a.selectedIds.contains(2) }
        assertEquals(7, a.cacheMap[2]!!.size)
    }

    /** The danmaku lines the overlay draws at the player's position, after a few frames of its drawer threads. */
    private fun drawnDanmaku(a: PlayerActivity): List<String> {
        val view = a.binding.danmakuView
        // Each of five rounds draws, then idles the drawer's action and cache threads and the main
        // looper; the sleep gives those threads real time to work.
        repeat(5) {
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            shadowOf(view.drawer.actionThread.looper).idle()
            shadowOf(view.drawer.cache.thread.looper).idle()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last draw updates visibleItems before they are read.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        val items = view.drawer.renderer.visibleItems
        // Only the first count entries of the items array are read.
        return (0 until items.count).map { items.items[it].danmaku.text }
    }

    @Test
    fun danmakuAreDrawnAtTheirTimesWithoutTheBlockedWord() {
        StandIn.signIn() // the account's danmaku filter blocks "spoiler"
        val a = open("BV1st0001002", 10021L)
        waitFor("the first danmaku segment") { a.selectedIds.contains(1) && a.mediaUri() != null }
        // The danmaku with the blocked word is not in the segment's cache.
        assertEquals(listOf("the lantern lights up", "what a lantern"), a.cacheMap[1]!!.map { it.text })
        // signed in, the stream plays: pause it and seek as the engine reports a seek
        a.player!!.pause()
        // The stream is paused before seeking, so the position stays where each seek puts it.
        a.player!!.seekTo(0L)
        // Each seek is followed by the engine callback's position report, which the overlay reads.
        a.engineCallback().onSeekProgress(0L)
        // At 0 ms no danmaku is due yet; by 500 ms the first one is, and by 800 ms both are.
        assertEquals(emptyList<String>(), drawnDanmaku(a))
        a.player!!.seekTo(500L)
        a.engineCallback().onSeekProgress(500L)
        assertEquals(listOf("the lantern lights up"), drawnDanmaku(a))
        a.player!!.seekTo(800L)
        a.engineCallback().onSeekProgress(800L)
        assertEquals(listOf("the lantern lights up", "what a lantern"), drawnDanmaku(a))
    }

    @Test
    fun subtitleAndSkipSegmentsFollowThePosition() {
        val a = open("BV1st0001001", 10011L)
        // Waits for both the subtitle track and the two skip segments, which the seek bar also
        // marks.
        waitFor("the subtitle and the segments") { a.selectedSubtitle != null && a.skipSegments.size == 2 }
        assertEquals(2, a.binding.seekProgress.segments.size)
        val line = a.binding.root.findViewById<android.widget.TextView>(blbl.cat3399.R.id.tv_subtitle_line)!!
        a.engineCallback().onSeekProgress(1_500L)
        // At 1.5 s the default subtitle line is 你好.
        assertEquals("你好", line.text.toString())
        assertEquals(View.VISIBLE, line.visibility)
        // At 4 s no line is due, so the subtitle view hides.
        a.engineCallback().onSeekProgress(4_000L)
        assertEquals(View.GONE, line.visibility)
        // At 6 s the position is inside a sponsor segment, which is skipped, noticed and recorded
        // once.
        a.engineCallback().onSeekProgress(6_000L)
        assertEquals("已跳过sponsor", a.binding.noticeText.text.toString())
        assertEquals(1, a.skippedSegmentIds.size)
    }

    /** Opens the comments panel as its button does and waits for the first page. */
    private fun openComments(a: PlayerActivity): CommentListHolder {
        // Returns once 20 rows are in, the first page size that the later counts build on.
        a.binding.btnComments.performClick()
        val list = a.binding.recyclerComments.adapter as CommentListHolder
        waitFor("the first comment page") { list.itemCount == 20 }
        return list
    }

    /** The comment row of [rpid], bound as the list binds it. */
    private fun rowOf(a: PlayerActivity, list: CommentListHolder, rpid: Long) =
        list.createViewHolder(a.binding.recyclerComments, 0).also { list.bindViewHolder(it, list.comments.indexOfFirst { c -> c.rpid == rpid }) }
}
