/*
 * Builds Media3 data source factories that read over HTTP through one SimpleCache, shared by all
 * instances and counted by holders. When the last holder releases, the cache is released and
 * dropped, and the next acquire builds a new one. All shared state changes happen under a lock on
 * the companion object.
 */
package fi.valrano.app.messages

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * Media sources for the message center's videos, read through one disk cache that the screens
 * playing them ([owner]) share; each screen releases its hold when it is done.
 */
class CacheDataSourceFactory(context: Context, private val userAgent: String, owner: LifecycleOwner) {
    private val context = context.applicationContext
    /**
     * True while this instance is counted in holders, so repeated acquire or release calls count
     * only once.
     */
    private var holding = false

    fun createDataSourceFactory(): DataSource.Factory {
        val upstream = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(userAgent))
        return CacheDataSource.Factory().setCache(acquire()).setUpstreamDataSourceFactory(upstream)
    }

    fun release() {
        synchronized(CacheDataSourceFactory) {
            if (!holding) return
            holding = false
            // Example: two screens acquire, so holders is 2; the first release leaves 1 and keeps
            // the cache, and the second reaches 0 and releases it.
            if (--holders == 0) {
                cache?.release()
                cache = null
            }
        }
    }

    private fun acquire(): SimpleCache = synchronized(CacheDataSourceFactory) {
        if (!holding) {
            holding = true
            holders++
        }
        cache ?: SimpleCache(
            File(context.cacheDir, "messagecenter-media"),
            LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
            StandaloneDatabaseProvider(context)
        ).also { cache = it }
    }

    private companion object {
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes; past that, the evictor drops the least recently
         * used data.
         */
        const val CACHE_BYTES = 50L * 1024 * 1024

        // One cache per folder and process: the message list and the full-screen player share it.
        var cache: SimpleCache? = null
        var holders = 0
    }
}
