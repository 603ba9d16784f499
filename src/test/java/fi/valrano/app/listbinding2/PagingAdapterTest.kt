/*
 * Checks PagingAdapter against a PageSource that serves numbered pages, five at a time, where the
 * payload sent with a page is what gets asked for next. The first page is answered at once. Later
 * requests are held until the test calls answer, so the test controls when a request completes.
 * That lets it check that reads made while a page is pending ask for nothing more.
 */
package fi.valrano.app.listbinding2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagingAdapterTest {

    /** Pages of the numbers 0..n, five at a time; the payload is where the next page starts. */
    class Numbers(private val last: Int) : PageSource() {
        val requested = mutableListOf<Any>()
        var answer: ((List<Any?>, Any?) -> Unit)? = null

        /**
         * The first page always starts at 0 and names 5 as the next payload.
         */
        override fun requestPage(callback: (List<Any?>, Any?) -> Unit) = callback(page(0), 5)

        override fun requestPageWithPayload(payload: Any, callback: (List<Any?>, Any?) -> Unit) {
            requested += payload
            // The held answer ignores its own arguments. It delivers the page at the payload, with
            // the next start only if that is at most last. For last = 7 and payload 5, it sends 5,
            // 6, 7 and no payload, since 10 > 7.
            answer = { _, _ -> callback(page(payload as Int), (payload + 5).takeIf { it <= last }) }
        }

        /**
         * Stops at last: for last = 12 and from = 10, it gives 10, 11, 12.
         */
        fun page(from: Int): List<Any?> = (from until minOf(from + 5, last + 1)).toList()
    }

    /**
     * Items are compared by plain equality. onCreateViewHolder throws because no view is ever laid
     * out.
     */
    class Adapter(source: PageSource) : PagingAdapter(source, 2, ObservableItems(DiffObservableList(object : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }))) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    @Test
    fun aPageLoadedBeforeSubscribingIsDeliveredOnce() {
        val source = Numbers(12)
        val adapter = Adapter(source)
        source.load()
        source.subscribe(adapter)
        assertEquals(listOf(0, 1, 2, 3, 4), adapter.items.toList())

        // A second subscribe does not deliver the loaded page again.
        source.subscribe(adapter)
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun readingNearTheEndAppendsTheNextPageUntilThereIsNoPayload() {
        val source = Numbers(7)
        val adapter = Adapter(source)
        source.subscribe(adapter)
        source.load()

        // Two items from the end asks for the next page, once while it is on its way.
        adapter.getItem(2)
        assertEquals(emptyList<Any>(), source.requested)
        // With five items loaded, index 3 is the first read that triggers the request.
        adapter.getItem(3)
        adapter.getItem(4)
        assertEquals(listOf<Any>(5), source.requested)

        // The arguments passed here are ignored; the call delivers 5, 6 and 7 with no payload.
        source.answer!!(emptyList(), null)
        // The appended page follows the first one, giving 0 through 7.
        assertEquals((0..7).toList(), adapter.items.toList())

        // The last page came with no payload: nothing more is asked.
        adapter.getItem(7)
        assertEquals(listOf<Any>(5), source.requested)
    }
}
