/*
 * Drives a payment screen: it loads budget categories, deposit options, payment types, the
 * contractor and unlimit options in one zipped request, then keeps a selected budget category,
 * deposit option, unlimit option and payment type consistent with each other and pushes them to
 * PaymentScreenView. accessType 1 works from deposit options and accessType 2 from unlimit
 * options. The budget, option and access-type handlers update the selection, recompute which
 * payment types have amount limits that fit the chosen price, and then call refreshAllViews. Work
 * regions are edited through onRegionsChosen, saved to the profile, and followed by a full reload
 * that rebuilds the selection from initialBudgetCategoryWeight.
 */
package ru.torvovio.app.billing.mvp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.api.billing.PaymentTypes;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.billing.AccessType;
import ru.torvovio.app.database.BudgetCategoryExt;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.WorkRegionItem;
import ru.torvovio.app.mvp.BasePresenter;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.Latch;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

public class PaymentScreenPresenter extends BasePresenter<PaymentScreenView> implements LifecycleObserver {

    /**
     * Payment type slug that turns on the contact phone field, its validation and the phone passed
     * to billing.
     */
    private static final String QIWI = "qiwi";

    private Context context;
    private TorvovioClient torvovioClient;
    private RegionsDirectoryV2 regionsDirectory;

    /**
     * Null until the first successful load and replaced on every reload; the handlers that index
     * into it expect a load to have finished.
     */
    private Data data;

    /**
     * Kept in step with the loads: loadData calls countUp and handleLoadedData calls
     * countDownOrWaitIfZero.
     */
    private Latch loadDataLatch = new Latch(0);

    /**
     * Weight the load selects near. init sets it, handleLoadedData writes back the bounded value,
     * and onChoseRegionsClicked overwrites it with the current selection so the reload after a
     * regions change lands on the same budget.
     */
    private int initialBudgetCategoryWeight = 0;
    /**
     * Bounds of the category weights found in the deposit and unlimit options, recomputed on each
     * load. They stay 0 before that, which is why clampBudget changes nothing before data arrives.
     */
    private int maximalBudgetWeightInDepositOptions;
    private int maximalBudgetWeightInUnlimitOptions;
    private int minimalBudgetWeightInDepositOptions;
    private int minimalBudgetWeightInUnlimitOptions;
    private BudgetCategoryItem selectedBudgetCategory = null;
    private DepositOption selectedDepositOption = null;
    private UnlimitOption selectedUnlimitOption = null;
    private PaymentType selectedPaymentType = null;
    /**
     * Payment types whose limits fit the current option price. The view receives this exact list,
     * so a position from onPaymentTypeSelected indexes into it.
     */
    private List<PaymentType> availablePaymentTypes = null;
    /**
     * Starts empty so the regions button can be drawn before the contractor arrives.
     */
    private List<RegionItem> workRegions = Collections.emptyList();
    /**
     * 1 selects the deposit-option (contacts exchange) flow and 2 the unlimit flow; defaults to 1.
     */
    @AccessType
    private int accessType = 1;

