/*
 * Ties Validators to views. Each validator gets one TextView for its error text and any number of
 * EditTexts to highlight. addValidator records these links in maps that keep insertion order.
 * bind() then makes each TextView show the joined errors of all its validators and each EditText
 * show whether any of its validators fails. It also connects every connectable stream and returns
 * one CompositeDisposable that stops all of this when disposed. The factories build validators
 * from a condition, and the remaining methods toggle validation or locate the first failure.
 */
package ru.torvovio.app;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.torvovio.app.utils.ValidationUtils;

import timber.log.Timber;

public class ViewValidatorBinder {

    /**
     * Registration order; firstFailedValidator returns the earliest failing entry in this order.
     */
    private ArrayList<Validator<?>> allValidators = new ArrayList<>();
    /**
     * Each validator's error TextView; adding the same validator again replaces its entry.
     */
    private LinkedHashMap<Validator, TextView> validatorToTextView = new LinkedHashMap<>();
    /**
     * Reverse index, so several validators can share one error TextView and have their messages
     * joined.
     */
    private LinkedHashMap<TextView, ArrayList<Validator<?>>> textViewToValidators = new LinkedHashMap<>();
    private LinkedHashMap<Validator, ArrayList<EditText>> validatorToEditText = new LinkedHashMap<>();
    /**
     * Reverse index of the highlight links; an EditText can be highlighted by several validators.
     */
    private LinkedHashMap<EditText, ArrayList<Validator<?>>> editTextToValidators = new LinkedHashMap<>();
	private Context context;
    public ViewValidatorBinder(Context context) {
		this.context = context;
    }

    public <T> Validator<T> addValidator(Validator<T> validator, TextView validatorTextView,
                                         EditText... editTextsToHighlight) {
        allValidators.add(validator);
        // The error text goes only to a non-editable TextView; editable fields belong in the
        // highlight list.
        if (validatorTextView instanceof EditText) {
            throw new IllegalArgumentException("validatorTextView must not be instanceof EditText");
        }
        validatorToTextView.put(validator, validatorTextView);
        ArrayList<Validator<?>> textsVals = textViewToValidators.get(validatorTextView);
        if (textsVals == null) {
            textsVals = new ArrayList<>();
            textViewToValidators.put(validatorTextView, textsVals);
        }
        textsVals.add(validator);
        ArrayList<EditText> validatorEditTexts = validatorToEditText.get(validator);
        if (validatorEditTexts == null) {
            validatorEditTexts = new ArrayList<>();
            validatorToEditText.put(validator, validatorEditTexts);
        }
        // An empty highlight list is allowed and simply gives this validator no field to mark.
        validatorEditTexts.addAll(Arrays.asList(editTextsToHighlight));
        for (EditText editText : editTextsToHighlight) {
            ArrayList<Validator<?>> editTextVals = editTextToValidators.get(editText);
            if (editTextVals == null) {
                editTextVals = new ArrayList<>();
                editTextToValidators.put(editText, editTextVals);
            }
            editTextVals.add(validator);
        }
        return validator;
    }

    /**
     * All addValidator calls must come first; validators added after bind() are not subscribed or
     * connected.
     */
    public CompositeDisposable bind() {
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        for (Map.Entry<TextView, ArrayList<Validator<?>>> entry : textViewToValidators.entrySet()) {
            TextView textView = entry.getKey();
            List<ConnectableObservable<String>> errorTextObservables = Stream.of(entry.getValue())
					.map(Validator::getErrorTextObs)
					.toList();
			compositeDisposable.add(
                    Observable
                            .combineLatest(errorTextObservables, ViewValidatorBinder::concat)
                            .startWith("")
                            .subscribe(s -> {
                                        textView.setText(s);
                                        // Visibility follows the text: a non-empty error shows the
                                        // view, an empty one removes it from the layout.
                                        textView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                                    },
									r -> {
                                        throw new RuntimeException(r);
                                    })
            );
            for (ConnectableObservable<String> observable : errorTextObservables) {
                // Connecting the error streams starts their mapping; a validator shared by several
                // views is connected again in the later loops too.
                compositeDisposable.add(observable.connect());
            }

        }

        for (Map.Entry<EditText, ArrayList<Validator<?>>> entry : editTextToValidators.entrySet()) {
            View editText = entry.getKey();
            List<ConnectableObservable<Boolean>> validMarkerObservables = Stream
                    .of(entry.getValue())
					.map(Validator::getValidationOffOrValidObs)
                    .toList();

            compositeDisposable.add(
                    Observable
                            .combineLatest(validMarkerObservables, ViewValidatorBinder::anyFalse)
                            .subscribe(hasError -> ValidationUtils.setErrorHighlight(editText, hasError),
										r -> {
                                                          throw new RuntimeException(r);
                                               })
            );

            for (ConnectableObservable<Boolean> observable : validMarkerObservables) {
                compositeDisposable.add(observable.connect());
            }
        }

        // validObs is the root of each validator's chain; until it is connected, no result or
        // error text reaches the views.
        for (Validator<?> validator : allValidators) {
            compositeDisposable.add(validator.getValidObs().connect());
            compositeDisposable.add(validator.getValidationOffOrValidObs().connect());
        }

        return compositeDisposable;
    }

