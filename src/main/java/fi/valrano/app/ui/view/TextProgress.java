/*
 * Draws an ellipsis that cycles through one, two and three dots every 300 ms while running. A
 * main-looper Handler reposts a ticker that advances the dot and invalidates, and the running flag
 * decides whether the ticker reposts. Attach, detach, temporary detach and visibility changes
 * start or stop the ticker. Paint color, size and typeface come from styled attributes, and the
 * view measures to the widest frame so its size stays fixed as the dots change.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import fi.valrano.app.AppStyleables;

import java.util.concurrent.atomic.AtomicBoolean;

public class TextProgress extends View {
	public static final String[] DOTS = new String[] { ".", "..", "..." };

	public final Handler handler;
	public final AtomicBoolean running = new AtomicBoolean();
	public final Runnable ticker;
	public final Paint paint;
	public int dotIndex;
	public final Paint.FontMetrics fontMetrics;
	public float textHeight;
	public float textWidth;
	public boolean useBaseline;

	public final void advance() {
		// Wraps 2 to 0, so the first tick after the initial three dots shows one.
		dotIndex = (dotIndex + 1) % DOTS.length;
		invalidate();
	}

	public static int getFontResId(TypedArray attrs) {
		// The resource id at index 5 wins, index 3 is the fallback, and 0 means no font.
		int family = attrs.getResourceId(5, 0);
		if (family == 0) {
			family = attrs.getResourceId(3, 0);
		}

		return family;
	}

	/**
	 * Converts the given unit to pixels using the possibly non-existent context.
	 */
	public final float toPixels(int unit, float value) {
		return TypedValue.applyDimension(unit, value, this.getAnyResources().getDisplayMetrics());
	}

	public final void readAttributes(AttributeSet attrs, int defStyle) {
		Context context = this.getContext();
		TypedArray styledAttrs = context.obtainStyledAttributes(
				attrs, AppStyleables.TextProgress, defStyle, 0
		);

		int color = styledAttrs.getColor(2, -1);
		int style = styledAttrs.getInt(1, Typeface.NORMAL);
		int fontResourceId = getFontResId(styledAttrs);
		this.useBaseline = styledAttrs.getBoolean(4, false);
		float textSize =
				styledAttrs.getDimension(0, this.toPixels(TypedValue.COMPLEX_UNIT_SP, 15f));
		styledAttrs.recycle();

		Typeface fontFace = null;
		// Edit mode skips font loading and keeps the default typeface.
		if ((fontResourceId != 0) && !isInEditMode()) {
			fontFace = ResourcesCompat.getFont(getContext(), fontResourceId);
			paint.setTypeface(fontFace);
		}

		if (fontFace != null) {
			// Drops the style bits the typeface already provides; for example, BOLD_ITALIC (3) on
			// a bold font leaves ITALIC (2), so only the skew is faked.
			style &= ~fontFace.getStyle();
		}

		if ((style & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((style & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}

		this.paint.setColor(color);
		this.paint.setTextSize(textSize);
		this.paint.setAntiAlias(true);

		// Width is measured on the longest frame, so the view does not need to grow as dots are
		// added.
		String longest = DOTS[DOTS.length - 1];
		this.textWidth = this.paint.measureText(longest);
		this.paint.getFontMetrics(this.fontMetrics);
		// Font metrics bottom is positive below the baseline, so the height is the text size plus
		// the space below the baseline.
		this.textHeight = this.fontMetrics.bottom + this.paint.getTextSize();
	}

	public final void startTicking() {
		if (isInEditMode()) return;

		// getAndSet makes repeated starts post only one ticker chain.
		final boolean wasRunning = this.running.getAndSet(true);
		if (!wasRunning) {
			this.handler.postDelayed(this.ticker, 300L);
		}
	}

	public final void stopTicking() {
		// Removing callbacks drops a pending tick; a tick already running sees running as false
		// and does not repost.
		final boolean wasRunning = this.running.getAndSet(false);
		if (wasRunning) {
			this.handler.removeCallbacks(this.ticker);
		}
	}

	// =================================================================================================================

	public TextProgress(Context context, AttributeSet set) {
		super(context, set);
		this.handler = new Handler(Looper.getMainLooper());
		this.ticker =
				new Runnable() {
					public void run() {
						TextProgress.this.advance();

						if (TextProgress.this.running.get()) {
							TextProgress.this.handler.postDelayed(this, 300L);
						}
					}
				};

		// Starts on the last frame so the first draw shows three dots. Paint and fontMetrics must
		// exist before readAttributes fills them.
		this.dotIndex = DOTS.length - 1;
		this.paint = new Paint();
		this.fontMetrics = new Paint.FontMetrics();
		this.readAttributes(set, 0);
	}

	private Resources getAnyResources() {
		Context context = this.getContext();
		// Falls back to system resources when there is no context.
		return (context != null) ? context.getResources() : Resources.getSystem();
	}

	public static int getDefaultSize(int size, int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		// Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both give the suggested
		// minimum. For example, AT_MOST 500 with a 30px minimum yields 30.
		return specMode == View.MeasureSpec.EXACTLY ? specSize : size;
	}

	@Override
	public final int getBaseline() {
		if (this.useBaseline) {
			// The baseline is measured from the top as bottom - top - descent; for example, top
			// -20, bottom 6 and descent 5 give 21.
			return (int)((this.fontMetrics.bottom - this.fontMetrics.top - this.fontMetrics.descent));
		} else {
			return super.getBaseline();
		}
	}

	@Override
	public int getSuggestedMinimumHeight() {
		return Math.max(super.getSuggestedMinimumHeight(), (int)this.textHeight);
	}

	@Override
	public int getSuggestedMinimumWidth() {
		return Math.max(super.getSuggestedMinimumWidth(), (int)this.textWidth);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		int visibility = getVisibility();
		if (visibility == VISIBLE) {
			startTicking();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTicking();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = DOTS[dotIndex];

		float yPosition;
		if (this.useBaseline) {
			yPosition = this.getBaseline();
		} else {
			// Canvas.drawText takes y as the baseline, so without useBaseline the baseline sits at
			// half the view height.
			float verticalPadding = this.getHeight() / 2.0f;
			yPosition = verticalPadding;
		}

		canvas.drawText(text, 0.0F, yPosition, this.paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec)
		);
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		stopTicking();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		if (getVisibility() == VISIBLE) {
			startTicking();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			startTicking();
		} else {
			stopTicking();
		}
		// Ticking is started or stopped before the visibility flag itself changes.
		super.setVisibility(visibility);
	}
} // class TextProgress
