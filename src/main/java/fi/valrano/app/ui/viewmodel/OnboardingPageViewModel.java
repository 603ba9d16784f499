/*
 * Describes one onboarding page through observable title, page index and duration fields. It
 * converts the duration, held in seconds, into whole milliseconds.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;

import fi.valrano.app.util2.Assert;

import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel
public class OnboardingPageViewModel
{
    public final ObservableField title;
    public final ObservableInt pageIndex;
    public final ObservableDouble duration;

    /**
     * Returns the observable itself for binding and parceling, while getPageIndex returns its
     * current int.
     */
    public ObservableInt getPageIndexObservable() {
        return pageIndex;
    }

    public int getPageIndex() {
        return pageIndex.get();
    }

    public int getDurationMillis() {
        // duration is held in seconds
        long millis = Math.round(TimeUnit.SECONDS.toMillis(1) * duration.get());
        // Checks that the long fits an int before the narrowing cast; Integer.MAX_VALUE ms is
        // about 2147483.6 seconds.
        Assert.check(millis <= Integer.MAX_VALUE);
        return (int)millis;
    }

    public ObservableDouble getDuration() {
        return duration;
    }

    public ObservableField getTitle() {
        return title;
    }

    public OnboardingPageViewModel(ObservableField title, ObservableInt pageIndex, ObservableDouble duration)
    {
        this.title = title;
        this.pageIndex = pageIndex;
        this.duration = duration;
    }
}
