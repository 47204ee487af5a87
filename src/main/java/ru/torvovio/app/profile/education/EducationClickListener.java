package ru.torvovio.app.profile.education;

import android.view.View;

public final class EducationClickListener implements View.OnClickListener {
   public final int actionId;
   public final EducationFragment fragment;

   public EducationClickListener(EducationFragment fragment, int actionId) {
      this.actionId = actionId;
      this.fragment = fragment;
   }

   // Does on the fragment what the click handler of the view selected by actionId does
   @Override
   public final void onClick(View view) {
      // Only actionId 0 reaches the empty-view handler. Every other value, including negative
      // ones, goes to the add-button handler.
      switch(this.actionId) {
      case 0:
         if (this.fragment.getHasLoadingError()) this.fragment.getPresenter().loadEducations();
         else this.fragment.addNewEducation();
         break;
      default:
         this.fragment.addNewEducation();
      }

   }
}
