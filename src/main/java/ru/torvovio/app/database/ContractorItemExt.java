/*
 * Static helpers that put a contractor's full name into a TextView and set its compound drawables,
 * with a right-side badge only when documents are confirmed.
 */
package ru.torvovio.app.database;

import android.widget.TextView;

import ru.torvovio.app.R;

public class ContractorItemExt {

    /**
     * Resource id 0 tells setCompoundDrawablesWithIntrinsicBounds to draw nothing on that side.
     */
    private static final int NO_DRAWABLE = 0;

    public static void fillJustUserName(ContractorItem contractor, TextView tv){
        tv.setText(contractor.getFullName());
        // Clearing all four sides keeps a reused TextView from showing a badge set earlier.
        tv.setCompoundDrawablesWithIntrinsicBounds(NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE);
    }

    public static void fillUserNameAndDocsConfirmed(ContractorItem contractor, TextView tv) {
        tv.setText(contractor.getFullName());

        if (contractor.isDocumentsConfirmed()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    NO_DRAWABLE, NO_DRAWABLE, R.drawable.ic_docs_confirmed, NO_DRAWABLE);

        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE, NO_DRAWABLE);
        }
    }

}
