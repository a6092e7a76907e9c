// Stand-in for the framework's base activity (tv.athena.platform.components): a plain Activity.
package tv.athena.platform.components

import android.app.Activity

open class AeFragmentActivity : Activity()
