package fi.valrano.app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

class AppVersion(val versionCode: Int, val versionName: String) {

    companion object {
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(context: Context) = context.packageManager.getPackageInfoCompat(context.packageName, 0)

        fun PackageInfo.versionCodeOf() = when {
            // longVersionCode holds versionCodeMajor in its upper 32 bits. toInt keeps the low 32
            // bits, which is versionCode.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> longVersionCode.toInt()
            else -> @Suppress("DEPRECATION") versionCode
        }

        /**
         * Загружает из пакета android-приложения его версию.
         */
        @JvmStatic
        fun fromContext(context: Context): AppVersion? = try {
            val info = getPackageInfo(context)
            // Only NameNotFoundException becomes null. A null versionName throws
            // NullPointerException from !! instead.
            AppVersion(info.versionCodeOf(), info.versionName!!)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        /**
         * Returns version code from the backing manifest or `0` if the package info cannot be read.
         */
        fun readVersionCode(context: Context): Int = try {
            val info = getPackageInfo(context)
            info.versionCodeOf()
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }

        /**
         * Возвращает форматированную строку с версией, подставляя ее в [formatString]
         *
         * @param formatString формат с параметрами: имя версии приложения (строка), код версии
         */
        fun formatVersion(context: Context, formatString: String): String? = try {
            val info = getPackageInfo(context)
            // Arguments are the name, then the code. For example, "%s (%d)" with name 1.2 and code
            // 42 gives "1.2 (42)". A mismatched format throws IllegalFormatException, which is not
            // caught here.
            String.format(formatString, info.versionName, info.versionCodeOf())
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