    /**
     * Registers itself as a lifecycle observer only when the view is a LifecycleOwner; otherwise
     * onStop is never invoked through the lifecycle.
     */
    public PaymentScreenPresenter(
            @NonNull Context context,
            @NonNull PaymentScreenView view,
            @NonNull TorvovioClient torvovioClient,
            @NonNull RegionsDirectoryV2 regionsDirectory){
        super(view);
        this.context = context;
        this.torvovioClient = torvovioClient;
        this.regionsDirectory = regionsDirectory;

        if(view instanceof LifecycleOwner){
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    /**
     * Forwards the view's ON_STOP to BasePresenter.stop().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop(){
        stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart(){

    }


    /**
     * Инициализация начальным весом категории бюджета
     *
     * @param budgetCategoryWeight начальный вес бюджета
     * @param accessType тип доступа
     */
    public void init(int budgetCategoryWeight, @AccessType int accessType){
        // Both values are stored before loadData because handleLoadedData reads them to pick the
        // starting category and the payment types.
        this.initialBudgetCategoryWeight = budgetCategoryWeight;
        this.accessType = accessType;
        loadData();
    }

    /**
     * Начало загрузки данных
     */
    public void loadData(){
        // The loading state and the latch count go up before the request is subscribed.
        view.showLoading(true);
        loadDataLatch.countUp();

        // zip waits for one item from each of the five sources and builds Data from them; budget
        // categories and deposit options are first gathered into lists. If the contractor source
        // is empty because the profile is fully blocked, zip completes without an item, so neither
        // handleLoadedData nor handleLoadError runs. Results are observed on the main thread
        // because both handlers touch the view.
        addSubscription(Observable.zip(
                torvovioClient.getBudgetCategoriesObs(true, "cost", "options","min_budget", "max_budget").toList().toObservable(),
                torvovioClient.getDepositOptions().toList().toObservable(),
                torvovioClient.getPaymentTypesObs(),
                torvovioClient.getProfileObs().flatMap(this::loadContractorObservable),
                torvovioClient.getUnlimitOptionsObs(),
                Data::new
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleLoadedData,
                        this::handleLoadError
                )
        );
    }

    /**
     * Если профиль полностью заблокирован, показывает блокировку и возвращает
     * пустой Observable, иначе возвращает запрос данных исполнителя.
     *
     * @param profile загруженный профиль пользователя
     *
     * @return пустой Observable если профиль заблокирован, или Observable исполнителя
     */
    private Observable<ContractorItem> loadContractorObservable(ProfileItem profile) throws Exception {
        if(profile.hasBlock("is_full")){
            view.showBlock();

            return Observable.empty();
        } else {
            return torvovioClient.getContractorObs(profile.getContractorId());
        }
    }

    /**
     * Вызывается после успешной загрузки данных.
     */
    private void handleLoadedData(Data data) throws Exception {
        // Reads element 0 of the deposit, unlimit, category and fitting payment type lists, so
        // each must have at least one entry.
        this.data = data;

        view.setUserMainRegion(data.contractorItem.getRegion());

        // Finds the lowest and highest category weight among deposit options; with weights 3, 5, 4
        // the bounds end at 3 and 5. Starting from MAX_VALUE and MIN_VALUE lets the first option
        // set both bounds.
        minimalBudgetWeightInDepositOptions = Integer.MAX_VALUE;
        maximalBudgetWeightInDepositOptions = Integer.MIN_VALUE;
        for(DepositOption option : data.depositOptions){
            int weight = option.getBudgetCategory().getWeight();
            if(weight < minimalBudgetWeightInDepositOptions){
                minimalBudgetWeightInDepositOptions = weight;
            }
            if(weight > maximalBudgetWeightInDepositOptions){
                maximalBudgetWeightInDepositOptions = weight;
            }
        }

        // Same scan for unlimit options; only the minimum is used later, by clampBudget and the
        // seekbar handler when accessType is 2.
        minimalBudgetWeightInUnlimitOptions = Integer.MAX_VALUE;
        maximalBudgetWeightInUnlimitOptions = Integer.MIN_VALUE;
        for(UnlimitOption option : data.unlimitOptions){
            int weight = option.getBudgetCategory().getWeight();
            if(weight < minimalBudgetWeightInUnlimitOptions){
                minimalBudgetWeightInUnlimitOptions = weight;
            }
            if(weight > maximalBudgetWeightInUnlimitOptions){
                maximalBudgetWeightInUnlimitOptions = weight;
            }
        }

        // Utils.clamp is given the deposit-option minimum and maximum whatever the access type,
        // and the result is stored back in the field.
        initialBudgetCategoryWeight = Utils.clamp(
                initialBudgetCategoryWeight,
                minimalBudgetWeightInDepositOptions,
                maximalBudgetWeightInDepositOptions
        );
        int weightToSelect = initialBudgetCategoryWeight;

        // выбираем первую категорию бюджета с весом не меньше начального
        if(initialBudgetCategoryWeight >= minimalBudgetWeightInDepositOptions){
            for(BudgetCategoryItem budgetCategory : data.budgetCategories){
                int weight = budgetCategory.getWeight();
                if(weight >= initialBudgetCategoryWeight){
                    weightToSelect = weight;
                    break;
                }
            }
        }

        // The index defaults to the first category weighing exactly the deposit minimum, or 0 if
        // none does. The second loop has no break, so it moves the index to the last category
        // whose weight equals weightToSelect. Example: weights 1, 3, 3, 5 with minimum 3 and
        // target 3 end at index 2.
        int indexToSelect = 0;
        for(int i = 0; i < data.budgetCategories.size(); i++){
            if(data.budgetCategories.get(i).getWeight().equals(minimalBudgetWeightInDepositOptions)){
                indexToSelect = i;
                break;
            }
        }
        for(int i = 0; i < data.budgetCategories.size(); i++){
            if(data.budgetCategories.get(i).getWeight().equals(weightToSelect)){
                indexToSelect = i;
            }
        }

        this.selectedBudgetCategory = data.budgetCategories.get(indexToSelect);

        // Both options follow the chosen category by id and fall back to the first option of their
        // list when no option uses it.
        selectedDepositOption = data.depositOptions.get(0);
        for(DepositOption option : data.depositOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedDepositOption = option;
                break;
            }
        }

        selectedUnlimitOption = data.unlimitOptions.get(0);
        for(UnlimitOption option : data.unlimitOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedUnlimitOption = option;
                break;
            }
        }

        // The current payment type survives a reload if it still fits; on the first load it is
        // null, so the first fitting type is taken.
        availablePaymentTypes = calcAvailablePaymentTypes();

        if(!availablePaymentTypes.contains(selectedPaymentType)){
            selectedPaymentType = availablePaymentTypes.get(0);
        }

        // The contractor's region ids are mapped to directory entries for the regions button.
        workRegions = Stream.of(data.contractorItem.getWorkRegions())
                .map(this::resolveWorkRegion)
                .toList();

        refreshAllViews();

        view.showContent(true);

        // Pairs with the countUp in loadData.
        loadDataLatch.countDownOrWaitIfZero();
    }

