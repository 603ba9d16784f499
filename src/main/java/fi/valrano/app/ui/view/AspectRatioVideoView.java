package fi.valrano.app.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Grows one side of the measured size to the video's height/width ratio so the video covers the
 * view.
 */
public final class AspectRatioVideoView extends VideoView {

    public final Logger logger = LoggerFactory.getLogger(AspectRatioVideoView.class.getSimpleName());

    public int videoWidth = -1;
    public int videoHeight = -1;
    public float aspectRatio = 0.0f;

    public AspectRatioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The listener only stores the size. It takes effect on the next measure pass.
        setOnPreparedListener(this::onVideoPrepared);
    }

    public void onVideoPrepared(MediaPlayer mediaPlayer) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();

        if (videoWidth > 0 && videoHeight > 0) {
            aspectRatio = (float) videoHeight / videoWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives 0 for an UNSPECIFIED spec, otherwise the spec's size.
        int measuredWidth = getDefaultSize(0, widthMeasureSpec);
        int measuredHeight = getDefaultSize(0, heightMeasureSpec);

        if (videoWidth <= 0 || videoHeight <= 0) {
            // No aspect ratio information known. Use currently measured size as-is.
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }

        float viewAspectRatio = 0;
        float videoAspectRatio = aspectRatio;

        // Determine aspect ratio of the view itself using its currently decided size.
        if (measuredWidth > 0 && measuredHeight > 0) {
            viewAspectRatio = (float) measuredHeight / measuredWidth;
        }

        // A view measured with a zero side, or a video whose ratio is not known yet, keeps the
        // given size.
        if (videoAspectRatio < 0.0001 || viewAspectRatio < 0.001) {
            // Even though we don't want zero aspect ratios, we shouldn't change the size.
            // Show whatever was given to us.
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }

        // Equal aspect ratios keep the measured size.
        int finalWidth = measuredWidth;
        int finalHeight = measuredHeight;

        // If measured size is more taller relatively than the video, we crop from top and bottom to fit the center of the video.
        // Scale to fit measuredWidth and extend the height using the video's aspect ratio.
        if (viewAspectRatio < videoAspectRatio) {
            logger.trace("Video taller relatively than the view. Crop from top and bottom.");

            finalWidth = measuredWidth;
            finalHeight = (int) (measuredWidth * aspectRatio);

            // If measured size is more thinner relatively than the video, we crop from left and right to fit the center of the video.
            // Scale to fit measuredHeight and extend the width using the video's aspect ratio.
        } else if (viewAspectRatio > videoAspectRatio) {
            logger.trace("View taller relatively than the video. Crop from left and right.");

            finalHeight = measuredHeight;
            finalWidth = (int) (measuredHeight / aspectRatio);
        }

        logger.trace("Aspect ratios: {} & {}, measured view size: {}x{}. Set view to natural size: {}x{}.",
                viewAspectRatio, aspectRatio,
                measuredWidth, measuredHeight,
                finalWidth, finalHeight);

        setMeasuredDimension(finalWidth, finalHeight);
    }
}
