/*
 * Collapses every ObservableList change notification into one argument-free onChanged call, so a
 * subclass that only needs to know a list changed implements a single method. The sender,
 * positions and counts are dropped.
 */
package fi.valrano.app.util2;

import androidx.databinding.ObservableList;

public abstract class ChangeCallbackAdapter extends ObservableList.OnListChangedCallback {

    @SuppressWarnings("rawtypes")
    @Override
    public void onChanged(ObservableList sender)  {
        onChanged();  
    }   
  
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();  
    }  
  
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();  
    }  
  
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount)  {
        onChanged();  
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();
    }

    /**
     * Invoked once per list notification of any kind, so the changed range is not available here.
     */
    public abstract void onChanged();
}
