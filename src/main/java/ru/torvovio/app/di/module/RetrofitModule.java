/*
 * Dagger module that builds the Retrofit stack. It provides two Gson converter factories: one from
 * the unqualified Gson and one from the Gson bound under IGNORE_NULLS. It also provides a Retrofit
 * instance that uses the MAIN OkHttpClient and the unqualified converter. Including NetworkModule
 * adds that module's bindings to the same graph, and each binding here is scoped as a singleton.
 */
package ru.torvovio.app.di.module;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.torvovio.app.config.Config;
import ru.torvovio.app.utils.rx.network.error.RxErrorHandlingCallAdapterFactory;

@Module(includes = {NetworkModule.class})
public class RetrofitModule {
  // The same qualifier name marks both the Gson input and the converter output, so the
  // null-skipping pair binds together.
  public static final String IGNORE_NULLS = "IGNORE_NULLS";

  @Provides
  @Singleton
  public Converter.Factory provideConverterFactory(Gson gson) {
    return GsonConverterFactory.create(gson);
  }

  @Provides
  @Named(IGNORE_NULLS)
  @Singleton
  public Converter.Factory provideNonNullsConverterFactory(@Named(IGNORE_NULLS) Gson gson) {
    return GsonConverterFactory.create(gson);
  }

  @Provides
  @Singleton
  public Retrofit provideRetrofit(
      @Named("MAIN") OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    // Retrofit tries call adapter factories in the order they are added. The error-handling
    // factory therefore gets the first chance at each call, and the plain RxJava2 factory handles
    // the rest. Both subscribe on the io scheduler.
    return new Retrofit.Builder()
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(converterFactory)
        .client(okHttpClient)
        .baseUrl(Config.CONFIG.SERVER_URL())
        .build();
  }
}
