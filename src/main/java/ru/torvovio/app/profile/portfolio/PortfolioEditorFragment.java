/*
 * Edits an existing portfolio, or creates one when the argument PortfolioItem is null.
 * onCreateView wires the image list and four required-field validators, then loadData fetches the
 * profile and every image page and fills the form. The pictures set is the one list of images:
 * picks add to it, deletes remove from it, the adapter is redrawn from a copy of it, and sending
 * uploads a copy of it. Make-cover and send both read data.profileItem, so they depend on loadData
 * having succeeded first. Dialog results come back through onMessageDialogOk and are routed by
 * fragment tag.
 */
package ru.torvovio.app.profile.portfolio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.Page;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.PortfolioImageItem;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.image.ImageUtils;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.schedulers.SchedulerProvider;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

/**
 * Dialogs report back through MessageDialogFragment.Listener; each flow uses its own DialogFTAGs
 * so onMessageDialogOk can tell which confirm or success dialog was accepted.
 */
public class PortfolioEditorFragment extends BaseFragment implements MessageDialogFragment.Listener {
    private static final String KEY_PORTFOLIO_ITEM = "KEY_PORTFOLIO_ITEM";
    /**
     * Lower bound on portfolio images, used in two places: sending needs at least this many
     * pictures, and deleting is only allowed while more than this many remain.
     */
    private static final int MIN_PHOTO_COUNT = 3;

