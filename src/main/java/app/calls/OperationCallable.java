/*
 * Wraps one of twenty-four blocking calls in a Callable, so a caller can hand it to a scheduler or
 * executor and get the call's result back as Object. The constructor fixes obj and id, and call()
 * switches on id, casts obj to the class that case expects and returns what that call yields. Ids
 * 0 to 22 go to static methods that take obj as their argument, while the default calls an
 * instance method on a database object.
 */
package app.calls;

import java.util.concurrent.Callable;

import ru.torvovio.app.api.profile.catalogcalls.ChangeCatalogLeadsModeOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogCallsStatisticOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsPossibilityStatusOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsStatusOperation;
import ru.torvovio.app.api.profile.catalogcalls.categories.GetCatalogCategoriesOperation;
import ru.torvovio.app.api.profile.catalogcalls.categories.UpdateCategoriesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.GetCatalogPricesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.GetCatalogServicesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.UpdateCatalogPricesOperation;
import ru.torvovio.app.api.profile.certificates.UploadCertificateOperation;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationOperation;
import ru.torvovio.app.api.profile.confirmation.GetDocumentConfirmationStatusOperation;
import ru.torvovio.app.api.profile.education.AddEducationOperation;
import ru.torvovio.app.api.refunds.RefundOperation;
import ru.torvovio.app.api.register.RegisterAddPictureOperation;
import ru.torvovio.app.api.register.RegisterGetStepOperation;
import ru.torvovio.app.api.reviews.GetMasterReviewsOperation;
import ru.torvovio.app.api.settings.SetNotificationSettingsOperation;
import ru.torvovio.app.api.superleads.CallOverVoxImplantOperation;
import ru.torvovio.app.api.superleads.GetLeadOperation;
import ru.torvovio.app.api.unlimit.ActivateUnlimitOperation;
import ru.torvovio.app.api.unlimit.CheckUnlimitOperation;
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment;
import ru.torvovio.app.database.TorvovioDatabase;

/**
 * Shared callable that dispatches to the call selected by {@code id} on {@code obj}.
 */
public final class OperationCallable implements Callable {
    /**
     * Set once in the constructor and never changed. The number alone decides which branch call()
     * takes, so callers and the switch must agree on the same numbering.
     */
    public final int id;
    /**
     * Receiver for the selected call. No type is checked at construction, so a wrong type only
     * shows up as ClassCastException when call() runs.
     */
    public final Object obj;

    /**
     * Does no work itself. Nothing runs until call() is invoked, which may happen on another
     * thread.
     */
    public OperationCallable(Object obj, int id) {
        this.id = id;
        this.obj = obj;
    }

    /**
     * The raw Callable type makes the result Object, so the caller must cast it to whatever the
     * chosen operation returns, and a mismatch surfaces there rather than here. call() declares no
     * checked exception, so only unchecked ones from the operations can escape.
     */
    @Override
    public final Object call() {
        // Each case returns directly, so no branch falls through into the next. For example, id 4
        // casts obj to GetCatalogCategoriesOperation and returns what fetchCategories yields,
        // while id 22 hands obj to ContractorRegisterStep3Fragment.computeStepResult.
        switch (id) {
            case 0:
                return ChangeCatalogLeadsModeOperation.executeBlocking((ChangeCatalogLeadsModeOperation) obj);
            case 1:
                return GetCatalogCallsStatisticOperation.executeBlocking((GetCatalogCallsStatisticOperation) obj);
            case 2:
                return GetCatalogLeadsPossibilityStatusOperation.executeBlocking((GetCatalogLeadsPossibilityStatusOperation) obj);
            case 3:
                return GetCatalogLeadsStatusOperation.executeBlocking((GetCatalogLeadsStatusOperation) obj);
            case 4:
                return GetCatalogCategoriesOperation.fetchCategories((GetCatalogCategoriesOperation) obj);
            case 5:
                return UpdateCategoriesOperation.sendCategories((UpdateCategoriesOperation) obj);
            case 6:
                return GetCatalogPricesOperation.fetchPrices((GetCatalogPricesOperation) obj);
            case 7:
                return GetCatalogServicesOperation.fetchServices((GetCatalogServicesOperation) obj);
            case 8:
                return UpdateCatalogPricesOperation.sendPrices((UpdateCatalogPricesOperation) obj);
            case 9:
                return UploadCertificateOperation.runUploadCertificate((UploadCertificateOperation) obj);
            case 10:
                return DocumentConfirmationOperation.runDocumentConfirmation((DocumentConfirmationOperation) obj);
            case 11:
                return GetDocumentConfirmationStatusOperation.runGetDocumentConfirmationStatus((GetDocumentConfirmationStatusOperation) obj);
            case 12:
                return AddEducationOperation.callExecute((AddEducationOperation) obj);
            case 13:
                return RefundOperation.callExecute((RefundOperation) obj);
            case 14:
                return RegisterAddPictureOperation.callExecute((RegisterAddPictureOperation) obj);
            case 15:
                return RegisterGetStepOperation.callExecute((RegisterGetStepOperation) obj);
            case 16:
                return GetMasterReviewsOperation.executeBlocking((GetMasterReviewsOperation) obj);
            case 17:
                return SetNotificationSettingsOperation.executeBlocking((SetNotificationSettingsOperation) obj);
            case 18:
                return CallOverVoxImplantOperation.executeBlocking((CallOverVoxImplantOperation) obj);
            case 19:
                return GetLeadOperation.executeBlocking((GetLeadOperation) obj);
            case 20:
                return ActivateUnlimitOperation.executeBlocking((ActivateUnlimitOperation) obj);
            case 21:
                return CheckUnlimitOperation.executeBlocking((CheckUnlimitOperation) obj);
            case 22:
                // This is the only numbered case whose receiver is a fragment rather than an
                // operation object, so the caller must supply the fragment itself as obj.
                return ContractorRegisterStep3Fragment.computeStepResult((ContractorRegisterStep3Fragment) obj);
            // Any id not listed above, including negative values and anything above 22, lands here
            // and treats obj as TorvovioDatabase. A new operation needs its own case, because
            // leaving it to this branch fails the cast. A null obj fails here with
            // NullPointerException, since this branch calls an instance method.
            default:
                return ((TorvovioDatabase) obj).getAllFilters();
        }
    }
}
