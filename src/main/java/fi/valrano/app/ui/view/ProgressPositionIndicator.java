/*
 * Draws one vertical bar, strokeWidth pixels wide, centred on the point of the padded track that
 * matches progress/max. Styled attributes set the color, stroke width, progress and max. Track
 * size and pixels per unit are cached and recomputed at the first draw after a layout that changed
 * bounds. Setters store the value and invalidate, and progress and max survive recreation through
 * the nested ProgressSavedState, which ProgressPositionDescription also uses.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import fi.valrano.app.AppStyleables;
import fi.valrano.app.decoration.ProgressListener;

public final class ProgressPositionIndicator extends View implements ProgressListener {
	public int startPadding;
	public int topPadding;
	public int trackHeight;
	public int trackWidth;
	public float unitWidth;
	public boolean metricsValid;
	public Paint paint;
	public int color;
	public float strokeWidth;
	public int progress;
	public int max;

	private void readAttributes(
			AttributeSet attrs, int defStyle
	) {
		Context context = getContext();
		TypedArray styledAttrs = context.obtainStyledAttributes(
				attrs, AppStyleables.ProgressPositionIndicator, defStyle, 0
		);

		// The fallback stroke width is 2dp converted to pixels, for example 4px on a display with
		// density 2.
		float defaultStrokeWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics()
		);

		color = styledAttrs.getColor(
				2,
				Color.WHITE
		);

		strokeWidth = styledAttrs.getDimension(
				3,
				defaultStrokeWidth
		);

		progress = styledAttrs.getInteger(1, 0);
		max = styledAttrs.getInteger(0, 100);

		styledAttrs.recycle();

		// The paint only carries the color; the stroke width is applied in onDraw as the width of
		// the drawn rectangle.
		updatePaint();
	}

	public void updatePaint() {
		// The paint is created on the first call only, so later calls just update the color of the
		// same Paint.
		if (paint == null) paint = new Paint();
		paint.setColor(color);
	}

	/**
	 * Computes the layout boundaries within the whole layout that act as a track for the progress widget.
	 */
	public void computeMetrics() {
		startPadding = this.getPaddingLeft();
		topPadding = this.getPaddingTop();
		int endPadding = this.getPaddingRight();
		int bottomPadding = this.getPaddingBottom();

		this.trackWidth = this.getWidth() - this.startPadding - endPadding;
		this.trackHeight = this.getHeight() - this.topPadding - bottomPadding;
		// Pixels per unit of progress; for example, track 200 with max 100 gives 2.0.
		this.unitWidth = (float)this.trackWidth / this.max;
		this.metricsValid = true;
	}

	// =================================================================================================================

	public ProgressPositionIndicator(Context context, AttributeSet set) {
		super(context, set);
		readAttributes(set, 0);
	}

	public int getMax() {
		return this.max;
	}

	public int getProgress() {
		return this.progress;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!metricsValid) computeMetrics();

		float progressPixels = this.unitWidth * this.progress;

		// The bar is centred on the progress point: with start padding 5, unit width 2, progress
		// 30 and stroke 4, left is 5 + 60 - 2 = 63 and right is 67.
		float left = this.startPadding + progressPixels - (0.5f * this.strokeWidth);
		canvas.drawRect(
				left, this.topPadding,
				left + this.strokeWidth, this.trackHeight,
				this.paint
		);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Invalidate cached pixel-sized scalars
			this.metricsValid = false;
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable savedState) {
		if (!(savedState instanceof ProgressPositionIndicator.ProgressSavedState)) {
			super.onRestoreInstanceState(savedState);
			return;
		}

		ProgressPositionIndicator.ProgressSavedState progressState = (ProgressPositionIndicator.ProgressSavedState)savedState;
		super.onRestoreInstanceState(progressState.getSuperState());
		this.max = progressState.max;
		this.progress = progressState.progress;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable supersState = super.onSaveInstanceState();
		ProgressPositionIndicator.ProgressSavedState progressState = new ProgressPositionIndicator.ProgressSavedState(supersState);
		progressState.max = this.max;
		progressState.progress = this.progress;
		return progressState;
	}

	public void setMax(int max) {
		this.max = max;
		// Recomputed here so that a draw with still-valid metrics uses the new max at once. Before
		// the first computeMetrics, trackWidth is 0, but the draw then recomputes everything
		// anyway.
		this.unitWidth = (float)this.trackWidth / max;
		this.invalidate();
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	// =================================================================================================================
	// State management
	// =================================================================================================================

	public static class ProgressSavedState extends BaseSavedState {
		/**
		 * Parcel creation goes through the Parcel constructor, which restores the superclass state
		 * before the two fields.
		 */
		public static final Creator<ProgressPositionIndicator.ProgressSavedState> CREATOR = new Creator<ProgressPositionIndicator.ProgressSavedState>() {
			public ProgressPositionIndicator.ProgressSavedState createFromParcel(Parcel in) {
				return new ProgressPositionIndicator.ProgressSavedState(in);
			}

			public ProgressPositionIndicator.ProgressSavedState[] newArray(int size) {
				return new ProgressPositionIndicator.ProgressSavedState[size];
			}
		};
		public int progress;
		public int max;

		public ProgressSavedState(Parcel in) {
			super(in);
			// Fields are read in the same order writeToParcel writes them, progress then max,
			// after the superclass state. Changing one order without the other would swap the
			// values.
			this.progress = in.readInt();
			this.max = in.readInt();
		}

		public ProgressSavedState(Parcelable superState) {
			// Used when saving; the caller fills progress and max after construction.
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(this.progress);
			out.writeInt(this.max);
		}
	}

} // class ProgressPositionIndicator
