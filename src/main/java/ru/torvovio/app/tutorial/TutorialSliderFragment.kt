/*
 * Renders one tutorial page chosen by the position stored in its arguments. newInstance writes the
 * position into a Bundle and the position getter reads it back. onCreateView adds padding only on
 * devices without soft keys. onViewCreated logs the step and fills the image, title, text and
 * button for that page, and only the final page shows a button that opens the login screen.
 */
package ru.torvovio.app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.torvovio.app.R
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.authentication.login.LoginActivity
import ru.torvovio.app.utils.Utils

class TutorialSliderFragment : Fragment() {
  companion object {
    private const val KEY_POSITION = "KEY_POSITION"

    const val PAGE_COUNT = 3
    /**
     * With PAGE_COUNT 3 this is 2. A when expression takes its first matching branch, so
     * FINAL_PAGE must stay distinct from the literals 0 and 1 below.
     */
    const val FINAL_PAGE = PAGE_COUNT - 1

    fun newInstance(position: Int): TutorialSliderFragment {
      val f = TutorialSliderFragment()

      val args = Bundle()
      // Storing the position in arguments lets it survive fragment recreation, which a constructor
      // parameter would not.
      args.putInt(KEY_POSITION, position)
      f.arguments = args

      return f
    }
  }

  private val position: Int
    get() = arguments?.getInt(KEY_POSITION) ?: 0

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val resources = resources
    val hasSoftKeys = Utils.hasSoftKeys(requireActivity())
    val topMargin = resources.getDimensionPixelSize(R.dimen.tutorial_vertical_margin)
    val leftMargin = resources.getDimensionPixelSize(R.dimen.tutorial_horizontal_margin)
    val bottomMargin = resources.getDimensionPixelSize(R.dimen.tutorial_bigger_vertical_margin)

    val result = inflater.inflate(R.layout.tutorial_fragment, container, false)
    if (!hasSoftKeys) {
      result.setPadding(leftMargin, topMargin, leftMargin, bottomMargin)
    }
    return result
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val image = view.findViewById<ImageView>(R.id.image)
    val title = view.findViewById<TextView>(R.id.title)
    val text = view.findViewById<TextView>(R.id.text)
    val button = view.findViewById<View>(R.id.button)

    Analytics.logOnboardingStep(requireContext(), position)

    when (position) {
      0 -> {
        image.setImageResource(R.drawable.tutorial_step_1)
        title.setText(R.string.tutorial_first_title)
        text.setText(R.string.tutorial_first_text)
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, and clearing the
        // listener stops a tap from opening login.
        button.visibility = View.INVISIBLE
        button.setOnClickListener(null)
      }
      1 -> {
        image.setImageResource(R.drawable.tutorial_step_2)
        title.setText(R.string.tutorial_second_title)
        text.setText(R.string.tutorial_second_text)
        button.visibility = View.INVISIBLE
        button.setOnClickListener(null)
      }
      FINAL_PAGE -> {
        image.setImageResource(R.drawable.tutorial_step_3)
        title.setText(R.string.tutorial_third_title)
        text.setText(R.string.tutorial_third_text)
        button.visibility = View.VISIBLE
        button.setOnClickListener { LoginActivity.start(requireActivity()) }
      }
    }
  }
}