    /**
     * Disabled validators count as valid, so turning validation off clears every error text and
     * highlight.
     */
    public void enableValidation(boolean enable) {
        for (Validator<?> validator : allValidators) {
            validator.setEnabled(enable);
        }
    }

    public <T> Validator<T> failIf(Observable<T> src, Function<T, Boolean> condition,
                                   @StringRes int errorResId) {
        return failIf(src, condition, context.getString(errorResId));
    }

    public <T> Validator<T> failIf(Observable<T> src, Function<T, Boolean> condition,
                                   @NonNull final String errorMsg) {
        // The error message is resolved once here, unlike validIf, which reads its resource on
        // every getError call.
        return new Validator<T>(src) {
            @Override
            public boolean isValid(T value) {
                try {
                    // The condition describes failure: when it returns true the value is invalid,
                    // and an exception thrown by the condition is also treated as invalid.
                    return !condition.apply(value);
                } catch (Exception e) {
                    Timber.e(e);
                    return false;
                }
            }

            @Override
            public String getError() {
                return errorMsg;
            }
        };
    }

    public <T> void setEnabledValidator(Validator<T> src, boolean enabled) {
        // Only validators already registered here are changed, matched with equals.
        for (int i = 0; i < allValidators.size(); i++) {
            if (allValidators.get(i).equals(src)) {
                allValidators.get(i).setEnabled(enabled);
            }
        }
    }

    public <T> Validator<T> validIf(Observable<T> src, Function<T, Boolean> condition,
                                    @StringRes int errorResId) {
        return new Validator<T>(src) {
            @Override
            public boolean isValid(T value) {
                try {
                    // The condition describes success; an exception thrown by it counts as invalid
                    // and is logged.
                    return condition.apply(value);
                } catch (Exception e) {
                    Timber.e(e);
                    return false;
                }
            }

            @Override
            public String getError() {
                return context.getString(errorResId);
            }
        };
    }

    @Nullable
    public Validator<?> firstFailedValidator() {
        // Because valid starts false, an enabled validator whose stream has not emitted yet is
        // also returned. The result is null only when every validator is valid or disabled.
        for (Validator<?> validator : allValidators) {
            if (!validator.isValid() && validator.isEnabled()) {
                return validator;
            }
        }
        return null;
    }

    public void scrollTo(Validator val, ScrollView scrollView, Handler handler, @IdRes int idOfScrollableContent) {
        // val must have been added through addValidator; otherwise the lookup returns null and
        // getId throws.
        TextView errorTextView = validatorToTextView.get(val);
        Timber.i("scrolling to validator view: %s with error: %s",
				context.getResources().getResourceEntryName(errorTextView.getId()),
                val.getError());
		ValidationUtils.focusOnView(errorTextView, scrollView, handler, idOfScrollableContent);
    }

    /**
     * Same as the ScrollView overload, for a NestedScrollView container.
     */
    public void scrollTo(Validator val, NestedScrollView scrollView, Handler handler, @IdRes int idOfScrollableContent) {
        TextView errorTextView = validatorToTextView.get(val);
        Timber.i("scrolling to validator view: %s with error: %s",
                context.getResources().getResourceEntryName(errorTextView.getId()),
                val.getError());
        ValidationUtils.focusOnView(errorTextView, scrollView, handler, idOfScrollableContent);
    }

    /**
     * For example, (true, false) gives true, which means the field has an error.
     */
    private static boolean anyFalse(Object... items) {
        for (Object bool : items) {
            if (bool.equals(Boolean.FALSE)) {
                return true;
            }
        }
        return false;
    }

    // Joins the non-empty error texts, one per line
    private static String concat(Object... items) {
        // For example, ("A", "", "B") becomes "A\nB"; if every text is empty the result is empty
        // and the view is hidden.
        return Stream.of(items)
                .map(Object::toString)
                .filterNot(String::isEmpty)
                .collect(Collectors.joining("\n"));
    }
}
