/*
 * Pairs a parsed profile with its customer info in one holder whose two final references are set
 * once in the constructor.
 */
package ru.torvovio.app.database;

public class ProfileAndCustomer {
	public final ProfileItem profileItem;
	public final CustomerInfoItem customerInfoItem;
	
	public ProfileAndCustomer(ProfileItem profileItem, CustomerInfoItem customerInfoItem) {
		this.profileItem = profileItem;
		this.customerInfoItem = customerInfoItem;
	}
}
