/*
 * Supplies the info screen with three streams: similar orders, the user's highest accessible
 * budget weight and the highest existing budget weight. Each stream is built on the first getter
 * call and kept in a field for the model's lifetime. The constructor injects the client, which
 * every getter needs. The accessible-weight chain also pushes the chosen category's title into a
 * BehaviorSubject, and getUserBudgetCategoryTitle reads from it.
 */
package ru.torvovio.app.recommendations;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.OrderItem;

public class SimilarOrdersInfoViewModel extends AndroidViewModel {
  @Inject public TorvovioClient torvovioClient;
  private Single<List<OrderItem>> similarOrders;
  private Observable<Integer> maxAccessibleBudgetCategoryWeight;
  private Observable<Integer> maxExistBudgetCategoryWeight;
  /**
   * Filled only by the accessible-weight chain; it holds the latest stored title for readers that
   * arrive later.
   */
  private BehaviorSubject<String> userBudgetCategoryTitle = BehaviorSubject.create();

  public Observable<Integer> getBudgetCategories() {
    // Built once and then reused. reduce without a seed emits nothing for an empty category list;
    // weights 1, 3 and 2 give 3.
    if (maxExistBudgetCategoryWeight == null) {
      maxExistBudgetCategoryWeight = torvovioClient
          .getBudgetCategoriesObs(false, "cost", "min_budget", "max_budget")
          .map(BudgetCategoryItem::getWeight)
          .reduce(Math::max)
          .toObservable();
    }
    return maxExistBudgetCategoryWeight;
  }

  private static BudgetCategoryItem maxBudgetCategory(BudgetCategoryItem o1, BudgetCategoryItem o2) throws Exception {
    // The comparison is strict, so on equal weights the second item wins.
    return o1.getWeight() > o2.getWeight() ? o1 : o2;
  }

  private void storeUserBudgetTitle(BudgetCategoryItem budgetCategoryItem) throws Exception {
    userBudgetCategoryTitle.onNext(budgetCategoryItem.getTitle());
  }

  public Observable<Integer> getMaxAccessibleBudgetCategoryWeight() {
    if (maxAccessibleBudgetCategoryWeight == null) {
      // The profile subscription runs on the client's scheduler. The chain flattens the accessible
      // categories and keeps the heaviest one. It stores that category's title before mapping to
      // its weight, so the title is set by the time the weight is emitted.
      maxAccessibleBudgetCategoryWeight = torvovioClient.getProfileObs()
          .subscribeOn(torvovioClient.scheduler())
          .map(profile -> profile.getAccessibleBudgetCategories())
          .flatMapIterable(SimilarOrdersInfoViewModel::toIterable)
          .reduce(SimilarOrdersInfoViewModel::maxBudgetCategory)
          .doOnSuccess(this::storeUserBudgetTitle)
          .map(BudgetCategoryItem::getWeight)
          .toObservable();
    }
    return maxAccessibleBudgetCategoryWeight;
  }

  public static Iterable<BudgetCategoryItem> toIterable(List<BudgetCategoryItem> list) throws Exception {
    return list;
  }

  public Single<List<OrderItem>> getSimilarOrders(long baseOrderId, int similarityMode) {
    // Only the first call's id and mode are used. Later calls return the same chain whatever
    // arguments they pass.
    if (similarOrders == null) {
      similarOrders = torvovioClient.getSimilarOrdersOperation(baseOrderId, similarityMode);
    }
    return similarOrders;
  }

  public SimilarOrdersInfoViewModel(@NonNull Application application) {
    super(application);
    // Injection runs in the constructor, so torvovioClient is set before any getter can be called.
    TorvovioApplication.component().inject(this);
  }

  public String getUserBudgetCategoryTitle() {
    // blockingFirst waits on the calling thread until a title has been stored. If a title is
    // already set, it returns the latest one at once.
    return userBudgetCategoryTitle.blockingFirst();
  }
}
