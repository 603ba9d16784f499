/*
 * Observable list with a current position for data binding. The code keeps index at -1 for an
 * empty list and sets it to 0 when non-empty items arrive. setItems replaces the list, resets the
 * position and raises 0, while setIndex and next move the position and raise 11. type records the
 * class passed in.
 */
package fi.valrano.app.ui.viewmodel;

import fi.valrano.app.util2.Assert;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WatchedListWithIndex<T> extends androidx.databinding.BaseObservable
{
	public List items;
	public int index = -1;
	public final Class type;

	public WatchedListWithIndex(Class type)
	{
		this.type = type;
		items = Collections.emptyList();
		checkIndex();
	}

	public WatchedListWithIndex(Class type, List items, int index)
	{
		this(type, items);
		this.index = index;
		checkIndex();
	}

	public WatchedListWithIndex(Class type, List items)
	{
		this(type);
		this.items = items;
		// A non-empty list starts at its first item; the three-argument constructor then overrides
		// that.
		if (!items.isEmpty())
			index = 0;
		checkIndex();
	}

	public final void checkIndex()
	{
		Assert.checkFormatted(items.isEmpty() || index >= 0 || index < items.size(),
						"Index out of bounds. Index: %d, list size: %d.", index, items.size());
		Assert.checkFormatted(!items.isEmpty() || index == -1, "Index defined for an empty list. Index: %d.",
						index);
	}

	public List getItems()
	{
		return items;
	}

	public Object getCurrent()
	{
		if (!items.isEmpty())
		{
			Assert.check(index >= 0);
			return items.get(index);
		}
		else
			return null;
	}

	public int getIndex()
	{
		return index;
	}

	public final Class getType()
	{
		return type;
	}

	public int next()
	{
		if (items.isEmpty())
			return -1;

		// The index wraps around: with 3 items, index 2 moves to 0.
		int index = (this.index + 1) % items.size();
		setIndex(index);

		return this.index;
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	public void setItems(List items)
	{
		this.items = items;

		if (!items.isEmpty())
			index = 0;
		else
			index = -1;

		checkIndex();

		// 0 notifies a change of all properties
		notifyPropertyChanged(0);
	}

	public void setIndex(int index)
	{
		// An unchanged index returns before the empty check, so no notification is raised.
		if (index == this.index)
			return;

		if (items.isEmpty())
		{
			// If the assertion does not throw, the call is ignored and the index stays -1.
			Assert.fail("Setting current index for an empty list.");
			return;
		}

		if (index < 0 || index >= items.size())
			throw new IndexOutOfBoundsException();

		this.index = index;

		checkIndex();

		notifyPropertyChanged(11);
	}

	public int size()
	{
		return items.size();
	}
}
