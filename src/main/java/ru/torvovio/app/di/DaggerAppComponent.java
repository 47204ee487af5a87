/*
 * Builds the app's shared object graph and hands it out. The private constructor takes eight
 * module instances, and initialize turns them into one Provider per dependency. The inject and get
 * methods then read those providers to fill the fields of activities, fragments, services, view
 * models and other objects, or to return single objects. Most providers are wrapped in
 * DoubleCheck, which builds the object on the first get() and returns that same object afterwards,
 * so no dependency is built until something first asks for it. The context, resources and four
 * ViewModel providers are not wrapped and run their factory on every get(). The only way to get an
 * instance is Builder.build(), which requires a SystemServicesModule and default-constructs every
 * other module left unset.
 */
package ru.torvovio.app.di;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.torvovio.app.AboutActivity;
import ru.torvovio.app.AboutActivity_MembersInjector;
import ru.torvovio.app.ContractorErrorActivity;
import ru.torvovio.app.ContractorErrorActivity_MembersInjector;
import ru.torvovio.app.MainRegionFilterSuggestDialogFragment;
import ru.torvovio.app.MainRegionFilterSuggestDialogFragment_MembersInjector;
import ru.torvovio.app.NavDrawerActivity;
import ru.torvovio.app.NavDrawerActivity_MembersInjector;
import ru.torvovio.app.PreorderAfterLoginActivity;
import ru.torvovio.app.PreorderAfterLoginActivity_MembersInjector;
import ru.torvovio.app.PreorderOnLoginActivity;
import ru.torvovio.app.PreorderOnLoginActivity_MembersInjector;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.TorvovioApplication_MembersInjector;
import ru.torvovio.app.abuse.detector.AbuseDetector;
import ru.torvovio.app.abuse.detector.AbuseDetector_Factory;
import ru.torvovio.app.analytics.GoogleAdvertisingIdClient;
import ru.torvovio.app.api.OsmGeoCoder;
import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.authentication.login.EmailLoginFragment;
import ru.torvovio.app.authentication.login.EmailLoginFragment_MembersInjector;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.authentication.login.LoginActivity_MembersInjector;
import ru.torvovio.app.authentication.login.PhoneLoginFragment;
import ru.torvovio.app.authentication.login.PhoneLoginFragment_MembersInjector;
import ru.torvovio.app.authentication.login.RestorePasswordFragment;
import ru.torvovio.app.authentication.login.RestorePasswordFragment_MembersInjector;
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment_MembersInjector;
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment_MembersInjector;
import ru.torvovio.app.authentication.register.ContractorRegisterStep4Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep4Fragment_MembersInjector;
import ru.torvovio.app.billing.BillingActivity;
import ru.torvovio.app.billing.BillingActivity_MembersInjector;
import ru.torvovio.app.billing.BillingRepository;
import ru.torvovio.app.billing.BillingRepository_Factory;
import ru.torvovio.app.billing.BillingViewModel;
import ru.torvovio.app.billing.BillingViewModel_Factory;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.billing.mvp.PaymentActivity_MembersInjector;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.CustomerCardDialogFragment;
import ru.torvovio.app.customer.CustomerCardDialogFragment_MembersInjector;
import ru.torvovio.app.customer.CustomerUseCase;
import ru.torvovio.app.customer.CustomerViewModel;
import ru.torvovio.app.customer.CustomerViewModel_MembersInjector;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.deal.DealActivity_MembersInjector;
import ru.torvovio.app.debug.DebugNotificationsActivity;
import ru.torvovio.app.debug.DebugNotificationsActivity_MembersInjector;
import ru.torvovio.app.di.module.AnalyticsModule;
import ru.torvovio.app.di.module.AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory;
import ru.torvovio.app.di.module.ApiModule;
import ru.torvovio.app.di.module.ApiModule_ProvideAuthApiFactory;
import ru.torvovio.app.di.module.NetworkModule;
import ru.torvovio.app.di.module.NetworkModule_ProvideBillingOkHttpClientFactory;
import ru.torvovio.app.di.module.NetworkModule_ProvideGeocodingOkHttpClientFactory;
import ru.torvovio.app.di.module.NetworkModule_ProvideHttpCacheFactory;
import ru.torvovio.app.di.module.NetworkModule_ProvideMainOkHttpClientFactory;
import ru.torvovio.app.di.module.NetworkModule_ProvideOkHttpClientNoRetryFactory;
import ru.torvovio.app.di.module.NetworkModule_ProvideOsmGeoCoderFactory;
import ru.torvovio.app.di.module.TorvovioModule;
import ru.torvovio.app.di.module.TorvovioModule_PersistentRoomDbFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideEventBusFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideGsonFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideMessageQueueFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideNotificatorFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvidePicassoFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideRealmConfigurationFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideRegionsDirectoryV2Factory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideTorvovioClientFactory;
import ru.torvovio.app.di.module.TorvovioModule_ProvideTorvovioRealmDbFactory;
import ru.torvovio.app.di.module.RetrofitModule;
import ru.torvovio.app.di.module.RetrofitModule_ProvideConverterFactoryFactory;
import ru.torvovio.app.di.module.RetrofitModule_ProvideRetrofitFactory;
import ru.torvovio.app.di.module.SettingsModule;
import ru.torvovio.app.di.module.SettingsModule_ProvidePersistentSettingsFactory;
import ru.torvovio.app.di.module.SettingsModule_ProvideSettingsFactory;
import ru.torvovio.app.di.module.SystemServicesModule;
import ru.torvovio.app.di.module.SystemServicesModule_ProvideConnectivityManagerFactory;
import ru.torvovio.app.di.module.SystemServicesModule_ProvideContextFactory;
import ru.torvovio.app.di.module.SystemServicesModule_ProvideResourcesFactory;
import ru.torvovio.app.di.module.SystemServicesModule_ProvideSearchManagerFactory;
import ru.torvovio.app.di.module.SystemServicesModule_ProvideWindowManagerFactory;
import ru.torvovio.app.di.module.ViewModelModule;
import ru.torvovio.app.di.module.ViewModelModule_ProvideOrderEditViewModelFactoryFactory;
import ru.torvovio.app.dialogs.promo.PromoDialogFragment;
import ru.torvovio.app.dialogs.promo.PromoDialogFragment_MembersInjector;
import ru.torvovio.app.fcm.FirebaseMessagingInteractor;
import ru.torvovio.app.fcm.FirebaseMessagingInteractor_Factory;
import ru.torvovio.app.fcm.RegistrationIntentService;
import ru.torvovio.app.fcm.RegistrationIntentService_MembersInjector;
import ru.torvovio.app.fcm.TorvovioFcmListenerService;
import ru.torvovio.app.fcm.TorvovioFcmListenerService_MembersInjector;
import ru.torvovio.app.filter.FilterChooserFragment;
import ru.torvovio.app.filter.FilterChooserFragment_MembersInjector;
import ru.torvovio.app.filter.FilterEditorActivity;
import ru.torvovio.app.filter.FilterEditorActivity_MembersInjector;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger_Factory;
import ru.torvovio.app.map.GMapActivity;
import ru.torvovio.app.map.GMapActivity_MembersInjector;
import ru.torvovio.app.map.MapActivity;
import ru.torvovio.app.map.MapActivityNew;
import ru.torvovio.app.map.MapActivityNew_MembersInjector;
import ru.torvovio.app.map.MapActivity_MembersInjector;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.map.geocoder.GeoCoderRepository_Factory;
import ru.torvovio.app.map.geocoder.YaGeoCoderOperation;
import ru.torvovio.app.map.geocoder.YaGeoCoderOperation_Factory;
import ru.torvovio.app.map.suggest.SuggestAddressActivity;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.master.MasterCardTabbedActivity_MembersInjector;
import ru.torvovio.app.messaging.MessageQueue;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.RemessageClient_Factory;
import ru.torvovio.app.messaging.RemessageService;
import ru.torvovio.app.messaging.RemessageService_MembersInjector;
import ru.torvovio.app.messaging.support.CreateSupportThreadFragment;
import ru.torvovio.app.messaging.support.CreateSupportThreadFragment_MembersInjector;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.messaging.support.SupportMessageActivity_MembersInjector;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity_MembersInjector;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment_MembersInjector;
import ru.torvovio.app.messaging.ui.TabbedThreadListFragment;
import ru.torvovio.app.messaging.ui.TabbedThreadListFragment_MembersInjector;
import ru.torvovio.app.messaging.ui.ThreadListFragment;
import ru.torvovio.app.messaging.ui.ThreadListFragment_MembersInjector;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment_MembersInjector;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment_MembersInjector;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment_MembersInjector;
import ru.torvovio.app.notifications.NotificationsHandlerService;
import ru.torvovio.app.notifications.NotificationsHandlerService_MembersInjector;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.notifications.notification.NotificationReceiver;
import ru.torvovio.app.notifications.notification.NotificationReceiver_MembersInjector;
import ru.torvovio.app.offer.OfferFragment;
import ru.torvovio.app.offer.OfferFragment_MembersInjector;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.offer.send.SendOfferActivity_MembersInjector;
import ru.torvovio.app.offers.DeletedOffersActivity;
import ru.torvovio.app.offers.DeletedOffersActivity_MembersInjector;
import ru.torvovio.app.order.OrderConfirmFragment;
import ru.torvovio.app.order.OrderConfirmFragment_MembersInjector;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.order.OrderFragment_MembersInjector;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.order.edit.OrderEditActivity_MembersInjector;
import ru.torvovio.app.order.edit.OrderEditViewModelFactory;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.orders.list.OrdersActivity_MembersInjector;
import ru.torvovio.app.orders.subscriptions.SubscriptionsFragment;
import ru.torvovio.app.orders.subscriptions.SubscriptionsFragment_MembersInjector;
import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository;
import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository_Factory;
import ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel;
import ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel_Factory;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentFragment;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentFragment_MembersInjector;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel_Factory;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryFragment;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryFragment_MembersInjector;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel_Factory;
import ru.torvovio.app.periodical.PeriodicalHandlerService;
import ru.torvovio.app.periodical.PeriodicalHandlerService_MembersInjector;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.photoviewer.PhotoViewActivity_MembersInjector;
import ru.torvovio.app.profile.AboutEditorFragment;
import ru.torvovio.app.profile.AboutEditorFragment_MembersInjector;
import ru.torvovio.app.profile.AccountSectionsFragment;
import ru.torvovio.app.profile.AccountSectionsFragment_MembersInjector;
import ru.torvovio.app.profile.AddNewContactFragment;
import ru.torvovio.app.profile.AddNewContactFragment_MembersInjector;
import ru.torvovio.app.profile.AvatarEditorFragment;
import ru.torvovio.app.profile.AvatarEditorFragment_MembersInjector;
import ru.torvovio.app.profile.ChangePasswordFragment;
import ru.torvovio.app.profile.ChangePasswordFragment_MembersInjector;
import ru.torvovio.app.profile.EmailEditorFragment;
import ru.torvovio.app.profile.EmailEditorFragment_MembersInjector;
import ru.torvovio.app.profile.ExtraContactsEditorFragment;
import ru.torvovio.app.profile.ExtraContactsEditorFragment_MembersInjector;
import ru.torvovio.app.profile.LocationEditorFragment;
import ru.torvovio.app.profile.LocationEditorFragment_MembersInjector;
import ru.torvovio.app.profile.LoggedinUserContactConfirmFragment;
import ru.torvovio.app.profile.LoggedinUserContactConfirmFragment_MembersInjector;
import ru.torvovio.app.profile.MainGorodEditorFragment;
import ru.torvovio.app.profile.MainGorodEditorFragment_MembersInjector;
import ru.torvovio.app.profile.NameEditorFragment;
import ru.torvovio.app.profile.NameEditorFragment_MembersInjector;
import ru.torvovio.app.profile.NotificationsSettingsFragment;
import ru.torvovio.app.profile.NotificationsSettingsFragment_MembersInjector;
import ru.torvovio.app.profile.PhoneEditorFragment;
import ru.torvovio.app.profile.PhoneEditorFragment_MembersInjector;
import ru.torvovio.app.profile.ProfileActivity;
import ru.torvovio.app.profile.ProfileActivity_MembersInjector;
import ru.torvovio.app.profile.SettingsActivity;
import ru.torvovio.app.profile.SettingsActivity_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.CatalogAccessDialogFragment;
import ru.torvovio.app.profile.catalogcalls.CatalogAccessDialogFragment_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.CatalogCallsFragment;
import ru.torvovio.app.profile.catalogcalls.CatalogCallsFragment_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository_Factory;
import ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment;
import ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogPricesFragment;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogPricesFragment_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesViewModel;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesViewModel_MembersInjector;
import ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment;
import ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment_MembersInjector;
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel;
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel_MembersInjector;
import ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel;
import ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel_MembersInjector;
import ru.torvovio.app.profile.education.EducationRepository;
import ru.torvovio.app.profile.education.EducationRepository_Factory;
import ru.torvovio.app.profile.education.add.AddEducationActivity;
import ru.torvovio.app.profile.education.add.AddEducationActivity_MembersInjector;
import ru.torvovio.app.profile.education.add.EducationTypesViewModel;
import ru.torvovio.app.profile.education.add.EducationTypesViewModel_MembersInjector;
import ru.torvovio.app.profile.portfolio.PortfolioDetailActivity;
import ru.torvovio.app.profile.portfolio.PortfolioEditorFragment;
import ru.torvovio.app.profile.portfolio.PortfolioEditorFragment_MembersInjector;
import ru.torvovio.app.profile.portfolio.PortfolioFragment;
import ru.torvovio.app.profile.portfolio.PortfolioFragment_MembersInjector;
import ru.torvovio.app.profile.portfolio.photos.PortfolioPhotosFragment;
import ru.torvovio.app.profile.portfolio.photos.PortfolioPhotosFragment_MembersInjector;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment_MembersInjector;
import ru.torvovio.app.profile.team.TeamEditViewModel;
import ru.torvovio.app.profile.team.TeamEditViewModel_MembersInjector;
import ru.torvovio.app.recommendations.SimilarOrdersActivity;
import ru.torvovio.app.recommendations.SimilarOrdersActivity_MembersInjector;
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel;
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel_MembersInjector;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.regions.picker.flat.RegionChooserFragment;
import ru.torvovio.app.regions.picker.flat.RegionChooserFragment_MembersInjector;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserFragment;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserFragment_MembersInjector;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity_MembersInjector;
import ru.torvovio.app.review.ComingReviewActivity;
import ru.torvovio.app.review.ComingReviewActivity_MembersInjector;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.CommunicationReviewActivity_MembersInjector;
import ru.torvovio.app.review.MeetingCanceledActivity;
import ru.torvovio.app.review.MeetingCanceledActivity_MembersInjector;
import ru.torvovio.app.review.MeetingPostponedActivity;
import ru.torvovio.app.review.MeetingPostponedActivity_MembersInjector;
import ru.torvovio.app.review.WorkPostponedActivity;
import ru.torvovio.app.review.WorkPostponedActivity_MembersInjector;
import ru.torvovio.app.review.WorkReviewActivity;
import ru.torvovio.app.review.WorkReviewActivity_MembersInjector;
import ru.torvovio.app.review.WorksCanceledActivity;
import ru.torvovio.app.review.WorksCanceledActivity_MembersInjector;
import ru.torvovio.app.review.WorksInProcessActivity;
import ru.torvovio.app.review.WorksInProcessActivity_MembersInjector;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.room.addresses.AddressesRepository;
import ru.torvovio.app.room.addresses.AddressesRepository_Factory;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository_Factory;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository_Factory;
import ru.torvovio.app.room.offer.FilledOfferRepository;
import ru.torvovio.app.room.offer.FilledOfferRepository_Factory;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository_Factory;
import ru.torvovio.app.routing.RoutingActivity;
import ru.torvovio.app.routing.RoutingActivity_MembersInjector;
import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.app.superleads.LeadCallActivity_MembersInjector;
import ru.torvovio.app.transactions.TransactionsRepository;
import ru.torvovio.app.transactions.TransactionsRepository_Factory;
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog;
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog_MembersInjector;
import ru.torvovio.app.transactions.filter.TransactionsTypesViewModel;
import ru.torvovio.app.transactions.filter.TransactionsTypesViewModel_MembersInjector;
import ru.torvovio.app.transactions.receipt.ReceiptActivity;
import ru.torvovio.app.transactions.receipt.ReceiptActivity_MembersInjector;
import ru.torvovio.app.tutorial.TutorialActivity;
import ru.torvovio.app.tutorial.TutorialActivity_MembersInjector;
import ru.torvovio.app.update.UpdateActivity;
import ru.torvovio.app.utils.OrderActivitySelector;
import ru.torvovio.app.utils.OrderActivitySelector_MembersInjector;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment_MembersInjector;

