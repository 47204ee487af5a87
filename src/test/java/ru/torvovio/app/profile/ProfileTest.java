/*
 * Robolectric tests of ProfileActivity against the replacement server. Each test creates a user in
 * the server's Store and logs in through TestServer. It opens the activity, waits for its
 * EmptyView to show content, then works one section's editor through fragments found by tag. The
 * outcome is checked in the stored user's JSON. Image picks are delivered straight to
 * RxImagePicker, and other pickers' results are fed back to the activity. Contractors come from
 * master(); customers are created with type 1.
 */
package ru.torvovio.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.torvovio.app.profile.Screens.await;
import static org.robolectric.Shadows.shadowOf;
import static ru.torvovio.app.profile.Screens.click;
import static ru.torvovio.app.profile.Screens.pressOk;
import static ru.torvovio.app.profile.Screens.shown;
import static ru.torvovio.app.profile.Screens.visible;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;

/**
 * The profile editor as the navigation drawer opens it (ProfileActivity.start), and its sections.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Logs the user in and then builds the activity from an explicit intent. The wait for
     * EmptyView CONTENT means the profile has loaded before any section is touched.
     */
    private ProfileActivity open(JSONObject user) {
        TestServer.login(user);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(context, ProfileActivity.class)).setup().get();
        await(() -> activity.emptyView.state() == com.santalu.emptyview.EmptyView.CONTENT);
        return activity;
    }

    /**
     * Creates a contractor (type 2) with no e-mail. Each test passes its own phone number, so
     * users never share a phone in the store.
     */
    private static JSONObject master(String name, String phone) {
        return TestServer.newUser(2, name, null, phone, "secret1");
    }

    /**
     * Returns the store's own JSON for the user. Tests can therefore seed fields on it before
     * opening the screen and read what a save wrote. A JSON error becomes an AssertionError.
     */
    private static JSONObject stored(JSONObject user) {
        try {
            return TestServer.store().users.get(user.getLong("id"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user picks this photo in the app's image picker. */
    private void pick(String name, int width, int height) {
        // Builds an AttachItem for a generated photo of the given size and hands it to
        // RxImagePicker as the pick result. An editor must already have started a pick for it to
        // land.
        AttachItem item = new AttachItem();
        item.setUri(Screens.photo(context, name, width, height));
        RxImagePicker.getInstance().onHandleResult(Collections.singletonList(item));
    }

    @Test
    public void sections_aContractorGetsAllOfThem_aCustomerOnlyPhotoAndName() {
        // A customer sees the photo section but neither the team nor the portfolio section.
        ProfileActivity customer = open(TestServer.newUser(1, "Анна", "anna@profile.test", null, "secret1"));
        assertTrue(visible(customer.profilePhotoSection));
        assertFalse(visible(customer.teamSection));
        assertFalse(visible(customer.portfolioSection));

        ProfileActivity contractor = open(master("Борис", "+79997002201"));
        // For a contractor, each of these eleven sections must be visible.
        for (View section : new View[]{contractor.profileAboutSection, contractor.teamSection, contractor.portfolioSection,
                contractor.profileCertificatesSection, contractor.educationSection, contractor.workRegionsSection,
                contractor.mainRegionSection, contractor.locationSection, contractor.catalogPricesSection,
                contractor.profileExtraContactsSection, contractor.profileDocumentConfirmationSection}) {
            assertTrue(visible(section));
        }
    }

    @Test
    public void nameEditor_refusesAnEmptyName_andSavesANewOne() throws Exception {
        JSONObject user = master("Вера", "+79997002212");
        // The name parts are seeded in the store before opening, so the editor loads them as the
        // current name.
        stored(user).put("first_name", "Вера").put("last_name", "Петрова").put("patronymic", "Ивановна");
        ProfileActivity activity = open(user);
        click(activity.profileNameSection);
        NameEditorFragment editor = shown(activity, ProfileActivity.FTAG_NAME_SECTION);
        await(() -> "Вера".equals(editor.nameField.getText().toString()));
        // the stored patronymic is shown
        assertTrue(visible(editor.patronymicView));
        // With a stored patronymic, the patronymic view is visible, the switch is off, and the
        // field holds the stored value.
        assertFalse(editor.patronymicSwitch.isChecked());
        assertEquals("Ивановна", editor.patronymicField.getText().toString());

        // An empty name still enables save. Pressing it shows the required-field message, and the
        // stored first name stays unchanged.
        editor.nameField.setText("");
        await(() -> editor.saveBtn.isEnabled());
        click(editor.saveBtn);
        await(() -> visible(editor.nameValidator));
        assertTrue(editor.nameValidator.getText().toString().startsWith(context.getString(R.string.generic_field_is_required)));
        assertEquals("Вера", stored(user).getString("first_name"));

        editor.nameField.setText("Вероника");
        await(() -> editor.saveBtn.isEnabled());
        click(editor.saveBtn);
        // Waiting on full_name, which reads last name then the new first name, proves the save
        // reached the store.
        await(() -> "Петрова Вероника".equals(stored(user).optString("full_name")));
    }

    @Test
    public void nameEditor_aCustomerNameTypedBackUnchangedCannotBeSaved() throws Exception {
        ProfileActivity activity = open(TestServer.newUser(1, "Ева", "eva@profile.test", null, "secret1"));
        click(activity.profileNameSection);
        NameEditorFragment editor = shown(activity, ProfileActivity.FTAG_NAME_SECTION);
        await(() -> "Ева".equals(editor.customerNameField.getText().toString()));
        // Save becomes enabled by a change and disabled again once the text returns to the loaded
        // name.
        editor.customerNameField.setText("Ева Львова");
        await(() -> editor.saveBtn.isEnabled());
        editor.customerNameField.setText("Ева");
        await(() -> !editor.saveBtn.isEnabled());
    }

    @Test
    public void aboutEditor_savesTheDescription() throws Exception {
        JSONObject user = master("Глеб", "+79997002202");
        ProfileActivity activity = open(user);
        click(activity.profileAboutSection);
        AboutEditorFragment editor = shown(activity, ProfileActivity.FTAG_ABOUT_SECTION);
        await(() -> editor.about.isShown());
        editor.about.setText("Ремонт квартир под ключ, опыт 10 лет");
        click(editor.saveBtn);
        await(() -> "Ремонт квартир под ключ, опыт 10 лет".equals(stored(user).optString("description")));
    }

    @Test
    public void teamEditor_savesTheChosenTeamSize() throws Exception {
        JSONObject user = master("Денис", "+79997002203");
        ProfileActivity activity = open(user);
        click(activity.teamSection);
        View editor = shown(activity, ProfileActivity.FTAG_STAFF_SECTION).requireView();
        Spinner spinner = editor.findViewById(R.id.team_spinner);
        await(spinner::isShown);
        // Picking spinner position 2 must store team "2". Reopening in a new activity must show
        // position 2 again, so for this entry the stored value and the position match.
        spinner.setSelection(2);
        await(() -> editor.findViewById(R.id.save_button).isEnabled());
        click(editor.findViewById(R.id.save_button));
        await(() -> "2".equals(stored(user).optString("team")));

        ProfileActivity again = open(user);
        click(again.teamSection);
        Spinner reopened = shown(again, ProfileActivity.FTAG_STAFF_SECTION).requireView().findViewById(R.id.team_spinner);
        await(() -> reopened.isShown() && reopened.getSelectedItemPosition() == 2);
    }

    @Test
    public void extraContacts_aPhoneIsAddedWithItsCode_renamed_andDeleted() throws Exception {
        JSONObject user = master("Егор", "+79997002204");
        ProfileActivity activity = open(user);
        click(activity.profileExtraContactsSection);
        ExtraContactsEditorFragment list = shown(activity, ProfileActivity.FTAG_EXTRA_CONTACTS_SECTION);
        await(() -> list.addPhoneBtn.isShown());

        click(list.addPhoneBtn);
        AddNewContactFragment add = shown(activity, ExtraContactsEditorFragment.FTAG_ADD_NEW_CONTACT_FRAGMENT);
        // The number is typed with spaces and a dash. Later the store is searched for the compact
        // form +79997002205.
        add.phoneContactValue.setText("+7 999 700-22-05");
        add.contactPersonName.setText("Прораб");
        add.addContact();
        LoggedinUserContactConfirmFragment confirm = shown(activity, "FTAG_CONTACT_CONFIRM");
        // "0000" is rejected here: the failure dialog must show the wrong-code message. It is
        // closed before the real code is entered.
        confirm.confirmationCode.setText("0000");
        click(confirm.confirmationButton);
        androidx.fragment.app.DialogFragment wrong = shown(activity, "FTAG_CONFIRM_FAIL");
        assertEquals("Неверный код подтверждения",
                ((android.widget.TextView) wrong.requireView().findViewById(R.id.dialog_message)).getText().toString());
        pressOk(activity.getSupportFragmentManager(), "FTAG_CONFIRM_FAIL");
        // TestServer.code returns the code the server issued for this phone, looked up by "phone:"
        // followed by the number.
        confirm.confirmationCode.setText(TestServer.code("phone:+79997002205"));
        click(confirm.confirmationButton);
        await(() -> contact(user, "+79997002205") != null && contact(user, "+79997002205").optBoolean("is_confirmed"));

        ExtraContactsEditorFragment again = shown(activity, ProfileActivity.FTAG_EXTRA_CONTACTS_SECTION);
        // The list is awaited to hold two rows before the new contact's row is found by its name.
        await(() -> again.phonesRecycler.getChildCount() == 2);
        View row = row(again.phonesRecycler, "Прораб");
        click(row.findViewById(R.id.edit_btn));
        // Editing reuses the add fragment under the same tag, and addContact sends the new name
        // for the existing contact.
        AddNewContactFragment rename = shown(activity, ExtraContactsEditorFragment.FTAG_ADD_NEW_CONTACT_FRAGMENT);
        rename.contactPersonName.setText("Бригадир");
        rename.addContact();
        await(() -> "Бригадир".equals(contact(user, "+79997002205").optString("contact_name")));

        ExtraContactsEditorFragment last = shown(activity, ProfileActivity.FTAG_EXTRA_CONTACTS_SECTION);
        await(() -> row(last.phonesRecycler, "Бригадир") != null);
        click(row(last.phonesRecycler, "Бригадир").findViewById(R.id.delete_btn));
        // The delete confirmation is shown in the list fragment's child manager, under the tag the
        // editor class exposes.
        pressOk(last.getChildFragmentManager(), ExtraContactsEditorFragment.getDeleteContactTag().CONFIRM_DIALOG);
        await(() -> contact(user, "+79997002205") == null);
    }

    @Test
    public void extraContacts_theDeleteConfirmedAfterARotationDeletesTheContact() throws Exception {
        JSONObject user = master("Фёдор", "+79997002220");
        // The contact is seeded in the store as confirmed and named, so the test starts straight
        // at the list.
        TestServer.store().addContact(stored(user), "phone", "+79997002221", true).put("contact_name", "Прораб");
        TestServer.login(user);
        org.robolectric.android.controller.ActivityController<ProfileActivity> controller = Robolectric.buildActivity(
                ProfileActivity.class, new Intent(context, ProfileActivity.class)).setup();
        await(() -> controller.get().emptyView.state() == com.santalu.emptyview.EmptyView.CONTENT);
        click(controller.get().profileExtraContactsSection);
        ExtraContactsEditorFragment list = shown(controller.get(), ProfileActivity.FTAG_EXTRA_CONTACTS_SECTION);
        await(() -> row(list.phonesRecycler, "Прораб") != null);
        click(row(list.phonesRecycler, "Прораб").findViewById(R.id.delete_btn));

        // The delete confirmation is open when the activity is recreated. Pressing OK in the
        // restored editor must still delete the contact, so the dialog has to keep which contact
        // it was for.
        controller.recreate();
        ExtraContactsEditorFragment restored = shown(controller.get(), ProfileActivity.FTAG_EXTRA_CONTACTS_SECTION);
        pressOk(restored.getChildFragmentManager(), ExtraContactsEditorFragment.getDeleteContactTag().CONFIRM_DIALOG);
        await(() -> contact(user, "+79997002221") == null);
    }

    @Test
    public void documents_theRowsTheServerAsksForAreRequired_andUploaded() throws Exception {
        JSONObject user = master("Мирон", "+79997002211");
        // A picture URL on the server is seeded for the user before the screen opens.
        stored(user).put("picture_url", TestServer.server().url() + "media/1.jpg");
        ProfileActivity activity = open(user);
        click(activity.profileDocumentConfirmationSection);
        ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment docs =
                shown(activity, ProfileActivity.FTAG_DOCUMENT_CONFIRMATION_SECTION);
        await(() -> docs.uploadButton != null && visible(docs.dataLayout));
        // The server asks for two document rows, and the fragment builds one field for each.
        assertEquals(2, docs.documentFields.size());

        // Uploading with nothing picked shows the passport validator and stores no documents.
        click(docs.uploadButton);
        assertTrue(visible(docs.dataLayout.findViewById(R.id.passport_spread_validator)));
        assertFalse(stored(user).has("documents"));

        click(docs.dataLayout.findViewById(R.id.passport_photo_btn));
        pick("spread", 1280, 960);
        click(docs.dataLayout.findViewById(R.id.user_photo_btn));
        // The selfie button first shows a camera disclaimer. It is confirmed before the photo is
        // delivered.
        pressOk(docs.getChildFragmentManager(), ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment.FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG);
        pick("selfie", 1280, 960);
        await(() -> docs.data.size() == 2);
        Thread.sleep(600);
        click(docs.uploadButton);
        // After the upload the stored user has documents, the sent message is shown, and the form
        // is hidden.
        await(() -> stored(user).has("documents") && visible(docs.documentsApprovedText));
        assertEquals(context.getString(R.string.document_confirmation_sent), docs.documentsApprovedText.getText().toString());
        assertFalse(visible(docs.dataLayout));
    }

    @Test
    public void avatar_thePickedPhotoIsUploaded() throws Exception {
        JSONObject user = master("Жанна", "+79997002206");
        ProfileActivity activity = open(user);
        click(activity.profilePhotoSection);
        AvatarEditorFragment editor = shown(activity, ProfileActivity.FTAG_PHOTO_SECTION);
        View image = editor.requireView().findViewById(R.id.photoExampleImage);
        await(image::isShown);
        // Tapping the example image starts the pick; the save button becomes visible only after a
        // photo arrives.
        click(image);
        pick("avatar", 600, 600);
        View save = editor.requireView().findViewById(R.id.savePhotoButton);
        await(() -> visible(save));
        click(save);
        await(() -> stored(user).has("picture_url"));
    }

    @Test
    public void certificates_anUploadedOneIsListed_andDeleted() throws Exception {
        JSONObject user = master("Зоя", "+79997002207");
        ProfileActivity activity = open(user);
        click(activity.profileCertificatesSection);
        ru.torvovio.app.profile.certificates.CertificatesFragment certificates =
                shown(activity, ProfileActivity.FTAG_EXTRA_CERTIFICATES_SECTION);
        await(() -> certificates.uploadButton.isShown());

        // The upload button starts a pick. The delivered certificate must appear as one row and as
        // one entry in the stored array.
        click(certificates.uploadButton);
        pick("certificate", 1280, 960);
        await(() -> certificates.recyclerView.getChildCount() == 1);
        JSONArray stored = stored(user).getJSONArray("certificates");
        assertEquals(1, stored.length());

        click(certificates.recyclerView.getChildAt(0).findViewById(R.id.certificate_delete_btn));
        // Deleting asks for confirmation in the fragment's child manager, and the stored array
        // must then be empty.
        pressOk(certificates.getChildFragmentManager(), "FTAG_REMOVE_CERTIFICATE_DIALOG");
        await(() -> stored(user).optJSONArray("certificates").length() == 0);
    }

    @Test
    public void portfolioEditor_sendsOnlyWithThreePhotos() throws Exception {
        JSONObject user = master("Инна", "+79997002208");
        ProfileActivity activity = open(user);
        ru.torvovio.app.profile.portfolio.PortfolioEditorFragment editor = portfolioEditor(activity);
        editor.portfolioTitle.setText("Ванная под ключ");
        editor.portfolioVolume.setText("6 м²");
        editor.portfolioAveragePrice.setText("90000");
        editor.portfolioWorks.setText("Плитка, сантехника");

        click(editor.addPhotoBtn);
        // The 800x600 pick is not listed: a child fragment appears and the adapter stays empty,
        // while the 1280x960 picks below are added one by one.
        pick("small", 800, 600);
        await(() -> editor.getChildFragmentManager().getFragments().size() > 0);
        assertEquals(0, editor.recyclerView.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            click(editor.addPhotoBtn);
            pick("work" + i, 1280, 960);
            final int count = i + 1;
            await(() -> editor.recyclerView.getAdapter().getItemCount() == count);
        }
        // With only two photos, sending shows the three-photos toast and creates no portfolio for
        // this user.
        click(editor.sendPortfolioBtn);
        assertEquals(context.getString(R.string.send_portfolio_add_3_photos_min),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Passes whether or not the store holds portfolios of other users.
        assertTrue(TestServer.store().portfolios.isEmpty() || !hasPortfolio(user));

        click(editor.addPhotoBtn);
        pick("work2", 1280, 960);
        await(() -> editor.recyclerView.getAdapter().getItemCount() == 3);
        click(editor.sendPortfolioBtn);
        // After the third photo, sending must create a portfolio whose contractor is this user.
        await(() -> hasPortfolio(user));
    }

    /**
     * Opens the portfolio section, presses create, and returns the editor once its title field is
     * shown.
     */
    private static ru.torvovio.app.profile.portfolio.PortfolioEditorFragment portfolioEditor(ProfileActivity activity) {
        click(activity.portfolioSection);
        ru.torvovio.app.profile.portfolio.PortfolioFragment portfolio = shown(activity, ProfileActivity.FTAG_PORTFOLIO_SECTION);
        await(() -> portfolio.createPortfolioBtn.isShown());
        click(portfolio.createPortfolioBtn);
        ru.torvovio.app.profile.portfolio.PortfolioEditorFragment editor =
                shown(activity, ru.torvovio.app.profile.portfolio.PortfolioFragment.FTAG_PORTFOLIO_EDITOR);
        await(() -> editor.portfolioTitle.isShown());
        return editor;
    }

    @Test
    public void portfolioEditor_aPickedFileThatIsNoPicture_isCountedAsFailed_andThePhotoPickedWithItIsKept() throws Exception {
        ProfileActivity activity = open(master("Ада", "+79997002290"));
        ru.torvovio.app.profile.portfolio.PortfolioEditorFragment editor = portfolioEditor(activity);

        click(editor.addPhotoBtn);
        java.io.File notes = new java.io.File(context.getCacheDir(), "notes.jpg");
        // A file named .jpg that holds plain text is delivered in the same pick result as a real
        // photo.
        java.nio.file.Files.write(notes.toPath(), "не картинка".getBytes());
        AttachItem photo = new AttachItem();
        photo.setUri(Screens.photo(context, "bath", 1280, 960));
        AttachItem file = new AttachItem();
        file.setUri(android.net.Uri.fromFile(notes));
        RxImagePicker.getInstance().onHandleResult(java.util.Arrays.asList(photo, file));
        await(() -> editor.getChildFragmentManager().getFragments().size() > 0);
        // Only the real photo is listed. A child fragment appears for the file that failed.
        assertEquals(1, editor.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void education_aRecordWithItsDocumentIsAdded() throws Exception {
        JSONObject user = master("Кирилл", "+79997002209");
        // The user is seeded as document-confirmed, and the test waits until the add button is
        // enabled before using it.
        stored(user).put("is_documents_confirmed", true);
        ProfileActivity activity = open(user);
        click(activity.educationSection);
        ru.torvovio.app.profile.education.EducationFragment education = shown(activity, ProfileActivity.FTAG_EDUCATION_SECTION);
        View add = education.requireView().findViewById(R.id.add_button);
        await(() -> add.isShown() && add.isEnabled());
        click(add);
        // The add button starts AddEducationActivity, which the test builds from that very intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ru.torvovio.app.profile.education.add.AddEducationActivity form =
                Robolectric.buildActivity(ru.torvovio.app.profile.education.add.AddEducationActivity.class, started).setup().get();
        // The type spinner's adapter is filled after setup, so it is awaited before the form is
        // used.
        await(() -> form.typeSpinner.getAdapter() != null && form.typeSpinner.getAdapter().getCount() > 0);
        form.universityEdit.setText("МГСУ");
        form.occupationEdit.setText("Промышленное и гражданское строительство");
        form.cityEdit.setText("Москва");

        // Saving without a document shows the document validator and stores no education record.
        form.onSaveButtonClick();
        await(() -> visible(form.educationDocumentValidator));
        assertEquals(0, stored(user).optJSONArray("education") == null ? 0 : stored(user).getJSONArray("education").length());

        // The add-document link is a clickable span, so it is fired through tapLink before the
        // diploma photo is delivered.
        tapLink(form.addDocumentLink);
        pick("diploma", 1280, 960);
        await(() -> visible(form.addDocumentFileName) && !visible(form.educationDocumentValidator));
        form.onSaveButtonClick();
        await(() -> stored(user).optJSONArray("education") != null && stored(user).getJSONArray("education").length() == 1);
        assertEquals("МГСУ", stored(user).getJSONArray("education").getJSONObject(0).getString("university"));
    }

    @Test
    public void catalogPrices_aPriceBelowTheMinimumIsFlagged_andNotSaved() throws Exception {
        JSONObject user = master("Лев", "+79997002210");
        // Gives the user the first category of the first work-category group, so the services list
        // has a row to open.
        stored(user).put("categories", new JSONArray().put(TestServer.store().workCategories.getJSONObject(0).getJSONArray("categories").get(0)));
        ProfileActivity activity = open(user);
        click(activity.catalogPricesSection);
        ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment services =
                shown(activity, ProfileActivity.FTAG_CATALOGCALLS_SECTION);
        await(() -> services.recyclerView.getChildCount() > 0);
        click(services.recyclerView.getChildAt(0));
        ru.torvovio.app.profile.catalogcalls.prices.CatalogPricesFragment prices = shown(activity, "CatalogPricesFragment");
        await(() -> prices.recyclerView.getChildCount() > 0);
        android.widget.EditText price = prices.recyclerView.getChildAt(0).findViewById(R.id.price_value);
        com.google.android.material.textfield.TextInputLayout input = prices.recyclerView.getChildAt(0).findViewById(R.id.price_value_input);

        // A price of 10 sets the suspicious-price hint on the input at once. Saving then shows a
        // warning dialog, and no prices are stored.
        price.setText("10");
        assertEquals(context.getString(R.string.catalog_catalogcalls_suspicious_price_hint), String.valueOf(input.getError()));
        click(prices.buttonSave);
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(stored(user).has("prices"));

        warning.dismiss();
        // Once the price is 1500, the error clears and saving stores prices.
        price.setText("1500");
        assertEquals(null, input.getError());
        click(prices.buttonSave);
        await(() -> stored(user).has("prices"));

        // the service opened again shows its saved price
        await(() -> prices.getView() == null && services.recyclerView.getChildCount() > 0);
        click(services.recyclerView.getChildAt(0));
        ru.torvovio.app.profile.catalogcalls.prices.CatalogPricesFragment again = shown(activity, "CatalogPricesFragment");
        await(() -> again.recyclerView.getChildCount() > 0);
        // The saved 1500 comes back formatted as "1 500".
        assertEquals("1 500", ((android.widget.EditText) again.recyclerView.getChildAt(0).findViewById(R.id.price_value)).getText().toString());
    }

    /** Opens the section's editor and presses its pick button; returns the editor's view. */
    private static View pick(ProfileActivity activity, View section, String tag) {
        click(section);
        View editor = shown(activity, tag).requireView();
        // The pick button is awaited until shown before it is clicked.
        await(() -> editor.findViewById(R.id.pick_btn).isShown());
        click(editor.findViewById(R.id.pick_btn));
        return editor;
    }

    /** Saves what the pick brought back into the editor. */
    private static void save(View editor) {
        await(() -> visible(editor.findViewById(R.id.save_btn)));
        click(editor.findViewById(R.id.save_btn));
    }

    @Test
    public void workRegions_theRegionsPickedInTheRegionPickerAreSaved() throws Exception {
        JSONObject user = master("Нестор", "+79997002213");
        ProfileActivity activity = open(user);
        View editor = pick(activity, activity.workRegionsSection, ProfileActivity.FTAG_WORK_REGIONS_SECTION);
        assertEquals(ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The region ids 2 and 3 are handed straight to RxRegionPicker, as the hierarchical picker
        // would. work_regions is compared as text with the spaces removed.
        ru.torvovio.app.utils.rx.region.picker.RxRegionPicker.getInstance().onHandleResult(java.util.Arrays.asList(2L, 3L));
        save(editor);
        await(() -> "[\"2\",\"3\"]".equals(String.valueOf(stored(user).opt("work_regions")).replace(" ", "")));
    }

    @Test
    public void mainCity_theCityPickedInTheChooserIsSaved() throws Exception {
        JSONObject user = master("Ольга", "+79997002214");
        ProfileActivity activity = open(user);
        View editor = pick(activity, activity.mainRegionSection, ProfileActivity.FTAG_MAIN_GOROD_SECTION);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser's result is fed back with RESULT_REGION_ID 3, which must become the stored
        // region.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putExtra("RESULT_REGION_ID", 3L));
        save(editor);
        await(() -> stored(user).getLong("region") == 3L);
    }

    @Test
    public void location_thePointPickedOnTheMapIsSaved() throws Exception {
        JSONObject user = master("Пётр", "+79997002215");
        ProfileActivity activity = open(user);
        View editor = pick(activity, activity.locationSection, ProfileActivity.FTAG_LOCATION_SECTION);
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The map's result carries a point name and a GeoPoint. The stored coordinates are
        // compared by their leading digits.
        shadowOf(activity).receiveResult(map, android.app.Activity.RESULT_OK, new Intent().putExtra("EXTRA_POINT_NAME", "Невский проспект")
                .putExtra("EXTRA_GEOPOINT", new ru.torvovio.app.utils.geo.GeoPoint(59.93, 30.36)));
        save(editor);
        await(() -> stored(user).optString("latitude").startsWith("59.93") && stored(user).optString("longitude").startsWith("30.36"));
    }

    /** The categories tree, opened by the edit button of the catalog section, once its rows are shown. */
    private static ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment categoriesTree(
            ProfileActivity activity) {
        click(activity.catalogPricesSection);
        ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment services =
                shown(activity, ProfileActivity.FTAG_CATALOGCALLS_SECTION);
        await(() -> services.editButton.isShown());
        click(services.editButton);
        ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment tree =
                shown(activity, "FTAG_CATALOG_CATEGORIES_DIALOG");
        // More than one row must be shown before the tree is returned, so the tests can tap row 0
        // and then use row 1.
        await(() -> tree.recyclerView.getChildCount() > 1);
        return tree;
    }

    @Test
    public void categoriesTree_theTickedCategoryIsSaved() throws Exception {
        JSONObject user = master("Роман", "+79997002216");
        ProfileActivity activity = open(user);
        ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment tree = categoriesTree(activity);
        // Tapping the first row makes the second row, a checkbox, laid out with a height before it
        // is ticked.
        click(tree.recyclerView.getChildAt(0));
        await(() -> tree.recyclerView.getChildAt(1).getHeight() > 0);
        android.widget.CheckBox category = (android.widget.CheckBox) tree.recyclerView.getChildAt(1);
        click(category);
        assertTrue(category.isChecked());
        click(tree.getView().findViewById(R.id.button_save));
        await(() -> stored(user).optJSONArray("categories") != null && stored(user).getJSONArray("categories").length() == 1);
        // The single stored category's title must equal the ticked checkbox's text.
        assertEquals(category.getText().toString(), stored(user).getJSONArray("categories").getJSONObject(0).getString("title"));
    }

    @Test
    public void categoriesTree_aSaveAnsweredInTheBackgroundClosesTheDialog() throws Exception {
        JSONObject user = master("Руслан", "+79997002219");
        TestServer.login(user);
        org.robolectric.android.controller.ActivityController<ProfileActivity> controller = Robolectric.buildActivity(
                ProfileActivity.class, new Intent(context, ProfileActivity.class)).setup();
        ProfileActivity activity = controller.get();
        await(() -> activity.emptyView.state() == com.santalu.emptyview.EmptyView.CONTENT);
        ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment tree = categoriesTree(activity);
        // Idling the main looper runs pending work before save is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tree.getView().findViewById(R.id.button_save).performClick();
        // The activity is paused and stopped right after save, so the answer arrives while it is
        // in the background. The dialog must still be removed.
        controller.pause().stop();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_CATALOG_CATEGORIES_DIALOG") == null);
        controller.start().resume();
        assertNotNull(stored(user).optJSONArray("categories"));
    }

    @Test
    public void catalogTabAndPortfolioPhotos_openWithTheirViewsBound() throws Exception {
        JSONObject user = master("Ян", "+79997002218");
        ProfileActivity activity = open(user);
        ru.torvovio.app.profile.portfolio.photos.PortfolioPhotosFragment photos = new ru.torvovio.app.profile.portfolio.photos.PortfolioPhotosFragment();
        // Both fragments are added into the frame with commitNow, so they are attached before the
        // waits below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, ru.torvovio.app.profile.catalogcalls.CatalogTabFragment.newInstance(user.getLong("id")), "catalog")
                .add(R.id.frame_layout, photos, "photos").commitNow();
        // The catalog tab holds two child fragments. The second is the statistics fragment, which
        // must settle on EMPTY for this new user.
        await(() -> shown(activity, "catalog").getChildFragmentManager().getFragments().size() == 2);
        ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment statistics =
                (ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment) shown(activity, "catalog").getChildFragmentManager().getFragments().get(1);
        await(() -> statistics.emptyView.state() == com.santalu.emptyview.EmptyView.EMPTY);
        assertNotNull(photos.recyclerView.getAdapter());
    }

    @Test
    public void catalogStatistics_theLoadedStatsAreAnnouncedToTheList() {
        ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticAdapter adapter =
                new ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticAdapter(context);
        boolean[] announced = {false};
        // The observer records whether setStats announces a data change to the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                announced[0] = true;
            }
        });
        adapter.setStats(Collections.singletonList(new ru.torvovio.app.api.profile.catalogcalls.CatalogCallStats.Stat()));
        assertTrue(announced[0]);
    }

    @Test
    public void requirements_thePortfolioAndCertificateLinksOpenTheirTexts() throws Exception {
        JSONObject user = master("Семён", "+79997002217");
        ProfileActivity activity = open(user);
        click(activity.portfolioSection);
        ru.torvovio.app.profile.portfolio.PortfolioFragment portfolio = shown(activity, ProfileActivity.FTAG_PORTFOLIO_SECTION);
        tapLink(portfolio.portfolioRequirementsText);
        // The requirements link starts the rules activity, which the test builds from the started
        // intent. It then checks that the activity's text field is not empty.
        ru.torvovio.app.profile.portfolio.PortfolioRequirementsActivity portfolioRules = Robolectric.buildActivity(
                ru.torvovio.app.profile.portfolio.PortfolioRequirementsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(portfolioRules.certificatesRequirementsInfoText.getText().length() > 0);

        ProfileActivity again = open(user);
        click(again.profileCertificatesSection);
        ru.torvovio.app.profile.certificates.CertificatesFragment certificates = shown(again, ProfileActivity.FTAG_EXTRA_CERTIFICATES_SECTION);
        tapLink(certificates.certificatesRequirementsText);
        ru.torvovio.app.profile.certificates.CertificatesRequirementsActivity certificateRules = Robolectric.buildActivity(
                ru.torvovio.app.profile.certificates.CertificatesRequirementsActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(((android.widget.TextView) certificateRules.findViewById(R.id.certificates_requirements_info_text)).getText().length() > 0);
    }

    /**
     * Treats the view's text as Spanned and fires its first ClickableSpan. Text that is not
     * Spanned, or that has no clickable span, makes this throw.
     */
    private static void tapLink(android.widget.TextView text) {
        android.text.Spanned link = (android.text.Spanned) text.getText();
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
    }

    /**
     * Scans every stored portfolio for one whose contractor field equals the user's id.
     */
    private static boolean hasPortfolio(JSONObject user) {
        try {
            for (JSONObject p : TestServer.store().portfolios.values()) {
                if (p.getLong("contractor") == user.getLong("id")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject contact(JSONObject user, String phone) {
        try {
            // The lookup runs under the same store lock that OrdersData takes around its store
            // accesses. It returns null when the user has no such phone contact.
            synchronized (TestServer.store()) {
                return TestServer.store().contact(stored(user), "phone", phone);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first attached row whose contact_name contains the text, or null. Rows that are
     * not attached are never searched.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.contact_name);
            if (name != null && name.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
