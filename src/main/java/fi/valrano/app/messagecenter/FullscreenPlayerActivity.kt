/*
 * Plays one video full screen and hands the playback position back to whoever started it. Start
 * values come from the launch intent, or from the saved-state bundle after recreation, and are
 * held in PlayerParameters. Each onStart builds a new ExoPlayer over a caching data source from
 * those values, and each onStop records the position and releases the player. finish() returns the
 * latest position and play state as the result intent. System bars are hidden while the window has
 * focus and shown while the player controls are visible.
 */
package fi.valrano.app.messagecenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import fi.valrano.app.R
import fi.valrano.app.TheApp
import fi.valrano.app.busy2.DeviceIdStore
import fi.valrano.app.messages.CacheDataSourceFactory
import fi.valrano.app.network2.UserAgentBuilder
import fi.valrano.app.util2.getParcelableCompat
import javax.inject.Inject

class FullscreenPlayerActivity : AppCompatActivity() {
    @Inject
    lateinit var deviceIdStorage: DeviceIdStore
    /**
     * Not injected: it is assigned in onCreate, after the user agent is built, and released in
     * onDestroy.
     */
    lateinit var dataSourceHelper: CacheDataSourceFactory

    private lateinit var playerView: PlayerView
    private var player: Player? = null

    // We want to update this according to current position.
    lateinit var playerParameters: PlayerParameters

    /**
     * Lets content draw behind the system bars and hides the status and navigation bars; a swipe
     * shows them again only for a moment. It reads playerView, so it needs onCreate to have run
     * first.
     */
    private fun hideSystemUi() {
        val window = window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, playerView)
        controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showSystemUi() {
        val window = window
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val controller = WindowInsetsControllerCompat(window, playerView)
        controller.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreenplayer)

        val theApp = application as TheApp
        // Must run before the next line, because deviceIdStorage is lateinit and is read there.
        theApp.component().inject(this)

        val userAgent = UserAgentBuilder.create(deviceIdStorage, this).buildUserAgent()
        dataSourceHelper = CacheDataSourceFactory(this, userAgent, this)

