/*
 * Holds one receiver, one payload and an integer selector, and when RxJava invokes run it passes
 * both to a single static method chosen by the selector. Every field is final, so an instance
 * makes the same call on each run. Receiver and payload are typed Object and cast only inside run,
 * so each selector must be paired with objects of the matching types or the cast throws
 * ClassCastException.
 */
package actions;

import io.reactivex.functions.Action;

import java.util.List;

import ru.torvovio.app.database.Education;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger;
import ru.torvovio.app.notifications.FcmBaseMessage;
import ru.torvovio.app.notifications.list.NotificationsRepository;
import ru.torvovio.app.profile.education.EducationRepository;
import ru.torvovio.app.review.ComingReviewActivity;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.ReviewInfo;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;
import ru.torvovio.app.room.offer.FilledOfferItemNew;
import ru.torvovio.app.room.offer.FilledOfferRepository;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

// Shared Action that forwards target and argument to the handler selected by kind.
public final class ActionDispatcher implements Action {
    /**
     * Selector read by run: values 0 to 7 pick a specific handler, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionDispatcher(final Object target, final Object argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ActivityLifecycleLogger.c(
                    (ActivityLifecycleLogger) target,
                    (String) argument
                );
                break;
            }
            case 1: {
                NotificationsRepository.a(
                    (NotificationsRepository) target,
                    (FcmBaseMessage) argument
                );
                break;
            }
            case 2: {
                EducationRepository.b(
                    (EducationRepository) target,
                    (Education) argument
                );
                break;
            }
            case 3: {
                ComingReviewActivity.v(
                    (ComingReviewActivity) target,
                    (ReviewInfo) argument
                );
                break;
            }
            case 4: {
                CommunicationReviewActivity.u(
                    (CommunicationReviewActivity) target,
                    (ReviewInfo) argument
                );
                break;
            }
            // Kinds 5 and 7 cast to the raw List, so the cast checks only that the argument is a
            // List, not its element type.
            case 5: {
                ThreadsRepository.b(
                    (ThreadsRepository) target,
                    (List) argument
                );
                break;
            }
            case 6: {
                FilledOfferRepository.b(
                    (FilledOfferRepository) target,
                    (FilledOfferItemNew) argument
                );
                break;
            }
            case 7: {
                WorkCategoriesRepository.b(
                    (WorkCategoriesRepository) target,
                    (List) argument
                );
                break;
            }
            // Reached for kind 8 and for every value not listed above, so an unexpected selector
            // lands here and fails only if target and argument are not a WorkCategoriesRepository
            // and a WorkCategoryItem.
            default: {
                WorkCategoriesRepository.a(
                    (WorkCategoriesRepository) target,
                    (WorkCategoryItem) argument
                );
            }
        }
    }

}
