package ru.torvovio.app.superleads;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.date.SystemDateParser;

/**
 * Класс предоставляет необходимые данные заявки из JSON
 */
public class LeadItem {
    /**
     * Pattern with a general time zone suffix, used for the acquired timestamp.
     */
    private static final SystemDateParser DATE_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");
    /**
     * Идентификатор заявки
     */
    private long id;
    /**
     * Номер телефона заявки
     */
    @Nullable
    private String customerPhone;
    /**
     * Id телефона заявки
     */
    private long customerPhoneId = Long.MIN_VALUE;
    /**
     * Статус последнего звонка
     */
    @CallStatus
    private int lastCallStatus;
    /**
     * Предложение
     */
    private long offerId;
    /**
     * Дата закрепления заявки за текущим пользователем
     */
    private Date acquired;
    /**
     * Версия заявки
     */
    private String version;
    /**
     * Доступность звонка
     */
    @SerializedName("call_available")
    private boolean callAvailable = false;
    /**
     * Почему звонок недоступен
     */
    @Nullable
    private String callUnavailabilityReason = null;
    /**
     * Сумма, замороженная на балансе пользователя
     */
    @SerializedName("frozen_cost")
    private double frozenCost;

    /**
     * Создаёт сущность из JSON
     *
     * @param json JSON объект, представляющий заявку
     * @return объект заявки
     */
    @Nullable
    public static LeadItem from(JSONObject json) throws JSONException {
        // A null JSON object gives a null lead instead of an exception.
        if(json == null) {
            return null;
        }
        LeadItem model = new LeadItem();
        // id and version are required: a missing key throws JSONException and no lead is returned.
        model.id = json.getLong("id");
        model.version = json.getString("version");
        // The customer phone is optional; when it is missing, customerPhone stays null and the id
        // stays Long.MIN_VALUE.
        @Nullable JSONObject phoneObj = json.optJSONObject("customer_phone");
        if(phoneObj != null) {
            model.customerPhone = phoneObj.getString("value");
            // Long.MIN_VALUE marks a phone without an id.
            model.customerPhoneId = phoneObj.optLong("id", Long.MIN_VALUE);
        }
        model.callAvailable = json.optBoolean("call_available", false);
        model.callUnavailabilityReason = json.isNull("call_unavailability_reason") ? null : json.optString("call_unavailability_reason", null);
        // 0 is the call status used when the server sends no last_voice_call_status.
        model.lastCallStatus = 0;
        @Nullable JSONObject statusObj = json.optJSONObject("last_voice_call_status");
        if(statusObj != null) {
            model.lastCallStatus = statusObj.getInt("id");
        }
        // If parsing fails, acquired stays null and isAcquired reports false.
        model.acquired = DATE_PARSER.parseOrNull(json.optString("acquired"));
        // A missing frozen_cost reads as zero.
        model.frozenCost = json.optDouble("frozen_cost", 0.0);
        return model;
    }

    /**
     * Идентификатор заявки
     */
    public long getId() {
        return id;
    }

    /**
     * Закреплена ли заявка за мастером
     */
    public boolean isAcquired() {
        // Acquisition is known only from a parsed date, never from a separate flag.
        return acquired != null;
    }

    /**
     * Дата закрепления заявки за мастером
     */
    public Date getAcquired() {
        return acquired;
    }

    /**
     * Id телефона заявки
     */
    public long getCustomerPhoneId() {
        return customerPhoneId;
    }

    /**
     * Доступность совершения звонка для лида
     * @return возвращает true если звонок доступен и false если нет
     */
    public boolean isCallAvailable() {
        return callAvailable;
    }

    /**
     * Почему звонок недоступен
     * @return возвращает строку, содержащую в себе информацию о причине по которой звонок недоступен
     */
    @Nullable
    public String getCallUnavailabilityReason() {
        return callUnavailabilityReason;
    }

    /**
     * Статус последнего звонка
     */
    @CallStatus
    public int getLastCallStatus() {
        return lastCallStatus;
    }

    /**
     * Сумма, замороженная на счёте пользователя
     */
    public double getFrozenCost() {
        return frozenCost;
    }

    @Override
    public String toString() {
        return "LeadItem{" +
                "id=" + id +
                ", customerPhone='" + customerPhone + '\'' +
                ", customerPhoneId=" + customerPhoneId +
                ", lastCallStatus=" + lastCallStatus +
                ", offerId=" + offerId +
                ", acquired=" + acquired +
                ", version='" + version + '\'' +
                ", callAvailable=" + callAvailable +
                ", callUnavailabilityReason='" + callUnavailabilityReason + '\'' +
                ", frozenCost=" + frozenCost +
                '}';
    }
}
