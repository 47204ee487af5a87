/*
 * Shows the onboarding tutorial as a swipeable pager of TutorialSliderFragment pages with a page
 * indicator. onCreate injects dependencies and inflates the data-bound layout. It then adds a page
 * listener that calls settings.tutorialWasShown on the final page, before it gives the pager its
 * adapter. The adapter builds each page from its position, and the static start method launches
 * the screen.
 */
package ru.torvovio.app.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import javax.inject.Inject

import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.databinding.TutorialActivityBinding
import ru.torvovio.app.view.base.activity.BaseActivity

class TutorialActivity : BaseActivity() {

  @Inject
  lateinit var settings: Settings

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must run before settings is used, because reading the lateinit field earlier
    // throws.
    TorvovioApplication
        .component()
        .inject(this)

    val adapter = SliderAdapter(this)
    val binding = DataBindingUtil.setContentView<TutorialActivityBinding>(this, R.layout.tutorial_activity)
    binding.slider.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        // This fires on every selection of the last page, so swiping away and back calls
        // tutorialWasShown again.
        if (position == TutorialSliderFragment.FINAL_PAGE) {
          settings.tutorialWasShown()
        }
      }

      override fun onPageScrollStateChanged(state: Int) {

      }
    })
    binding.slider.adapter = adapter
    binding.indicator.attachToPager(binding.slider)
  }

  /**
   * Only the visible page is resumed, and off-screen pages are capped at STARTED. Their fragments
   * may be destroyed and rebuilt from saved state, which is why each page reads its position from
   * arguments.
   */
  class SliderAdapter(activity: AppCompatActivity) :
      FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = TutorialSliderFragment.newInstance(position)

    override fun getCount(): Int = TutorialSliderFragment.PAGE_COUNT
  }

  companion object {
    @JvmStatic
    public fun start(context: Context) {
      context.startActivity(Intent(context, TutorialActivity::class.java))
    }
  }
}
