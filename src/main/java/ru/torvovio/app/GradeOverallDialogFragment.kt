/*
 * Shows a dialog with a radio group for an overall grade. Checking a button maps it to 1, 0 or -1,
 * stores it in chosenGrade, reports it to the host activity through Listener, and dismisses the
 * dialog. The host activity must implement Listener.
 */
package ru.torvovio.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import ru.torvovio.app.view.base.dialog.BaseDialogFragment

/**
 * диалог общей оценки
 * 1 нравится
 * 0 нейтралитет
 * -1 не нравится
 */
class GradeOverallDialogFragment : BaseDialogFragment() {
    /**
     * Visible to Java as a plain field. It keeps 0 until a choice is made.
     */
    @JvmField
    var chosenGrade: Int = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.grade_overall_dialog, container, false)
        val radioGroup = v.findViewById<View>(R.id.grade_radio_group) as RadioGroup
        // The click goes through the companion's static helper to the private handler on this same
        // fragment.
        radioGroup.setOnCheckedChangeListener { group, checkedId -> onGradeChecked(this, group, checkedId) }
        return v
    }

    /**
     * The host activity is cast to Listener. An activity that does not implement it throws
     * ClassCastException here.
     */
    private fun onGradeChecked(checkedId: Int) {
        // An unknown button id leaves the previous value, but that value is still reported and the
        // dialog still closes.
        when(checkedId){
            R.id.grade_overall_positive -> chosenGrade = 1
            R.id.grade_overall_neutral -> chosenGrade = 0
            R.id.grade_overall_negative -> chosenGrade = -1
        }
        (activity as Listener).onGradeOverallChoosen(chosenGrade)
        dismiss()
    }


    interface Listener{
        fun onGradeOverallChoosen(chosenGrade: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GradeOverallDialogFragment {
            return GradeOverallDialogFragment()
        }

        @JvmStatic
        fun onGradeChecked(fragment: GradeOverallDialogFragment, group: RadioGroup, checkedId: Int) {
            fragment.onGradeChecked(checkedId)
        }
    }
}
