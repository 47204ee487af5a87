/*
 * Injects four dependencies into FilterEditorActivity: a geocoder repository, the API client, the
 * Realm database and a work-categories repository. The constructor and create only capture the
 * four Providers, and nothing is fetched until injectMembers. injectMembers calls get() once per
 * provider and passes each result to its static setter in declaration order.
 */
package ru.torvovio.app.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

/**
 * Dagger members injector for FilterEditorActivity. It writes geoCoderRepository, torvovioClient,
 * torvovioDatabase and repository directly. Those fields must stay non-private, and renaming one
 * means this class must change with it.
 */
public final class FilterEditorActivity_MembersInjector implements MembersInjector<FilterEditorActivity> {
  /**
   * Each field holds a Provider, not a value, so scoping stays with Dagger. An unscoped binding
   * yields a fresh object on every injectMembers call, and a scoped one yields the same object.
   */
  private final Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<TorvovioRealmDb> torvovioDatabaseProvider;

  private final Provider<WorkCategoriesRepository> repositoryProvider;

  public FilterEditorActivity_MembersInjector(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<TorvovioRealmDb> torvovioDatabaseProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    this.geoCoderRepositoryProvider = geoCoderRepositoryProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.torvovioDatabaseProvider = torvovioDatabaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FilterEditorActivity> create(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<TorvovioRealmDb> torvovioDatabaseProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    return new FilterEditorActivity_MembersInjector(geoCoderRepositoryProvider, torvovioClientProvider, torvovioDatabaseProvider, repositoryProvider);
  }

  /**
   * If one provider's get() throws, the fields set by the earlier calls keep their values and the
   * later fields stay unassigned.
   */
  @Override
  public void injectMembers(FilterEditorActivity instance) {
    injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectTorvovioDatabase(instance, torvovioDatabaseProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectGeoCoderRepository(FilterEditorActivity instance,
      GeoCoderRepository geoCoderRepository) {
    instance.geoCoderRepository = geoCoderRepository;
  }

  public static void injectTorvovioClient(FilterEditorActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectTorvovioDatabase(FilterEditorActivity instance,
      TorvovioRealmDb torvovioDatabase) {
    instance.torvovioDatabase = torvovioDatabase;
  }

  /**
   * The setter is named after the activity's field, repository, not after the
   * WorkCategoriesRepository type it holds.
   */
  public static void injectRepository(FilterEditorActivity instance,
      WorkCategoriesRepository repository) {
    instance.repository = repository;
  }
}
