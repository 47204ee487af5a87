/*
 * Dagger component that injects OrdersAndFeedbackActivity, adding OrdersAndFeedbackModule bindings
 * under OrdersAndFeedbackScope to those AppComponent exposes.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.OrdersAndFeedbackModule;
import ru.torvovio.app.di.scope.OrdersAndFeedbackScope;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity;

@OrdersAndFeedbackScope
@Component(dependencies = {AppComponent.class}, modules = OrdersAndFeedbackModule.class)
public interface OrdersAndFeedbackComponent {

    // Must run before the activity reads any @Inject field.
    void inject(OrdersAndFeedbackActivity target);

}
