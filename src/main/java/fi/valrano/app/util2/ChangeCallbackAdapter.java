package fi.valrano.app.util2;

import androidx.databinding.ObservableList;

/**
 * Turns every kind of list change into one onChanged call and drops positions and counts, so
 * subclasses only learn that something changed.
 */
public abstract class ChangeCallbackAdapter extends ObservableList.OnListChangedCallback {

    @SuppressWarnings("rawtypes")
    @Override
    public void d(ObservableList sender)  {
        onChanged();  
    }   
  
    @SuppressWarnings("rawtypes")
    @Override
    public void e(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();  
    }  
  
    @SuppressWarnings("rawtypes")
    @Override
    public void f(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();  
    }  
  
    @SuppressWarnings("rawtypes")
    @Override
    public void g(ObservableList sender, int fromPosition, int toPosition, int itemCount)  {
        onChanged();  
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void h(ObservableList sender, int positionStart, int itemCount)  {
        onChanged();
    }

    public abstract void onChanged();
}
