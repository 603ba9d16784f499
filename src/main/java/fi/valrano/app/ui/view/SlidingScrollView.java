/*
 * A ScrollView that exposes its X and Y translation as fractions through a FractionTranslator
 * created in the constructor. Getters read the fraction back from the translator, and setters pass
 * this view along with the new fraction.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import fi.valrano.app.decoration.FractionTranslator;

public class SlidingScrollView extends ScrollView {
	public FractionTranslator translator;
	
	// =================================================================================================================
	
	public SlidingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		translator = new FractionTranslator();
	}
	
	public float getTranslateFractionX() {
		return translator.getTranslationXFraction();
	}
	
	public float getTranslateFractionY() {
		return translator.getTranslationYFraction();
	}
	
	public void setTranslateFractionX(float fractionX) {
		translator.setTranslationXFraction(this, fractionX);
	}
	
	public void setTranslateFractionY(float fractionY) {
		translator.setTranslationYFraction(this, fractionY);
	}
}