    /**
     * Any accessType other than 1 uses the unlimit option's price.
     */
    @NonNull
    private ArrayList<PaymentType> calcAvailablePaymentTypes() {
        if(accessType == 1){
            return calcAvailablePaymentTypesForContactsExchange();
        } else {
            return calcAvailablePaymentTypesForUnlimit();
        }
    }

    /**
     * Keeps the active payment types whose limits include the deposit option's price. Both ends
     * are inclusive, and a null limit means no bound. Example: price 500 keeps a type with min 100
     * and no max, and drops one with max 300. Requires selectedDepositOption to be set.
     */
    @NonNull
    private ArrayList<PaymentType> calcAvailablePaymentTypesForContactsExchange() {
        double amount = selectedDepositOption.getAmount();

        ArrayList<PaymentType> availablePaymentTypes = new ArrayList<>();
        for(PaymentType pt : data.filteredPaymentTypes){
            Double minAmount = pt.getMinAmount();
            Double maxAmount = pt.getMaxAmount();

            boolean isLess = minAmount == null || amount >= minAmount;
            boolean isMore = maxAmount == null || amount <= maxAmount;

            if(isLess && isMore){
                availablePaymentTypes.add(pt);
            }
        }
        return availablePaymentTypes;
    }

    /**
     * Same filter, applied to the selected unlimit option's price.
     */
    @NonNull
    private ArrayList<PaymentType> calcAvailablePaymentTypesForUnlimit() {
        double amount = selectedUnlimitOption.getAmount();

        ArrayList<PaymentType> availablePaymentTypes = new ArrayList<>();
        for(PaymentType pt : data.filteredPaymentTypes){
            Double minAmount = pt.getMinAmount();
            Double maxAmount = pt.getMaxAmount();

            boolean isLess = minAmount == null || amount >= minAmount;
            boolean isMore = maxAmount == null || amount <= maxAmount;

            if(isLess && isMore){
                availablePaymentTypes.add(pt);
            }
        }
        return availablePaymentTypes;
    }

    /**
     * Находит регион из справочника регионов по идентификатору рабочего региона.
     */
    private RegionItem resolveWorkRegion(WorkRegionItem wr) {
        // Used after a load and again when saving regions fails.
        return regionsDirectory.getRegionById(wr.getId());
    }

    /**
     * Вызывается при ошибке загрузки данных.
     */
    private void handleLoadError(Throwable e) throws Exception {
        Timber.e(e, "loading data for payment failed");
        view.showRetry();
    }

    /**
     * Вызывается после успешного завершения установки рабочих регионов.
     */
    private void handleRegionsSetResult(Object result) throws Exception {
        // Runs via doOnNext before reloadDataAfterRegionsSet, so the view shows the new regions
        // and the progress dialog is gone before the reload shows loading.
        refreshAllViews();
        view.dismissSettingRegionsProgressDialog();
    }

