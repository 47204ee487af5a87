/*
 * Spinner adapter for deposit options. ArrayAdapter fills each row from the option's string form.
 * Both the closed view and the dropdown rows then re-parse that text as HTML with the shared
 * HTML_TAG_HANDLER.
 */
package ru.torvovio.app.billing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.torvovio.app.R
import ru.torvovio.app.api.billing.DepositOption
import ru.torvovio.app.utils.compat.HtmlCompat

class DepositOptionsAdapter(
        context: Context
) : ArrayAdapter<DepositOption>(context, R.layout.custom_spinner_view, R.id.spinner_item_text) {

    init {
        setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
    }

    private fun tagifyTextView(tv: TextView) {
        // Reads the plain text that the base adapter set and replaces it with the styled result of
        // HtmlCompat.fromHtml.
        tv.text = HtmlCompat.fromHtml(tv.text.toString(), null, HTML_TAG_HANDLER)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view.findViewById<TextView>(R.id.spinner_item_text)
        tagifyTextView(tv)
        // Only the first row hides its divider: position 0 gets INVISIBLE, which still keeps the
        // divider's space, and position 1 or later gets VISIBLE.
        view.findViewById<View>(R.id.spinner_divider).visibility = when (position) {
            0 -> View.INVISIBLE
            else -> View.VISIBLE
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view.findViewById<TextView>(R.id.spinner_item_text)
        tagifyTextView(tv)

        return view
    }

    fun setDepositOptions(depositOptions: List<DepositOption>) {
        // Replaces the whole list. With ArrayAdapter's default settings, clear and addAll each
        // notify the spinner of the change.
        clear()
        addAll(depositOptions)
    }
}
