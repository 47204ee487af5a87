/*
 * One click listener class serves several profile editor fragments. The int given at construction
 * picks the fragment type that the stored fragment is cast to, and which of its retry or reload
 * handlers a click runs, so each caller must pair a fragment with its own code.
 */
package ru.torvovio.app.profile;

import android.view.View;

import ru.torvovio.app.view.base.fragment.BaseFragment;

public final class FragmentClickListener implements View.OnClickListener {
   public final int switchingField;
   /**
    * Held as Object and cast only inside onClick, so passing a fragment that does not match the
    * code fails with ClassCastException at click time, not at construction.
    */
   public final Object fragment;

   public FragmentClickListener(BaseFragment fragment, int switchingField) {
      this.switchingField = switchingField;
      this.fragment = fragment;
   }

   // Dispatches the click to the fragment handler selected by switchingField
   @Override
   public final void onClick(View view) {
      switch(this.switchingField) {
      case 0:
         ((AboutEditorFragment)this.fragment).onRetryClicked(view);
         break;
      case 1:
         ((AccountSectionsFragment)this.fragment).onRetryClicked(view);
         break;
      case 2:
         ((ChangePasswordFragment)this.fragment).retryLoadData(view);
         break;
      case 3:
         ExtraContactsEditorFragment.onEmptyViewClicked((ExtraContactsEditorFragment)this.fragment, view);
         break;
      case 4:
         ((LocationEditorFragment)this.fragment).reloadData(view);
         break;
      case 5:
         ((MainGorodEditorFragment)this.fragment).retryLoad(view);
         break;
      // Any code outside 0 to 5 lands here, so the fragment must then be a PhoneEditorFragment.
      default:
         ((PhoneEditorFragment)this.fragment).onRetryClicked(view);
      }

   }
}