    /**
     * Вызывается в случае ошибки при сохранении списка рабочих регионов.
     */
    private void handleRegionsSetError(Throwable e) throws Exception {
        Timber.e(e, "failed to set regions");

        // возвращаем список регионов, сохранённый в профиле
        workRegions = Stream.of(data.contractorItem.getWorkRegions())
                .map(this::resolveWorkRegion)
                .toList();

        // No refresh runs on this path. onRegionsChosen did not refresh either, so the regions
        // button still shows the old regions, and the restored list is what the next refresh and
        // onChoseRegionsClicked use.
        String errorMessage = HumanReadableError.humanReadableError(context, e);

        view.dismissSettingRegionsProgressDialog();
        view.showSettingRegionsFailDialog(errorMessage);
    }

    /**
     * Инициация запроса установки списка рабочих регионов.
     *
     * Во время запроса показывается спиннер. В случае успешного окончания
     * прелоадер скрывается, в случае неудачи показывается диалог с
     * текстом ошибки через view.
     */
    private void startSettingRegions(long[] regionIds){
        // Needs data, because the contractor id comes from the last load. The subscriber's onNext
        // starts a full reload, so the selection is rebuilt from the saved profile.
        view.showSettingRegionsProgressDialog();

        addSubscription(torvovioClient.setRegionsInProfile(data.contractorItem.getId(), regionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::handleRegionsSetResult)
                .subscribe(
                        this::reloadDataAfterRegionsSet,
                        this::handleRegionsSetError
                )
        );
    }

    /**
     * Перезагружает данные после установки рабочих регионов.
     */
    private void reloadDataAfterRegionsSet(Object result) throws Exception {
        // The result is ignored; the reload picks the budget near the weight saved by
        // onChoseRegionsClicked.
        loadData();
    }


    /**
     * Устанавливает пользователю список рабочих регионов.
     */
    public void onRegionsChosen(long[] regionIds){

        // список для обновления представления и сохранения
        workRegions = regionsDirectory.getRegionsByIds(regionIds);
        // workRegions is replaced before the request, and the error path restores it from the
        // last loaded contractor.
        startSettingRegions(regionIds);
    }

    @VisibleForTesting
    public Data getData() {
        // Null before the first successful load.
        return data;
    }

    /**
     * Вызывается когда пользователь выбирает опцию тарифа.
     */
    public void onDepositOptionSelected(int newDepositOptionIndex) {
        Timber.v("PaymentScreenPresenter.onDepositOptionSelected");

        // The index is a position in data.depositOptions, which holds only the options left after
        // the filter in Data. The category lookup by id throws if no category has that id.
        DepositOption depositOption = data.depositOptions.get(newDepositOptionIndex);
        selectedDepositOption = depositOption;

        // выбранная категория бюджета
        selectedBudgetCategory = Data.getBudgetCategoryById(data, depositOption.getBudgetCategory().getId());

        // Unlike clampBudget, this falls back to the first unlimit option when no unlimit option
        // uses the category.
        selectedUnlimitOption = data.unlimitOptions.get(0);
        for(UnlimitOption option : data.unlimitOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedUnlimitOption = option;
                break;
            }
        }

        availablePaymentTypes = calcAvailablePaymentTypes();

        if(!availablePaymentTypes.contains(selectedPaymentType)){
            selectedPaymentType = availablePaymentTypes.get(0);
        }

