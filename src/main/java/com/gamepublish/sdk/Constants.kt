/*
 * Channel names that login results carry in GUserInfo.channel. The third-party names equal the
 * product keys.
 */
package com.gamepublish.sdk

object Constants {
    object LoginChannel {
        const val GUEST = "guest"

        /** ThirdPartyProduct.FACEBOOK.key */
        const val FACEBOOK = "facebook"

        /** ThirdPartyProduct.GOOGLE.key */
        const val GOOGLE_PLAY = "google"
    }
}
