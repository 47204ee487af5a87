/*
 * Binds one context object at construction and, for each item, passes both to a helper on a
 * screen, presenter, repository or pager class chosen by kind. The target's type therefore depends
 * on kind, so a ForwardingFunction must be built with the target that kind casts to.
 */
package ru.torvovio.app.api;

import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment;
import ru.torvovio.app.billing.mvp.PaymentScreenPresenter;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;
import ru.torvovio.app.order.OrderConfirmFragment;
import ru.torvovio.app.profile.certificates.CertificatesFragment;
import ru.torvovio.app.profile.education.add.AddEducationActivity;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment;
import ru.torvovio.app.recycler.paging.RecyclerPager;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.utils.geo.NamedGeoPoint;

public final class ForwardingFunction implements Function {

    public final int kind;
    public final Object target;

    public ForwardingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        // Both target and arg are cast per case; a mismatch throws ClassCastException when the
        // first item arrives, not at construction.
        switch (kind) {
            case 0: {
                // Here the target is itself an Observable, handed to the client helper along with
                // the item.
                return TorvovioClient.passThroughObservable((Observable) target, arg);
            }
            case 1: {
                return ContractorRegisterStep3Fragment.mapInputText((ContractorRegisterStep3Fragment) target, (CharSequence) arg);
            }
            case 2: {
                return PaymentScreenPresenter.fetchContractorObservable((PaymentScreenPresenter) target, (ProfileItem) arg);
            }
            case 3: {
                return GeoCoderRepository.insertAndEmitPoint((GeoCoderRepository) target, (NamedGeoPoint) arg);
            }
            case 4: {
                // The target is a thread item, not a screen, checked against the incoming list.
                return ThreadMessagesFragment.isThreadOfferListed((ThreadItemNew) target, (List) arg);
            }
            case 5: {
                // Receives the result of a login operation.
                return OrderConfirmFragment.mapLoginResult((OrderConfirmFragment) target, (LoginOperation.Result) arg);
            }
            case 6: {
                return CertificatesFragment.validateImage((CertificatesFragment) target, (Uri) arg);
            }
            case 7: {
                return AddEducationActivity.loadImageObservable((AddEducationActivity) target, (AttachItem) arg);
            }
            case 8: {
                return WorkRegionsEditorFragment.pickRegions((WorkRegionsEditorFragment) target, (List) arg);
            }
            default: {
                // Reached by kind 9 and every unlisted kind, so the item must be an Integer.
                return RecyclerPager.requestPageForSelectedFilter((RecyclerPager) target, (Integer) arg);
            }
        }
    }
}
