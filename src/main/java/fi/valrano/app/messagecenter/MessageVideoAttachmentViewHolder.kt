/*
 * Shows a message's video attachment and runs an ExoPlayer whose lifetime follows the holder's
 * attach, visible, hidden, detach and recycle callbacks. bind puts the view model into the
 * binding. preparePlayer builds a progressive media source from the view model's uri with the
 * injected data source factory and hands a new player to the PlayerView. The view is the only
 * place the player is kept: getExoPlayer reads it back from there. releasePlayer stores the
 * current position in the view model, and the next preparePlayer seeks to it and clears it, so
 * playback resumes where it stopped.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractMessageMediaAttachmentBinding
import fi.valrano.app.messages.ListItem

/**
 * binding supplies both the PlayerView and the bound view model; dataSourceFactory feeds every
 * media source this holder creates.
 */
class MessageVideoAttachmentViewHolder(
    private val binding: AbstractMessageMediaAttachmentBinding,
    private val dataSourceFactory: DataSource.Factory
) :
    BaseMessageViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            dataSourceFactory: DataSource.Factory
        ): MessageVideoAttachmentViewHolder {
            // attachToParent is false, so the caller is left to add the inflated view to the
            // parent.
            val binding = DataBindingUtil.inflate<AbstractMessageMediaAttachmentBinding>(
                inflater,
                R.layout.view_messagecenter_attachment_video,
                parent,
                false
            )
            return MessageVideoAttachmentViewHolder(binding, dataSourceFactory)
        }
    }

    /**
     * Added to each player in createPlayer and removed in releasePlayer before the player is
     * released.
     */
    protected val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Every transition into READY sets controllerHideOnTouch to false.
            // trackView runs only if playWhenReady is set.
            if (playbackState == Player.STATE_READY) {
                getPlayerView().controllerHideOnTouch = false

                getExoPlayer()?.let {
                    if (it.playWhenReady) {
                        notifyReady()
                    }
                }
            }
        }

        // Covers the order where the player is already ready and play is requested afterwards, so
        // notifyReady runs whichever of the two events comes last; pausing and resuming while
        // ready runs it again.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            getExoPlayer()?.let {
                if (it.playbackState == Player.STATE_READY && playWhenReady) {
                    notifyReady()
                }
            }
        }
    }

    /**
     * The position is read while the player is still live, before release. Clearing the view's
     * player makes getExoPlayer return null and lets the next preparePlayer pass its
     * already-prepared check; this also runs when no player exists.
     */
    protected fun releasePlayer() {
        getExoPlayer()?.let { exoPlayer ->
            savePlayerPosition(exoPlayer)
            exoPlayer.removeListener(playerListener)
            exoPlayer.release()
        }
        getPlayerView().player = null
    }

    protected fun savePlayerPosition(exoPlayer: Player) {
        // With no view model bound, as after recycle, the position is dropped.
        getViewModel()?.let {
            it.playbackPosition = exoPlayer.currentPosition
        }
    }

    override fun bind(viewModel: ListItem) {
        // Items of any other type leave the previous view model and messageId in place;
        // executePendingBindings applies the binding at once instead of on the next frame.
        if (viewModel is MessageMediaAttachmentViewModel) {
            messageId = viewModel.messageId
            binding.viewModel = viewModel
        }
        binding.executePendingBindings()
    }

    override fun onAttached() {
        preparePlayer()
    }

    override fun onDetached() {
        releasePlayer()
    }

    /**
     * onAttached and onVisible can both fire; the second preparePlayer call returns at the
     * already-prepared check.
     */
    override fun onVisible() {
        preparePlayer()
    }

    override fun onHidden() {
        pausePlayer()
        releasePlayer()
    }

    /**
     * The player is released while the view model is still bound, so the position is saved into
     * the outgoing item before the binding is cleared.
     */
    override fun recycle() {
        releasePlayer()
        messageId = null
        binding.viewModel = null
    }

    protected fun createPlayer(): ExoPlayer {
        val player = ExoPlayer.Builder(binding.root.context).build()

        // The true argument lets ExoPlayer handle audio focus itself for this media usage.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true

        )
        player.addListener(playerListener)
        return player
    }

    protected fun getExoPlayer(): ExoPlayer? {
        // as? yields null both when the view has no player and when it holds a player that is not
        // an ExoPlayer.
        return getPlayerView().player as? ExoPlayer
    }

    protected fun getPlayerView(): PlayerView {
        return binding.playerView
    }

    protected fun getViewModel(): MessageMediaAttachmentViewModel? {
        return binding.viewModel
    }

    protected fun notifyReady() {
        trackView()
    }

    protected fun stopPlayback() {
        getExoPlayer()?.stop()
        getPlayerView().controllerHideOnTouch = false
    }

    protected fun pausePlayer() {
        getExoPlayer()?.playWhenReady = false
    }

    /**
     * Returns early, logging, when no view model is bound or when the view already has a player.
     * Example: hidden at 12000 ms, the view model holds 12000; the next call seeks there and sets
     * it back to null, so the saved value is applied only once.
     */
    protected fun preparePlayer() {
        val viewModel = getViewModel()
        if (viewModel == null) {
            logger.error("Unable to prepare player without viewModel!")
            return
        }
        if (getPlayerView().player != null) {
            logger.debug("Already prepared")
            return
        }
        val progressiveMediaSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(
                    viewModel.uri
                )
            )
        getPlayerView().let { view ->
            val player = createPlayer()
            player.setMediaSource(progressiveMediaSource)
            player.prepare()
            viewModel.playbackPosition?.let {
                player.seekTo(it)
                viewModel.playbackPosition = null
            }

            // Set last, after the source, prepare and seek, so getExoPlayer only sees a fully set
            // up player.
            view.player = player
        }
    }
}
