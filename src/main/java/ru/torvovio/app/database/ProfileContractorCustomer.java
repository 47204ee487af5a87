/*
 * Bundles a profile with optional contractor and customer data in final fields. One constructor
 * takes nullable items directly. The other unwraps Optionable wrappers into the same nullable
 * fields, so the getters behave the same way whichever constructor built the object.
 */
package ru.torvovio.app.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.utils.Optionable;

/**
 Профиль вместе с необязательными данными исполнителя и заказчика.
 */
public class ProfileContractorCustomer {
	public final ProfileItem profileItem;
	public final @Nullable ContractorItem contractorItem;
	public final @Nullable CustomerInfoItem customerInfoItem;
	
	public ProfileContractorCustomer(ProfileItem profileItem,
									 @Nullable ContractorItem contractorItem,
									 @Nullable CustomerInfoItem customerInfoItem) {
		this.profileItem = profileItem;
		this.contractorItem = contractorItem;
		this.customerInfoItem = customerInfoItem;
	}
	
	public @Nullable
	ContractorItem getContractorItem() {
		return contractorItem;
	}
	
	public @Nullable
	CustomerInfoItem getCustomerInfoItem() {
		return customerInfoItem;
	}
	
	public ProfileItem getProfileItem() {
		return profileItem;
	}
	
	/**
	 * Stores the getOrNull result of each wrapper, so the nullable contract of both getters
	 * applies here as well.
	 */
	public ProfileContractorCustomer(ProfileItem profileItem,
									 @NonNull Optionable<ContractorItem> contractorItem,
									 @NonNull Optionable<CustomerInfoItem> customerInfoItem) {
		this.profileItem = profileItem;
		this.contractorItem = contractorItem.getOrNull();
		this.customerInfoItem = customerInfoItem.getOrNull();
	}
}