        refreshAllViews();
    }

    /**
     * Вызывается когда пользователь выбирает опцию тарифа.
     */
    public void onUnlimitOptionSelected(int newUnlimitOptionIndex) {
        Timber.v("PaymentScreenPresenter.onUnlimitOptionSelected");

        // The index is a position in data.unlimitOptions, which is not filtered; the deposit
        // option follows by id and falls back to the first one.
        UnlimitOption unlimitOption = data.unlimitOptions.get(newUnlimitOptionIndex);
        selectedUnlimitOption = unlimitOption;

        // выбранная категория бюджета
        selectedBudgetCategory = Data.getBudgetCategoryById(data, unlimitOption.getBudgetCategory().getId());

        selectedDepositOption = data.depositOptions.get(0);
        for(DepositOption option : data.depositOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedDepositOption = option;
                break;
            }
        }

        availablePaymentTypes = calcAvailablePaymentTypes();

        if(!availablePaymentTypes.contains(selectedPaymentType)){
            selectedPaymentType = availablePaymentTypes.get(0);
        }

        refreshAllViews();
    }

    /**
     * Вызывается когда пользователь выбирает доступ через обмен контактами
     */
    public void onContactsExchangeAccessTypeChoosen() {
        Timber.v("PaymentScreenPresenter.onContactsExchangeAccessTypeChoosen");

        // Switching type can raise the budget, because each type has its own minimum weight.
        accessType = 1;
        clampBudget();
        refreshAllViews();
    }

    /**
     * Вызывается когда пользователь выбирает Безлимит на 24 часа
     */
    public void onUnlimit24HoursAccessTypeChoosen() {
        Timber.v("PaymentScreenPresenter.onUnlimit24HoursAccessTypeChoosen");

        accessType = 2;
        clampBudget();
        refreshAllViews();
    }

    /**
     * Replaces a selection lighter than the current type's minimum with the category weighing
     * exactly that minimum, and leaves heavier selections unchanged. A missing selection or weight
     * counts as 0. Example: type 2 with unlimit minimum 4 turns weight 2 into the weight-4
     * category, while weight 6 stays.
     */
    public void clampBudget(){
        // выбранная категория бюджета
        int weightToSelect = (selectedBudgetCategory != null && selectedBudgetCategory.getWeight() != null) ?
                selectedBudgetCategory.getWeight() : 0;

        if(accessType == 1){
            if(weightToSelect < minimalBudgetWeightInDepositOptions){
                selectedBudgetCategory = Data.getBudgetCategoryByWeight(data, minimalBudgetWeightInDepositOptions);
            }
        } else if(accessType == 2){
            if(weightToSelect < minimalBudgetWeightInUnlimitOptions){
                selectedBudgetCategory = Data.getBudgetCategoryByWeight(data, minimalBudgetWeightInUnlimitOptions);
            }
        }

        // Before the first load the minimums are 0 and the selection is null, so no lookup happens
        // above and the method stops here.
        if(data == null){
            return;
        }

        // Options follow the category by id; when none matches, the previous selection stays.
        for(DepositOption option : data.depositOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedDepositOption = option;
                break;
            }
        }
        for(UnlimitOption option : data.unlimitOptions){
            if(option.getBudgetCategory().getId() == selectedBudgetCategory.getId()){
                selectedUnlimitOption = option;
                break;
            }
        }

        availablePaymentTypes = calcAvailablePaymentTypes();

        if(!availablePaymentTypes.contains(selectedPaymentType)){
            selectedPaymentType = availablePaymentTypes.get(0);
        }
    }

    /**
     * Вызывается при перерисовке настроек (обычно при изменении пользовательских
     * настроек/выбора категорий бюджета и т.п.)
     */
    public void refreshAllViews(){
        // состояние вью

        view.setAccessType(accessType);

        // Option lists are pushed only for the active access type, and for unlimit only once an
        // unlimit option exists. The index sent is the option's position in the list just set.
        if(accessType == 1 && data != null){
            // tarif
            view.setDepositOptions(data.depositOptions);
            view.refreshDepositOptions();
            view.setSelectedDepositOption(selectedDepositOption, data.depositOptions.indexOf(selectedDepositOption));
        } else if(accessType == 2 && selectedUnlimitOption != null && data != null){
            // tarif
            view.setUnlimitOptions(data.unlimitOptions);
            view.refreshUnlimitOptions();
            view.setSelectedUnlimitOption(selectedUnlimitOption, data.unlimitOptions.indexOf(selectedUnlimitOption));
        }


        // The title for type 1 is set even before a deposit option exists; the price and tax are
        // set only when one is selected.
        if(accessType == 1){
            if(selectedDepositOption != null){
                view.setPaymentButtonTitleWithPrice(selectedDepositOption.getAmount());
                view.setPaymentTax(selectedDepositOption.getTax());
            }
            view.setPaymentTitle(context.getString(R.string.balance_payment_sum));
        } else if(accessType == 2 && selectedUnlimitOption != null){
            view.setPaymentButtonTitleWithPrice(selectedUnlimitOption.getAmount());
            view.setPaymentTax(selectedUnlimitOption.getTax());
            view.setPaymentTitle(context.getString(R.string.unlimit_payment_sum));
        }

        // The seekbar gets the category count and the selected category's index in the same list;
        // the Google Pay button is hidden whenever data exists.
        if(data != null){
            // budget
            view.setBudgetSeekbarCategoriesCount(data.budgetCategories.size());
            view.setSelectedBudgetSeekbarValue(selectedBudgetCategory, data.budgetCategories.indexOf(selectedBudgetCategory));
            view.showGooglePayButton(false);
        }


        // The budget title and cost are set only while a deposit option is selected, even in the
        // unlimit flow, where they then describe the unlimit option's category.
        if(selectedDepositOption != null){
            if(accessType == 1){
                view.setSelectedBudgetTitleAndDetails(calcAvailableBudgetDetails(selectedDepositOption), calcAvailableCost(selectedDepositOption));
            } else if(accessType == 2 && selectedUnlimitOption != null){
                view.setSelectedBudgetTitleAndDetails(calcAvailableBudgetDetails(selectedUnlimitOption), calcAvailableCost(selectedUnlimitOption));
            }
        }


        // payment types
        view.setAvailablePaymentTypes(availablePaymentTypes);
        // These calls have no null guard; availablePaymentTypes and selectedPaymentType must
        // already have been set by a load.
        int index = availablePaymentTypes.indexOf(selectedPaymentType);
        view.setSelectedPaymentType(index);
        view.setContactPhoneVisibility(QIWI.equalsIgnoreCase(selectedPaymentType.getSlug()));


        // regions
        view.setRegionsButtonText(workRegions);


        // Debt info is 0 in the deposit flow and the unlimit option's extra amount in the unlimit
        // flow.
        if(accessType == 1){
            double debtInfo = 0.0d;

            view.setDebtInfo(debtInfo);
        } else if(accessType == 2 && selectedUnlimitOption != null){
            double debtInfo = selectedUnlimitOption.getExtraAmount();

            view.setDebtInfo(debtInfo);
        }
    }

    /**
     * Вызывается из refreshAllViews() для краткого описания бюджета.
     */
    @NonNull
    private String calcAvailableBudgetDetails(DepositOption depositOption) {
        // Both overloads return the option's category title; the cost overloads format the same
        // category with BudgetCategoryExt.budgetWithoutFork.
        return depositOption.getBudgetCategory().getTitle();
    }

    /**
     * Вызывается из refreshAllViews() для краткого описания бюджета.
     */
    @NonNull
    private String calcAvailableBudgetDetails(UnlimitOption unlimitOption) {
        return unlimitOption.getBudgetCategory().getTitle();
    }

    /**
     * Вызывается из refreshAllViews() для описания стоимости бюджета.
     */
    @NonNull
    private String calcAvailableCost(DepositOption depositOption) {
        BudgetCategoryItem bc = depositOption.getBudgetCategory();

        return BudgetCategoryExt.budgetWithoutFork(context, bc);
    }

    /**
     * Вызывается из refreshAllViews() для описания стоимости бюджета.
     */
    @NonNull
    private String calcAvailableCost(UnlimitOption unlimitOption) {
        BudgetCategoryItem bc = unlimitOption.getBudgetCategory();

        return BudgetCategoryExt.budgetWithoutFork(context, bc);
    }

    /**
     * Вызывается UI событием при выборе варианта оплаты.
     */
    public void onPaymentTypeSelected(int paymentTypePos) {
        // The position indexes the list last sent through setAvailablePaymentTypes.
        int index = paymentTypePos;
        selectedPaymentType = availablePaymentTypes.get(index);

        // The refresh runs first so the phone field's visibility already matches the new type when
        // it is focused or the keyboard is hidden.
        refreshAllViews();

        if(QIWI.equalsIgnoreCase(selectedPaymentType.getSlug())){
            view.autofocusPhoneField();
        } else {
            view.hideKeyboardFromPhoneField();
        }
    }

    /**
     * Вызывается при нажатии кнопки запроса оплаты.
     */
    public void onWantPaymentAction() {

        try {
            // validate shows its own error in the view before throwing, so the catch only logs.
            // Only access types 1 and 2 navigate, and calcContactPhone reads the input again.
            validate();

            if(accessType == 1){
                view.navigateToBilling(selectedPaymentType, selectedDepositOption, calcContactPhone());
            } else if(accessType == 2){
                view.navigateToBillingUnlimit(selectedPaymentType, selectedUnlimitOption, calcContactPhone());
            }

        } catch (ValidationException e){
            Timber.e(e);
        }
    }

    /**
     * Валидация входных данных, на основе полученных ошибок показывает
     * необходимые сообщения.
     */
    public void validate() throws ValidationException {
        validateContactPhone();
    }

    /**
     * Валидация контактного телефона для плательщика
     * с помощью QIWI Кошелька.
     */
    public void validateContactPhone() throws ValidationException {
        // Only the length is compared, not the digits: the formatted input must be as long as the
        // sample number after StringUtils.formatPhoneForApi.
        if(QIWI.equals(selectedPaymentType.getSlug())){
            String phone = calcContactPhone();

            final String spConf = "+7(012) 345-67-89";

            final int confPhoneLeng = StringUtils.formatPhoneForApi(spConf).length();
            if(phone.length() != confPhoneLeng){
                view.showPhoneValidationError();
                throw new ValidationException("contact phone input value not valid");
            }
        }
    }

    /**
     * Возвращает контактный телефон для плательщика
     * с помощью QIWI Кошелька, иначе null.
     */
    public String calcContactPhone() {
        // For non-QIWI types the null returned here is what the navigate calls receive.
        if(QIWI.equals(selectedPaymentType.getSlug())){
            String phoneString = view.getContactPhoneInputValue();
            return StringUtils.formatPhoneForApi(phoneString);
        } else {
            return null;
        }
    }

    public List<PaymentType> getAvailablePaymentTypes() {
        return availablePaymentTypes;
    }

    public BudgetCategoryItem getSelectedBudgetCategory() {
        return selectedBudgetCategory;
    }

    public DepositOption getSelectedDepositOption() {
        return selectedDepositOption;
    }

    /**
     * Вызывается при перемещении ползунка бюджета.
     */
    public void onBudgetSeekbarProgressChanged(int newBudCatIndex) {
        // обновляем категорию бюджета

        BudgetCategoryItem bc = null;

        // The index is a position in data.budgetCategories. A category lighter than the current
        // type's minimum is replaced by the one weighing exactly that minimum. Example: weights 1,
        // 2, 3, 4 with minimum 3: index 0 selects the weight-3 category.
        if(accessType == 1){
            int initialSelectedBudgetWeight = data.budgetCategories.get(newBudCatIndex).getWeight();
            if(initialSelectedBudgetWeight < minimalBudgetWeightInDepositOptions){
                bc = Data.getBudgetCategoryByWeight(data, minimalBudgetWeightInDepositOptions);
            } else {
                bc = data.budgetCategories.get(newBudCatIndex);
            }
        } else if(accessType == 2){
            int initialSelectedBudgetWeight = data.budgetCategories.get(newBudCatIndex).getWeight();
            if(initialSelectedBudgetWeight < minimalBudgetWeightInUnlimitOptions){
                bc = Data.getBudgetCategoryByWeight(data, minimalBudgetWeightInUnlimitOptions);
            } else {
                bc = data.budgetCategories.get(newBudCatIndex);
            }
        }

        selectedBudgetCategory = bc;

        // Options are matched here by category weight rather than id, and keep their previous
        // value when nothing matches.
        for(DepositOption option : data.depositOptions){
            if(bc.getWeight().equals(option.getBudgetCategory().getWeight())){
                selectedDepositOption = option;
                break;
            }
        }

        for(UnlimitOption option : data.unlimitOptions){
            if(bc.getWeight().equals(option.getBudgetCategory().getWeight())){
                selectedUnlimitOption = option;
                break;
            }
        }

        availablePaymentTypes = calcAvailablePaymentTypes();

        if(!availablePaymentTypes.contains(selectedPaymentType)){
            selectedPaymentType = availablePaymentTypes.get(0);
        }

        refreshAllViews();
    }

    /**
     * Вызывается при нажатии на кнопку изменения списка рабочих регионов сотрудника.
     */
    public void onChoseRegionsClicked() {
        // Saved so the reload after a regions change picks the same budget again in
        // handleLoadedData.
        initialBudgetCategoryWeight = selectedBudgetCategory.getWeight();

        // The current regions' ids preselect the chooser.
        long[] ids = Stream.of(workRegions).mapToLong(RegionItem::getId).toArray();
        view.chooseRegions(ids);
    }

    /**
     * Holds one load's results in final fields; only the deposit options are filtered, against the
     * active payment types.
     */
    public static class Data {
        public final List<BudgetCategoryItem> budgetCategories;
        public final List<DepositOption> depositOptions;
        public final PaymentTypes paymentTypes;
        public final List<PaymentType> filteredPaymentTypes;
        public final ContractorItem contractorItem;
        public final List<UnlimitOption> unlimitOptions;

        public Data(
                List<BudgetCategoryItem> budgetCategories,
                List<DepositOption> depositOptions,
                PaymentTypes paymentTypes,
                ContractorItem contractorItem,
                List<UnlimitOption> unlimitOptions)
        {
            this.budgetCategories = budgetCategories;
            this.contractorItem = contractorItem;

            // Unlimit options are kept as loaded, without the payment-type filter.
            this.unlimitOptions = unlimitOptions;

            this.paymentTypes = paymentTypes;
            // Narrowed once with getActiveTypes; every availability calculation in the presenter
            // works from this list.
            this.filteredPaymentTypes = paymentTypes.getActiveTypes();


            ArrayList<DepositOption> filteredDepositOptions = new ArrayList<>();

            // An option is kept when at least one active type has no maximum, or a maximum not
            // below its price; minimum amounts are not considered. Example: active maxima 1000 and
            // 5000 keep a 3000 option and drop a 7000 one. With no active types, every option is
            // dropped.
            for(DepositOption option : depositOptions){

                boolean optionLessThanPaymentType = false;

                for(PaymentType paymentType : filteredPaymentTypes){
                    if(paymentType.getMaxAmount() == null || paymentType.getMaxAmount() >= option.getAmount()){
                        optionLessThanPaymentType = true;
                        break;
                    }
                }

                if(optionLessThanPaymentType){
                    filteredDepositOptions.add(option);
                }
            }



            this.depositOptions = filteredDepositOptions;
        }

        /**
         * Throws RuntimeException instead of returning null when no category has the id, so
         * callers do no null check.
         */
        private BudgetCategoryItem findBudCatWithId(long id){
            for(BudgetCategoryItem ci : budgetCategories){
                if(ci.getId() == id){
                    return ci;
                }
            }

            throw new RuntimeException("BudgetCategory not found id:" + id);
        }

        private BudgetCategoryItem findBudCatWithWeight(int weight){


            for(BudgetCategoryItem ci : budgetCategories){
                // A null weight becomes Integer.MIN_VALUE, so such a category matches only a
                // search for that value and cannot break the loop by unboxing.
                int ciWeight = ci.getWeight() != null ? ci.getWeight() : Integer.MIN_VALUE;
                if(weight == ciWeight){
                    return ci;
                }
            }

            throw new RuntimeException("BudgetCategory not found for weight:" + weight);
        }

        /**
         * Static access to the private lookups; both throw when nothing matches.
         */
        public static BudgetCategoryItem getBudgetCategoryById(Data data, long id){
            return data.findBudCatWithId(id);
        }

        public static BudgetCategoryItem getBudgetCategoryByWeight(Data data, int weight){
            return data.findBudCatWithWeight(weight);
        }

    }

    // Entry points of the PaymentScreenConsumer dispatcher.

    public static void onRegionsSetSuccess(PaymentScreenPresenter presenter, Object result) throws Exception {
        // Each wrapper passes its argument unchanged to the private handler of the given
        // presenter.
        presenter.handleRegionsSetResult(result);
    }

    public static void reloadDataAfterRegionsSet(PaymentScreenPresenter presenter, Object result) throws Exception {
        presenter.reloadDataAfterRegionsSet(result);
    }

    public static void onSetRegionsError(PaymentScreenPresenter presenter, Throwable e) throws Exception {
        presenter.handleRegionsSetError(e);
    }

    public static void applyLoadedData(PaymentScreenPresenter presenter, Data data) throws Exception {
        presenter.handleLoadedData(data);
    }

    public static void onLoadDataError(PaymentScreenPresenter presenter, Throwable e) throws Exception {
        presenter.handleLoadError(e);
    }
}
