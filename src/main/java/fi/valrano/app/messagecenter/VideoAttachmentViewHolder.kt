/*
 * Shows a video attachment in a message list row, with its own ExoPlayer that exists only while
 * the row is attached and visible. Attaching or becoming visible builds a progressive media source
 * from the view model's URI and seeks to any saved position. Hiding, detaching or recycling writes
 * the current position back into the view model and releases the player. The shared listener
 * reacts to the ready state by tracking the view and wiring controls. The factory sizes the player
 * from the video's aspect ratio and stores that height in the view model, so a rebound row keeps
 * it.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractMessageMediaAttachmentBinding
import fi.valrano.app.messages.ListItem
import kotlin.math.max

internal class VideoAttachmentViewHolder(

    private val binding: AbstractMessageMediaAttachmentBinding,

    private val dataSourceFactory: DataSource.Factory,

    private val onFullscreenRequested: (FullscreenPlayerActivity.PlayerParameters) -> Unit,

    ) : BaseMessageViewHolder(binding.root) {

    /**
     * One listener is shared by every player this holder creates: createPlayer adds it and
     * detachPlayer removes it before release, so a discarded player keeps no reference back to
     * this holder.
     */
    private val playerListener: Player.Listener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                updatePlaybackState()
                if (player?.playWhenReady == true) {
                    showControls()
                }
            }
        }

        // Covers a play toggle on a player that is already ready, while onPlaybackStateChanged
        // covers playWhenReady being set before loading finished.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            val player = this@VideoAttachmentViewHolder.player
            if (player?.playbackState == Player.STATE_READY && playWhenReady) {
                showControls()
            }
        }
    }

    private fun updatePlaybackState() {
        // isPlaying only checks for a current media item, so once attachPlayer has set a source
        // this branch wires the fullscreen button even while paused.
        if (isPlaying()) {
            setupFullscreenButton()
        } else {
            hideControls()
        }
    }

    private fun pausePlayer() {
        player?.playWhenReady = false
    }

    private fun attachPlayer() {
        // checkNotNull is inline, so this return leaves attachPlayer: a missing view model is
        // logged and skipped rather than thrown.
        val viewModel = checkNotNull(viewModel) {
            logger.error("Unable to prepare player without viewModel!")
            return
        }

        // onAttached and onVisible both call attachPlayer, and this check stops the second call
        // from building a second player.
        if (playerView.player != null) {
            logger.debug("Already prepared")
            return
        }

        val mediaItem = MediaItem.fromUri(viewModel.uri)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        playerView.player = createPlayer().apply {
            setMediaSource(mediaSource)
            prepare()
            // A saved position is applied once and then cleared, until detachPlayer saves a new
            // one.
            viewModel.playbackPosition?.let {
                seekTo(it)
                viewModel.playbackPosition = null
            }
        }
    }

    private fun detachPlayer() {
        // The position is read before release so the next attachPlayer can resume from it.
        player?.let { player ->
            savePosition(player)
            player.removeListener(playerListener)
            player.release()
        }

        // Clearing the view's player lets the null check in attachPlayer build a fresh one next
        // time.
        playerView.player = null
    }

    private fun savePosition(player: Player) {
        viewModel?.playbackPosition = player.currentPosition
    }

    private fun createPlayer(): ExoPlayer =
       ExoPlayer.Builder(binding.root.context)
            .build()
            .apply {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build()

                // Passing true makes the player handle audio focus itself.
                setAudioAttributes(audioAttributes, true)
                addListener(playerListener)
            }

    /**
     * Derived from the view rather than stored, so it is null whenever no ExoPlayer is attached.
     */
    private val player: ExoPlayer? get() = playerView.player as? ExoPlayer

    private val playerView: PlayerView get() = binding.playerView

    private val viewModel: MessageMediaAttachmentViewModel? get() = binding.viewModel

    private fun showControls() {
        trackView()

        if (isPlaying()) {
            playerView.showController()
        }
    }

    fun restorePosition() {
        // Unlike attachPlayer, this seeks without clearing the saved position.
        viewModel?.playbackPosition?.let {
            player?.seekTo(it)
        }
    }

    fun setupFullscreenButton() {
        val player = player ?: run {
            logger.error("Player missing!")
            return
        }
        val viewModel = viewModel ?: run {
            logger.error("viewModel missing!")
            return
        }

        // The click lambda captures this player and view model, which is why updatePlaybackState
        // rewires the button each time a new player becomes ready. The position and play state are
        // read at click time.
        val button = playerView.findViewById<View>(R.id.exo_fullscreen_button)!!
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            trackView()
            onFullscreenRequested(
                FullscreenPlayerActivity.PlayerParameters(
                    viewModel.messageId,
                    viewModel.uri,
                    player.currentPosition,
                    player.playWhenReady,
                )
            )
        }
    }

    override fun bind(viewModel: ListItem) {
        when (viewModel) {
            is MessageMediaAttachmentViewModel -> {
                messageId = viewModel.messageId
                binding.viewModel = viewModel
                // A height stored by an earlier aspect-ratio callback is reapplied at once, before
                // the new player reports a ratio.
                viewModel.mediaHeight?.let {
                    setHeight(binding.playerView, it)
                }
            }
        }
        binding.executePendingBindings()
    }

    override fun onAttached() {
        attachPlayer()
    }

    override fun onDetached() {
        detachPlayer()
    }

    override fun onVisible() {
        attachPlayer()
    }

    /**
     * A hidden row pauses and releases its player, and onVisible later builds a new one from the
     * saved position.
     */
    override fun onHidden() {
        pausePlayer()
        detachPlayer()
    }

    /**
     * detachPlayer writes the position into the view model, so it must run before the binding's
     * view model is cleared.
     */
    override fun recycle() {
        detachPlayer()
        messageId = null
        binding.viewModel = null
    }

    fun hideControls() {
        player?.pause()
        // A negative timeout stops the controller from hiding by itself, and touches no longer
        // hide it.
        playerView.controllerShowTimeoutMs = -1
        playerView.controllerHideOnTouch = false
    }

    fun isPlaying() = player?.currentMediaItem != null

    companion object {

        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            messageWidth: Int,
            dataSourceFactory: DataSource.Factory,
            onFullscreenRequested: (FullscreenPlayerActivity.PlayerParameters) -> Unit,
        ): VideoAttachmentViewHolder {
            val binding: AbstractMessageMediaAttachmentBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_messagecenter_attachment_video,
                parent,
                false
            )
            val minHeight = layoutInflater.context.resources.getDimensionPixelSize(R.dimen.message_center_video_min_height)
            // Captured per holder, so repeated callbacks with an unchanged ratio cause no
            // relayout.
            var lastAspectRatio = -1f
            // Fit the player height to the video's aspect ratio, but never below the minimum height
            binding.playerView.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
                if (lastAspectRatio != targetAspectRatio) {
                    // With messageWidth 1080, a 16:9 ratio (1.78) gives 607 px. A portrait ratio
                    // of 0.5 is clamped to 1 and gives 1080, so the height never exceeds the
                    // width, and minHeight sets the floor.
                    val height = max((messageWidth / max(targetAspectRatio, 1f)).toInt(), minHeight)
                    setHeight(binding.playerView, height)
                    binding.viewModel?.mediaHeight = height
                    lastAspectRatio = targetAspectRatio
                }
            }
            return VideoAttachmentViewHolder(binding, dataSourceFactory, onFullscreenRequested)
        }

        /**
         * The existing params are edited and reassigned, so the view requests a new layout.
         */
        private fun setHeight(view: View, height: Int) {
            view.layoutParams = view.layoutParams.apply {
                view.getLayoutParams().height = height
            }
        }
    }
}
