/*
 * Shows the notification list by hosting a single NotificationsFragment in content_frame.
 */
package ru.torvovio.app.notifications.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.torvovio.app.R
import ru.torvovio.app.view.base.activity.BaseActivity

class NotificationsActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts without extra flags, so the context must be one that may start activities
            // directly, such as an Activity.
            context.startActivity(Intent(context, NotificationsActivity::class.java))
        }
    }

    /**
     * After recreation the fragment manager already holds the tagged fragment, so it is reused
     * instead of a second one being built.
     */
    private fun getNotificationsFragment() : NotificationsFragment {
        return supportFragmentManager.findFragmentByTag("NotificationsFragment")
                as NotificationsFragment?
            ?: NotificationsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.notifications_activity)

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.content_frame, getNotificationsFragment(), "NotificationsFragment")
        // Allowing state loss lets the commit go through after state was saved, where commit()
        // would throw.
        ft.commitAllowingStateLoss()
    }
}
