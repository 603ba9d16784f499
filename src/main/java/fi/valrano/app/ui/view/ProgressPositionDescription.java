/*
 * Slides each child along a horizontal track inside the padding so that its left edge follows
 * progress/max. It does this by rewriting the child's left margin while drawing. Track metrics are
 * cached and recomputed at the first draw after a size change. Progress and max come from styled
 * attributes, the setters or saved state, and each setter invalidates so that drawChild places the
 * children again. Saved state reuses ProgressPositionIndicator.ProgressSavedState.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import fi.valrano.app.AppStyleables;
import fi.valrano.app.decoration.ProgressListener;

public final class ProgressPositionDescription extends FrameLayout implements ProgressListener {
	public int startPadding;
	public int trackWidth;
	public boolean metricsValid;
	public int progress;
	public int max;

	/**
	 * Computes the layout boundaries within the whole layout that act as a track for the progress widget.
	 */
	private void updateMetrics() {
		startPadding = getPaddingLeft();
		int endPadding = getPaddingRight();

		// The track width excludes both paddings; for example, width 300 with 10px on each side
		// gives 280.
		trackWidth = getWidth() - startPadding - endPadding;
		metricsValid = true;
	}

	public final void readAttributes(
			AttributeSet attrs, int defStyle
	) {
		Context context = getContext();
		TypedArray styledAttrs = context.obtainStyledAttributes(
				attrs, AppStyleables.ProgressPositionDescription, defStyle, 0
		);

		// Progress comes from styleable index 1 (default 0) and max from index 0 (default 100).
		progress = styledAttrs.getInteger(1, 0);
		max = styledAttrs.getInteger(0, 100);

		styledAttrs.recycle();
	}

	// =================================================================================================================

	public ProgressPositionDescription(Context context, AttributeSet set) {
		super(context, set);
		readAttributes(set, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		metricsValid = false;
	}

	@Override
	public boolean drawChild(Canvas canvas, View child, long dt) {
		// Metrics are computed lazily at first draw after a size change, once the view has a measured width. Before
		// layout getWidth() is 0.
		if (!metricsValid) updateMetrics();

		int childWidth = child.getWidth();

		// compute progress pixels fraction of the base track pixel width
		float progressFraction = (float)progress / max;
		// The child travels over the track minus its own width, so at full progress its right edge
		// stays inside the track. For example, track 280, child 40 and progress 25 of 100 give
		// 0.25 * 240 = 60, then 70 after adding the start padding. The int cast truncates.
		int translation = (int)(progressFraction * (trackWidth - childWidth));
		translation += startPadding;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
		if (params.leftMargin != translation) {
			// Don't bother updating if we already match
			params.leftMargin = translation;
			// setLayoutParams requests a layout, so the new margin takes effect in the next layout
			// pass and not in this draw. Writing only differing margins keeps each draw from
			// requesting another layout.
			child.setLayoutParams(params);
		}

		return super.drawChild(canvas, child, dt);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public void onRestoreInstanceState(Parcelable savedState) {
		// State of any other type goes straight to the superclass and leaves progress and max as
		// they are.
		if (!(savedState instanceof ProgressPositionIndicator.ProgressSavedState)) {
			super.onRestoreInstanceState(savedState);
			return;
		}

		ProgressPositionIndicator.ProgressSavedState progressState = (ProgressPositionIndicator.ProgressSavedState)savedState;
		super.onRestoreInstanceState(progressState.getSuperState());
		max = progressState.max;
		// Restored values are used by the next drawChild; no invalidate is needed because a
		// restored view draws afresh.
		progress = progressState.progress;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable supersState = super.onSaveInstanceState();
		ProgressPositionIndicator.ProgressSavedState progressState = new ProgressPositionIndicator.ProgressSavedState(supersState);
		progressState.max = max;
		progressState.progress = progress;
		return progressState;
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
