// Stand-in for the framework's app-version helper (tv.athena.util.kotlin), read from PackageManager.
package tv.athena.util.kotlin

import android.content.Context

fun Context.getAppVersion(): String? = packageManager.getPackageInfo(packageName, 0).versionName
