package app.card

import blbl.cat3399.feature.video.VideoDetailActivity
import kotlinx.coroutines.Job

// The detail page's state under the short names ApplyResultsTask reads: B0 the state refresh's
// generation, T / V the video's bvid / aid, s0 / t0 / u0 liked / coin count / favoured, v0..z0 the
// like, coin, favourite, folder and triple jobs, A0 the state refresh's job.
internal val VideoDetailActivity.B0: Int get() = stateGeneration
internal val VideoDetailActivity.T: String get() = bvid
internal val VideoDetailActivity.V: Long? get() = aid
internal var VideoDetailActivity.s0: Boolean
    get() = liked
    set(value) {
        liked = value
    }
internal var VideoDetailActivity.t0: Int
    get() = coinCount
    set(value) {
        coinCount = value
    }
internal var VideoDetailActivity.u0: Boolean
    get() = favored
    set(value) {
        favored = value
    }
internal val VideoDetailActivity.v0: Job? get() = likeJob
internal val VideoDetailActivity.w0: Job? get() = coinJob
internal val VideoDetailActivity.x0: Job? get() = favoriteJob
internal val VideoDetailActivity.y0: Job? get() = favoriteSelectJob
internal val VideoDetailActivity.z0: Job? get() = tripleJob
internal var VideoDetailActivity.A0: Job?
    get() = stateJob
    set(value) {
        stateJob = value
    }

/** Whether the job still runs. */
internal fun Job.a(): Boolean = isActive
