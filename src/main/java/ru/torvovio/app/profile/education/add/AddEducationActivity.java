/*
 * Screen that collects one education entry (type, university, graduation year, occupation, city
 * and a document image) and saves it for the contractor id passed in its start intent. Education
 * types arrive as LiveData from EducationTypesViewModel and fill the type spinner. Spinner
 * listeners copy the chosen type id and year into fields. The document image goes from the picker
 * through background loading into the stream field and educationDocumentSubject, which feeds the
 * document validator. On save, the binder's validators are checked first, and the repository is
 * called only when none fails, with a progress dialog shown until the result comes back on the
 * main thread.
 */
package ru.torvovio.app.profile.education.add;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;
import static ru.torvovio.app.utils.StringUtils.isBlank;
import static ru.torvovio.app.utils.StringUtils.isEmptyOrNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.errors.ImageConstraintException;
import ru.torvovio.app.api.profile.education.EducationType;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.Education;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.profile.education.EducationRepository;
import ru.torvovio.app.utils.image.ImageUtils;
import ru.torvovio.app.utils.rx.image.picker.CropperOption;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

import timber.log.Timber;

public class AddEducationActivity extends BaseBindActivity {

    /**
     * Fragment tag shared by showProgress and hideProgress, so the dialog shown on save can be
     * found and dismissed later.
     */
    private static final String FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG";

    /**
     * Upper bound in megabytes for a loaded document image; isImageFileSizeTooLarge rejects only
     * sizes strictly greater, so a size of exactly 10 passes and 10.5 is rejected.
     */
    private static final int MAX_IMAGE_FILE_SIZE_MB = 10;

