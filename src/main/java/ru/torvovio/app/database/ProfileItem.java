/*
 * Parses a user profile JSON into one object holding names, type, legal form, avatar state, budget
 * categories, balances, contacts, contractor data, block names and moderation data, and keeps the
 * raw JSON text beside them. Avatar handling merges picture and picture_new, so a replacement
 * image is shown instead of the current one unless it was rejected. It also records a moderation
 * status that getPictureStatus turns into a caption. Server and local sync times are not read by
 * from; they are set later through setters.
 */
package ru.torvovio.app.database;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.R;

/**
 Информация о пользователе, разобранная из JSON профиля.
 */
public class ProfileItem implements Serializable {
	/**
	 * Avatar moderation codes compared with the status field of the picture JSON. STATUS_DEFAULT
	 * is used when picture_new is absent or has no status, and it matches no caption in
	 * getPictureStatus.
	 */
	private static final int STATUS_ACCEPTED = +10;
	private static final int STATUS_MODERATION = 0;
	private static final int STATUS_REJECTED = -5;
	private static final int STATUS_DEFAULT = -100500;
	
	/**
	 * Server legal_form strings that getLegalForm maps to ContractorItem codes.
	 */
	public static final String LEGAL_FORM_INDIVIDUAL = "Частное лицо";
	public static final String LEGAL_FORM_IP = "ИП";
	public static final String LEGAL_FORM_COMPANY = "Юридическое лицо";
	
	/**
	 * Raw text of the parsed profile JSON; it stays {} for instances not built by from.
	 */
	private String jsonString = "{}";
	
	/**
	 * @see UserTypeExt
	 */
	private int type;
	
	private String shortName;
	private String fullName;
	private long contractorId;
	
	@SerializedName("id")
	private long profileId;
	private String pictureFile;
	private String pictureNewFile;
	private String pictureFileMedium;
	private String pictureNewFileMedium;
	
	/**
	 см. {@link ProfileItem#pictureStatus}
	 */
	private boolean hasApprovedPicture = false;
	/**
	 * Overwritten by picture_new when that object is present, and reset to STATUS_DEFAULT when it
	 * is absent, so a status from picture alone does not last.
	 */
	private int pictureStatus;
	private String pictureReason;
	
	private UnmoderatedValues unmoderatedValues;
	
	private ModerationStatuses moderationStatuses;
	
	/**
	 Тип юридического лица, т.е. legal_form, ИП, юзлицо, физлицо
	 */
	private String legalForm;
	private List<ContactItem> contacts = new ArrayList<>();
	private List<String> blocks = new ArrayList<>();
	
	private ContractorItem contractor;
	
	private List<BudgetCategoryItem> accessibleBudgetCategories = new ArrayList<>();
	
	private String balanceSumBonusAmount;
	private String balanceSumAmount;
	private String balanceSumTotal;
	
	private Date serverTime;
	
	private Date syncLocalTime;
	
	public static ProfileItem from(JSONObject json) throws JSONException {
		ProfileItem profile = new ProfileItem();
		profile.jsonString = json.toString();
		
		// A missing type defaults to a customer, missing names to empty strings, and a missing
		// legal form to the individual label.
		profile.type = json.optInt("type", UserType.CUSTOMER);
		profile.shortName = json.optString("short_name", "");
		profile.fullName = json.optString("full_name", "");
		profile.profileId = json.optLong("id");
		profile.legalForm = json.optString(
				"legal_form",
				ProfileItem.LEGAL_FORM_INDIVIDUAL);
		
		// hasApprovedPicture is true only when the picture status equals STATUS_ACCEPTED, which is
		// also the default when status is missing; picture_new never changes it.
		JSONObject picture = json.optJSONObject("picture");
		if (picture != null) {
			profile.pictureFile = picture.optString("file");
			profile.pictureFileMedium = picture.optString("file_medium");
			profile.pictureStatus = picture.optInt("status", STATUS_ACCEPTED);
			profile.hasApprovedPicture = profile.pictureStatus == STATUS_ACCEPTED;
		}
		
		// Новая картинка, если не отклонена, заменяет текущую
		JSONObject digest = json.optJSONObject("picture_new");
		if (digest != null) {
			profile.pictureNewFile = digest.optString("file");
			profile.pictureNewFileMedium = digest.optString("file_medium");
			int pictureNewStatus = digest.optInt("status", STATUS_DEFAULT);
			// For example, a picture_new status of 0 replaces both file fields and makes
			// getPictureStatus show the moderation caption. A status of -5 keeps the old files but
			// still records the rejection and its reason.
			if (profile.pictureNewFile != null && profile.pictureNewFileMedium != null) {
				if (pictureNewStatus != STATUS_REJECTED) {
					profile.pictureFile = profile.pictureNewFile;
					profile.pictureFileMedium = profile.pictureNewFileMedium;
				}
				profile.pictureStatus = pictureNewStatus;
				profile.pictureReason = digest.optString("reason");
			}
		} else {
			profile.pictureStatus = STATUS_DEFAULT;
		}
		
		// Categories are appended to the list created at field declaration, so an absent or empty
		// array leaves it empty rather than null.
		JSONArray budgetCategoriesJson = json.optJSONArray("accessible_budget_categories");
		if (budgetCategoriesJson != null && budgetCategoriesJson.length() > 0) {
			for (int i = 0; i < budgetCategoriesJson.length(); i++) {
				profile.accessibleBudgetCategories.add(
						BudgetCategoryItem.from(budgetCategoriesJson.getJSONObject(i)));
			}
		}
		
		// When balances is present, all three sums are required strings; when it is absent they
		// stay null.
		JSONObject balances = json.optJSONObject("balances");
		if (balances != null) {
			profile.balanceSumAmount = balances.getString("sum_amount");
			profile.balanceSumBonusAmount = balances.getString("sum_bonus_amount");
			profile.balanceSumTotal = balances.getString("sum_total");
		}
		
		JSONArray contacts = json.optJSONArray("contacts");
		if (contacts != null) {
			for (int i = 0; i < contacts.length(); i++) {
				profile.contacts.add(ContactItem.from(contacts.getJSONObject(i)));
			}
		}
		
		// The contractor object is parsed in full and its id is also copied, so contractorId is 0
		// when there is no contractor.
		JSONObject contractorJson = json.optJSONObject("contractor");
		if (contractorJson != null) {
			profile.contractorId = contractorJson.getLong("id");
			profile.contractor = ContractorItem.from(contractorJson);
		}
		
		JSONArray blocks = json.optJSONArray("blocks");
		if (blocks != null) {
			for (int i = 0; i < blocks.length(); i++) {
				String block = blocks.getString(i);
				profile.blocks.add(block);
			}
		}
		
		// optJSONObject gives null for a missing key, so both factories can receive null here.
		profile.moderationStatuses = ModerationStatuses.from(
				json.optJSONObject("moderation_statuses"));
		profile.unmoderatedValues = UnmoderatedValues.from(
				json.optJSONObject("unmoderated_values"));
		
		return profile;
	}
	
