// Stand-in for ca.gosyer's AppDirs (not served here): only the members this library calls,
// handing on to net.harawata:appdirs for the real per-user folders.
package ca.gosyer.appdirs

import net.harawata.appdirs.AppDirsFactory

class AppDirs(private val appName: String, private val appAuthor: String? = null) {

    fun getUserDataDir(): String = AppDirsFactory.getInstance().getUserDataDir(appName, null, appAuthor)
}
