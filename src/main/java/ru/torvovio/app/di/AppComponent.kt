/*
 * Declares the application-wide Dagger graph: the listed modules supply the bindings, and the
 * generated DaggerAppComponent implements every method declared here. Objects that Android or
 * other code constructs reach the graph through the inject overloads, which fill their @Inject
 * members. The read-only properties hand single bindings to callers and to dependent components
 * such as EducationComponent. Initializer builds the component from the application, and because
 * @Singleton bindings are cached per component instance, the one built there must be kept and
 * reused for those objects to be shared.
 */
package ru.torvovio.app.di

import android.content.Context
import android.content.res.Resources

import dagger.Component

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

import ru.torvovio.app.AboutActivity
import ru.torvovio.app.ContractorErrorActivity
import ru.torvovio.app.MainRegionFilterSuggestDialogFragment
import ru.torvovio.app.NavDrawerActivity
import ru.torvovio.app.PreorderAfterLoginActivity
import ru.torvovio.app.PreorderOnLoginActivity
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.authentication.login.EmailLoginFragment
import ru.torvovio.app.authentication.login.LoginActivity
import ru.torvovio.app.authentication.login.PhoneLoginFragment
import ru.torvovio.app.authentication.login.RestorePasswordFragment
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment
import ru.torvovio.app.authentication.register.ContractorRegisterStep4Fragment
import ru.torvovio.app.billing.BillingActivity
import ru.torvovio.app.billing.BillingModule
import ru.torvovio.app.billing.mvp.PaymentActivity
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.customer.CustomerCardDialogFragment
import ru.torvovio.app.customer.CustomerViewModel
import ru.torvovio.app.database.TorvovioRealmDb
import ru.torvovio.app.deal.DealActivity
import ru.torvovio.app.debug.DebugNotificationsActivity
import ru.torvovio.app.di.module.AnalyticsModule
import ru.torvovio.app.di.module.NetworkModule
import ru.torvovio.app.di.module.TorvovioModule
import ru.torvovio.app.di.module.SettingsModule
import ru.torvovio.app.di.module.SystemServicesModule
import ru.torvovio.app.di.module.ViewModelFactoryModule
import ru.torvovio.app.di.module.ViewModelModule
import ru.torvovio.app.dialogs.promo.PromoDialogFragment
import ru.torvovio.app.fcm.RegistrationIntentService
import ru.torvovio.app.fcm.TorvovioFcmListenerService
import ru.torvovio.app.filter.FilterChooserFragment
import ru.torvovio.app.filter.FilterEditorActivity
import ru.torvovio.app.map.GMapActivity
import ru.torvovio.app.map.MapActivity
import ru.torvovio.app.map.MapActivityNew
import ru.torvovio.app.map.suggest.SuggestAddressActivity
import ru.torvovio.app.master.MasterCardTabbedActivity
import ru.torvovio.app.messaging.MessageQueue
import ru.torvovio.app.messaging.RemessageClient
import ru.torvovio.app.messaging.RemessageService
import ru.torvovio.app.messaging.support.CreateSupportThreadFragment
import ru.torvovio.app.messaging.support.SupportMessageActivity
import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment
import ru.torvovio.app.messaging.ui.TabbedThreadListFragment
import ru.torvovio.app.messaging.ui.ThreadListFragment
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment
import ru.torvovio.app.notifications.NotificationsHandlerService
import ru.torvovio.app.notifications.Notificator
import ru.torvovio.app.notifications.notification.NotificationReceiver
import ru.torvovio.app.offer.OfferFragment
import ru.torvovio.app.offer.send.SendOfferActivity
import ru.torvovio.app.offers.DeletedOffersActivity
import ru.torvovio.app.order.OrderConfirmFragment
import ru.torvovio.app.order.OrderFragment
import ru.torvovio.app.order.edit.OrderEditActivity
import ru.torvovio.app.orders.list.OrdersActivity
import ru.torvovio.app.orders.subscriptions.SubscriptionsFragment
import ru.torvovio.app.orders.subscriptions.SubscriptionsModule
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentFragment
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryFragment
import ru.torvovio.app.periodical.PeriodicalHandlerService
import ru.torvovio.app.photoviewer.PhotoViewActivity
import ru.torvovio.app.profile.AboutEditorFragment
import ru.torvovio.app.profile.AccountSectionsFragment
import ru.torvovio.app.profile.AddNewContactFragment
import ru.torvovio.app.profile.AvatarEditorFragment
import ru.torvovio.app.profile.ChangePasswordFragment
import ru.torvovio.app.profile.EmailEditorFragment
import ru.torvovio.app.profile.ExtraContactsEditorFragment
import ru.torvovio.app.profile.LocationEditorFragment
import ru.torvovio.app.profile.LoggedinUserContactConfirmFragment
import ru.torvovio.app.profile.MainGorodEditorFragment
import ru.torvovio.app.profile.NameEditorFragment
import ru.torvovio.app.profile.NotificationsSettingsFragment
import ru.torvovio.app.profile.PhoneEditorFragment
import ru.torvovio.app.profile.ProfileActivity
import ru.torvovio.app.profile.SettingsActivity
import ru.torvovio.app.profile.catalogcalls.CatalogAccessDialogFragment
import ru.torvovio.app.profile.catalogcalls.CatalogCallsFragment
import ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment
import ru.torvovio.app.profile.catalogcalls.prices.CatalogPricesFragment
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesViewModel
import ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel
import ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel
import ru.torvovio.app.profile.education.EducationRepository
import ru.torvovio.app.profile.education.add.AddEducationActivity
import ru.torvovio.app.profile.education.add.EducationTypesViewModel
import ru.torvovio.app.profile.portfolio.PortfolioDetailActivity
import ru.torvovio.app.profile.portfolio.PortfolioEditorFragment
import ru.torvovio.app.profile.portfolio.PortfolioFragment
import ru.torvovio.app.profile.portfolio.photos.PortfolioPhotosFragment
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment
import ru.torvovio.app.profile.team.TeamEditViewModel
import ru.torvovio.app.recommendations.SimilarOrdersActivity
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel
import ru.torvovio.app.regions.RegionsDirectoryV2
import ru.torvovio.app.regions.picker.flat.RegionChooserFragment
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserFragment
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity
import ru.torvovio.app.review.ComingReviewActivity
import ru.torvovio.app.review.CommunicationReviewActivity
import ru.torvovio.app.review.MeetingCanceledActivity
import ru.torvovio.app.review.MeetingPostponedActivity
import ru.torvovio.app.review.WorkPostponedActivity
import ru.torvovio.app.review.WorkReviewActivity
import ru.torvovio.app.review.WorksCanceledActivity
import ru.torvovio.app.review.WorksInProcessActivity
import ru.torvovio.app.room.PersistentRoomDb
import ru.torvovio.app.room.messaging.threads.ThreadsRepository
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository
import ru.torvovio.app.routing.RoutingActivity
import ru.torvovio.app.superleads.LeadCallActivity
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog
import ru.torvovio.app.transactions.filter.TransactionsTypesViewModel
import ru.torvovio.app.transactions.receipt.ReceiptActivity
import ru.torvovio.app.tutorial.TutorialActivity
import ru.torvovio.app.update.UpdateActivity
import ru.torvovio.app.utils.OrderActivitySelector
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment

