/*
 * A fragment that lists portfolio attachments in a vertical RecyclerView through
 * PortfolioImagesAdapter and handles the three row actions. A delete click is refused while three
 * or fewer pictures remain; otherwise the item is stored in attachToDelete and a yes/no dialog is
 * shown. An image click opens PhotoViewActivity with the URLs of all pictures. A make-cover click
 * shows a progress dialog, calls the server, and marks the item as cover in the adapter only after
 * success. The TorvovioClient used by that call is injected in onCreate, before the view and its
 * listeners exist.
 */
package ru.torvovio.app.profile.portfolio.photos;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.profile.portfolio.PortfolioEditorFragment;
import ru.torvovio.app.profile.portfolio.PortfolioImagesAdapter;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.schedulers.SchedulerProvider;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

import timber.log.Timber;

public class PortfolioPhotosFragment extends BaseBindFragment {
    /**
     * Lower bound on remaining photos. With 4 pictures a delete click goes on to the confirm
     * dialog; with 3 or fewer it only shows a toast.
     */
    private static final int MIN_PHOTO_COUNT = 3;
    private PortfolioImagesAdapter adapter;
    /**
     * Set just before the delete dialog is shown, so whatever handles the dialog answer can tell
     * which attachment was meant.
     */
    private AttachItem attachToDelete;
    private PortfolioEditorFragment.Data data;
    /**
     * Each DialogFTAGs supplies tag strings, such as CONFIRM_DIALOG and PROGRESS_DIALOG, that name
     * a dialog in the fragment manager; the same tag must be used to show it and later to dismiss
     * it.
     */
    private DialogFTAGs FTAG_DELETE_IMAGE = new DialogFTAGs("FTAG_DELETE_IMAGE");
    private DialogFTAGs FTAG_MAKE_COVER = new DialogFTAGs("FTAG_MAKE_COVER");
    private DialogFTAGs FTAG_SEND_PORTFOLIO = new DialogFTAGs("FTAG_SEND_PORTFOLIO");
    private PortfolioItem portfolioItem;
    /**
     * LinkedHashSet keeps insertion order and drops entries that are equal, so the viewer's URL
     * list follows insertion order and size() counts distinct attachments for the minimum-photo
     * check.
     */
    private LinkedHashSet<AttachItem> pictures = new LinkedHashSet<>();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @Inject
    public TorvovioClient torvovioClient;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Deletes nothing itself. It stores the item and shows the dialog in the child fragment
     * manager under the delete tag.
     */
    private void showDeleteAttachConfirmDialog(AttachItem item) {
        this.attachToDelete = item;
        Timber.v("trying to delete %s", item);
        MessageDialogFragment.newInstance(getString(R.string.portfolio_remove_title), getString(R.string.portfolio_remove_portfolio_attachment_text), getString(R.string.dialog_button_yes), getString(R.string.dialog_button_no), (Boolean) true).show(getChildFragmentManager(), this.FTAG_DELETE_IMAGE.CONFIRM_DIALOG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated installs listeners that use
        // torvovioClient.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureBackArrow(this.toolbar);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new PortfolioImagesAdapter();
        this.adapter.setListener(new PortfolioImagesAdapter.Listener() {
            @Override
            public void onPortfolioDeleteClicked(AttachItem item) {
                // Checks the fragment's own pictures set, not the adapter's list, so both must
                // hold the same items for the limit to apply.
                if (PortfolioPhotosFragment.this.pictures.size() <= MIN_PHOTO_COUNT) {
                    PortfolioPhotosFragment.this.toast(R.string.deleting_last_three_photos_from_portfolio_not_allowed);
                    return;
                }
                PortfolioPhotosFragment.this.showDeleteAttachConfirmDialog(item);
            }

            @Override
            public void onPortfolioImageClicked(AttachItem item) {
                // local attachments are shown by their URI, uploaded ones by their server URL
                ArrayList<String> urls = Stream.of(PortfolioPhotosFragment.this.pictures).map(picture -> picture.isLocal() ? picture.getUri().toString() : UrlHelper.getNormalizedServerUrl(picture.getPicture())).collect(Collectors.toCollection(ArrayList::new));
                // The start URL is built with the same local-or-server rule as the list, so it
                // matches the clicked item's entry in urls.
                PhotoViewActivity.start(PortfolioPhotosFragment.this.getContext(), item.isLocal() ? item.getUri().toString() : UrlHelper.getNormalizedServerUrl(item.getPicture()), urls);
            }

            @Override
            public void onPortfolioMakeCoverClicked(AttachItem item) {
                Timber.d("onPortfolioMakeCoverClicked %s", item);
                // Shown in getFragmentManager(), not the child manager used for the delete dialog;
                // both result handlers below dismiss it by this same tag.
                ProgressDialogFragment.newInstance(PortfolioPhotosFragment.this.getString(R.string.portfolio_making_cover_progress_dialog_title)).show(PortfolioPhotosFragment.this.getFragmentManager(), PortfolioPhotosFragment.this.FTAG_MAKE_COVER.PROGRESS_DIALOG);
                // The 500 ms delay on the computation scheduler holds back only a successful
                // result; with RxJava's default delay an error passes through without waiting.
                // observeOn then moves both handlers to the main thread, where the adapter and
                // toasts may be touched.
                PortfolioPhotosFragment.this.addViewSubscription(PortfolioPhotosFragment.this.torvovioClient.makePortfolioCover(PortfolioPhotosFragment.this.data.profileItem.getContractorId(), PortfolioPhotosFragment.this.portfolioItem.getId(), item.getId()).delay(500, TimeUnit.MILLISECONDS, SchedulerProvider.getInstance().computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    // The adapter changes the cover only after the server confirms, so a failed
                    // request leaves the list as it was.
                    PortfolioPhotosFragment.this.adapter.setDefault(item);
                    PortfolioPhotosFragment.this.dismissDialog(PortfolioPhotosFragment.this.FTAG_MAKE_COVER.PROGRESS_DIALOG);
                    PortfolioPhotosFragment.this.toast(R.string.portfolio_cover_changed_toast);
                }, e -> {
                    Timber.e(e);
                    PortfolioPhotosFragment.this.dismissDialog(PortfolioPhotosFragment.this.FTAG_MAKE_COVER.PROGRESS_DIALOG);
                    PortfolioPhotosFragment.this.toast(R.string.portfolio_cover_change_failed_try_again_toast);
                }));
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    private void loadData() {
    }

    @Override
    public int getLayout() {
        return R.layout.portfolio_photos_fragment;
    }
}
