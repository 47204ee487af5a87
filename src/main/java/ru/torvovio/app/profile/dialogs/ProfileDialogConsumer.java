/*
 * Lets one RxJava Consumer class serve many callback sites. Each instance pairs a Kotlin
 * one-argument function with an integer id, and on each emitted value accept passes both to the
 * static helper that the id selects. Ids 0 to 4 go to AddMainPhoneViewModel, 5 to 11 to
 * AddNewPhoneViewModel, 12 to 15 to the education classes, and every other id goes to
 * WorkCategoryChooserFragment.
 */
package ru.torvovio.app.profile.dialogs;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import ru.torvovio.app.profile.education.EducationPresenter;
import ru.torvovio.app.profile.education.EducationRepository;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment;

public final class ProfileDialogConsumer implements Consumer {
   /**
    * Fixed at construction; any value outside 0 to 18, negatives included, goes to the default
    * branch.
    */
   public final int callbackId;
   /**
    * Passed through unchanged to whichever helper the id selects; this class never calls it
    * itself.
    */
   public final Function1 function;

   /**
    * Takes the function first and the id second, the reverse of the order in which the fields are
    * declared.
    */
   public ProfileDialogConsumer(Function1 function, int callbackId) {
      this.callbackId = callbackId;
      this.function = function;
   }

   // Forwards the value to the static handler selected by callbackId
   @Override
   public final void accept(Object value) {
      // Example: with callbackId 9, a value goes to
      // AddNewPhoneViewModel.acceptConfirmPhoneFailure. Each break stops the switch from falling
      // through into the next helper.
      switch(this.callbackId) {
      case 0:
         AddMainPhoneViewModel.dispatchRequestCodeSuccess(this.function, value);
         break;
      case 1:
         AddMainPhoneViewModel.dispatchRequestCodeError(this.function, value);
         break;
      case 2:
         AddMainPhoneViewModel.dispatchConfirmPhoneSuccess(this.function, value);
         break;
      case 3:
         AddMainPhoneViewModel.dispatchConfirmPhoneError(this.function, value);
         break;
      case 4:
         AddMainPhoneViewModel.dispatchCancelClickError(this.function, value);
         break;
      case 5:
         AddNewPhoneViewModel.acceptResendCodeSuccess(this.function, value);
         break;
      case 6:
         AddNewPhoneViewModel.acceptResendCodeFailure(this.function, value);
         break;
      case 7:
         AddNewPhoneViewModel.acceptCancelClickResult(this.function, value);
         break;
      case 8:
         AddNewPhoneViewModel.acceptConfirmPhoneSuccess(this.function, value);
         break;
      case 9:
         AddNewPhoneViewModel.acceptConfirmPhoneFailure(this.function, value);
         break;
      case 10:
         AddNewPhoneViewModel.acceptRequestNewPhoneCodeSuccess(this.function, value);
         break;
      case 11:
         AddNewPhoneViewModel.acceptRequestNewPhoneCodeFailure(this.function, value);
         break;
      case 12:
         EducationPresenter.invokeLoadEducationsCallback(this.function, value);
         break;
      case 13:
         EducationPresenter.invokeLoadEducationsErrorCallback(this.function, value);
         break;
      case 14:
         EducationPresenter.invokeDeleteEducationCallback(this.function, value);
         break;
      case 15:
         EducationRepository.invokeEducationTypesCallback(this.function, value);
         break;
      case 16:
         WorkCategoryChooserFragment.invokeQueryChanged(this.function, value);
         break;
      case 17:
         WorkCategoryChooserFragment.invokeQueryError(this.function, value);
         break;
      case 18:
         WorkCategoryChooserFragment.invokeListResult(this.function, value);
         break;
      // Handles 19 and every other unlisted id, so a wrong id still reaches a helper instead of
      // throwing.
      default:
         WorkCategoryChooserFragment.invokeListError(this.function, value);
      }

   }
}
