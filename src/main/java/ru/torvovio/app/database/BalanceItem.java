/*
 * Holds one balance record parsed from a JSON object: from reads id, amount, bonus_amount, total
 * and full_name with strict getters, so any missing key makes it throw JSONException. The valid
 * flag does not come from JSON; it starts false and changes only through setValid.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceItem
{
    private long id;
    private boolean valid;
    /**
     * Money values stay as text; org.json's getString turns a numeric field into its string form
     * instead of failing.
     */
    private String amount;
    private String total;
    private String bonusAmount;
    private String fullName;

    public static BalanceItem from(JSONObject obj) throws JSONException {
        BalanceItem balance = new BalanceItem();
        balance.id = obj.getLong("id");
        balance.amount = obj.getString("amount");
        balance.bonusAmount = obj.getString("bonus_amount");
        balance.total = obj.getString("total");
        balance.fullName = obj.getString("full_name");
        return balance;
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }
}