    /**
     * Assigned by AddEducationActivity_MembersInjector.injectRepository; it must be set before
     * onSaveButtonClick calls addEducation.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Inject
    public EducationRepository repository;

    /**
     * This and the view fields below are assigned by AddEducationActivity_ViewBinding from the ids
     * in their annotations and set back to null on unbind; scrollview is the container that
     * binder.scrollTo moves to show a failing field.
     */
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.content)
    public ScrollView scrollview;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_type_spinner)
    public Spinner typeSpinner;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_university_edit)
    public EditText universityEdit;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_graduate_year_spinner)
    public Spinner graduateYearSpinner;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_occupation_edit)
    public EditText occupationEdit;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_city_edit)
    public EditText cityEdit;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_document_link)
    public TextView addDocumentLink;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_add_document_file_name)
    public TextView addDocumentFileName;

    /**
     * Message views where the binder shows each validator's error; configureValidators pairs each
     * one with its validator.
     */
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_university_validator)
    public TextView educationUniversityValidator;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_occupation_validator)
    public TextView educationOccupationValidator;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_city_validator)
    public TextView educationCityValidator;
    @SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
    @BindView(R.id.education_document_validator)
    public TextView educationDocumentValidator;

    /**
     * Bundle and intent key for the contractor id, used by start, onCreate and
     * onSaveInstanceState.
     */
    private static final String EXTRA_CONTRACTOR_ID = "EXTRA_CONTRACTOR_ID";
    private EducationTypesViewModel model;
    private Handler handler;
    private ViewValidatorBinder binder;
    private Validator<CharSequence> cityShouldBeFilled;
    private Validator<CharSequence> occupationShouldBeFilled;
    private Validator<CharSequence> universityShouldBeFilled;
    /**
     * Id of the type at the type spinner's current position; it keeps its default 0 until the
     * spinner listener runs.
     */
    private long typeId;
    /**
     * Label of the selected year, written only by the year spinner listener and passed unchanged
     * to addEducation; it stays null until that listener fires.
     */
    private String graduateYear;
    /**
     * Last image bytes accepted by setDocumentStream and sent to the repository on save; null
     * until a document has loaded.
     */
    private ByteArrayOutputStream stream;
    private long contractorId;
    /**
     * Types from the last LiveData emission, in the same order as the type spinner's entries, so a
     * spinner position indexes this list directly.
     */
    private List<EducationType> types;
    /**
     * Starts with an empty Optional, so the document validator fails until setDocumentStream
     * pushes a loaded image; as a BehaviorSubject it gives the validator the latest value when it
     * subscribes.
     */
    private BehaviorSubject<Optional<ByteArrayOutputStream>> educationDocumentSubject = BehaviorSubject.createDefault(Optional.empty());

    @Override
    public int getLayout() {
        return R.layout.add_education_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TorvovioApplication.component().inject(this);

        // Saved state is read before the intent so the id survives recreation; if neither holds
        // it, contractorId keeps its default 0.
        if (savedInstanceState != null) {
            contractorId = savedInstanceState.getLong(EXTRA_CONTRACTOR_ID);
        } else if (getIntent().getExtras() != null) {
            contractorId = getIntent().getExtras().getLong(EXTRA_CONTRACTOR_ID);
        }

        handler = new Handler();
        binder = new ViewValidatorBinder(getContext());
        // ViewModelProviders keeps the same ViewModel, with its cached LiveData, for this activity
        // across configuration changes.
        model = ViewModelProviders.of(this).get(EducationTypesViewModel.class);

        final LiveData<List<EducationType>> data = model.getEducationTypes();

        // The observer is tied to this activity's lifecycle; every emission goes to onTypesLoaded,
        // which rebuilds the type spinner's adapter.
        data.observe(this, this::onTypesLoaded);
        configureTypeSpinner();
        configureGraduateYearSpinner();
        configureValidators();

        // The whole link text is one clickable span whose click opens the image picker through
        // onDocumentLinkClick; LinkMovementMethod is what lets the span react to taps.
        Span span = Span.create(Span.Node.clickable(Span.Node.text(getString(R.string.education_add_document)))
                .onClick(this::onDocumentLinkClick));

        addDocumentLink.setText(span.build());
        addDocumentLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the year spinner with each year from 1938 through the current year as strings and
     * preselects the current year. For a current year Y the list holds Y − 1937 items and indexOf
     * returns Y − 1938, the last position.
     */
    private void configureGraduateYearSpinner() {
        final LocalDate date = LocalDate.now();
        final List<String> years = IntStream.rangeClosed(1938, date.getYear())
                .mapToObj(Integer::toString)
                .toList();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        graduateYearSpinner.setAdapter(adapter);
        graduateYearSpinner.setSelection(years.indexOf(String.valueOf(date.getYear())));
        graduateYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                graduateYear = years.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // nothing to do
            }
        });
    }

    /**
     * Only wires the listener; the adapter is set later in onTypesLoaded. Positions index types,
     * which onTypesLoaded assigns before setting an adapter built from that same list in the same
     * order.
     */
    private void configureTypeSpinner() {
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                typeId = types.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // nothing to do
            }
        });
    }

    /**
     * Builds one failIf validator per required input: each text field fails while blank, and the
     * document fails while educationDocumentSubject holds an empty Optional. Text validators are
     * paired with their message view and field, the document validator with its message view only.
     * Validation is switched off before bind and switched on only in onSaveButtonClick.
     */
    private void configureValidators() {
        Observable<CharSequence> cityObservable = UiRequestHelper.replayTextChanges(cityEdit, 1);
        Observable<CharSequence> occupationObservable = UiRequestHelper.replayTextChanges(occupationEdit, 1);
        Observable<CharSequence> universityObservable = UiRequestHelper.replayTextChanges(universityEdit, 1);

        cityShouldBeFilled = binder.failIf(cityObservable, AddEducationActivity::isCityBlank, R.string.registration_field_not_fill_validation_error);
        occupationShouldBeFilled = binder.failIf(occupationObservable, AddEducationActivity::isOccupationBlank, R.string.registration_field_not_fill_validation_error);
        universityShouldBeFilled = binder.failIf(universityObservable, AddEducationActivity::isUniversityBlank, R.string.registration_field_not_fill_validation_error);
        final Validator<Optional<ByteArrayOutputStream>> documentShouldBeFilled = binder.failIf(educationDocumentSubject, AddEducationActivity::isOptionalEmpty, R.string.education_add_document_image_not_fill_validation_error);

        binder.addValidator(cityShouldBeFilled, educationCityValidator, cityEdit);
        binder.addValidator(occupationShouldBeFilled, educationOccupationValidator, occupationEdit);
        binder.addValidator(universityShouldBeFilled, educationUniversityValidator, universityEdit);
        binder.addValidator(documentShouldBeFilled, educationDocumentValidator);

        binder.enableValidation(false);
        binder.bind();
    }

    /**
     * Runs the picker with a rectangular cropper, then switches threads step by step: the first
     * picked item is taken on io, its file name is shown on the main thread, the bytes are loaded
     * and size-checked on io, and the result is stored on the main thread. Any failure along the
     * chain ends in onDocumentError, and the disposable is handed to addDisposable.
     */
    private void addDocument() {
        final Disposable subscribe = RxImagePicker.getInstance().requestImageWithCropper(getContext(), CropperOption.RECTANGLE)
                .observeOn(io())
                .map(AddEducationActivity::firstAttachItem)
                .observeOn(mainThread())
                .doOnNext(this::showDocumentFileName)
                .observeOn(io())
                .flatMap(this::loadImageObservable)
                .observeOn(mainThread())
                .subscribe(this::setDocumentStream, this::onDocumentError);

        addDisposable(subscribe);
    }

    @NonNull
    private ObservableSource<ByteArrayOutputStream> loadImageObservable(AttachItem item) throws Exception {
        final ByteArrayOutputStream fileStream = ImageUtils.getImageByteArray(getContext(), item.getUri(), 100);

        if (isImageFileSizeTooLarge(fileStream)) {
            return Observable.error(new ImageConstraintException(getString(R.string.certificates_image_file_too_large)));
        }
        return Observable.just(fileStream);
    }

    private boolean isImageFileSizeTooLarge(@NonNull ByteArrayOutputStream stream) {
        return ImageUtils.getBitmapSizeMb(stream) > MAX_IMAGE_FILE_SIZE_MB;
    }

    /**
     * Keeps the bytes for the save call and pushes them into educationDocumentSubject, which makes
     * the document validator pass; a later pick replaces both.
     */
    private void setDocumentStream(ByteArrayOutputStream stream) throws Exception {
        this.stream = stream;

        educationDocumentSubject.onNext(Optional.of(stream));
    }

    /**
     * Every failure is logged, but only ImageConstraintException, raised here for oversized
     * images, is shown to the user as a toast.
     */
    private void onDocumentError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        if (throwable instanceof ImageConstraintException) {
            toast(throwable.getMessage());
        }
    }

    /**
     * Takes the first item only; on an empty list get(0) throws, and inside addDocument's map that
     * exception goes to onDocumentError.
     */
    public static AttachItem firstAttachItem(List<AttachItem> attachItems) throws Exception {
        return attachItems.get(0);
    }

    /**
     * Shows the text after the last slash of the URI: a/b/photo.jpg gives photo.jpg. With no
     * slash, lastIndexOf gives -1, the start becomes 0 and the whole string is shown.
     */
    private void showDocumentFileName(AttachItem firstAttachItem) throws Exception {
        final String uri = firstAttachItem.getUri().toString();

        String fileName = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
        addDocumentFileName.setText(getString(R.string.education_add_document_file_name, fileName));
        addDocumentFileName.setVisibility(View.VISIBLE);
    }

    /**
     * True for null, for empty text, or for text isBlank reports as blank; isEmptyOrNull runs
     * first so toString is never called on null. The occupation and university checks below behave
     * the same way.
     */
    public static Boolean isCityBlank(CharSequence s) throws Exception {
        return isEmptyOrNull(s) || isBlank(s.toString());
    }

    public static Boolean isOccupationBlank(CharSequence s) throws Exception {
        return isEmptyOrNull(s) || isBlank(s.toString());
    }

    public static Boolean isUniversityBlank(CharSequence s) throws Exception {
        return isEmptyOrNull(s) || isBlank(s.toString());
    }

    /**
     * True while no document bytes have been loaded, which includes the subject's initial empty
     * Optional.
     */
    public static Boolean isOptionalEmpty(Optional<ByteArrayOutputStream> s) throws Exception {
        return !s.isPresent();
    }

    /**
     * Stores the list before building the adapter so the type listener can index it. A null
     * emission sets types to null and leaves the current adapter as it was. Selecting position 0
     * makes the first type the default.
     */
    public void onTypesLoaded(List<EducationType> types) {
        this.types = types;
        if (types != null) {
            final List<String> typesList = Stream.of(types)
                    .map(EducationType::getEducationTitle)
                    .toList();

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typesList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(adapter);
            typeSpinner.setSelection(0);
        }
    }

    /**
     * Entry point for callers; the contractor id travels as an intent extra that onCreate reads
     * back.
     */
    public static void start(@NonNull Context context, long contractorId) {
        final Intent intent = new Intent(context, AddEducationActivity.class);
        intent.putExtra(EXTRA_CONTRACTOR_ID, contractorId);
        context.startActivity(intent);
    }

    /**
     * Closes the screen after a successful save; the returned Education is not used.
     */
    private void onEducationSaved(Education success) throws Exception {
        hideProgress();
        finish();
    }

    /**
     * Hides the dialog before the toast so the form can be used again for another try.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        hideProgress();
        toast(R.string.education_save_error);
        Timber.e(throwable);
    }

    /**
     * Switches validation on, then asks the binder for the first failing validator; if there is
     * one, the scroll view is moved to its field through the handler and nothing is saved.
     * Otherwise the progress dialog is shown and addEducation gets contractorId, the image bytes,
     * city, occupation, university, year label and type id in that order; the result is observed
     * on the main thread because both handlers touch views.
     */
    @OnClick(R.id.education_save_btn)
    public void onSaveButtonClick() {
        binder.enableValidation(true);
        Validator failedValidator = binder.firstFailedValidator();

        if (failedValidator != null) {
            binder.scrollTo(failedValidator, scrollview, handler, R.id.content);
        } else {
            showProgress();
            addDisposable(repository.addEducation(contractorId, stream, cityEdit.getText().toString(), occupationEdit.getText().toString(), universityEdit.getText().toString(), graduateYear, typeId)
                    .observeOn(mainThread())
                    .subscribe(this::onEducationSaved, this::onSaveError));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored in the bundle that onCreate checks first when the activity is recreated.
        outState.putLong(EXTRA_CONTRACTOR_ID, contractorId);
        super.onSaveInstanceState(outState);
    }

    public void hideProgress() {
        dismissDialog(FTAG_PROGRESS_DIALOG);
    }

    private void onDocumentLinkClick(ClickableSpan clickableSpan) {
        addDocument();
    }

    /**
     * Shown by tag with showAllowingStateLoss, which allows the commit even after state has been
     * saved; hideProgress dismisses it by the same tag.
     */
    public void showProgress() {
        ProgressDialogFragment
                .newInstance(getString(R.string.progress_dialog_text))
                .showAllowingStateLoss(getSupportFragmentManager(), FTAG_PROGRESS_DIALOG);
    }
}