@Singleton
@Component(modules = [
    AnalyticsModule::class,
    SystemServicesModule::class,
    SettingsModule::class,
    TorvovioModule::class,
    NetworkModule::class,
    ViewModelModule::class,
    ViewModelFactoryModule::class,
    SubscriptionsModule::class,
    BillingModule::class
])
interface AppComponent {
    fun inject(target: TorvovioApplication)
    fun inject(receiver: NotificationReceiver)
    fun inject(filterEditorActivity: FilterEditorActivity)
    fun inject(remessageService: RemessageService)
    fun inject(orderEditActivity: OrderEditActivity)
    fun inject(torvovioFcmListenerService: TorvovioFcmListenerService)
    fun inject(orderFragment: OrderFragment)
    /**
     * The three map activities each have a separate overload because Dagger never dispatches on
     * the run-time class; a map activity type without its own method here would receive no
     * injection.
     */
    fun inject(gMapActivity: GMapActivity)
    fun inject(preorderOnLoginActivity: PreorderOnLoginActivity)
    fun inject(preorderAfterLoginActivity: PreorderAfterLoginActivity)
    fun inject(similarOrdersInfoViewModel: SimilarOrdersInfoViewModel)
    fun inject(workCategoryChooserFragment: WorkCategoryChooserFragment)
    fun inject(orderConfirmFragment: OrderConfirmFragment)
    fun inject(aboutActivity: AboutActivity)
    fun inject(tutorialActivity: TutorialActivity)
    fun inject(navDrawerActivity: NavDrawerActivity)
    fun inject(orderActivitySelector: OrderActivitySelector)
    fun inject(customerCardDialogFragment: CustomerCardDialogFragment)
    fun inject(transactionsTypesFilterDialog: TransactionsTypesFilterDialog)
    /**
     * Injecting LoginActivity does not reach PhoneLoginFragment, EmailLoginFragment or
     * RestorePasswordFragment, since members injection touches only the object passed in, not
     * objects it references; each of them needs its own call.
     */
    fun inject(loginActivity: LoginActivity)
    fun inject(phoneLoginFragment: PhoneLoginFragment)
    fun inject(emailLoginFragment: EmailLoginFragment)
    fun inject(passwordFragment: RestorePasswordFragment)
    fun inject(mapActivity: MapActivity)
    fun inject(mapActivityNew: MapActivityNew)
    fun inject(messagingActivity: MessagingActivity)
    fun inject(filterChooserFragment: FilterChooserFragment)
    fun inject(hierarchicalRegionsActivity: HierarchicalRegionsActivity)
    fun inject(suggestAddressActivity: SuggestAddressActivity)
    fun inject(offerFragment: OfferFragment)
    fun inject(orderFragment: RegionChooserFragment)
    fun inject(gorodChooserFragment: GorodChooserFragment)
    fun inject(tabbedThreadListFragment: TabbedThreadListFragment)
    /**
     * The registration steps are separate types, so each step fragment must call its own overload
     * to get its dependencies.
     */
    fun inject(contractorRegisterStep2Fragment: ContractorRegisterStep2Fragment)
    fun inject(contractorRegisterStep3Fragment: ContractorRegisterStep3Fragment)
    fun inject(contractorRegisterStep4Fragment: ContractorRegisterStep4Fragment)
    fun inject(eventsReceiver: CustomerViewModel)
    fun inject(notificationsHandlerService: NotificationsHandlerService)
    fun inject(periodicalHandlerService: PeriodicalHandlerService)
    fun inject(registrationIntentService: RegistrationIntentService)
    fun inject(simOl: OldUserPhoneConfirmFragment)
    fun inject(simNl: NewUserPhoneConfirmFragment)
    fun inject(simB: BothUserPhoneConfirmFragment)
    fun inject(debugNotificationsActivity: DebugNotificationsActivity)
    fun inject(threadsFragment: ThreadListFragment)
    fun inject(tabbedMessageForOrderFragment: TabbedMessageForOrderFragment)
    fun inject(sendOfferActivity: SendOfferActivity)
    fun inject(offerFragment: MainRegionFilterSuggestDialogFragment)
    fun inject(paymentActivity: PaymentActivity)
    fun inject(create: CreateSupportThreadFragment)
    fun inject(create: SupportMessageActivity)
    fun inject(create: AccountSectionsFragment)
    fun inject(create: ProfileActivity)
    fun inject(create: SettingsActivity)
    fun inject(catalogCallsFragment: CatalogCallsFragment)
    fun inject(catalogAccessDialog: CatalogAccessDialogFragment)
    fun inject(mainGorodEditorFragment: MainGorodEditorFragment)
    fun inject(workRegionsEditorFragment: WorkRegionsEditorFragment)
    fun inject(extraContactsEditorFragment: ExtraContactsEditorFragment)
    fun inject(addNewContactFragment: AddNewContactFragment)
    fun inject(loggedinUserContactConfirmFragment: LoggedinUserContactConfirmFragment)
    fun inject(editorFragment: PortfolioEditorFragment)
    /**
     * EducationTypesViewModel and AddEducationActivity are injected from this graph, whereas
     * EducationFragment has no overload here and goes through EducationComponent instead, which
     * adds EducationModule's bindings on top of the properties listed below.
     */
    fun inject(educationTypesViewModel: EducationTypesViewModel)
    fun inject(addEducationActivity: AddEducationActivity)
    fun inject(portfolioFragment: PortfolioFragment)
    fun inject(contractorErrorActivity: ContractorErrorActivity)
    fun inject(categoriesTreeDialogFragment: CategoriesTreeDialogFragment)
    fun inject(catalogServicesFragment : CatalogServicesFragment)
    fun inject(catalogPricesFragment: CatalogPricesFragment)
    fun inject(notificationsSettingsFragment: NotificationsSettingsFragment)
    fun inject(updateActivity: UpdateActivity)
    fun inject(catalogCallsStatisticFragment: CatalogCallsStatisticFragment)
    fun inject(receiptActivity: ReceiptActivity)
    fun inject(initPassportFragment: AvatarEditorFragment)
    /**
     * SubscriptionsModule is installed in this component itself, so its bindings reach these three
     * subscription fragments and every other target here, with no subcomponent in between.
     */
    fun inject(subscriptionsFragment: SubscriptionsFragment)
    fun inject(subscriptionsPaymentFragment: SubscriptionsPaymentFragment)
    fun inject(subscriptionsSummaryFragment: SubscriptionsSummaryFragment)
    fun inject(nameEditFragment: NameEditorFragment)
    fun inject(emailEditorFragment: EmailEditorFragment)
    fun inject(phoneEditorFragment: PhoneEditorFragment)
    fun inject(locationEditorFragment: LocationEditorFragment)
    fun inject(addMainPhoneViewModel : AddMainPhoneViewModel)
    fun inject(addMainPhoneViewModel : AddNewPhoneViewModel)
    fun inject(leadCallActivity: LeadCallActivity)
    fun inject(photoViewActivity: PhotoViewActivity)
    fun inject(changePasswordFragment: ChangePasswordFragment)
    fun inject(portfolioDetailActivity: PortfolioDetailActivity)
    fun inject(teamEditViewModel: TeamEditViewModel)
    fun inject(catalogServicesViewModel: CatalogServicesViewModel)
    fun inject(similarOrdersActivity: SimilarOrdersActivity)
    /**
     * The eight review activities from MeetingCanceledActivity to WorkReviewActivity each have
     * their own overload, since members injection offers no way to cover a family of classes
     * through one method.
     */
    fun inject(meetingCanceledActivity: MeetingCanceledActivity)
    fun inject(worksCanceledActivity: WorksCanceledActivity)
    fun inject(meetingPostponedActivity: MeetingPostponedActivity)
    fun inject(workPostponedActivity: WorkPostponedActivity)
    fun inject(comingReviewActivity: ComingReviewActivity)
    fun inject(worksInProcessActivity: WorksInProcessActivity)
    fun inject(communicationReviewActivity: CommunicationReviewActivity)
    fun inject(workReviewActivity: WorkReviewActivity)
    fun inject(routingActivity: RoutingActivity)
    fun inject(deletedOffersActivity: DeletedOffersActivity)
    fun inject(ordersActivity: OrdersActivity)
    fun inject(aboutEditorFragment: AboutEditorFragment)
    fun inject(transactionsTypesViewModel: TransactionsTypesViewModel)
    fun inject(portfolioPhotosFragment: PortfolioPhotosFragment)
    fun inject(billingActivity: BillingActivity)
    fun inject(dealActivity: DealActivity)
    fun inject(promoDialogFragment: PromoDialogFragment)
    fun inject(masterCardTabbedActivity: MasterCardTabbedActivity)

