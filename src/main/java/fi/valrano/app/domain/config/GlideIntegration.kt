/*
 * Configures the app-wide image loader: registerComponents sends GlideUrl requests through an
 * OkHttp client that has its own disk-backed HTTP cache. applyOptions gives the disk cache and
 * source executors one shared handler for uncaught throwables, and sets disk caching for every
 * request. Glide calls both hooks itself, so app code never calls them.
 */
package fi.valrano.app.domain.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.InputStream

class GlideIntegration : AppGlideModule() {
    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Checks isErrorEnabled first, so nothing is built or logged when the error level is off.
     */
    private fun logImageError(t: Throwable) {
        if (logger.isErrorEnabled)
            logger.logMessageWithThrowable(
                LogLevel.ERROR,
                "Exception in image handling: ",
                t
            )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Images are loaded through OkHttp with a 250 MB HTTP cache in the app's cache dir
        val builder = OkHttpClient.Builder()
        // 250 * 1024 * 1024 = 262,144,000 bytes.
        builder.cache(Cache(context.cacheDir, 250L * 1024L * 1024L))

        // append adds this loader beside the GlideUrl-to-InputStream entries already in the
        // registry and does not replace them.
        registry.append(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(builder.build())
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // One strategy instance serves both executors, so uncaught failures on disk-cache and
        // source threads all reach the same error log.
        val uncaughtThrowableStrategy =
            GlideExecutor.UncaughtThrowableStrategy { throwable -> logImageError(throwable) }

        builder.setDiskCacheExecutor(
            GlideExecutor.newDiskCacheBuilder()
                .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                .build()
        )
        builder.setSourceExecutor(
            GlideExecutor.newSourceBuilder()
                .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                .build()
        )
        // AUTOMATIC lets Glide choose per load what to keep on disk, and a single request can
        // still override this default.
        builder.setDefaultRequestOptions(
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
        )
    }
}
