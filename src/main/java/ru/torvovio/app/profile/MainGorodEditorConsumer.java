/*
 * One RxJava Consumer class routes results and errors back into MainGorodEditorFragment. The int
 * fixed at construction chooses which static handler receives the emitted value and what type it
 * is cast to. A subscriber therefore creates one instance per callback, for example code 0 for the
 * customer result and code 1 for its error.
 */
package ru.torvovio.app.profile;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileContractorCustomer;

public final class MainGorodEditorConsumer implements Consumer {
   /**
    * The code decides the cast for accept: 1 and 3 expect a Throwable, 4 a Long, 5 an Optional,
    * and anything above 5 a Pair.
    */
   public final int switchingField;
   public final MainGorodEditorFragment fragment;

   public MainGorodEditorConsumer(MainGorodEditorFragment fragment, int switchingField) {
      this.switchingField = switchingField;
      this.fragment = fragment;
   }

   // Dispatches the emitted value to the fragment callback selected by switchingField
   @Override
   public final void accept(Object value) {
      switch(this.switchingField) {
      case 0:
         MainGorodEditorFragment.handleContractorCustomer(this.fragment, (ProfileContractorCustomer)value);
         break;
      case 1:
         MainGorodEditorFragment.handleContractorCustomerError(this.fragment, (Throwable)value);
         break;
      case 2:
         // Only this branch passes the value uncast, so handleResult accepts whatever the stream
         // emits.
         MainGorodEditorFragment.handleResult(this.fragment, value);
         break;
      case 3:
         MainGorodEditorFragment.handleResultError(this.fragment, (Throwable)value);
         break;
      case 4:
         MainGorodEditorFragment.handleLongResult(this.fragment, (Long)value);
         break;
      case 5:
         MainGorodEditorFragment.handleOptionalResult(this.fragment, (Optional)value);
         break;
      // Codes of 6 or more, and negative codes, all reach the Pair handler, so an unexpected value
      // type shows up as ClassCastException.
      default:
         MainGorodEditorFragment.handlePairResult(this.fragment, (Pair)value);
      }

   }
}