/**
 * One instance of this class holds one copy of every memoized object. A second component made from
 * another build() call would have its own EventBus, databases, HTTP clients and TorvovioClient,
 * none shared with the first.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as a field because getContext, getResources and the injectors for OrderFragment and
   * NotificationReceiver call this module's static provide methods directly instead of going
   * through a provider. The other seven modules are only needed while initialize runs, so they are
   * not stored.
   */
  private final SystemServicesModule systemServicesModule;

  /**
   * Unscoped: every get() calls the module's context method again instead of returning a stored
   * object, just like the direct calls made through the field above. Settings, the HTTP cache, the
   * Room database, Picasso and most other context-based factories capture this provider.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Memoized. This single Settings object is read by the application, most screens, Notificator,
   * RemessageClient, TorvovioClient and the subscriptions and billing repositories, so all of them
   * see the same object.
   */
  private Provider<Settings> provideSettingsProvider;

  /**
   * Memoized and built with no inputs. There is one EventBus per component, so anything posted on
   * it, for example by TorvovioFcmListenerService, reaches only subscribers registered on this
   * same instance.
   */
  private Provider<EventBus> provideEventBusProvider;

  /**
   * Memoized HTTP cache built from the context. The main and the no-retry OkHttp clients both
   * receive this one object, and the application holds it too. The billing and geocoding clients
   * are created without it.
   */
  private Provider<Cache> provideHttpCacheProvider;

  /**
   * Memoized client built from the context and the cache. Retrofit, TorvovioClient,
   * RemessageClient and PhoneLoginFragment all receive this same instance.
   */
  private Provider<OkHttpClient> provideMainOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Wraps the memoized Gson. Retrofit is its only consumer in this component.
   */
  private Provider<Converter.Factory> provideConverterFactoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Backs getApi(). TorvovioClient, NotificationReceiver, TeamEditViewModel,
   * SubscriptionsRepository, BillingRepository and FirebaseMessagingInteractor all take this one
   * API object, so the first get() reaching any of them also builds Retrofit and its inputs.
   */
  private Provider<TorvovioApi> provideAuthApiProvider;

  /**
   * One Room database per component, built from the context. NewOrderNotificationRepository,
   * ThreadsRepository, EducationRepository, WorkCategoriesRepository, FilledOfferRepository,
   * AddressesRepository, AbuseDetector and FirebaseMessagingInteractor each wrap this same
   * instance, and the application receives it directly.
   */
  private Provider<PersistentRoomDb> persistentRoomDbProvider;

  /**
   * Room-backed and memoized. Notificator is built on top of it, and
   * getNewOrderNotificationRepository returns the same object.
   */
  private Provider<NewOrderNotificationRepository> newOrderNotificationRepositoryProvider;

  /**
   * Needs the context, NewOrderNotificationRepository and Settings. The application,
   * TorvovioFcmListenerService, NotificationsHandlerService and DebugNotificationsActivity share
   * this one Notificator.
   */
  private Provider<Notificator> provideNotificatorProvider;

  /**
   * Built from the context alone, without the shared cache. TorvovioClient is its only consumer.
   */
  private Provider<OkHttpClient> provideBillingOkHttpClientProvider;

  /**
   * Memoized, unlike the context and resources providers. Only the no-retry client depends on it.
   */
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Takes the same cache as the main client plus the ConnectivityManager. Only TorvovioClient
   * receives it.
   */
  private Provider<OkHttpClient> provideOkHttpClientNoRetryProvider;

  /**
   * Built with no inputs, so its first get() creates nothing else. TorvovioRealmDb and
   * MessageQueue are both built from the one object it returns.
   */
  private Provider<RealmConfiguration> provideRealmConfigurationProvider;

  /**
   * Its first get() also builds the RealmConfiguration. Besides the screens and the service
   * injected below, TorvovioClient and RemessageClient hold this same instance.
   */
  private Provider<TorvovioRealmDb> provideTorvovioRealmDbProvider;

  /**
   * Most injectors read this object. Seven memoized services take it as input:
   * EducationRepository, ActivityLifecycleLogger, OrderEditViewModelFactory, and the
   * subscriptions, billing, catalog and transactions repositories. getCustomerUseCase also wraps
   * it, so all of them go through one client object.
   */
  private Provider<TorvovioClient> provideTorvovioClientProvider;

  /**
   * Room-backed. RemessageClient, ThreadListFragment and getThreadsRepository share it.
   */
  private Provider<ThreadsRepository> threadsRepositoryProvider;

  /**
   * Shared by RemessageClient and getMessageQueue.
   */
  private Provider<MessageQueue> provideMessageQueueProvider;

  /**
   * Its first get() also builds any of its six inputs not built yet: the main OkHttp client,
   * Settings, EventBus, TorvovioRealmDb, ThreadsRepository and MessageQueue.
   */
  private Provider<RemessageClient> remessageClientProvider;

  /**
   * Built from the context. The application, the region pickers, registration steps 3 and 4,
   * PaymentActivity, SendOfferActivity, MainRegionFilterSuggestDialogFragment and the two profile
   * region editors read this one directory.
   */
  private Provider<RegionsDirectoryV2> provideRegionsDirectoryV2Provider;

  /**
   * Takes both TorvovioClient and the Room database, so injecting AddEducationActivity or
   * EducationTypesViewModel can build the whole TorvovioClient graph.
   */
  private Provider<EducationRepository> educationRepositoryProvider;

  /**
   * Room-backed. FilterEditorActivity, WorkCategoryChooserFragment and getWorkCategoriesRepository
   * share it.
   */
  private Provider<WorkCategoriesRepository> workCategoriesRepositoryProvider;

  /**
   * Built from the context. Only the application receives it.
   */
  private Provider<Picasso> providePicassoProvider;

  private Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider;

  /**
   * A binding separate from Settings, with its own provider. LoginActivity, SendOfferActivity and
   * OrdersActivity receive both.
   */
  private Provider<PersistentSettings> providePersistentSettingsProvider;

  /**
   * Built from the context. LoginActivity is its only consumer.
   */
  private Provider<GoogleAdvertisingIdClient> provideGoogleAdvertisingIdClientProvider;

  /**
   * Room-backed. SendOfferActivity is its only consumer, so it is built at that screen's first
   * injection.
   */
  private Provider<AbuseDetector> abuseDetectorProvider;

  /**
   * Also read only by SendOfferActivity, so that screen's first injection may be where the Room
   * database gets built, if nothing earlier asked for it.
   */
  private Provider<FilledOfferRepository> filledOfferRepositoryProvider;

  /**
   * Built with no inputs, so unlike the other three OkHttp clients it uses neither the context nor
   * the shared cache. OsmGeoCoder and YaGeoCoderOperation both use this one client.
   */
  private Provider<OkHttpClient> provideGeocodingOkHttpClientProvider;

  /**
   * OrderEditActivity is its only consumer.
   */
  private Provider<OsmGeoCoder> provideOsmGeoCoderProvider;

  /**
   * Unscoped like the context provider: every get() calls the module again. Only
   * OrderEditViewModelFactory captures it, and getResources bypasses it with a direct module call.
   */
  private Provider<Resources> provideResourcesProvider;

  /**
   * Memoized, unlike TorvovioViewModelFactory, which is rebuilt for each injection. Every
   * OrderEditActivity receives this same factory, built from TorvovioClient and Resources.
   */
  private Provider<OrderEditViewModelFactory> provideOrderEditViewModelFactoryProvider;

  /**
   * Reached two ways, directly by MainGorodEditorFragment and through GeoCoderRepository. Both get
   * this same instance.
   */
  private Provider<YaGeoCoderOperation> yaGeoCoderOperationProvider;

  /**
   * Room-backed. Only GeoCoderRepository uses it.
   */
  private Provider<AddressesRepository> addressesRepositoryProvider;

  /**
   * Combines YaGeoCoderOperation and AddressesRepository. MapActivity, MapActivityNew,
   * GMapActivity, FilterEditorActivity and LocationEditorFragment share it.
   */
  private Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  /**
   * Memoized system service. MapActivity is its only consumer.
   */
  private Provider<SearchManager> provideSearchManagerProvider;

  /**
   * Memoized and built from Settings, the API and TorvovioClient. The three subscription view
   * models all wrap this one repository object.
   */
  private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  /**
   * Unscoped, like the other three ViewModel providers. All four are reachable only through the
   * map built by getMapOfClassOfAndProviderOfViewModel.
   */
  private Provider<SubscriptionsViewModel> subscriptionsViewModelProvider;

  private Provider<SubscriptionsSummaryViewModel> subscriptionsSummaryViewModelProvider;

  private Provider<SubscriptionsPaymentViewModel> subscriptionsPaymentViewModelProvider;

  /**
   * Memoized, with the same three inputs as SubscriptionsRepository.
   */
  private Provider<BillingRepository> billingRepositoryProvider;

  /**
   * Unscoped: each get() yields a new BillingViewModel over the memoized BillingRepository.
   */
  private Provider<BillingViewModel> billingViewModelProvider;

  /**
   * Memoized system service. PromoDialogFragment is its only consumer.
   */
  private Provider<WindowManager> provideWindowManagerProvider;

  /**
   * Takes Settings, the API, RemessageClient and the Room database. Only
   * TorvovioFcmListenerService receives it, so that service's first injection may build the
   * RemessageClient chain.
   */
  private Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider;

  /**
   * Built from TorvovioClient. CategoriesTreeDialogFragment, CatalogPricesFragment and
   * CatalogServicesViewModel share it.
   */
  private Provider<CatalogRepository> catalogRepositoryProvider;

  /**
   * Built from TorvovioClient. TransactionsTypesViewModel is its only consumer.
   */
  private Provider<TransactionsRepository> transactionsRepositoryProvider;

  /**
   * Private, so components come only from Builder.build(). By then build() has replaced null
   * modules with defaults and checked the required one, so the parameters are never null here.
   */
  private DaggerAppComponent(AnalyticsModule analyticsModuleParam,
      SystemServicesModule systemServicesModuleParam, SettingsModule settingsModuleParam,
      TorvovioModule torvovioModuleParam, ApiModule apiModuleParam,
      RetrofitModule retrofitModuleParam, NetworkModule networkModuleParam,
      ViewModelModule viewModelModuleParam) {

    // Assigned before initialize, though initialize reads the parameter rather than this field.
    // The field is for the getters and injectors that call the module directly later.
    this.systemServicesModule = systemServicesModuleParam;
    // Once this returns, every provider field is set but none has been asked for an object. Real
    // objects appear only on the first inject or getter call that needs them.
    initialize(analyticsModuleParam, systemServicesModuleParam, settingsModuleParam, torvovioModuleParam, apiModuleParam, retrofitModuleParam, networkModuleParam, viewModelModuleParam);

  }

  /**
   * Each call returns a new Builder, so module overrides given to one Builder never reach a
   * component made from another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new CustomerUseCase is built on every call. It wraps the single memoized TorvovioClient.
   */
  private CustomerUseCase getCustomerUseCase() {
    return new CustomerUseCase(provideTorvovioClientProvider.get());
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    // Maps four ViewModel classes to their unscoped providers. For example, looking up
    // SubscriptionsSummaryViewModel.class and calling get() builds a new view model over the
    // shared SubscriptionsRepository. The raw Provider casts are needed because, with Java's
    // invariant generics, Provider<SubscriptionsViewModel> is not a Provider<ViewModel>.
    // ImmutableMap.of throws IllegalArgumentException on a repeated key, so listing the same class
    // twice would fail on the first call.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(SubscriptionsViewModel.class, (Provider) subscriptionsViewModelProvider, SubscriptionsSummaryViewModel.class, (Provider) subscriptionsSummaryViewModelProvider, SubscriptionsPaymentViewModel.class, (Provider) subscriptionsPaymentViewModelProvider, BillingViewModel.class, (Provider) billingViewModelProvider);
  }

  /**
   * A new factory and a new map are built on every call and nothing is cached. Each injected
   * screen gets its own TorvovioViewModelFactory, but the providers inside it are the same
   * objects held by this component.
   */
  private TorvovioViewModelFactory getTorvovioViewModelFactory() {
    return new TorvovioViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Assignment order is a rule here. Each create call stores the provider objects passed to it at
   * that moment, so a provider must be assigned above every line that passes it. If the context
   * line were moved below the Settings line, SettingsModule_ProvideSettingsFactory would capture
   * null and Settings could not be built.
   */
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final SystemServicesModule systemServicesModuleParam,
      final SettingsModule settingsModuleParam, final TorvovioModule torvovioModuleParam,
      final ApiModule apiModuleParam, final RetrofitModule retrofitModuleParam,
      final NetworkModule networkModuleParam, final ViewModelModule viewModelModuleParam) {
    // Comes first because many factories below capture it. It is not wrapped in DoubleCheck, so
    // every get() reaches the module again.
    this.provideContextProvider = SystemServicesModule_ProvideContextFactory.create(systemServicesModuleParam);
    // With DoubleCheck, the first get() runs the wrapped factory and stores the result, and later
    // calls return it. Concurrent first calls are serialized by its lock, so only one Settings
    // results.
    this.provideSettingsProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsFactory.create(settingsModuleParam, provideContextProvider));
    this.provideEventBusProvider = DoubleCheck.provider(TorvovioModule_ProvideEventBusFactory.create(torvovioModuleParam));
    // The cache must exist before both client lines that capture it: the main client just below
    // and the no-retry client further down.
    this.provideHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvideHttpCacheFactory.create(networkModuleParam, provideContextProvider));
    // Captures the context and the cache. Retrofit and RemessageClient further down capture this
    // provider, so it must come before them.
    this.provideMainOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideMainOkHttpClientFactory.create(networkModuleParam, provideContextProvider, provideHttpCacheProvider));
    // Gson comes before the converter, which captures its provider on the next line.
    this.provideGsonProvider = DoubleCheck.provider(TorvovioModule_ProvideGsonFactory.create(torvovioModuleParam));
    this.provideConverterFactoryProvider = DoubleCheck.provider(RetrofitModule_ProvideConverterFactoryFactory.create(retrofitModuleParam, provideGsonProvider));
    // Retrofit is bound to the main OkHttp client and to a converter that wraps the single Gson
    // instance. The same Gson object is also injected into TorvovioFcmListenerService.
    this.provideRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(retrofitModuleParam, provideMainOkHttpClientProvider, provideConverterFactoryProvider));
    // The API object comes from the memoized Retrofit above. TorvovioClient,
    // NotificationReceiver, TeamEditViewModel and the repositories all share this one instance.
    this.provideAuthApiProvider = DoubleCheck.provider(ApiModule_ProvideAuthApiFactory.create(apiModuleParam, provideRetrofitProvider));
    // The Room database comes before all eight factories that capture it: the six repositories,
    // AbuseDetector and FirebaseMessagingInteractor.
    this.persistentRoomDbProvider = DoubleCheck.provider(TorvovioModule_PersistentRoomDbFactory.create(torvovioModuleParam, provideContextProvider));
    this.newOrderNotificationRepositoryProvider = DoubleCheck.provider(NewOrderNotificationRepository_Factory.create(persistentRoomDbProvider));
    // Notificator needs the repository just above and Settings from the second line.
    this.provideNotificatorProvider = DoubleCheck.provider(TorvovioModule_ProvideNotificatorFactory.create(torvovioModuleParam, provideContextProvider, newOrderNotificationRepositoryProvider, provideSettingsProvider));
    // No cache is passed here, unlike the main and no-retry clients.
    this.provideBillingOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideBillingOkHttpClientFactory.create(networkModuleParam, provideContextProvider));
    // ConnectivityManager must come before the no-retry client on the next line.
    this.provideConnectivityManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideConnectivityManagerFactory.create(systemServicesModuleParam));
    // Captures the cache from above and the ConnectivityManager from the line just before.
    this.provideOkHttpClientNoRetryProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientNoRetryFactory.create(networkModuleParam, provideContextProvider, provideHttpCacheProvider, provideConnectivityManagerProvider));
    this.provideRealmConfigurationProvider = DoubleCheck.provider(TorvovioModule_ProvideRealmConfigurationFactory.create(torvovioModuleParam));
    // The Realm database captures the configuration provider from the line above.
    this.provideTorvovioRealmDbProvider = DoubleCheck.provider(TorvovioModule_ProvideTorvovioRealmDbFactory.create(torvovioModuleParam, provideRealmConfigurationProvider));
    // TorvovioClient depends on three HTTP clients, the Realm database, settings, the event bus
    // and the API. Its first get() therefore builds every one of them that does not exist yet, and
    // almost every injector below reads it, so whichever screen is injected first pays that cost.
    this.provideTorvovioClientProvider = DoubleCheck.provider(TorvovioModule_ProvideTorvovioClientFactory.create(torvovioModuleParam, provideContextProvider, provideMainOkHttpClientProvider, provideBillingOkHttpClientProvider, provideOkHttpClientNoRetryProvider, provideTorvovioRealmDbProvider, provideSettingsProvider, provideEventBusProvider, provideAuthApiProvider));
    // ThreadsRepository and MessageQueue are placed before RemessageClient because it captures
    // both.
    this.threadsRepositoryProvider = DoubleCheck.provider(ThreadsRepository_Factory.create(persistentRoomDbProvider));
    // MessageQueue and TorvovioRealmDb are built from the same RealmConfiguration instance, so
    // both open the same Realm settings.
    this.provideMessageQueueProvider = DoubleCheck.provider(TorvovioModule_ProvideMessageQueueFactory.create(torvovioModuleParam, provideRealmConfigurationProvider));
    // All six inputs are assigned above this line.
    this.remessageClientProvider = DoubleCheck.provider(RemessageClient_Factory.create(provideMainOkHttpClientProvider, provideSettingsProvider, provideEventBusProvider, provideTorvovioRealmDbProvider, threadsRepositoryProvider, provideMessageQueueProvider));
    this.provideRegionsDirectoryV2Provider = DoubleCheck.provider(TorvovioModule_ProvideRegionsDirectoryV2Factory.create(torvovioModuleParam, provideContextProvider));
    // EducationRepository needs TorvovioClient, so it must come after that line.
    this.educationRepositoryProvider = DoubleCheck.provider(EducationRepository_Factory.create(provideTorvovioClientProvider, persistentRoomDbProvider));
    this.workCategoriesRepositoryProvider = DoubleCheck.provider(WorkCategoriesRepository_Factory.create(persistentRoomDbProvider));
    // Picasso captures only the context. In this component only the application asks for it.
    this.providePicassoProvider = DoubleCheck.provider(TorvovioModule_ProvidePicassoFactory.create(torvovioModuleParam, provideContextProvider));
    // The logger captures TorvovioClient, so asking for the logger alone also builds the whole
    // client graph.
    this.activityLifecycleLoggerProvider = DoubleCheck.provider(ActivityLifecycleLogger_Factory.create(provideContextProvider, provideSettingsProvider, provideTorvovioClientProvider));
    this.providePersistentSettingsProvider = DoubleCheck.provider(SettingsModule_ProvidePersistentSettingsFactory.create(settingsModuleParam, provideContextProvider));
    this.provideGoogleAdvertisingIdClientProvider = DoubleCheck.provider(AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory.create(analyticsModuleParam, provideContextProvider));
    this.abuseDetectorProvider = DoubleCheck.provider(AbuseDetector_Factory.create(persistentRoomDbProvider));
    this.filledOfferRepositoryProvider = DoubleCheck.provider(FilledOfferRepository_Factory.create(persistentRoomDbProvider));
    // The geocoding client has no inputs and must come before the two geocoders that capture it.
    this.provideGeocodingOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideGeocodingOkHttpClientFactory.create(networkModuleParam));
    this.provideOsmGeoCoderProvider = DoubleCheck.provider(NetworkModule_ProvideOsmGeoCoderFactory.create(networkModuleParam, provideGeocodingOkHttpClientProvider));
    // Resources is unscoped like the context. It must come before the OrderEditViewModelFactory
    // line that captures it.
    this.provideResourcesProvider = SystemServicesModule_ProvideResourcesFactory.create(systemServicesModuleParam);
    // Memoized, so its inputs are asked for only on the first get().
    this.provideOrderEditViewModelFactoryProvider = DoubleCheck.provider(ViewModelModule_ProvideOrderEditViewModelFactoryFactory.create(viewModelModuleParam, provideTorvovioClientProvider, provideResourcesProvider));
    // YaGeoCoderOperation and AddressesRepository are assigned before GeoCoderRepository, which
    // captures both.
    this.yaGeoCoderOperationProvider = DoubleCheck.provider(YaGeoCoderOperation_Factory.create(provideGeocodingOkHttpClientProvider));
    this.addressesRepositoryProvider = DoubleCheck.provider(AddressesRepository_Factory.create(persistentRoomDbProvider));
    this.geoCoderRepositoryProvider = DoubleCheck.provider(GeoCoderRepository_Factory.create(yaGeoCoderOperationProvider, addressesRepositoryProvider));
    // System services other than Context and Resources are memoized, so the module methods for
    // SearchManager, ConnectivityManager and WindowManager each run at most once per component.
    this.provideSearchManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideSearchManagerFactory.create(systemServicesModuleParam));
    // The repository must be assigned before the three view-model providers that capture it.
    this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(provideSettingsProvider, provideAuthApiProvider, provideTorvovioClientProvider));
    // Not wrapped in DoubleCheck: each get() builds a new SubscriptionsViewModel, while the
    // repository passed in stays the memoized one. Two get() calls therefore give two view models
    // over one repository.
    this.subscriptionsViewModelProvider = SubscriptionsViewModel_Factory.create(provideContextProvider, subscriptionsRepositoryProvider);
    this.subscriptionsSummaryViewModelProvider = SubscriptionsSummaryViewModel_Factory.create(provideContextProvider, subscriptionsRepositoryProvider);
    this.subscriptionsPaymentViewModelProvider = SubscriptionsPaymentViewModel_Factory.create(provideContextProvider, subscriptionsRepositoryProvider);
    // BillingRepository comes before billingViewModelProvider, which captures it.
    this.billingRepositoryProvider = DoubleCheck.provider(BillingRepository_Factory.create(provideSettingsProvider, provideAuthApiProvider, provideTorvovioClientProvider));
    // Unscoped, and captures the memoized BillingRepository assigned just above.
    this.billingViewModelProvider = BillingViewModel_Factory.create(provideContextProvider, billingRepositoryProvider);
    this.provideWindowManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideWindowManagerFactory.create(systemServicesModuleParam));
    // Placed after RemessageClient and the Room database, because it captures both.
    this.firebaseMessagingInteractorProvider = DoubleCheck.provider(FirebaseMessagingInteractor_Factory.create(provideSettingsProvider, provideAuthApiProvider, remessageClientProvider, persistentRoomDbProvider));
    // The catalog and transactions repositories come last because nothing above captures them.
    // They only need TorvovioClient.
    this.catalogRepositoryProvider = DoubleCheck.provider(CatalogRepository_Factory.create(provideTorvovioClientProvider));
    this.transactionsRepositoryProvider = DoubleCheck.provider(TransactionsRepository_Factory.create(provideTorvovioClientProvider));
  }

  /**
   * The interface method returns void, so the instance returned by the private injector is dropped
   * here. The same holds for every override below that delegates.
   */
  @Override
  public void inject(TorvovioApplication app) {
    injectTorvovioApplication(app);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(SupportMessageActivity activity) {
    injectSupportMessageActivity(activity);
  }

  @Override
  public void inject(SendOfferActivity activity) {
    injectSendOfferActivity(activity);
  }

  @Override
  public void inject(OrdersActivity activity) {
    injectOrdersActivity(activity);
  }

  @Override
  public void inject(DeletedOffersActivity activity) {
    injectDeletedOffersActivity(activity);
  }

  @Override
  public void inject(OrderEditActivity activity) {
    injectOrderEditActivity(activity);
  }

  @Override
  public void inject(MapActivity activity) {
    injectMapActivity(activity);
  }

  @Override
  public void inject(MapActivityNew activity) {
    injectMapActivityNew(activity);
  }

  @Override
  public void inject(GMapActivity activity) {
    injectGMapActivity(activity);
  }

  @Override
  public void inject(DealActivity activity) {
    injectDealActivity(activity);
  }

  @Override
  public void inject(TutorialActivity activity) {
    injectTutorialActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    injectAboutActivity(activity);
  }

  @Override
  public void inject(FilterEditorActivity activity) {
    injectFilterEditorActivity(activity);
  }

  @Override
  public void inject(SimilarOrdersActivity activity) {
    injectSimilarOrdersActivity(activity);
  }

  @Override
  public void inject(MessagingActivity activity) {
    injectMessagingActivity(activity);
  }

  @Override
  public void inject(NavDrawerActivity activity) {
    injectNavDrawerActivity(activity);
  }

  @Override
  public void inject(BillingActivity activity) {
    injectBillingActivity(activity);
  }

  @Override
  public void inject(ReceiptActivity activity) {
    injectReceiptActivity(activity);
  }

  @Override
  public void inject(AddEducationActivity activity) {
    injectAddEducationActivity(activity);
  }

  @Override
  public void inject(ContractorErrorActivity activity) {
    injectContractorErrorActivity(activity);
  }

  @Override
  public void inject(ComingReviewActivity activity) {
    injectComingReviewActivity(activity);
  }

  @Override
  public void inject(WorksInProcessActivity activity) {
    injectWorksInProcessActivity(activity);
  }

  @Override
  public void inject(SuggestAddressActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(PreorderOnLoginActivity activity) {
    injectPreorderOnLoginActivity(activity);
  }

  @Override
  public void inject(CommunicationReviewActivity activity) {
    injectCommunicationReviewActivity(activity);
  }

  @Override
  public void inject(WorkReviewActivity activity) {
    injectWorkReviewActivity(activity);
  }

  @Override
  public void inject(WorksCanceledActivity activity) {
    injectWorksCanceledActivity(activity);
  }

  @Override
  public void inject(WorkPostponedActivity activity) {
    injectWorkPostponedActivity(activity);
  }

  @Override
  public void inject(MeetingPostponedActivity activity) {
    injectMeetingPostponedActivity(activity);
  }

  @Override
  public void inject(MeetingCanceledActivity activity) {
    injectMeetingCanceledActivity(activity);
  }

  @Override
  public void inject(LeadCallActivity leadCallActivity) {
    injectLeadCallActivity(leadCallActivity);
  }

  @Override
  public void inject(DebugNotificationsActivity debugNotificationsActivity) {
    injectDebugNotificationsActivity(debugNotificationsActivity);
  }

  @Override
  public void inject(PhotoViewActivity photoViewActivity) {
    injectPhotoViewActivity(photoViewActivity);
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    injectPaymentActivity(paymentActivity);
  }

  @Override
  public void inject(MasterCardTabbedActivity masterCardTabbedActivity) {
    injectMasterCardTabbedActivity(masterCardTabbedActivity);
  }

  @Override
  public void inject(HierarchicalRegionsActivity HierarchicalRegionsActivity) {
    injectHierarchicalRegionsActivity(HierarchicalRegionsActivity);
  }

  @Override
  public void inject(PortfolioDetailActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(RoutingActivity routingActivity) {
    injectRoutingActivity(routingActivity);
  }

  @Override
  public void inject(UpdateActivity activity) {
    // Nothing to inject.
  }

  @Override
  public void inject(OrderFragment fragment) {
    injectOrderFragment(fragment);
  }

  @Override
  public void inject(ThreadListFragment fragment) {
    injectThreadListFragment(fragment);
  }

  @Override
  public void inject(RestorePasswordFragment fragment) {
    injectRestorePasswordFragment(fragment);
  }

  @Override
  public void inject(NewUserPhoneConfirmFragment fragment) {
    injectNewUserPhoneConfirmFragment(fragment);
  }

  @Override
  public void inject(OldUserPhoneConfirmFragment fragment) {
    injectOldUserPhoneConfirmFragment(fragment);
  }

  @Override
  public void inject(BothUserPhoneConfirmFragment fragment) {
    injectBothUserPhoneConfirmFragment(fragment);
  }

  @Override
  public void inject(PhoneLoginFragment fragment) {
    injectPhoneLoginFragment(fragment);
  }

  @Override
  public void inject(PreorderAfterLoginActivity fragment) {
    injectPreorderAfterLoginActivity(fragment);
  }

  @Override
  public void inject(OrderConfirmFragment fragment) {
    injectOrderConfirmFragment(fragment);
  }

  @Override
  public void inject(EmailLoginFragment fragment) {
    injectEmailLoginFragment(fragment);
  }

  @Override
  public void inject(CustomerCardDialogFragment fragment) {
    injectCustomerCardDialogFragment(fragment);
  }

  @Override
  public void inject(ContractorRegisterStep2Fragment fragment) {
    injectContractorRegisterStep2Fragment(fragment);
  }

  @Override
  public void inject(ContractorRegisterStep3Fragment fragment) {
    injectContractorRegisterStep3Fragment(fragment);
  }

  @Override
  public void inject(ContractorRegisterStep4Fragment fragment) {
    injectContractorRegisterStep4Fragment(fragment);
  }

  @Override
  public void inject(OfferFragment fragment) {
    injectOfferFragment(fragment);
  }

  @Override
  public void inject(PromoDialogFragment dialog) {
    injectPromoDialogFragment(dialog);
  }

  @Override
  public void inject(MainRegionFilterSuggestDialogFragment dialog) {
    injectMainRegionFilterSuggestDialogFragment(dialog);
  }

  @Override
  public void inject(TransactionsTypesFilterDialog dialog) {
    injectTransactionsTypesFilterDialog(dialog);
  }

  @Override
  public void inject(FilterChooserFragment filterChooserFragment) {
    injectFilterChooserFragment(filterChooserFragment);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(AvatarEditorFragment avatarEditorFragment) {
    injectAvatarEditorFragment(avatarEditorFragment);
  }

  @Override
  public void inject(NameEditorFragment nameEditorFragment) {
    injectNameEditorFragment(nameEditorFragment);
  }

  @Override
  public void inject(PhoneEditorFragment phoneEditorFragment) {
    injectPhoneEditorFragment(phoneEditorFragment);
  }

  @Override
  public void inject(EmailEditorFragment emailEditorFragment) {
    injectEmailEditorFragment(emailEditorFragment);
  }

  @Override
  public void inject(AboutEditorFragment aboutEditorFragment) {
    injectAboutEditorFragment(aboutEditorFragment);
  }

  @Override
  public void inject(ExtraContactsEditorFragment extraContactsEditorFragment) {
    injectExtraContactsEditorFragment(extraContactsEditorFragment);
  }

  @Override
  public void inject(LoggedinUserContactConfirmFragment loggedinUserPhoneConfirmFragment) {
    injectLoggedinUserContactConfirmFragment(loggedinUserPhoneConfirmFragment);
  }

  @Override
  public void inject(AddNewContactFragment addNewContactFragment) {
    injectAddNewContactFragment(addNewContactFragment);
  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {
    injectChangePasswordFragment(changePasswordFragment);
  }

  @Override
  public void inject(NotificationsSettingsFragment notificationsSettingsFragment) {
    injectNotificationsSettingsFragment(notificationsSettingsFragment);
  }

  @Override
  public void inject(OrderActivitySelector orderActivitySelector) {
    injectOrderActivitySelector(orderActivitySelector);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(AccountSectionsFragment accountSectionsFragment) {
    injectAccountSectionsFragment(accountSectionsFragment);
  }

  @Override
  public void inject(LocationEditorFragment locationEditorFragment) {
    injectLocationEditorFragment(locationEditorFragment);
  }

  @Override
  public void inject(MainGorodEditorFragment mainGorodEditorFragment) {
    injectMainGorodEditorFragment(mainGorodEditorFragment);
  }

  @Override
  public void inject(WorkRegionsEditorFragment workRegionsEditorFragment) {
    injectWorkRegionsEditorFragment(workRegionsEditorFragment);
  }

  @Override
  public void inject(WorkCategoryChooserFragment workCategoryChooserFragment) {
    injectWorkCategoryChooserFragment(workCategoryChooserFragment);
  }

  @Override
  public void inject(CreateSupportThreadFragment createSupportThreadFragment) {
    injectCreateSupportThreadFragment(createSupportThreadFragment);
  }

  @Override
  public void inject(TabbedThreadListFragment tabbedThreadListFragment) {
    injectTabbedThreadListFragment(tabbedThreadListFragment);
  }

  @Override
  public void inject(PeriodicalHandlerService periodicalHandlerService) {
    injectPeriodicalHandlerService(periodicalHandlerService);
  }

  @Override
  public void inject(TorvovioFcmListenerService torvovioFcmListenerService) {
    injectTorvovioFcmListenerService(torvovioFcmListenerService);
  }

  @Override
  public void inject(RemessageService remessageService) {
    injectRemessageService(remessageService);
  }

  @Override
  public void inject(NotificationsHandlerService notificationsHandlerService) {
    injectNotificationsHandlerService(notificationsHandlerService);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {
    injectRegistrationIntentService(registrationIntentService);
  }

  @Override
  public void inject(CatalogServicesFragment catalogServicesFragment) {
    // Nothing to inject.
  }

  @Override
  public void inject(CatalogCallsFragment catalogCallsFragment) {
    injectCatalogCallsFragment(catalogCallsFragment);
  }

  @Override
  public void inject(CatalogAccessDialogFragment catalogAccessDialogFragment) {
    injectCatalogAccessDialogFragment(catalogAccessDialogFragment);
  }

  @Override
  public void inject(CategoriesTreeDialogFragment categoriesTreeDialogFragment) {
    injectCategoriesTreeDialogFragment(categoriesTreeDialogFragment);
  }

  @Override
  public void inject(CatalogPricesFragment catalogPricesFragment) {
    injectCatalogPricesFragment(catalogPricesFragment);
  }

  @Override
  public void inject(CatalogCallsStatisticFragment catalogCallsStatisticFragment) {
    injectCatalogCallsStatisticFragment(catalogCallsStatisticFragment);
  }

  @Override
  public void inject(PortfolioFragment portfolioFragment) {
    injectPortfolioFragment(portfolioFragment);
  }

  @Override
  public void inject(PortfolioEditorFragment portfolioEditorFragment) {
    injectPortfolioEditorFragment(portfolioEditorFragment);
  }

  @Override
  public void inject(PortfolioPhotosFragment fragment) {
    injectPortfolioPhotosFragment(fragment);
  }

  @Override
  public void inject(TabbedMessageForOrderFragment tabbedMessageForOrderFragment) {
    injectTabbedMessageForOrderFragment(tabbedMessageForOrderFragment);
  }

  @Override
  public void inject(RegionChooserFragment regionChooserFragment) {
    injectRegionChooserFragment(regionChooserFragment);
  }

  @Override
  public void inject(GorodChooserFragment gorodChooserFragment) {
    injectGorodChooserFragment(gorodChooserFragment);
  }

  @Override
  public void inject(SubscriptionsFragment subscriptionsFragment) {
    injectSubscriptionsFragment(subscriptionsFragment);
  }

  @Override
  public void inject(SubscriptionsSummaryFragment subscriptionsSummaryFragment) {
    injectSubscriptionsSummaryFragment(subscriptionsSummaryFragment);
  }

  @Override
  public void inject(SubscriptionsPaymentFragment subscriptionsPaymentFragment) {
    injectSubscriptionsPaymentFragment(subscriptionsPaymentFragment);
  }

  @Override
  public void inject(NotificationReceiver notificationReceiver) {
    injectNotificationReceiver(notificationReceiver);
  }

  /**
   * View models in this group are created elsewhere and get their fields set afterwards, unlike
   * the four built through TorvovioViewModelFactory. This must therefore run before those fields
   * are used.
   */
  @Override
  public void inject(TransactionsTypesViewModel viewModel) {
    injectTransactionsTypesViewModel(viewModel);
  }

  @Override
  public void inject(EducationTypesViewModel viewModel) {
    injectEducationTypesViewModel(viewModel);
  }

  @Override
  public void inject(CustomerViewModel viewModel) {
    injectCustomerViewModel(viewModel);
  }

  @Override
  public void inject(SimilarOrdersInfoViewModel viewModel) {
    injectSimilarOrdersInfoViewModel(viewModel);
  }

  @Override
  public void inject(CatalogServicesViewModel viewModel) {
    injectCatalogServicesViewModel(viewModel);
  }

  @Override
  public void inject(TeamEditViewModel viewModel) {
    injectTeamEditViewModel(viewModel);
  }

  @Override
  public void inject(AddMainPhoneViewModel viewModel) {
    injectAddMainPhoneViewModel(viewModel);
  }

  @Override
  public void inject(AddNewPhoneViewModel viewModel) {
    injectAddNewPhoneViewModel(viewModel);
  }

  @Override
  public Context getContext() {
    // Calls the module's static provide method directly rather than provideContextProvider. Both
    // paths reach the module on every call.
    return SystemServicesModule_ProvideContextFactory.provideContext(systemServicesModule);
  }

  @Override
  public EventBus getEventBus() {
    // Returns the memoized EventBus, building it on the first call.
    return provideEventBusProvider.get();
  }

  @Override
  public TorvovioApi getApi() {
    // The first call can build the API, Retrofit, the converter, Gson, the main OkHttp client and
    // the cache. Later calls return the stored object.
    return provideAuthApiProvider.get();
  }

  @Override
  public PersistentRoomDb getPersistentRoomDb() {
    // The same Room database that the repositories wrap.
    return persistentRoomDbProvider.get();
  }

  @Override
  public Notificator getNotificator() {
    // The first call builds the Notificator and, if needed, NewOrderNotificationRepository, the
    // Room database and Settings.
    return provideNotificatorProvider.get();
  }

  /**
   * Returns the MessageQueue built on the RealmConfiguration shared with TorvovioRealmDb.
   */
  @Override
  public MessageQueue getMessageQueue() {
    return provideMessageQueueProvider.get();
  }

  @Override
  public RemessageClient getRemessageClient() {
    // The same RemessageClient injected into the application, the nav-drawer screens,
    // ThreadListFragment, CreateSupportThreadFragment and RemessageService.
    return remessageClientProvider.get();
  }

  @Override
  public Settings getSettings() {
    // Returns the memoized Settings. Its first get() reaches the context provider, which itself is
    // never cached.
    return provideSettingsProvider.get();
  }

  @Override
  public TorvovioClient getTorvovioClient() {
    // Two calls give the same object: the first runs the factory and builds any missing inputs,
    // and the second finds the stored instance.
    return provideTorvovioClientProvider.get();
  }

  @Override
  public TorvovioRealmDb getTorvovioRealmDb() {
    // The same TorvovioRealmDb that the application, the filter screens and
    // PeriodicalHandlerService receive.
    return provideTorvovioRealmDbProvider.get();
  }

  @Override
  public NewOrderNotificationRepository getNewOrderNotificationRepository() {
    // Building it also builds the Room database if nothing has yet.
    return newOrderNotificationRepositoryProvider.get();
  }

  @Override
  public ThreadsRepository getThreadsRepository() {
    return threadsRepositoryProvider.get();
  }

  @Override
  public WorkCategoriesRepository getWorkCategoriesRepository() {
    // The same repository that FilterEditorActivity and WorkCategoryChooserFragment receive.
    return workCategoriesRepositoryProvider.get();
  }

  @Override
  public RegionsDirectoryV2 getRegionsDirectoryV2() {
    // Returns the directory built from the context on first use.
    return provideRegionsDirectoryV2Provider.get();
  }

  @Override
  public Resources getResources() {
    // A direct module call, like getContext. Nothing is stored, so each call reaches the module
    // again.
    return SystemServicesModule_ProvideResourcesFactory.provideResources(systemServicesModule);
  }

  @Override
  public EducationRepository getEducationRepository() {
    // The first call may build TorvovioClient as well, since the repository captures it.
    return educationRepositoryProvider.get();
  }

  @CanIgnoreReturnValue
  private TorvovioApplication injectTorvovioApplication(TorvovioApplication instance) {
    // On the first application injection the lines run in order, and each first get() builds its
    // object: the cache here, then EventBus and Settings, the regions directory,
    // RealmConfiguration with the Realm database, and the Room database. At the RemessageClient
    // line only the main OkHttp client, ThreadsRepository and MessageQueue are new, because
    // earlier lines already built its other three inputs.
    TorvovioApplication_MembersInjector.injectCache(instance, provideHttpCacheProvider.get());
    TorvovioApplication_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TorvovioApplication_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    TorvovioApplication_MembersInjector.injectRegionsDirectoryV2(instance, provideRegionsDirectoryV2Provider.get());
    TorvovioApplication_MembersInjector.injectRealmDb(instance, provideTorvovioRealmDbProvider.get());
    TorvovioApplication_MembersInjector.injectPersistentRoomDb(instance, persistentRoomDbProvider.get());
    TorvovioApplication_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // Only NewOrderNotificationRepository is new at this line. On the TorvovioClient line that
    // follows, Gson, the converter, Retrofit, the API, the billing client, ConnectivityManager and
    // the no-retry client are created, while the main client, Realm database, Settings and
    // EventBus already exist.
    TorvovioApplication_MembersInjector.injectNotificator(instance, provideNotificatorProvider.get());
    // TorvovioClient reuses the Cache already injected above, via the main and no-retry clients.
    TorvovioApplication_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // Picasso needs only the context. The lifecycle logger below adds only itself, since its three
    // inputs already exist.
    TorvovioApplication_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    // The lifecycle logger holds the same Settings and TorvovioClient instances injected just
    // above.
    TorvovioApplication_MembersInjector.injectActivityLifecycleLogger(instance, activityLifecycleLoggerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Settings and PersistentSettings are separate bindings with separate providers, so this
    // screen receives both.
    LoginActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    LoginActivity_MembersInjector.injectPersistentSettings(instance, providePersistentSettingsProvider.get());
    LoginActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // The advertising-id client is first built here, since LoginActivity is its only consumer.
    LoginActivity_MembersInjector.injectAdvertisingIdClient(instance, provideGoogleAdvertisingIdClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SupportMessageActivity injectSupportMessageActivity(SupportMessageActivity instance) {
    // The first three calls set the fields SupportMessageActivity inherits from NavDrawerActivity,
    // using that class's injector. Its own injector then sets one more field.
    NavDrawerActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // Receives the same RemessageClient already given to the inherited field above.
    SupportMessageActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SendOfferActivity injectSendOfferActivity(SendOfferActivity instance) {
    SendOfferActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    SendOfferActivity_MembersInjector.injectPersistentSettings(instance, providePersistentSettingsProvider.get());
    SendOfferActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // AbuseDetector and FilledOfferRepository are built at this screen's first injection, as it is
    // their only consumer. Both wrap the one Room database.
    SendOfferActivity_MembersInjector.injectAbuseDetector(instance, abuseDetectorProvider.get());
    SendOfferActivity_MembersInjector.injectRegionsDirectoryV2(instance, provideRegionsDirectoryV2Provider.get());
    SendOfferActivity_MembersInjector.injectFilledOfferRepository(instance, filledOfferRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
    NavDrawerActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // OrdersActivity's own fields get the same Settings and TorvovioClient instances already set
    // on the NavDrawerActivity fields above.
    OrdersActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // PersistentSettings is the only dependency here not also set through NavDrawerActivity's
    // injector.
    OrdersActivity_MembersInjector.injectPersistentSettings(instance, providePersistentSettingsProvider.get());
    OrdersActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DeletedOffersActivity injectDeletedOffersActivity(DeletedOffersActivity instance) {
    DeletedOffersActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OrderEditActivity injectOrderEditActivity(OrderEditActivity instance) {
    OrderEditActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // OsmGeoCoder's first get() also builds the geocoding OkHttp client.
    OrderEditActivity_MembersInjector.injectOsmGeoCoder(instance, provideOsmGeoCoderProvider.get());
    OrderEditActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    OrderEditActivity_MembersInjector.injectViewModelFactory(instance, provideOrderEditViewModelFactoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapActivity injectMapActivity(MapActivity instance) {
    // The first GeoCoderRepository get() also builds YaGeoCoderOperation, the geocoding client and
    // AddressesRepository, if no earlier injection did.
    MapActivity_MembersInjector.injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    MapActivity_MembersInjector.injectSearchManager(instance, provideSearchManagerProvider.get());
    MapActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapActivityNew injectMapActivityNew(MapActivityNew instance) {
    // Same as MapActivity but without the SearchManager.
    MapActivityNew_MembersInjector.injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    MapActivityNew_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GMapActivity injectGMapActivity(GMapActivity instance) {
    // Only GeoCoderRepository is injected, so this screen does not build TorvovioClient or
    // Settings.
    GMapActivity_MembersInjector.injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DealActivity injectDealActivity(DealActivity instance) {
    DealActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
    TutorialActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private FilterEditorActivity injectFilterEditorActivity(FilterEditorActivity instance) {
    // Draws on four stores: geocoding, the network client, the Realm database and the Room-backed
    // WorkCategoriesRepository.
    FilterEditorActivity_MembersInjector.injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    FilterEditorActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    FilterEditorActivity_MembersInjector.injectTorvovioDatabase(instance, provideTorvovioRealmDbProvider.get());
    FilterEditorActivity_MembersInjector.injectRepository(instance, workCategoriesRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SimilarOrdersActivity injectSimilarOrdersActivity(SimilarOrdersActivity instance) {
    SimilarOrdersActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    SimilarOrdersActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MessagingActivity injectMessagingActivity(MessagingActivity instance) {
    NavDrawerActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // The own-class calls below set this class's fields to the same instances the three inherited
    // fields just received.
    MessagingActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    MessagingActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    MessagingActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NavDrawerActivity injectNavDrawerActivity(NavDrawerActivity instance) {
    // This is the base injection the nav-drawer screens repeat at the start of their own
    // injectors.
    NavDrawerActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BillingActivity injectBillingActivity(BillingActivity instance) {
    BillingActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BillingActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // Each BillingActivity gets a fresh TorvovioViewModelFactory. The BillingViewModel it makes
    // is new each time, while the BillingRepository behind it is shared.
    BillingActivity_MembersInjector.injectViewModelFactory(instance, getTorvovioViewModelFactory());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReceiptActivity injectReceiptActivity(ReceiptActivity instance) {
    ReceiptActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddEducationActivity injectAddEducationActivity(AddEducationActivity instance) {
    // EducationRepository captures TorvovioClient and the Room database, so the first injection
    // here can build both graphs.
    AddEducationActivity_MembersInjector.injectRepository(instance, educationRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContractorErrorActivity injectContractorErrorActivity(ContractorErrorActivity instance) {
    ContractorErrorActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ComingReviewActivity injectComingReviewActivity(ComingReviewActivity instance) {
    // Like the other review activities, this one receives only TorvovioClient.
    ComingReviewActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorksInProcessActivity injectWorksInProcessActivity(WorksInProcessActivity instance) {
    WorksInProcessActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PreorderOnLoginActivity injectPreorderOnLoginActivity(PreorderOnLoginActivity instance) {
    PreorderOnLoginActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    PreorderOnLoginActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CommunicationReviewActivity injectCommunicationReviewActivity(
      CommunicationReviewActivity instance) {
    CommunicationReviewActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorkReviewActivity injectWorkReviewActivity(WorkReviewActivity instance) {
    WorkReviewActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorksCanceledActivity injectWorksCanceledActivity(WorksCanceledActivity instance) {
    WorksCanceledActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorkPostponedActivity injectWorkPostponedActivity(WorkPostponedActivity instance) {
    WorkPostponedActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MeetingPostponedActivity injectMeetingPostponedActivity(MeetingPostponedActivity instance) {
    MeetingPostponedActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MeetingCanceledActivity injectMeetingCanceledActivity(MeetingCanceledActivity instance) {
    MeetingCanceledActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LeadCallActivity injectLeadCallActivity(LeadCallActivity instance) {
    LeadCallActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    LeadCallActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DebugNotificationsActivity injectDebugNotificationsActivity(
      DebugNotificationsActivity instance) {
    // Uses the same Notificator as the FCM listener and NotificationsHandlerService.
    DebugNotificationsActivity_MembersInjector.injectNotificator(instance, provideNotificatorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PhotoViewActivity injectPhotoViewActivity(PhotoViewActivity instance) {
    // Only the EventBus is injected, so this screen never causes TorvovioClient to be built.
    PhotoViewActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    PaymentActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    PaymentActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // The regions directory is built from the context alone.
    PaymentActivity_MembersInjector.injectRegionsDirectoryV2(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MasterCardTabbedActivity injectMasterCardTabbedActivity(
      MasterCardTabbedActivity instance) {
    MasterCardTabbedActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private HierarchicalRegionsActivity injectHierarchicalRegionsActivity(
      HierarchicalRegionsActivity instance) {
    // Only the regions directory, so injecting this screen builds at most that one object.
    HierarchicalRegionsActivity_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RoutingActivity injectRoutingActivity(RoutingActivity instance) {
    // RoutingActivity takes only Settings, so its injection builds nothing beyond Settings.
    RoutingActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OrderFragment injectOrderFragment(OrderFragment instance) {
    OrderFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // The context comes from a direct module call rather than a stored provider, the same way
    // getContext gets it.
    OrderFragment_MembersInjector.injectContext(instance, SystemServicesModule_ProvideContextFactory.provideContext(systemServicesModule));
    OrderFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    OrderFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ThreadListFragment injectThreadListFragment(ThreadListFragment instance) {
    // Gets both the Realm database and the Room-backed ThreadsRepository, two separate stores.
    ThreadListFragment_MembersInjector.injectDb(instance, provideTorvovioRealmDbProvider.get());
    ThreadListFragment_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    ThreadListFragment_MembersInjector.injectThreadsRepository(instance, threadsRepositoryProvider.get());
    ThreadListFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    ThreadListFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RestorePasswordFragment injectRestorePasswordFragment(RestorePasswordFragment instance) {
    // The login, registration and phone-confirmation fragments all get this same TorvovioClient,
    // so every one of them uses one client object.
    RestorePasswordFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NewUserPhoneConfirmFragment injectNewUserPhoneConfirmFragment(
      NewUserPhoneConfirmFragment instance) {
    NewUserPhoneConfirmFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OldUserPhoneConfirmFragment injectOldUserPhoneConfirmFragment(
      OldUserPhoneConfirmFragment instance) {
    OldUserPhoneConfirmFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BothUserPhoneConfirmFragment injectBothUserPhoneConfirmFragment(
      BothUserPhoneConfirmFragment instance) {
    BothUserPhoneConfirmFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PhoneLoginFragment injectPhoneLoginFragment(PhoneLoginFragment instance) {
    // The fragment receives the main OkHttp client itself: the same instance used by Retrofit,
    // TorvovioClient and RemessageClient, sharing its cache.
    PhoneLoginFragment_MembersInjector.injectOkHttpClient(instance, provideMainOkHttpClientProvider.get());
    PhoneLoginFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    PhoneLoginFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PreorderAfterLoginActivity injectPreorderAfterLoginActivity(
      PreorderAfterLoginActivity instance) {
    // Base NavDrawerActivity fields come first, then the one field declared by
    // PreorderAfterLoginActivity, which is the same TorvovioClient instance.
    NavDrawerActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    PreorderAfterLoginActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OrderConfirmFragment injectOrderConfirmFragment(OrderConfirmFragment instance) {
    OrderConfirmFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    OrderConfirmFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EmailLoginFragment injectEmailLoginFragment(EmailLoginFragment instance) {
    EmailLoginFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    EmailLoginFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CustomerCardDialogFragment injectCustomerCardDialogFragment(
      CustomerCardDialogFragment instance) {
    CustomerCardDialogFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContractorRegisterStep2Fragment injectContractorRegisterStep2Fragment(
      ContractorRegisterStep2Fragment instance) {
    ContractorRegisterStep2Fragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContractorRegisterStep3Fragment injectContractorRegisterStep3Fragment(
      ContractorRegisterStep3Fragment instance) {
    // Only the regions directory: registration steps 3 and 4 do not receive TorvovioClient.
    ContractorRegisterStep3Fragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContractorRegisterStep4Fragment injectContractorRegisterStep4Fragment(
      ContractorRegisterStep4Fragment instance) {
    ContractorRegisterStep4Fragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OfferFragment injectOfferFragment(OfferFragment instance) {
    OfferFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    OfferFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    OfferFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PromoDialogFragment injectPromoDialogFragment(PromoDialogFragment instance) {
    // WindowManager is memoized, so every promo dialog gets the object the module returned first.
    PromoDialogFragment_MembersInjector.injectWindowManager(instance, provideWindowManagerProvider.get());
    PromoDialogFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MainRegionFilterSuggestDialogFragment injectMainRegionFilterSuggestDialogFragment(
      MainRegionFilterSuggestDialogFragment instance) {
    // Settings and the regions directory, neither of which needs the network stack.
    MainRegionFilterSuggestDialogFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    MainRegionFilterSuggestDialogFragment_MembersInjector.injectRegionsDirectoryV2(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TransactionsTypesFilterDialog injectTransactionsTypesFilterDialog(
      TransactionsTypesFilterDialog instance) {
    TransactionsTypesFilterDialog_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private FilterChooserFragment injectFilterChooserFragment(FilterChooserFragment instance) {
    FilterChooserFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // The same Realm database that FilterEditorActivity receives.
    FilterChooserFragment_MembersInjector.injectDatabase(instance, provideTorvovioRealmDbProvider.get());
    FilterChooserFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AvatarEditorFragment injectAvatarEditorFragment(AvatarEditorFragment instance) {
    AvatarEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    AvatarEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NameEditorFragment injectNameEditorFragment(NameEditorFragment instance) {
    NameEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PhoneEditorFragment injectPhoneEditorFragment(PhoneEditorFragment instance) {
    PhoneEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    PhoneEditorFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    PhoneEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EmailEditorFragment injectEmailEditorFragment(EmailEditorFragment instance) {
    EmailEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    EmailEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AboutEditorFragment injectAboutEditorFragment(AboutEditorFragment instance) {
    AboutEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ExtraContactsEditorFragment injectExtraContactsEditorFragment(
      ExtraContactsEditorFragment instance) {
    ExtraContactsEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    ExtraContactsEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LoggedinUserContactConfirmFragment injectLoggedinUserContactConfirmFragment(
      LoggedinUserContactConfirmFragment instance) {
    LoggedinUserContactConfirmFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    LoggedinUserContactConfirmFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    LoggedinUserContactConfirmFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddNewContactFragment injectAddNewContactFragment(AddNewContactFragment instance) {
    AddNewContactFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    AddNewContactFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationsSettingsFragment injectNotificationsSettingsFragment(
      NotificationsSettingsFragment instance) {
    NotificationsSettingsFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OrderActivitySelector injectOrderActivitySelector(OrderActivitySelector instance) {
    OrderActivitySelector_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AccountSectionsFragment injectAccountSectionsFragment(AccountSectionsFragment instance) {
    AccountSectionsFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LocationEditorFragment injectLocationEditorFragment(LocationEditorFragment instance) {
    LocationEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    LocationEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    LocationEditorFragment_MembersInjector.injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MainGorodEditorFragment injectMainGorodEditorFragment(MainGorodEditorFragment instance) {
    MainGorodEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    MainGorodEditorFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // This fragment takes YaGeoCoderOperation directly. It is the same instance that
    // GeoCoderRepository wraps.
    MainGorodEditorFragment_MembersInjector.injectGeoCoder(instance, yaGeoCoderOperationProvider.get());
    MainGorodEditorFragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorkRegionsEditorFragment injectWorkRegionsEditorFragment(
      WorkRegionsEditorFragment instance) {
    WorkRegionsEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    WorkRegionsEditorFragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WorkCategoryChooserFragment injectWorkCategoryChooserFragment(
      WorkCategoryChooserFragment instance) {
    WorkCategoryChooserFragment_MembersInjector.injectRepository(instance, workCategoriesRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CreateSupportThreadFragment injectCreateSupportThreadFragment(
      CreateSupportThreadFragment instance) {
    // Takes TorvovioClient, RemessageClient and EventBus, whose first get() calls can build both
    // network graphs.
    CreateSupportThreadFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    CreateSupportThreadFragment_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    CreateSupportThreadFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TabbedThreadListFragment injectTabbedThreadListFragment(
      TabbedThreadListFragment instance) {
    TabbedThreadListFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PeriodicalHandlerService injectPeriodicalHandlerService(
      PeriodicalHandlerService instance) {
    // Only the Realm database, so the service's injection builds at most RealmConfiguration and
    // TorvovioRealmDb.
    PeriodicalHandlerService_MembersInjector.injectDatabase(instance, provideTorvovioRealmDbProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TorvovioFcmListenerService injectTorvovioFcmListenerService(
      TorvovioFcmListenerService instance) {
    TorvovioFcmListenerService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TorvovioFcmListenerService_MembersInjector.injectGson(instance, provideGsonProvider.get());
    TorvovioFcmListenerService_MembersInjector.injectNotificator(instance, provideNotificatorProvider.get());
    TorvovioFcmListenerService_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // The interactor's first get() can build RemessageClient and its inputs, since it captures
    // that provider.
    TorvovioFcmListenerService_MembersInjector.injectInteractor(instance, firebaseMessagingInteractorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RemessageService injectRemessageService(RemessageService instance) {
    // The same RemessageClient that the application holds.
    RemessageService_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationsHandlerService injectNotificationsHandlerService(
      NotificationsHandlerService instance) {
    // NotificationsHandlerService needs only the Notificator, whose first get() builds Settings,
    // the Room database and NewOrderNotificationRepository if they are absent.
    NotificationsHandlerService_MembersInjector.injectNotificator(instance, provideNotificatorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RegistrationIntentService injectRegistrationIntentService(
      RegistrationIntentService instance) {
    // Settings and TorvovioClient. The client's first get() builds the API chain if nothing did
    // before.
    RegistrationIntentService_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    RegistrationIntentService_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CatalogCallsFragment injectCatalogCallsFragment(CatalogCallsFragment instance) {
    CatalogCallsFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CatalogAccessDialogFragment injectCatalogAccessDialogFragment(
      CatalogAccessDialogFragment instance) {
    CatalogAccessDialogFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CategoriesTreeDialogFragment injectCategoriesTreeDialogFragment(
      CategoriesTreeDialogFragment instance) {
    CategoriesTreeDialogFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // CatalogRepository wraps the same TorvovioClient injected on the line above.
    CategoriesTreeDialogFragment_MembersInjector.injectCatalogRepository(instance, catalogRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CatalogPricesFragment injectCatalogPricesFragment(CatalogPricesFragment instance) {
    CatalogPricesFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    CatalogPricesFragment_MembersInjector.injectCatalogRepository(instance, catalogRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CatalogCallsStatisticFragment injectCatalogCallsStatisticFragment(
      CatalogCallsStatisticFragment instance) {
    CatalogCallsStatisticFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PortfolioFragment injectPortfolioFragment(PortfolioFragment instance) {
    PortfolioFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    PortfolioFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PortfolioEditorFragment injectPortfolioEditorFragment(PortfolioEditorFragment instance) {
    PortfolioEditorFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    PortfolioEditorFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PortfolioPhotosFragment injectPortfolioPhotosFragment(PortfolioPhotosFragment instance) {
    PortfolioPhotosFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TabbedMessageForOrderFragment injectTabbedMessageForOrderFragment(
      TabbedMessageForOrderFragment instance) {
    TabbedMessageForOrderFragment_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private RegionChooserFragment injectRegionChooserFragment(RegionChooserFragment instance) {
    // Region pickers take only the directory.
    RegionChooserFragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GorodChooserFragment injectGorodChooserFragment(GorodChooserFragment instance) {
    GorodChooserFragment_MembersInjector.injectRegionsDirectory(instance, provideRegionsDirectoryV2Provider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment instance) {
    // A fresh TorvovioViewModelFactory per injection. Its map values are the component's own
    // providers, so the repository behind the view models stays shared across the three
    // subscription fragments.
    SubscriptionsFragment_MembersInjector.injectViewModelFactory(instance, getTorvovioViewModelFactory());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubscriptionsSummaryFragment injectSubscriptionsSummaryFragment(
      SubscriptionsSummaryFragment instance) {
    SubscriptionsSummaryFragment_MembersInjector.injectViewModelFactory(instance, getTorvovioViewModelFactory());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubscriptionsPaymentFragment injectSubscriptionsPaymentFragment(
      SubscriptionsPaymentFragment instance) {
    SubscriptionsPaymentFragment_MembersInjector.injectViewModelFactory(instance, getTorvovioViewModelFactory());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationReceiver injectNotificationReceiver(NotificationReceiver instance) {
    // Context comes from a direct module call, as in OrderFragment.
    NotificationReceiver_MembersInjector.injectAppContext(instance, SystemServicesModule_ProvideContextFactory.provideContext(systemServicesModule));
    NotificationReceiver_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    // The receiver gets the raw API object, not TorvovioClient. It is the same memoized instance
    // TorvovioClient was built with.
    NotificationReceiver_MembersInjector.injectTorvovioApi(instance, provideAuthApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TransactionsTypesViewModel injectTransactionsTypesViewModel(
      TransactionsTypesViewModel instance) {
    // The shared TransactionsRepository, built once from TorvovioClient.
    TransactionsTypesViewModel_MembersInjector.injectRepository(instance, transactionsRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private EducationTypesViewModel injectEducationTypesViewModel(EducationTypesViewModel instance) {
    // The same EducationRepository that AddEducationActivity receives.
    EducationTypesViewModel_MembersInjector.injectRepository(instance, educationRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CustomerViewModel injectCustomerViewModel(CustomerViewModel instance) {
    // Every injected CustomerViewModel gets its own CustomerUseCase instance. The TorvovioClient
    // inside it is shared.
    CustomerViewModel_MembersInjector.injectCustomerUseCase(instance, getCustomerUseCase());
    return instance;
  }

  @CanIgnoreReturnValue
  private SimilarOrdersInfoViewModel injectSimilarOrdersInfoViewModel(
      SimilarOrdersInfoViewModel instance) {
    SimilarOrdersInfoViewModel_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CatalogServicesViewModel injectCatalogServicesViewModel(CatalogServicesViewModel instance) {
    CatalogServicesViewModel_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    // Both TorvovioClient and the CatalogRepository built from it.
    CatalogServicesViewModel_MembersInjector.injectCatalogRepository(instance, catalogRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TeamEditViewModel injectTeamEditViewModel(TeamEditViewModel instance) {
    // Receives the API and Settings but not TorvovioClient. The API's first get() still builds
    // Retrofit and the main OkHttp client.
    TeamEditViewModel_MembersInjector.injectTorvovioApi(instance, provideAuthApiProvider.get());
    TeamEditViewModel_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddMainPhoneViewModel injectAddMainPhoneViewModel(AddMainPhoneViewModel instance) {
    // AddMainPhoneViewModel and AddNewPhoneViewModel take the same pair, Settings and
    // TorvovioClient.
    AddMainPhoneViewModel_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    AddMainPhoneViewModel_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddNewPhoneViewModel injectAddNewPhoneViewModel(AddNewPhoneViewModel instance) {
    AddNewPhoneViewModel_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
    AddNewPhoneViewModel_MembersInjector.injectTorvovioClient(instance, provideTorvovioClientProvider.get());
    return instance;
  }

  /**
   * Holds optional module overrides. Each field stays null until its setter runs or build() fills
   * in a default.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private SystemServicesModule systemServicesModule;

    private NetworkModule networkModule;

    private TorvovioModule torvovioModule;

    private AnalyticsModule analyticsModule;

    private SettingsModule settingsModule;

    private RetrofitModule retrofitModule;

    private ViewModelModule viewModelModule;

    private Builder() {
    }

    /**
     * Call the setters in any order, then build(). For example,
     * builder().systemServicesModule(m).build() default-constructs the seven other modules, while
     * builder().build() without it fails in checkBuilderRequirement before any component exists.
     */
    public AppComponent build() {
      // A module given through its setter is kept. Only fields still null get a new default
      // instance.
      if(analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // SystemServicesModule has no default here. It is the source of the Context that many
      // providers depend on, so build() throws when it is unset instead of continuing.
      Preconditions.checkBuilderRequirement(systemServicesModule, SystemServicesModule.class);
      if(settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if(torvovioModule == null) {
        this.torvovioModule = new TorvovioModule();
      }
      if(apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if(retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if(networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if(viewModelModule == null) {
        this.viewModelModule = new ViewModelModule();
      }
      // Calling build() twice on one Builder reuses the same module objects but gives a second
      // component with its own providers, so memoized objects are not shared between the two.
      return new DaggerAppComponent(analyticsModule, systemServicesModule, settingsModule, torvovioModule, apiModule, retrofitModule, networkModule, viewModelModule);
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      // checkNotNull throws NullPointerException at once, so passing null fails here rather than
      // quietly falling back to the default in build().
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      // The one setter that must be called before build().
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder torvovioModule(TorvovioModule torvovioModule) {
      this.torvovioModule = Preconditions.checkNotNull(torvovioModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder viewModelModule(ViewModelModule viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }
  }
}
