/*
 * Delivers pages to a single callback. load() asks the subclass for the first page and either
 * hands it over or keeps it in pending. subscribe() sets the callback and flushes any kept page.
 */
package fi.valrano.app.listbinding2

abstract class PageSource {
    interface Callback {
        fun accept(items: List<Any?>, payload: Any?)
    }

    var callback: Callback? = null
    var pending: Page? = null

    // Loads the first page; if no callback is subscribed yet, the result is kept until subscribe().
    fun load() {
        pending = null
        requestPage { items, payload ->
            callback?.accept(items, payload) ?: run {
                pending = Page(items, payload)
            }
        }
    }

    abstract fun requestPage(callback: (List<Any?>, Any?) -> Unit)
    abstract fun requestPageWithPayload(payload: Any, callback: (List<Any?>, Any?) -> Unit)

    fun subscribe(callback: Callback) {
        this.callback = callback
        pending?.let {
            callback.accept(it.items, it.payload)
            // Clearing pending stops a later subscribe from delivering the same page again.
            pending = null
        }
    }

    class Page(val items: List<Any?>, val payload: Any?)
}