	public List<BudgetCategoryItem> getAccessibleBudgetCategories() {
		return accessibleBudgetCategories;
	}
	
	
	/**
	 * Parses the amount string; throws NullPointerException when balances were absent and
	 * NumberFormatException when it is not numeric.
	 */
	public double getBalanceSumAmount() {
		return Double.parseDouble(balanceSumAmount);
	}
	
	
	public String getBalanceSumBonusAmount() {
		return balanceSumBonusAmount;
	}
	
	
	public String getBalanceSumTotal() {
		return balanceSumTotal;
	}
	
	
	public List<String> getBlocks() {
		return blocks;
	}
	
	
	public List<ContactItem> getContacts() {
		// Contacts come back as a read-only view, while blocks and budget categories expose the
		// internal lists.
		return Collections.unmodifiableList(contacts);
	}
	
	public @Nullable
	ContractorItem getContractor() {
		return contractor;
	}
	
	public long getContractorId() {
		return contractorId;
	}
	
	public String getFullName() {
		return fullName;
	}
	
	public String getJsonString() {
		return jsonString;
	}
	
	/**
	 * The LEGAL_FORM_IP string maps to ContractorItem.LEGAL_FORM_IP, and an absent legal_form maps
	 * to LEGAL_FORM_PERSON through the default in from. Any other string, including unknown ones,
	 * maps to LEGAL_FORM_COMPANY.
	 */
	public int getLegalForm() {
		if (LEGAL_FORM_INDIVIDUAL.equals(legalForm)) {
			return ContractorItem.LEGAL_FORM_PERSON;
		} else if (LEGAL_FORM_IP.equals(legalForm)) {
			return ContractorItem.LEGAL_FORM_IP;
		} else {
			return ContractorItem.LEGAL_FORM_COMPANY;
		}
	}
	
	@Nullable
	public ModerationStatuses getModerationStatuses() {
		return moderationStatuses;
	}
	
	@Nullable
	public String getPictureFile() {
		return pictureFile;
	}
	
	
	@Nullable
	public String getPictureFileMedium() {
		return pictureFileMedium;
	}
	
	public String getPictureNewFileMedium() {
		return pictureNewFileMedium;
	}
	
	public String getPictureReason() {
		return pictureReason;
	}
	
	/**
	 @return status caption or null when there is nothing to show
	 */
	@Nullable
	public String getPictureStatus(Context context) {
		// Only the moderation and rejection codes produce a caption; accepted and STATUS_DEFAULT
		// fall through to null.
		switch (pictureStatus) {
			case STATUS_MODERATION:
				return context.getString(R.string.data_status_moderation);
			case STATUS_REJECTED:
				return context.getString(R.string.avatar_status_rejected);
			default:
				return null;
		}
	}
	
	public long getProfileId() {
		return profileId;
	}
	
	public Date getServerTime() {
		return serverTime;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public Date getSyncLocalTime() {
		return syncLocalTime;
	}
	
	/**
	 * @see UserTypeExt
	 */
	public int getType() {
		return type;
	}
	
	
	public UnmoderatedValues getUnmoderatedValues() {
		return unmoderatedValues;
	}
	
	/**
	 * Returns true at the first listed block present; an empty argument list returns false.
	 */
	public boolean hasAnyBlock(@Block String... blocks) {
		for (String block : blocks) {
			if (hasBlock(block)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasApprovedPicture() {
		return hasApprovedPicture;
	}
	
	public boolean hasBlock(@Block String block) {
		return blocks.contains(block);
	}
	
	public boolean isWorker() {
		// Only MASTER and COMPANY count as workers, so a profile parsed without a type is not one.
		return type == UserType.MASTER || type == UserType.COMPANY;
	}
	
	/**
	 * @see #serverTime
	 */
	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}
	
	/**
	 * @see #syncLocalTime
	 */
	public void setSyncLocalTime(Date syncLocalTime) {
		this.syncLocalTime = syncLocalTime;
	}
	
	public int getPictureStatus() {
		return pictureStatus;
	}
}
