package ru.torvovio.app.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ProfileActivityExt {
    private const val URI_PROFILE_AUTHORITY = "profile"
    const val URI_QUERY_PARAMETER_KEY_SECTION = "section"
    const val URI_QUERY_PARAMETER_KEY_BACKSTACK = "backstack"

    /**
     * These constants are the section values callers pass as sectionToOpen.
     */
    const val URI_QUERY_PARAMETER_CONFIRMATION = "confirmation"
    const val URI_QUERY_PARAMETER_CERTIFICATES = "certificates"
    const val URI_QUERY_PARAMETER_LOCATION = "location"
    const val URI_QUERY_PARAMETER_AVATAR = "avatar"
    const val URI_QUERY_PARAMETER_CATALOG = "catalog"
    const val URI_QUERY_PARAMETER_CATALOGCALLS = "catalogcalls"
    const val URI_QUERY_PARAMETER_PORTFOLIO = "portfolio"
    const val URI_QUERY_PARAMETER_EDUCATION = "education"

    /**
     * JvmOverloads generates Java overloads for the default parameters, so Java callers may omit
     * backstack and newTask.
     */
    @JvmStatic
    @JvmOverloads
    fun openSection(context: Context, sectionToOpen: String, backstack: Boolean = true, newTask: Boolean = false) {
        val profileActivityIntent = Intent(context, ProfileActivity::class.java)
        val profileActivityUriBuilder = Uri.Builder()
        profileActivityUriBuilder
                .scheme("torvovio")
                .encodedAuthority(URI_PROFILE_AUTHORITY)
                .appendQueryParameter(URI_QUERY_PARAMETER_KEY_SECTION, sectionToOpen)
                .appendQueryParameter(URI_QUERY_PARAMETER_KEY_BACKSTACK, backstack.toString())
        profileActivityIntent.data = profileActivityUriBuilder.build()

        // FLAG_ACTIVITY_NEW_TASK lets callers whose context is not an Activity start the activity.
        if (newTask) {
            profileActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(profileActivityIntent)
    }
}
