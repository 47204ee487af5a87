/*
 * Feeds payment types to a spinner that uses the platform's simple spinner layouts, so each item
 * is shown through its toString. Two setters replace the contents: one flattens server payment
 * groups and keeps only whitelisted slugs, and the other copies a prepared list as it is.
 */
package ru.torvovio.app.billing;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ru.torvovio.app.api.billing.PaymentGroups;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.api.billing.PaymentTypeGroup;

public class PaymentTypesAdapter extends ArrayAdapter<PaymentType> {

	private static final HashSet<String> AVAILABLE_PAYMENT_TYPES =
			new HashSet<>(Arrays.asList("card_payonline", "yamoney", "qiwi", "robokassa"));

	public PaymentTypesAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Deprecated
	public void setPaymentTypes(PaymentGroups paymentGroups) {
		// Active types are added group by group in server order. A slug outside the four-entry
		// whitelist is dropped, and a type repeated across groups is added each time.
		clear();
		for (PaymentTypeGroup paymentTypeGroup : paymentGroups.getPaymentTypeGroups()) {
			for (PaymentType activeType : paymentTypeGroup.getActiveTypes()) {
				if (AVAILABLE_PAYMENT_TYPES.contains(activeType.getSlug())) {
					add(activeType);
				}
			}
		}
	}

	public void setPaymentTypes(List<PaymentType> types) {
		clear();
		addAll(types);
	}


}