        playerView = findViewById<PlayerView>(R.id.pv_video)!!
        // System bars follow the visibility of the player controls.
        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            when (visibility) {
                View.VISIBLE -> showSystemUi()
                View.GONE -> hideSystemUi()
            }
        })
        // After recreation the saved bundle takes priority over the launch intent, so the restored
        // position replaces the original start position.
        playerParameters = savedInstanceState?.let { PlayerParameters.fromBundle(it, this@FullscreenPlayerActivity) }
            ?: PlayerParameters.fromIntent(intent, this@FullscreenPlayerActivity)

        // Unhide fullscreen button.
        val button = playerView.findViewById<View>(R.id.exo_fullscreen_button)!!
        // The player's fullscreen button becomes an exit button: a click calls finish(), which
        // returns the current position as the result.
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            finish()
        }
        val image = findViewById<android.widget.ImageView>(R.id.exo_fullscreen_icon)!!
        image.setImageResource(R.drawable.exo_ic_fullscreen_exit)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataSourceHelper.release()
    }

    /**
     * When there is no player, for example between onStop and onStart, params come back unchanged,
     * so the position captured in onStop is kept.
     */
    private fun updatePlayerParameters(params: PlayerParameters, player: Player?): PlayerParameters {
        player ?: return params
        return params.copy(currentPosition = player.currentPosition, playWhenReady = player.playWhenReady)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The refreshed values are stored in the field and also written to outState.
        playerParameters = updatePlayerParameters(playerParameters, player).also {
            it.saveToBundle(outState, this@FullscreenPlayerActivity)
        }
    }

    override fun finish() {
        // The result uses the same keys as the launch intent, so the caller can read it back with
        // PlayerParameters.fromIntent.
        setResult(RESULT_OK, updatePlayerParameters(playerParameters, player).addToIntent(Intent(), this))
        super.finish()
    }

    private fun createPlayer(): ExoPlayer {
        val newPlayer = ExoPlayer
            .Builder(this)
            .build()
        val audioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // Passing true lets ExoPlayer request and handle audio focus itself.
        newPlayer.setAudioAttributes(audioAttributes, true)
        newPlayer.addListener(object : Player.Listener {
            @Deprecated("Deprecated in media3")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Hides the controls whenever playback is set to play; through the visibility
                // listener this also hides the system bars.
                if (playWhenReady) {
                    playerView.hideController()
                }
            }
        })
        return newPlayer
    }

    private fun preparePlayer(): Player {
        // Destructuring follows constructor order: messageId is skipped, then uri, currentPosition
        // and playWhenReady.
        val (_, uri, position, playWhenReady) = playerParameters

        val cacheDataSourceFactory = dataSourceHelper.createDataSourceFactory()
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

        val newPlayer = createPlayer()
        playerView.setPlayer(newPlayer)
        newPlayer.setMediaSource(mediaSource)
        newPlayer.prepare()
        // The seek comes after prepare so playback resumes at the stored spot; with no stored
        // position, getLong gives 0, which starts from the beginning.
        newPlayer.seekTo(position)
        newPlayer.playWhenReady = playWhenReady
        return newPlayer
    }

    override fun onStart() {
        super.onStart()
        player = preparePlayer()
    }

    override fun onStop() {
        super.onStop()
        player?.also { p ->
            playerParameters = playerParameters.copy(currentPosition = p.currentPosition, playWhenReady = false)
            p.release()
        }
        player = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Bundle keys are prefixed with the app package name. A missing key reads back as an empty
     * messageId, a placeholder uri, position 0 or playWhenReady false.
     */
    data class PlayerParameters(
        val messageId: String,
        val uri: Uri,
        val currentPosition: Long,
        val playWhenReady: Boolean,
    ) {
        companion object {
            fun fromBundle(bundle: Bundle, context: Context): PlayerParameters {
                val packageName = context.packageName
                return PlayerParameters(
                    messageId = bundle.getString("$packageName.fullscreenPlayerActivity.messageId", ""),
                    uri = bundle.getParcelableCompat("$packageName.fullscreenPlayerActivity.uri", Uri::class.java)
                        ?: Uri.parse("http://"),
                    currentPosition = bundle.getLong("$packageName.fullscreenPlayerActivity.currentPosition"),
                    playWhenReady = bundle.getBoolean("$packageName.fullscreenPlayerActivity.playWhenReady")
                )
            }

            fun fromIntent(intent: Intent, context: Context): PlayerParameters {
                // An intent without extras reads as an empty bundle, so every field takes its
                // default.
                return fromBundle(intent.extras ?: Bundle(), context)
            }
        }

        /**
         * Writes the four keys that fromBundle reads and returns the same bundle it was given.
         */
        fun saveToBundle(bundle: Bundle = Bundle(), context: Context): Bundle {
            return bundle.apply {
                context.run {
                    putString("$packageName.fullscreenPlayerActivity.messageId", messageId)
                    putParcelable("$packageName.fullscreenPlayerActivity.uri", uri)
                    putLong("$packageName.fullscreenPlayerActivity.currentPosition", currentPosition)
                    putBoolean("$packageName.fullscreenPlayerActivity.playWhenReady", playWhenReady)
                }
            }
        }

        fun addToIntent(intent: Intent = Intent(), context: Context): Intent {
            // putExtras merges these keys into the given intent and leaves its other extras in
            // place.
            return intent.putExtras(saveToBundle(Bundle(), context))
        }
    }

    companion object {
        /**
         * Builds the launch intent with the animation disabled and the parameters added as extras.
         */
        fun createIntent(context: Context, playerParameters: PlayerParameters): Intent {
            return Intent(context, FullscreenPlayerActivity::class.java).also { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                playerParameters.addToIntent(intent, context)
            }
        }
    }
}
