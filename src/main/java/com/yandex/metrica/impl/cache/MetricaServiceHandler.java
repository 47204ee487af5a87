/*
 * Runs the service side of event reporting. Reports arrive in three ways: as start intents, as
 * binder calls through reportData and reportBundle, or as files seen by the file observer. Each
 * report is checked against this app's package name and protocol version, then handled by the
 * matching component in the sessions registry. Binder reports and file reads are queued on
 * mainQueue, while start intents are handled on the calling thread. onCreate must run first: it
 * builds the location client manager, registers the coordinator callbacks, loads the stored
 * startup config into appConfig and starts watching files, and onDestroy tears these down.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.impl.ac.GoogleAdvertisingIdGetter;

import java.io.File;
import java.util.concurrent.Executor;

public class MetricaServiceHandler implements MetricaServiceCore {

    public static final Executor ioExecutor = GlobalServiceLocator.INSTANCE.getServiceExecutorProvider().getIoExecutor();
    /**
     * Static, so it is resolved once when the class initializes, which needs
     * GlobalServiceLocator.INSTANCE to be usable by then; all binder report and file read tasks
     * run on it.
     */
    public static final ReporterEnvironment mainQueue = GlobalServiceLocator.INSTANCE.getServiceExecutorProvider().getReportExecutor();

    @NonNull
    public final Context context;
    @NonNull
    public final MetricaService.Callback serviceCallback;
    @NonNull
    public final ServiceStorageProvider storage;
    @NonNull
    public ClientSessionsRegistry sessions;
    @NonNull
    public final ServiceLifecycleCoordinator coordinator;
    @NonNull
    public final ServiceReporter.Factory reporterFactory;

    /**
     * Created in the constructor but only started at the end of onCreate and stopped in onDestroy;
     * each reported file goes to onFileChanged.
     */
    public ReportFileObserver fileObserver;
    @Nullable
    public StartupConfig appConfig;
    @Nullable
    public LocationClientManager clientManager;
    @Nullable
    public ServiceReporter reporter;

    public MetricaServiceHandler(@NonNull Context context, @NonNull MetricaService.Callback serviceCallback) {
        // Delegates with a new storage provider, which the next constructor then shares with the
        // sessions registry.
        this(context, serviceCallback, new ServiceStorageProvider(context));
    }

    public MetricaServiceHandler(@NonNull Context context, @NonNull MetricaService.Callback serviceCallback,
                                 @NonNull ServiceStorageProvider storage) {
        this(context, serviceCallback, storage, new ClientSessionsRegistry(context, storage),
                new ServiceLifecycleCoordinator(), new ServiceReporter.Factory());
    }

    @VisibleForTesting
    public MetricaServiceHandler(@NonNull Context context, @NonNull MetricaService.Callback serviceCallback,
                                 @NonNull ServiceStorageProvider storage, @NonNull ClientSessionsRegistry sessions,
                                 @NonNull ServiceLifecycleCoordinator coordinator,
                                 @NonNull ServiceReporter.Factory reporterFactory) {
        this.context = context;
        this.serviceCallback = serviceCallback;
        this.sessions = sessions;
        this.storage = storage;
        this.coordinator = coordinator;
        this.reporterFactory = reporterFactory;
        // The callback does no reading itself; onFileChanged queues the read on mainQueue.
        fileObserver = new ReportFileObserver(context, new ResultConsumer<File>() {
            @Override
            public void consume(File file) {
                onFileChanged(file);
            }
        });
    }


    /**
     * The component handles the report first, and only then is the client's state refreshed by
     * package name, process id and process session id.
     */
    private void processReport(ClientDescription report, CounterReport parsedReport, ReportContext extras) {
        sessions.getOrCreateComponent(report, extras).handleReport(parsedReport, extras);
        sessions.updateClientState(report.getPackageName(), report.getProcessId(), report.getProcessSessionId());
    }

    /**
     * Each check drops the intent silently: an intent must have a data URI, client data that
     * passes isInvalidClientData, and a report type that is neither undefined nor no-op.
     */
    private void handleIntent(Intent intent) {
        if (isInvalidIntent(intent)) {
            return;
        }
        ClientData clientData = new ClientData(intent.getExtras());
        if (isInvalidClientData(clientData)) {
            return;
        }
        CounterReport parsedReport = CounterReport.fromBundle(intent.getExtras());
        // The non-short-circuit | evaluates both type checks, but the result matches ||: either
        // flag drops the report.
        if (parsedReport.isUndefinedType() | parsedReport.isNoopType()) {
            return;
        }
        // Any Throwable from processing is caught and dropped, so handleStart still goes on to
        // call onStartFinished.
        try {
            processReport(ClientDescription.fromClientData(clientData), parsedReport, new ReportContext(clientData));
        } catch (Throwable e) {
        }
    }


    /**
     * Listens for startup config events whose package name differs from this app's own. It
     * persists each config and forwards it to the location client, but unlike applyStartupConfig
     * it leaves appConfig unchanged.
     */
    private void subscribe() {
        ServiceEventBus.Holder.INSTANCE.subscribe(this, StartupConfigEvent.class,
                new Subscription.Builder<>(
                        new EventListener<StartupConfigEvent>() {
                            @Override
                            public void onEvent(StartupConfigEvent value) {
                                dispatchConfig(value.startupConfig);
                                updateClient(value.startupConfig);
                            }
                        }
                ).withFilter(
                        new EventFilter<StartupConfigEvent>() {
                            @Override
                            public boolean accept(StartupConfigEvent value) {
                                return !context.getPackageName().equals(value.packageName);
                            }
                        }
                ).build()
        );
    }

    private void attachClient() {
        if (clientManager != null) {
            clientManager.attach(this);
        }
    }

    private void detachClient() {
        if (clientManager != null) {
            clientManager.detach(this);
        }
    }

    /**
     * Passes the coordinator's current bind state along with the config, so the location manager
     * sees both together.
     */
    private void updateClient(@NonNull StartupConfig configuration) {
        if (clientManager != null) {
            clientManager.updateConfig(configuration, coordinator.getBindState());
        }
    }

    /**
     * Must run before the coordinator sees any lifecycle event, so onCreate calls it before
     * subscribing or starting anything.
     */
    private void registerCallbacks() {
        // On bind, the location client gets the current config and is then detached from this
        // handler.
        coordinator.setBindCallback(new ServiceLifecycleCoordinator.Callback() {
            @Override
            public void onTriggered() {
                updateClient(appConfig);
                detachClient();
            }
        });
        // On rebind, the location client gets the config and is attached again.
        coordinator.setRebindCallback(new ServiceLifecycleCoordinator.Callback() {
            @Override
            public void onTriggered() {
                updateClient(appConfig);
                attachClient();
            }
        });
        // On unbind, the config is pushed to the client and to the global config holder, and a
        // fresh reporter is created for the resume and pause callbacks to drive.
        coordinator.setUnbindCallback(new ServiceLifecycleCoordinator.Callback() {
            @Override
            public void onTriggered() {
                updateClient(appConfig);
                registerConfig();
                reporter = reporterFactory.create(context);
            }
        });
        coordinator.setResumeCallback(new ServiceLifecycleCoordinator.Callback() {
            @Override
            public void onTriggered() {
                startReporter();
            }
        });
        coordinator.setPauseCallback(new ServiceLifecycleCoordinator.Callback() {
            @Override
            public void onTriggered() {
                stopReporter();
            }
        });
    }

    private void startReporter() {
        if (reporter != null) {
            reporter.start();
        }
    }

    private void stopReporter() {
        if (reporter != null) {
            reporter.stop();
        }
    }

    /**
     * Order matters here: the field is set first, so later coordinator callbacks see this config.
     * It is then persisted on the storage executor, given to the location client with the bind
     * state, and finally reported to the global locator.
     */
    public void applyStartupConfig(@NonNull StartupConfig configuration) {
        appConfig = configuration;
        dispatchConfig(appConfig);

        if (clientManager != null) {
            clientManager.updateConfig(appConfig, coordinator.getBindState());
        }
        GlobalServiceLocator.INSTANCE.onStartupConfigChanged(configuration);
    }

    /**
     * Each of the four steps is independent of the others, but storage.close() comes after the
     * observer and location client stop using this handler.
     */
    @Override
    public void onDestroy() {
        // Stops watching files, detaches the location client, closes storage and drops every bus
        // subscription held by this instance.
        fileObserver.stopWatching();
        detachClient();
        storage.close();
        ServiceEventBus.Holder.INSTANCE.unsubscribe(this);
    }

    /**
     * A null config is skipped, so the holder keeps its previous value.
     */
    private void registerConfig() {
        if (appConfig != null) {
            GlobalServiceLocator.INSTANCE.getConfigHolder().update(appConfig);
        }
    }

    /**
     * The feature config and persistence steps need a stored config, but updateClient runs in any
     * case. The subscription is added only after the stored config has been applied.
     */
    private void initConfig() {
        if (appConfig != null) {
            publishFeatureConfig(appConfig);
            dispatchConfig(appConfig);
        }
        updateClient(appConfig);

        subscribe();
    }

    /**
     * The event is sticky, so subscribers that register later still receive it; a config without a
     * feature config removes the old sticky event instead of leaving a stale one.
     */
    public void publishFeatureConfig(@NonNull StartupConfig configuration) {
        FeatureConfig featureConfig = configuration.featureConfig;
        if (featureConfig == null) {
            ServiceEventBus.Holder.INSTANCE.removeStickyEvent(FeatureConfigEvent.class);
        } else {
            ServiceEventBus.Holder.INSTANCE.postSticky(new FeatureConfigEvent(featureConfig));
        }
    }

    /**
     * The storage object is built on the calling thread with the given config, and only store()
     * runs on the storage executor; a null config does nothing.
     */
    private void dispatchConfig(@Nullable StartupConfig configuration) {
        if (configuration != null) {
            final DefaultReporterApiStorage storeApiWithDefaultReporter =
                    new DefaultReporterApiStorage(context, configuration);
            GlobalServiceLocator.INSTANCE.getServiceExecutorProvider().getStorageExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    storeApiWithDefaultReporter.store();
                }
            });
        }
    }

    @Override
    public void onUnbind(Intent intent) {
        // The coordinator is told first, so its unbind callback runs regardless of the intent's
        // action.
        coordinator.onUnbind(intent);
        if (intent != null) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String authority = uri == null ? null : uri.getEncodedAuthority();
            // Only unbinds for the service interface action count as a client leaving; the encoded
            // authority of the data URI is passed along as the client's package name.
            if ("com.yandex.metrica.IMetricaService".equals(action)) {
                onClientUnbound(uri, authority);
            }
        }
    }

    @Override
    public void onCreate() {
        // Stored data is migrated before initialization so that the later steps read migrated
        // storage.
        new ServiceDataMigrator(context).migrate(this.context);
        ServiceInitializer.Holder.INSTANCE.initialize(this.context);

        clientManager = new LocationClientManager(
                LocationService.getInstance(context),
                GlobalServiceLocator.INSTANCE.getAppStateProvider(),
                LocationSettings.getInstance(context),
                new LocationStorage(DatabaseManager.getInstance(context).getServiceDatabase())
        );
        registerCallbacks();

        // Events from other packages replace appConfig through applyStartupConfig, which also
        // notifies the global locator.
        ServiceEventBus.Holder.INSTANCE.subscribe(this, StartupConfigEvent.class,
                new Subscription.Builder<>(
                        new EventListener<StartupConfigEvent>() {
                            @Override
                            public void onEvent(StartupConfigEvent value) {
                                applyStartupConfig(value.startupConfig);
                            }
                        }
                ).withFilter(
                        new EventFilter<StartupConfigEvent>() {
                            @Override
                            public boolean accept(StartupConfigEvent value) {
                                return !context.getPackageName().equals(value.packageName);
                            }
                        }
                ).build()
        );
        // The persisted config is read after the subscription is in place and is then used by the
        // advertising id getter and initConfig.
        appConfig = StorageFactories.Registry.forType(StartupConfig.class).create(context).read();
        GoogleAdvertisingIdGetter.Holder.INSTANCE
                .init(context, appConfig);
        initConfig();
        GlobalServiceLocator.INSTANCE.getStartupController().start();
        GlobalServiceLocator.INSTANCE.getSessionTracker().start();
        // Watching starts last, once sessions, callbacks and config are set up.
        fileObserver.startWatching();
    }

    /**
     * onStartFinished is reached whether the intent is null, rejected or processed, so each start
     * id is reported back to the callback.
     */
    private void handleStart(Intent intent, int id) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Sets the class loader so that parcelable values such as CounterConfiguration
                // inside the extras can be unmarshalled.
                extras.setClassLoader(CounterConfiguration.class.getClassLoader());
            }
            handleIntent(intent);
        }
        serviceCallback.onStartFinished(id);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleStart(intent, startId);
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent, startId);
    }

    @Override
    public void onBind(final Intent intent) {
        coordinator.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        coordinator.onRebind(intent);
    }

    /**
     * A URI with path /client carries the client in its query. For example, pid=1234 and psid=abc
     * give updateClientState(authority, 1234, "abc").
     */
    @VisibleForTesting
    public void onClientUnbound(@Nullable final Uri uri, @Nullable final String authority) {
        if (uri != null && uri.getPath().equals("/client")) {
            final int pid = Integer.parseInt(uri.getQueryParameter("pid"));
            String psid = uri.getQueryParameter("psid");
            sessions.updateClientState(authority, pid, psid);
        }

        // Once the registry counts no clients, the reporter is stopped; it is started again by the
        // resume callback.
        if (sessions.getClientsCount() <= 0) {
            stopReporter();
        }
    }

    @Override
    public void reportData(String cp, int peer, String binderID, Bundle extras) throws RemoteException {
        // Sets the class loader before the bundle is read later in ClientCommandTask.
        extras.setClassLoader(CounterConfiguration.class.getClassLoader());
        scheduleClientCommand(new CounterReport(binderID, cp, peer), extras);
    }

    /**
     * No-op reports are dropped on the caller's thread. Client data is validated later, inside the
     * queued task.
     */
    private void scheduleClientCommand(CounterReport parsedReport, Bundle extras) {
        if (parsedReport.isNoopType()) {
            return;
        }

        final Runnable clientCommandTask = new ClientCommandTask(context, parsedReport, extras);
        mainQueue.execute(clientCommandTask);
    }

    @Override
    public void reportBundle(Bundle extras) throws RemoteException {
        extras.setClassLoader(CounterConfiguration.class.getClassLoader());
        scheduleClientCommand(CounterReport.fromBundle(extras), extras);
    }

    /**
     * Validates and routes one binder report on mainQueue. Unlike processReport, it does not
     * refresh the client's state afterwards.
     */
    @VisibleForTesting
    final class ClientCommandTask implements Runnable {
        public final Context appContext;
        public final CounterReport command;
        public final Bundle extras;

        public ClientCommandTask(Context context, CounterReport command, Bundle extras) {
            // Keeps the application context, so the task never holds on to a shorter-lived
            // context.
            this.appContext = context.getApplicationContext();
            this.command = command;
            this.extras = extras;
        }

        @Override
        public void run() {
            ClientData clientData = new ClientData(extras);
            if (isInvalidClientData(clientData)) {
                return;
            }
            ClientDescription report = ClientDescription.fromClientData(clientData);
            // This local ReportContext shadows the extras field from here on.
            ReportContext extras = new ReportContext(clientData);

            sessions.getOrCreateComponent(report, extras).handleReport(command, extras);
        }
    }

    /**
     * ReportFileReadTask reads the file on mainQueue and hands the parsed event to the consumer.
     * The consumer builds the client description and report from the event's fields and passes a
     * ReportContext with default arguments and a null third value.
     */
    public void onFileChanged(@NonNull final File file) {
        mainQueue.execute(new ReportFileReadTask(context, file, new ResultConsumer<ReportFileData>() {
            @Override
            public void consume(ReportFileData rawEvent) {
                processReport(
                        ClientDescription.create(rawEvent.getPackageName(), rawEvent.getApiKey(),
                                rawEvent.getProcessId(), rawEvent.getProcessSessionId(),
                                rawEvent.getReporterType(), rawEvent.getEnvironment()),
                        ReportFactory.create(rawEvent.getName(), rawEvent.getValue(), rawEvent.getType(),
                                rawEvent.getTimestamp(), ApiKeyEnvironments.forApiKey(rawEvent.getApiKey())),
                        new ReportContext(new ReporterConfig.Arguments(), new ReportContext.Arguments(), null)
                );
            }
        }));
    }

    // Only data sent by this application's own process with protocol version 81 is accepted.
    @VisibleForTesting
    public boolean isInvalidClientData(@Nullable ClientData clientData) {
        // The null checks come first, so the later getProcessConfiguration() calls never
        // dereference null. A configuration from another package is rejected even when its version
        // matches.
        return clientData == null || clientData.getProcessConfiguration() == null ||
                !context.getPackageName().equals(clientData.getProcessConfiguration().getPackageName()) ||
                clientData.getProcessConfiguration().getProtocolVersion() != 81;
    }

    /**
     * A missing data URI rejects the intent before its extras are read.
     */
    private boolean isInvalidIntent(Intent intent) {
        return intent == null || intent.getData() == null;
    }
}
