/*
 * Declares the operations the payment screen offers to the code that drives it. These cover
 * switching between loading, retry, content and blocked states, showing region-setting progress
 * and errors, and filling the deposit, unlimited and payment-type choices. They also cover showing
 * the budget, tax, debt and price, handling the contact phone field, and moving on to billing. The
 * interface is marked for the UI thread, so a caller on a background thread must post to the main
 * thread before calling any method.
 */
package ru.torvovio.app.billing.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.List;

import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.billing.AccessType;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.regions.RegionItem;

@UiThread
public interface PaymentScreenView {
    void showLoading(boolean isLoading);
    void showRetry();
    void showContent(boolean showWholeContent);
    void showSettingRegionsProgressDialog();
    void dismissSettingRegionsProgressDialog();
    void showSettingRegionsFailDialog(@NonNull String errorMessage);
    void setRegionsButtonText(List<RegionItem> selectedRegions);
    void setUserMainRegion(@Nullable String cityName);
    void setPaymentButtonTitleWithPrice(double price);
    void autofocusPhoneField();
    void hideKeyboardFromPhoneField();
    void chooseRegions(long[] regionIds);
    void refreshDepositOptions();
    void refreshUnlimitOptions();
    void setDepositOptions(List<DepositOption> depositOptions);
    void setAvailablePaymentTypes(List<PaymentType> paymentTypes);
    void setDebtInfo(double debt);
    void setPaymentTax(double paymentTax);
    void setPaymentTitle(String titleText);
    /**
     * navigateToBilling pairs the chosen payment type with a deposit option, and
     * navigateToBillingUnlimit pairs it with an unlimited option; both also take a title for the
     * next screen.
     */
    void navigateToBilling(PaymentType paymentType, DepositOption depositOption, String title);
    void navigateToBillingUnlimit(PaymentType paymentType, UnlimitOption unlimitOption, String title);
    void setSelectedBudgetTitleAndDetails(String budgetTitle, String budgetDetails);
    /**
     * The selection setters take both the selected item and an int position for it, and
     * setSelectedPaymentType takes only the position.
     */
    void setSelectedBudgetSeekbarValue(BudgetCategoryItem selectedBudgetCategory, int position);
    void setSelectedDepositOption(DepositOption selectedOption, int position);
    void setSelectedUnlimitOption(UnlimitOption unlimitOption, int position);
    void setSelectedPaymentType(int position);
    void setBudgetSeekbarCategoriesCount(int count);
    void setContactPhoneVisibility(boolean isVisible);
    /**
     * This is the one method that reads state back from the view. showPhoneValidationError is how
     * the caller reports a phone value it rejects.
     */
    String getContactPhoneInputValue();
    void setAccessType(@AccessType int accessType);
    void showGooglePayButton(boolean visible);
    void showPhoneValidationError();
    void showBlock();
    void setUnlimitOptions(List<UnlimitOption> unlimitOptions);
}
