/*
 * Connects AddEducationActivity's annotated view fields and its save-button handler to the views
 * of the inflated layout, and undoes that on unbind. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor looks up each id, checks
 * its type and assigns the field, and findRequiredViewAsType fails if a view is absent. Only the
 * save button is kept in a field of its own, so unbind can remove its click listener.
 */
package ru.torvovio.app.profile.education.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class AddEducationActivity_ViewBinding implements Unbinder {
    private AddEducationActivity target;
    /**
     * Save button, kept so unbind can detach the listener set in the constructor.
     */
    private View view7f0a01ea;

    @UiThread
    public AddEducationActivity_ViewBinding(AddEducationActivity target) {
        // The decor view holds the whole window content, so every id in the activity's layout lies
        // below it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEducationActivity_ViewBinding(final AddEducationActivity target, View source) {
        this.target = target;
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
        target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.education_add_type_spinner, "field 'typeSpinner'", Spinner.class);
        target.universityEdit = Utils.findRequiredViewAsType(source, R.id.education_add_university_edit, "field 'universityEdit'", EditText.class);
        target.graduateYearSpinner = Utils.findRequiredViewAsType(source, R.id.education_add_graduate_year_spinner, "field 'graduateYearSpinner'", Spinner.class);
        target.occupationEdit = Utils.findRequiredViewAsType(source, R.id.education_add_occupation_edit, "field 'occupationEdit'", EditText.class);
        target.cityEdit = Utils.findRequiredViewAsType(source, R.id.education_add_city_edit, "field 'cityEdit'", EditText.class);
        target.addDocumentLink = Utils.findRequiredViewAsType(source, R.id.education_add_document_link, "field 'addDocumentLink'", TextView.class);
        target.addDocumentFileName = Utils.findRequiredViewAsType(source, R.id.education_add_document_file_name, "field 'addDocumentFileName'", TextView.class);
        target.educationUniversityValidator = Utils.findRequiredViewAsType(source, R.id.education_university_validator, "field 'educationUniversityValidator'", TextView.class);
        target.educationOccupationValidator = Utils.findRequiredViewAsType(source, R.id.education_occupation_validator, "field 'educationOccupationValidator'", TextView.class);
        target.educationCityValidator = Utils.findRequiredViewAsType(source, R.id.education_city_validator, "field 'educationCityValidator'", TextView.class);
        target.educationDocumentValidator = Utils.findRequiredViewAsType(source, R.id.education_document_validator, "field 'educationDocumentValidator'", TextView.class);
        // The save button is not assigned to any activity field; it is looked up only so a click
        // listener can be attached.
        View view = Utils.findRequiredView(source, R.id.education_save_btn, "method 'onSaveButtonClick'");
        this.view7f0a01ea = view;
        // DebouncingOnClickListener filters rapid repeated clicks and forwards the rest to
        // onSaveButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first means a second unbind reaches the IllegalStateException below;
        // clearing the activity fields keeps the activity from holding the views after unbind.
        AddEducationActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.scrollview = null;
            target.typeSpinner = null;
            target.universityEdit = null;
            target.graduateYearSpinner = null;
            target.occupationEdit = null;
            target.cityEdit = null;
            target.addDocumentLink = null;
            target.addDocumentFileName = null;
            target.educationUniversityValidator = null;
            target.educationOccupationValidator = null;
            target.educationCityValidator = null;
            target.educationDocumentValidator = null;
            this.view7f0a01ea.setOnClickListener(null);
            this.view7f0a01ea = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
