/*
 * ArrayList whose overridden add, remove, removeRange, clear and set methods report the range they
 * touched to data-binding callbacks through a ListChangeRegistry, so bound views can update only
 * those positions. Each override calls the ArrayList method first and then notifies. replaceRange
 * combines set, insert and remove notifications to swap a range for new content.
 */
package fi.valrano.app.util2;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T>
{
	@Override
	public void addOnListChangedCallback(ObservableList.OnListChangedCallback callback)
	{
		// Created lazily here too, because the transient field is null after Java deserialization.
		if (callbacks == null)
			callbacks = new ListChangeRegistry();
		callbacks.add(callback);
	}

	@Override
	public void removeOnListChangedCallback(ObservableList.OnListChangedCallback callback)
	{
		if (callbacks != null)
			callbacks.remove(callback);
	}

	private void notifyItemsInserted(int positionStart, int itemCount)
	{
		if (callbacks != null)
			callbacks.notifyInserted(this, positionStart, itemCount);
	}

	private void notifyItemsRemoved(int positionStart, int itemCount)
	{
		if (callbacks != null)
			callbacks.notifyRemoved(this, positionStart, itemCount);
	}

	public final void notifyItemsChanged(int positionStart, int itemCount)
	{
		if (callbacks != null)
			callbacks.notifyChanged(this, positionStart, itemCount);
	}

	/**
	 * Transient so it is not serialized with the list contents; each notify path checks it for
	 * null.
	 */
	public transient ListChangeRegistry callbacks = new ListChangeRegistry();

	// use to replace the array list content with new collection
	public boolean replaceRange(int startIndex, int endIndex, List<T> newCollection)
	{
		boolean changed= false;

		int size = 0;
		// Overwrites positions from startIndex toward endIndex with new items in order and stops
		// when either runs out; size counts the items written.
		for (int index = startIndex; index < endIndex; index++,size++)
		{
			if (size<newCollection.size()) {
				super.set(index, newCollection.get(size));
			} else {
				break;
			}
		}
		if (size > 0) {
			notifyItemsChanged(startIndex, size);
		}

		// Leftover new items are inserted right after the overwritten ones; e.g. range [2,4) with
		// five new items sets 2 and 3, then inserts three at 4.
		if (size < newCollection.size()) {
			// Calls the ArrayList methods directly, so the overrides don't send a second
			// notification for the same change.
			super.addAll(startIndex + size, newCollection.subList(size, newCollection.size()));
			notifyItemsInserted(endIndex, newCollection.size()-size);
		}

		// Reached when the range was longer than the new content; e.g. range [2,6) with one item
		// sets 2 and removes 3 to 5.
		if (startIndex + size < endIndex) {
			super.removeRange(startIndex + size, endIndex);
			notifyItemsRemoved(startIndex + size, endIndex - (startIndex + size));
		}

		// Reports true whenever the range or the new content was non-empty, even if set wrote
		// equal values.
		if (newCollection.size() > 0 || endIndex > startIndex) {
			changed = true;
		}
		return changed;
	}

	@Override
	public boolean add(T item)
	{
		super.add(item);
		int pos = size() - 1;
		// The appended item sits at the last index, which is read after the add.
		notifyItemsInserted(pos, 1);
		return true;
	}

	@Override
	public void add(int index, T i)
	{
		super.add(index, i);
		notifyItemsInserted(index, 1);
	}

	@Override
	public boolean addAll(Collection<? extends T> c)
	{
		// The size is read before adding, so the inserted range starts at the old end.
		int initialSize = size();
		boolean changed = super.addAll(c);
		if (changed)
			notifyItemsInserted(initialSize, size() - initialSize);
		return changed;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c)
	{
		boolean changed = super.addAll(index, c);
		if (changed)
			notifyItemsInserted(index, c.size());
		return changed;
	}

	@Override
	public void clear()
	{
		int size = this.size();
		super.clear();
		// Nothing is reported when the list was already empty.
		if (size != 0)
			notifyItemsRemoved(0, size);
	}

	@Override
	public boolean remove(Object o)
	{
		int index = indexOf(o);
		if (index >= 0)
		{
			// Goes through the overridden remove(int), so the removal is notified exactly once.
			remove(index);
			return true;
		}
		else
			return false;
	}

	@Override
	public T remove(int index)
	{
		T val = super.remove(index);
		notifyItemsRemoved(index, 1);
		return val;
	}

	@Override
	public void removeRange(int fromIndex, int toIndex)
	{
		super.removeRange(fromIndex, toIndex);
		notifyItemsRemoved(fromIndex, toIndex - fromIndex);
	}

	@Override
	public T set(int index, T newValue)
	{
		T oldValue = super.set(index, newValue);
		if (callbacks != null)
			callbacks.notifyChanged(this, index, 1);
		return oldValue;
	}
}
