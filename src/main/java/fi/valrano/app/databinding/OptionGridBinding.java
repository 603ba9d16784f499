/*
 * Abstract data-binding holder for a linear container wrapping two grid layouts, with a
 * fragment-typed option variable and a selected flag. The constructor only stores the three views,
 * and subclasses implement both setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import fi.valrano.app.landing.LandingPageFragment;

public abstract class OptionGridBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final GridLayout firstGrid;
	@NonNull
	public final GridLayout secondGrid;

	@Nullable
	public LandingPageFragment option;
	/**
	 * Because this is a primitive, it starts as false rather than null until setSelected runs.
	 */
	public boolean selected;


	public OptionGridBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, LinearLayout container
			, GridLayout firstGrid
			, GridLayout secondGrid) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.firstGrid = firstGrid;
		this.secondGrid = secondGrid;
	}

	//getters and setters for the variables
	public abstract void setOption(@Nullable LandingPageFragment Option);

	public abstract void setSelected(boolean Selected);

}
