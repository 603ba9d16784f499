/*
 * Holds an immutable pair of completed and total counts and is marked for Parceler so its wrapper
 * can parcel it.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import org.parceler.Parcel;

@Parcel
public class ProgressTuple
{
    public final int completed, total;

    public ProgressTuple(int completed, int total)
    {
        this.completed = completed;
        this.total = total;
    }
}