    /**
     * Provision properties hand out single bindings without an inject target, for code that holds
     * the component. They are also the whole surface a dependent component sees:
     * EducationComponent can use only these sixteen types from this graph, so a binding that its
     * module or fragment needs from here must be added to this list.
     */
    val torvovioClient : TorvovioClient
    val context : Context
    val settings: Settings
    val regionsDirectoryV2: RegionsDirectoryV2
    val resources: Resources
    val torvovioRealmDb: TorvovioRealmDb
    val eventBus: EventBus
    val messageQueue: MessageQueue
    val notificator: Notificator
    val persistentRoomDb: PersistentRoomDb
    val remessageClient: RemessageClient
    val threadsRepository : ThreadsRepository
    val newOrderNotificationRepository: NewOrderNotificationRepository
    val api: TorvovioApi
    val educationRepository : EducationRepository
    val workCategoriesRepository: WorkCategoriesRepository

    /**
     * Only SystemServicesModule receives an instance, built from the application; Dagger creates
     * the remaining modules itself, which works only for modules it can construct without
     * arguments or that need no instance, and otherwise build throws IllegalStateException when
     * init runs.
     */
    object Initializer {
        @JvmStatic
        fun init(app: TorvovioApplication): AppComponent {
            return DaggerAppComponent.builder()
                    .systemServicesModule(SystemServicesModule(app))
                    .build()
        }
    }
}