    @Inject
    public EventBus eventBus;
    @Inject
    public TorvovioClient torvovioClient;
    private PortfolioImagesAdapter adapter;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.add_photo_btn)
    public Button addPhotoBtn;
    @BindView(R.id.portfolio_title)
    public EditText portfolioTitle;
    @BindView(R.id.title_validator)
    public TextView titleValidator;
    @BindView(R.id.portfolio_volume)
    public EditText portfolioVolume;
    @BindView(R.id.volume_validator)
    public TextView volumeValidator;
    @BindView(R.id.portfolio_average_price)
    public EditText portfolioAveragePrice;
    @BindView(R.id.price_validator)
    public TextView priceValidator;
    @BindView(R.id.portfolio_works)
    public EditText portfolioWorks;
    @BindView(R.id.works_validator)
    public TextView worksValidator;
    @BindView(R.id.portfolio_extra_info)
    public EditText portfolioExtraInfo;
    @BindView(R.id.extra_info_validator)
    public TextView extraInfoValidator;
    @BindView(R.id.portfolio_hash_tags)
    public EditText portfolioHashTags;
    @BindView(R.id.send_portfolio_btn)
    public Button sendPortfolioBtn;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    /**
     * Owns the four required-field validators and decides when their error texts are shown and
     * where the scroll view jumps.
     */
    private ViewValidatorBinder binder;
    private PortfolioItem portfolioItem;
    /**
     * Set only by a successful loadData; until then make-cover and send would read a null field.
     */
    private Data data;
    /**
     * Insertion-ordered and free of duplicates, as judged by AttachItem's equals/hashCode, so
     * picking the same image twice keeps one entry and the adapter order stays stable.
     */
    private LinkedHashSet<AttachItem> pictures = new LinkedHashSet<>();
    /**
     * Remembered between showing the delete confirm dialog and the OK callback, because the dialog
     * result carries only its tag.
     */
    private AttachItem attachToDelete;
    private DialogFTAGs FTAG_SEND_PORTFOLIO = new DialogFTAGs("FTAG_SEND_PORTFOLIO");
    private DialogFTAGs FTAG_ADD_IMAGE = new DialogFTAGs("FTAG_ADD_IMAGE");
    private DialogFTAGs FTAG_DELETE_IMAGE = new DialogFTAGs("FTAG_DELETE_IMAGE");
    private DialogFTAGs FTAG_MAKE_COVER = new DialogFTAGs("FTAG_MAKE_COVER");
    private Unbinder unbinder;
    private Handler handler;
    /**
     * Counts picked images rejected by validateImage in the current pick; reset at the start of
     * each pick.
     */
    private int failCount = 0;
    /**
     * Each entry is deleted on the server only after sendPortfolio succeeds, as part of the same
     * send chain.
     */
    private ArrayList<AttachItem> remoteAttachesToDelete = new ArrayList<>();

    /**
     * Pair built by the zip in loadData: the user's profile, which supplies the contractor id for
     * later calls, and the flattened list of all portfolio images.
     */
    public static class Data {
        public final ProfileItem profileItem;
        public final ArrayList<PortfolioImageItem> portfolioImages;

        public Data(ProfileItem profileItem, ArrayList<PortfolioImageItem> portfolioImages) {
            this.profileItem = profileItem;
            this.portfolioImages = portfolioImages;
        }
    }

    /*
     * Lifecycle
     */

    @Override @Nullable public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.portfolio_editor_fragment, container, false);
        // A null value here marks a new portfolio; loadData, the send id and the form prefill all
        // branch on it.
        portfolioItem = (PortfolioItem) getArguments().getSerializable(KEY_PORTFOLIO_ITEM);

        unbinder = ButterKnife.bind(this, view);
        // Injection happens before loadData, which needs torvovioClient.
        TorvovioApplication.component().inject(this);
        configureBackArrow(toolbar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PortfolioImagesAdapter();
        adapter.setListener(new PortfolioImagesAdapter.Listener() {
            @Override public void onPortfolioDeleteClicked(AttachItem item) {
                // Deleting is allowed only while more than MIN_PHOTO_COUNT remain: with 4 pictures
                // the confirm dialog opens, with 3 the user only gets a toast.
                if (pictures.size() > MIN_PHOTO_COUNT) {
                    showDeleteAttachConfirmDialog(item);
                } else {
                    toast(R.string.deleting_last_three_photos_from_portfolio_not_allowed);
                }
            }

            @Override public void onPortfolioImageClicked(AttachItem item) {
                // Builds the gallery list in pictures order: local picks use their content Uri and
                // server images a normalized server URL, so the viewer can page through both
                // kinds.
                ArrayList<String> urls = Stream.of(pictures)
                    .map(attachItem -> attachItem.isLocal() ? attachItem.getUri().toString() : UrlHelper.getNormalizedServerUrl(attachItem.getPicture()))
                    .collect(Collectors.toCollection(ArrayList::new));
                // The tapped item's URL is built the same way so the viewer can open at that entry
                // of urls.
                String url = item.isLocal() ? item.getUri().toString() : UrlHelper.getNormalizedServerUrl(item.getPicture());
                PhotoViewActivity.start(getContext(), url, urls);
            }

            @Override public void onPortfolioMakeCoverClicked(AttachItem item) {
                Timber.d("onPortfolioMakeCoverClicked %s", item);
                ProgressDialogFragment.newInstance(getString(R.string.portfolio_making_cover_progress_dialog_title))
                    .show(getFragmentManager(), FTAG_MAKE_COVER.PROGRESS_DIALOG);
                // The 500 ms delay on the computation scheduler keeps the progress dialog up for
                // at least that long before the result is handled on the main thread.
                addViewSubscription(torvovioClient.makePortfolioCover(data.profileItem.getContractorId(), portfolioItem.getId(), item.getId())
                    .delay(500L, TimeUnit.MILLISECONDS, SchedulerProvider.getInstance().computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                            // Only after the server confirms does the adapter mark the new
                            // default, and the event carries the portfolio id so other screens can
                            // update their cover.
                            adapter.setDefault(item);
                            eventBus.post(new PortfolioCoverChangedEvent(portfolioItem.getId(), item));
                            dismissDialog(FTAG_MAKE_COVER.PROGRESS_DIALOG);
                            toast(R.string.portfolio_cover_changed_toast);
                        }, error -> {
                            Timber.e(error);
                            dismissDialog(FTAG_MAKE_COVER.PROGRESS_DIALOG);
                            toast(R.string.portfolio_cover_change_failed_try_again_toast);
                        }));
            }
        });
        recyclerView.setAdapter(adapter);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls everything.
        recyclerView.setNestedScrollingEnabled(false);
        handler = new Handler();

        binder = new ViewValidatorBinder(getContext());

        Observable<CharSequence> titleObs = UiRequestHelper.replayTextChanges(portfolioTitle, 1);
        Observable<CharSequence> volumeObs = UiRequestHelper.replayTextChanges(portfolioVolume, 1);
        Observable<CharSequence> priceObs = UiRequestHelper.replayTextChanges(portfolioAveragePrice, 1);
        Observable<CharSequence> worksObs = UiRequestHelper.replayTextChanges(portfolioWorks, 1);
        RxTextView.textChanges(portfolioExtraInfo).replay(1).autoConnect();
        RxTextView.textChanges(portfolioHashTags).replay(1).autoConnect();

        // These local Validator variables shadow the TextView fields of the same names; the
        // this.-qualified fields below are the TextViews that display each message.
        Validator titleValidator = binder.failIf(titleObs, text -> text.toString().trim().isEmpty(), R.string.generic_field_is_required);
        Validator volumeValidator = binder.failIf(volumeObs, text -> text.toString().trim().isEmpty(), R.string.generic_field_is_required);
        Validator priceValidator = binder.failIf(priceObs, text -> text.toString().trim().isEmpty(), R.string.generic_field_is_required);
        Validator worksValidator = binder.failIf(worksObs, text -> text.toString().trim().isEmpty(), R.string.generic_field_is_required);

        binder.addValidator(titleValidator, this.titleValidator);
        binder.addValidator(volumeValidator, this.volumeValidator);
        binder.addValidator(priceValidator, this.priceValidator);
        binder.addValidator(worksValidator, this.worksValidator);
        // Validation stays disabled until the first send attempt turns it on, so an untouched form
        // starts without error texts.
        binder.enableValidation(false);
        binder.bind();

        // The empty view shows loading, content or error; tapping it on error repeats the same
        // load.
        loadData();
        emptyView.setOnClickListener(view1 -> loadData());

        return view;
    }

    @Override public void onDestroyView() {
        // Butter Knife bindings are released with the view, before the superclass tears it down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.add_photo_btn)
    public void onAddPhotoClicked() {
        failCount = 0;
        // Rejected picks are only counted, not added. For example, five picked images with two too
        // small give three added images and a dialog built with failCount 2.
        addViewSubscription(RxImagePicker.getInstance().requestImage(getContext(), RxImagePicker.NO_LIMIT)
            .flatMap(Observable::fromIterable)
            .filter(attachItem -> {
                boolean isValid = validateImage(attachItem.getUri());
                // This side effect is why failCount must be reset above before each pick.
                if (!isValid) failCount++;
                return isValid;
            })
            .toList().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(attachItems -> {
                pictures.addAll(attachItems);
                if (failCount > 0) {
                    // The plural text comes from Russian resources so its form follows Russian
                    // plural rules for failCount.
                    Resources russianResources = LocalizationUtils.getRussianResources(getContext());
                    MessageDialogFragment.newInstance(
                        getString(R.string.send_portfolio_fail_dialog_title),
                        russianResources.getQuantityString(R.plurals.validate_portfolio_image_template, failCount, failCount),
                        getString(R.string.dialog_button_ok), null, Boolean.TRUE)
                        .show(getChildFragmentManager(), FTAG_ADD_IMAGE.FAIL_DIALOG);
                }
                // The adapter is refreshed with a copy, so later changes to pictures do not reach
                // it until the next setItems.
                if (!pictures.isEmpty()) {
                    adapter.setItems(new ArrayList<>(pictures));
                }
            }, throwable -> {
                Timber.d(throwable);
                toast(R.string.failed_to_pick_photo_to_portfolio);
            }));
    }

    @OnClick(R.id.send_portfolio_btn)
    public void onSendPortfolioClicked() {
        // Turning validation on before the check makes the failed fields show their messages; the
        // first failure is then scrolled into view and sending stops.
        binder.enableValidation(true);
        Validator firstFailedValidator = binder.firstFailedValidator();
        if (firstFailedValidator != null) {
            binder.scrollTo(firstFailedValidator, scrollview, handler, R.id.scrollview);
            return;
        }

        CreateOrUpdatePortfolioOperation.Params params = new CreateOrUpdatePortfolioOperation.Params();
        params.title = EditTextExt.trimmed(portfolioTitle);
        params.volume = EditTextExt.trimmed(portfolioVolume);
        params.price = EditTextExt.trimmed(portfolioAveragePrice);
        params.works = EditTextExt.trimmed(portfolioWorks);
        params.extraInfo = EditTextExt.trimmed(portfolioExtraInfo);
        // Tags are split on commas and trimmed: "a, b ,c" becomes [a, b, c]. An empty field yields
        // one empty string, because split returns the whole input when no comma is found.
        params.hashTags = Stream.of(portfolioHashTags.getText().toString().split(","))
            .map(String::trim)
            .collect(Collectors.toList());
        params.pictures = new ArrayList<>(pictures);

        // Checked after the form is valid, so the photo rule is enforced only once every required
        // field is filled.
        if (params.pictures.size() < MIN_PHOTO_COUNT) {
            toast(R.string.send_portfolio_add_3_photos_min);
            return;
        }

        ProgressDialogFragment.newInstance(getString(R.string.send_portfolio_progress_dialog_title))
            .show(getChildFragmentManager(), FTAG_SEND_PORTFOLIO.PROGRESS_DIALOG);

        // A null id asks sendPortfolio to create a new portfolio; otherwise the existing one is
        // updated.
        final Long id = portfolioItem == null ? null : portfolioItem.getId();

        // This chain is cold, so none of these deletes run until sendPortfolio emits. They reuse
        // portfolioItem's id, which is only present when editing.
        Observable<List<Object>> toDelete = Observable.fromIterable(remoteAttachesToDelete)
            .flatMap(attachItem -> torvovioClient.deletePortfolioImage(portfolioItem.getId(), attachItem.getId()).toObservable())
            .toList()
            .toObservable();

        // Order: send the portfolio, then run all pending remote deletes, then report on the main
        // thread. A failure at either step goes to the error branch.
        addViewSubscription(torvovioClient
            .sendPortfolio(
                getContext(),
                data.profileItem.getContractorId(),
                id, params)
            .flatMap(o -> toDelete)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(objects -> {
                // A new portfolio is reported with id 0, since no id exists on this side.
                eventBus.post(new PortfolioUpdateSuccessEvent(id == null ? 0L : id));
                dismissDialog(FTAG_SEND_PORTFOLIO.PROGRESS_DIALOG);
                MessageDialogFragment.newInstance(
                    getString(R.string.send_portfolio_success_dialog_title),
                    getString(R.string.send_portfolio_success_dialog_message),
                    getString(R.string.dialog_button_ok),
                    null, false, Boolean.TRUE)
                    .show(getChildFragmentManager(), FTAG_SEND_PORTFOLIO.SUCCESS_DIALOG);
            }, throwable -> {
                Timber.e(throwable);
                dismissDialog(FTAG_SEND_PORTFOLIO.PROGRESS_DIALOG);
                // Turns the throwable into a readable message for the failure dialog.
                String errorString = HumanReadableError.humanReadableError(getContext(), throwable);
                MessageDialogFragment.newInstance(
                    getString(R.string.send_portfolio_fail_dialog_title),
                    errorString,
                    getString(R.string.dialog_button_ok),
                    null, Boolean.TRUE)
                    .show(getChildFragmentManager(), FTAG_SEND_PORTFOLIO.FAIL_DIALOG);
            }));
    }

    @Override public void onMessageDialogOk(String ftag) {
        // Delete confirm runs the delete. Accepting the send success dialog pops this screen off
        // the back stack. Other tags are ignored.
        if (ftag.equals(FTAG_DELETE_IMAGE.CONFIRM_DIALOG)) {
            deleteAttach();
        } else if (ftag.equals(FTAG_SEND_PORTFOLIO.SUCCESS_DIALOG)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override public void onMessageDialogNegative(String ftag) {

    }

    /*
     * Internals
     */

    private void deleteAttach() {
        // Local picks exist only on the device, so they are dropped from the set at once. Server
        // images are removed from the set only after the server delete succeeds, so a failure
        // leaves the list unchanged.
        if (attachToDelete.isLocal()) {
            pictures.remove(attachToDelete);
            adapter.setItems(new ArrayList<>(pictures));
        } else {
            ProgressDialogFragment.newInstance(getString(R.string.portfolio_remove_title_wait))
                .show(getChildFragmentManager(), FTAG_DELETE_IMAGE.PROGRESS_DIALOG);
            addViewSubscription(torvovioClient.deletePortfolioImage(portfolioItem.getId(), attachToDelete.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    dismissDialog(FTAG_DELETE_IMAGE.PROGRESS_DIALOG);
                    pictures.remove(attachToDelete);
                    adapter.setItems(new ArrayList<>(pictures));
                    Timber.v("remoteAttachesToDelete: %s", remoteAttachesToDelete);
                }, throwable -> {
                    dismissDialog(FTAG_DELETE_IMAGE.PROGRESS_DIALOG);
                    Timber.e(throwable);
                    MessageDialogFragment.newInstance(
                        getString(R.string.portfolio_remove_title_fail),
                        getString(R.string.portfolio_remove_text_fail),
                        getString(R.string.dialog_button_ok),
                        null, Boolean.TRUE)
                        .show(getChildFragmentManager(), FTAG_DELETE_IMAGE.FAIL_DIALOG);
                }));
        }
    }

    private void loadData() {
        emptyView.showLoading();
        // cache() shares one profile request between the image pager below and the zip, which both
        // subscribe to profileObs.
        Observable<ProfileItem> profileObs = torvovioClient.getProfileObs().cache();
        // Pages are requested one at a time from page 1 by concatMap. takeUntil emits the page
        // whose isLastPage() is true and then stops the range. A new portfolio (null portfolioItem)
        // skips the network and uses one empty Page.
        Observable<Page<PortfolioImageItem>> portfolioObs = portfolioItem != null
            ? profileObs
            .flatMap(profileItem -> Observable.range(1, Integer.MAX_VALUE)
                .concatMap(integer ->
                    torvovioClient.getPortfolioImagesPage(
                        profileItem.getContractorId(),
                        portfolioItem.getId(),
                        integer))
                .takeUntil((Page<PortfolioImageItem> page) -> page.isLastPage()))
            .cache()
            : Observable.just(new Page<PortfolioImageItem>());

        // Folds every page into one list; since Page is added with addAll, each page acts as a
        // collection of its images. The single-page empty case yields an empty list.
        Observable<ArrayList<PortfolioImageItem>> allImagesObs = portfolioObs
            .collect(() -> new ArrayList<PortfolioImageItem>(), (list, page) -> list.addAll(page))
            .toObservable();

        // zip pairs the one profile with the one image list, so the subscriber runs at most once
        // per load.
        addViewSubscription(Observable.zip(profileObs, allImagesObs, (profileItem, images) -> new Data(profileItem, images))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> {
                this.data = data;
                // The form is filled only when editing; a new portfolio keeps empty fields.
                if (portfolioItem != null) {
                    portfolioTitle.setText(portfolioItem.getTitle());
                    portfolioVolume.setText(portfolioItem.getVolume());
                    portfolioAveragePrice.setText(portfolioItem.getAveragePrice());
                    portfolioWorks.setText(portfolioItem.getWorks());
                    portfolioExtraInfo.setText(portfolioItem.getExtraInfo());

                    // Tags are joined with ", ", the same separator that onSendPortfolioClicked
                    // splits and trims, so an unedited field sends the tags back unchanged.
                    String tags = Stream.of(portfolioItem.getSearchTags())
                        .collect(Collectors.joining(", "));
                    portfolioHashTags.setText(tags);
                }

                // Server images become AttachItems built from their id, full image, medium image
                // as thumbnail and default flag.
                List<AttachItem> items = Stream.of(data.portfolioImages)
                    .map(portfolioImage -> {
                        AttachItem attachItem = new AttachItem();
                        attachItem.setId(portfolioImage.getId());
                        attachItem.setPicture(portfolioImage.getImage());
                        attachItem.setThumbnail(portfolioImage.getImageMedium());
                        attachItem.setDefault(portfolioImage.isDefault());
                        return attachItem;
                    })
                    .collect(Collectors.toList());
                // The set is replaced wholesale with the server images, so anything picked before
                // the load finished is discarded.
                pictures = new LinkedHashSet<>(items);
                adapter.setItems(new ArrayList<>(pictures));
                emptyView.showContent();
            }, throwable -> {
                Timber.e(throwable);
                emptyView.showError();
            }));
    }

    /**
     * @return true if image size is suitable
     */
    private boolean validateImage(@NonNull Uri uri) {
        // A null bitmap (undecodable Uri) counts as rejected.
        Bitmap bitmap = ImageUtils.getBitmap(getContext(), uri, 100);
        if (bitmap != null) {
            // An image passes if width is at least 1024 and height at least 768, or if width is
            // strictly between 768 and 1024 and height is at least 1024. For example, 1024x768
            // passes, 800x1200 passes, and 768x1200 fails.
            boolean isVertical = bitmap.getWidth() >= 1024 && bitmap.getHeight() >= 768;
            boolean isHorizontal = bitmap.getWidth() < 1024 && bitmap.getWidth() > 768 && bitmap.getHeight() >= 1024;
            return isVertical || isHorizontal;
        }
        return false;
    }

    private void showDeleteAttachConfirmDialog(AttachItem attachItem) {
        // The delete target is stored here because the confirm callback only receives the dialog
        // tag.
        attachToDelete = attachItem;
        Timber.v("trying to delete %s", attachItem);
        MessageDialogFragment.newInstance(
            getString(R.string.portfolio_remove_title),
            getString(R.string.portfolio_remove_portfolio_attachment_text),
            getString(R.string.dialog_button_yes),
            getString(R.string.dialog_button_no),
            Boolean.TRUE)
            .show(getChildFragmentManager(), FTAG_DELETE_IMAGE.CONFIRM_DIALOG);
    }

    /*
     * Static ctor
     */

    public static PortfolioEditorFragment newInstance(PortfolioItem portfolioItem) {
        // portfolioItem may be null to open the editor for a new portfolio; onCreateView reads it
        // back under the same key.
        Bundle args = new Bundle();
        args.putSerializable(KEY_PORTFOLIO_ITEM, portfolioItem);
        PortfolioEditorFragment fragment = new PortfolioEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
