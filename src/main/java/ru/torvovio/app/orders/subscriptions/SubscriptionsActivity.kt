/*
 * Hosts the subscriptions navigation graph in an activity whose toolbar serves as the action bar.
 * onCreate connects the toolbar to the graph's NavController. onOptionsItemSelected and
 * onSupportNavigateUp then send menu items and the Up button through that controller. Up on
 * subscriptions_fragment acts like Back and leaves the screen, while on other destinations it
 * moves up the graph. Callers open the activity through start.
 */
package ru.torvovio.app.orders.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import ru.torvovio.app.R

class SubscriptionsActivity : AppCompatActivity() {

	private lateinit var appBarConfiguration: AppBarConfiguration

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.subscriptions_activity)
		setSupportActionBar(findViewById(R.id.toolbar))

		// Setup stops here when the container holds no NavHostFragment.
		val navHostFragment =
			supportFragmentManager.findFragmentById(R.id.subscriptions_nav_host_fragment) as? NavHostFragment
				?: return
		val navController = navHostFragment.navController

		// The graph's start destination counts as top level, and because the fallback returns
		// false, this configuration does not handle an Up with nothing left to pop.
		appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
			.setDrawerLayout(null)
			.setFallbackOnNavigateUpListener {
				false
			}
			.build()
		setupActionBarWithNavController(navController, appBarConfiguration)

		// Turns the Up arrow on for subscriptions_fragment, which the action bar setup would
		// otherwise hide if that is a top-level destination.
		navController.addOnDestinationChangedListener { _, destination, _ ->
			if (destination.id == R.id.subscriptions_fragment) {
				supportActionBar?.setDisplayHomeAsUpEnabled(true)
			}
		}
	}

	/**
	 * A menu item whose id matches a destination in the graph navigates there; any other item goes
	 * to the default handling.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return item.onNavDestinationSelected(findNavController(R.id.subscriptions_nav_host_fragment))
				|| super.onOptionsItemSelected(item)
	}

	override fun onSupportNavigateUp(): Boolean {
		val navController = findNavController(R.id.subscriptions_nav_host_fragment)

		// From subscriptions_fragment, Up closes the screen the way Back does instead of
		// navigating within the graph.
		return if (navController.currentDestination?.id == R.id.subscriptions_fragment) {
			super.onBackPressed()
			true
		} else {
			navController.navigateUp(appBarConfiguration)
					|| super.onSupportNavigateUp()
		}
	}

	companion object {

		@JvmStatic
		fun start(context: Context) {
			val intent = Intent(context, SubscriptionsActivity::class.java)
			context.startActivity(intent)
		}
	}
}
