package fi.valrano.app.network2

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps everything thrown further down the chain that is not already an [IOException] in an [IOException].
 */
class IoWrappingInterceptor : Interceptor {
	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		try {
			return chain.proceed(chain.request())
		}
		catch (t: Throwable) {
			// IOExceptions are rethrown unchanged; any other throwable is wrapped, keeping it as
			// the cause.
			throw t as? IOException ?: IOException(t)
		}
	}
}
