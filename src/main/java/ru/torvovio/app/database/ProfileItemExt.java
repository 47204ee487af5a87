/*
 * Static helpers that derive avatar display data from a ProfileItem: a drawable placeholder chosen
 * by contractor type, and the medium picture path passed through UrlHelper normalization.
 */
package ru.torvovio.app.database;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.UrlHelper;

public class ProfileItemExt {
	
	public static int getPicturePlaceholder(ProfileItem profile) {
		if (UserTypeExt.isContractor(profile.getType())) {
			return R.drawable.master_avatar;
		} else {
			return R.drawable.customer_avatar;
		}
	}
	
	public static String getPictureUrl(ProfileItem profile) {
		return UrlHelper.getNormalizedServerUrl(profile.getPictureFileMedium());
	}
}
