/*
 * Wires the profile screen's layout views into ProfileActivity fields and sends clicks on each
 * section row to the matching activity method. The constructor looks every view up under the given
 * root and assigns the fields. It also installs a debouncing listener on each clickable row and
 * keeps that row in a private field. unbind reverses both steps: it clears the activity fields and
 * detaches every listener, and can run only once per binding.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set for the life of the binding and cleared by unbind; a null here marks the binding as
     * already released.
     */
    private ProfileActivity target;

    /**
     * Each clickable row is kept here only so unbind can later remove the listener installed on
     * it.
     */
    private View viewProfilePhotoSection;

    private View viewProfileNameSection;

    private View viewProfileAboutSection;

    private View viewProfileCertificatesSection;

    private View viewProfileExtraContactsSection;

    private View viewProfileDocumentConfirmation;

    private View viewEducationSection;

    private View viewLocationSection;

    private View viewMainRegionSection;

    private View viewTeamSection;

    private View viewWorkRegionsSection;

    private View viewPortfolioSection;

    private View viewProfileCatalogPrices;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Binding from the activity uses its window's decor view as the root, so every id must be
        // inside the layout the activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description is used only to name the field in that error message.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Clickable rows are found first as plain Views so that the same instance can be cast into
        // the field and also receive the listener. The description names both the field and the
        // method for errors.
        view = Utils.findRequiredView(source, R.id.profile_photo_section, "field 'profilePhotoSection' and method 'onProfilePhotoSectionClicked'");
        target.profilePhotoSection = Utils.castView(view, R.id.profile_photo_section, "field 'profilePhotoSection'", TextView.class);
        viewProfilePhotoSection = view;
        // DebouncingOnClickListener calls doClick only for the first of several rapid clicks, so a
        // double tap does not start the same section twice. The listener captures target, which
        // keeps the activity reachable from the view until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfilePhotoSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_name_section, "field 'profileNameSection' and method 'onProfileNameSectionClicked'");
        target.profileNameSection = Utils.castView(view, R.id.profile_name_section, "field 'profileNameSection'", TextView.class);
        viewProfileNameSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileNameSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_about_section, "field 'profileAboutSection' and method 'onProfileAboutSectionClicked'");
        target.profileAboutSection = Utils.castView(view, R.id.profile_about_section, "field 'profileAboutSection'", TextView.class);
        viewProfileAboutSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileAboutSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_certificates_section, "field 'profileCertificatesSection' and method 'onProfileCertificateSectionClicked'");
        target.profileCertificatesSection = Utils.castView(view, R.id.profile_certificates_section, "field 'profileCertificatesSection'", TextView.class);
        viewProfileCertificatesSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileCertificateSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_extra_contacts_section, "field 'profileExtraContactsSection' and method 'onProfileExtraContactsSectionClicked'");
        target.profileExtraContactsSection = Utils.castView(view, R.id.profile_extra_contacts_section, "field 'profileExtraContactsSection'", TextView.class);
        viewProfileExtraContactsSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileExtraContactsSectionClicked();
            }
        });
        // The document confirmation row calls onProfileSubmitUserInfoSectionClicked, so a search
        // for its handler must go by that method name, not by the field name.
        view = Utils.findRequiredView(source, R.id.profile_document_confirmation, "field 'profileDocumentConfirmationSection' and method 'onProfileSubmitUserInfoSectionClicked'");
        target.profileDocumentConfirmationSection = Utils.castView(view, R.id.profile_document_confirmation, "field 'profileDocumentConfirmationSection'", TextView.class);
        viewProfileDocumentConfirmation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileSubmitUserInfoSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.education_section, "field 'educationSection' and method 'onProfileEducationSectionClicked'");
        target.educationSection = Utils.castView(view, R.id.education_section, "field 'educationSection'", TextView.class);
        viewEducationSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileEducationSectionClicked();
            }
        });
        // frameLayout is only a field with no click method, so no row field is stored for it and
        // unbind only clears the activity field.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.location_section, "field 'locationSection' and method 'onLocationSectionClicked'");
        target.locationSection = Utils.castView(view, R.id.location_section, "field 'locationSection'", TextView.class);
        viewLocationSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationSectionClicked();
            }
        });
        // The main region row is handled by onMainGorodClicked.
        view = Utils.findRequiredView(source, R.id.main_region_section, "field 'mainRegionSection' and method 'onMainGorodClicked'");
        target.mainRegionSection = Utils.castView(view, R.id.main_region_section, "field 'mainRegionSection'", TextView.class);
        viewMainRegionSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMainGorodClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.team_section, "field 'teamSection' and method 'onTeamSectionClicked'");
        target.teamSection = Utils.castView(view, R.id.team_section, "field 'teamSection'", TextView.class);
        viewTeamSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTeamSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.work_regions_section, "field 'workRegionsSection' and method 'onWorkRegionsClicked'");
        target.workRegionsSection = Utils.castView(view, R.id.work_regions_section, "field 'workRegionsSection'", TextView.class);
        viewWorkRegionsSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWorkRegionsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.portfolio_section, "field 'portfolioSection' and method 'onPortfolioClicked'");
        target.portfolioSection = Utils.castView(view, R.id.portfolio_section, "field 'portfolioSection'", TextView.class);
        viewPortfolioSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPortfolioClicked();
            }
        });
        // The catalog prices row is the last one bound; its row field is viewProfileCatalogPrices,
        // not a name matching catalogPricesSection.
        view = Utils.findRequiredView(source, R.id.profile_catalog_prices, "field 'catalogPricesSection' and method 'onCatalogPricesClicked'");
        target.catalogPricesSection = Utils.castView(view, R.id.profile_catalog_prices, "field 'catalogPricesSection'", TextView.class);
        viewProfileCatalogPrices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCatalogPricesClicked();
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the guard above fires even if a later
        // line throws midway.
        this.target = null;

        // Nulling the activity's view fields stops the activity from holding the old view tree
        // after unbinding. Code in the activity that touches these fields after this point sees
        // null.
        target.emptyView = null;
        target.toolbar = null;
        target.profilePhotoSection = null;
        target.profileNameSection = null;
        target.profileAboutSection = null;
        target.profileCertificatesSection = null;
        target.profileExtraContactsSection = null;
        target.profileDocumentConfirmationSection = null;
        target.educationSection = null;
        target.frameLayout = null;
        target.locationSection = null;
        target.mainRegionSection = null;
        target.teamSection = null;
        target.workRegionsSection = null;
        target.portfolioSection = null;
        target.catalogPricesSection = null;

        // Removing each listener drops the anonymous listener that captured the activity, so the
        // views no longer keep it alive. The stored row is then nulled as well.
        viewProfilePhotoSection.setOnClickListener(null);
        viewProfilePhotoSection = null;
        viewProfileNameSection.setOnClickListener(null);
        viewProfileNameSection = null;
        viewProfileAboutSection.setOnClickListener(null);
        viewProfileAboutSection = null;
        viewProfileCertificatesSection.setOnClickListener(null);
        viewProfileCertificatesSection = null;
        viewProfileExtraContactsSection.setOnClickListener(null);
        viewProfileExtraContactsSection = null;
        viewProfileDocumentConfirmation.setOnClickListener(null);
        viewProfileDocumentConfirmation = null;
        viewEducationSection.setOnClickListener(null);
        viewEducationSection = null;
        viewLocationSection.setOnClickListener(null);
        viewLocationSection = null;
        viewMainRegionSection.setOnClickListener(null);
        viewMainRegionSection = null;
        viewTeamSection.setOnClickListener(null);
        viewTeamSection = null;
        viewWorkRegionsSection.setOnClickListener(null);
        viewWorkRegionsSection = null;
        viewPortfolioSection.setOnClickListener(null);
        viewPortfolioSection = null;
        viewProfileCatalogPrices.setOnClickListener(null);
        viewProfileCatalogPrices = null;
    }
}
