/*
 * RecyclerView adapter that pages through a PageSource. accept() replaces the list with the first
 * page and keeps its payload. getItem() calls loadNextPage() near the end of the list, which
 * appends the next page and stores the new payload.
 */
package fi.valrano.app.listbinding2

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import fi.valrano.app.listbinding.WeakAdapterObserver
import java.util.concurrent.atomic.AtomicBoolean

abstract class PagingAdapter(
    val dataSource: PageSource,
    val prefetchDistance: Int = 3,
    val accessor: ListBindings<Any?>
) : RecyclerView.Adapter<ViewHolder>(),
    PageSource.Callback {
    private lateinit var observableListRecyclerViewAdapter: WeakAdapterObserver
    val loading = AtomicBoolean()
    val items: ObservableList<Any?> = accessor.binding
    var pendingPayload: Any? = null
    override fun accept(items: List<Any?>, payload: Any?) {
        pendingPayload = payload
        accessor.showCategories(items)
        loading.set(false)
    }

    override fun getItemCount() = items.size

    // Requests the page for the pending payload unless a request is already running.
    fun loadNextPage() {
        // Without a payload from the last page, no request is made.
        if (pendingPayload == null) return
        // getAndSet checks and claims the flag in one atomic step, so repeated getItem calls start
        // only one request. The page callback resets the flag.
        if (loading.getAndSet(true)) return
        pendingPayload?.let {
            dataSource.requestPageWithPayload(it) { items, payload ->
                pendingPayload = payload
                accessor.showSpecifierGroups(items)
                loading.set(false)
            }
        } ?: loading.set(false)
    }

    fun getItem(i: Int): Any? {
        // Example: with prefetchDistance 3 and 20 items, reading position 17 or later asks for the
        // next page.
        if (prefetchDistance + i >= items.size) {
            loadNextPage()
        }
        return items[i]
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The observer is created once and reused across attaches, so removeOnListChangedCallback
        // on detach gets the same instance that was added.
        if (!::observableListRecyclerViewAdapter.isInitialized) {
            observableListRecyclerViewAdapter = WeakAdapterObserver(this)
        }
        super.onAttachedToRecyclerView(recyclerView)
        items.addOnListChangedCallback(observableListRecyclerViewAdapter)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        items.removeOnListChangedCallback(observableListRecyclerViewAdapter)
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
