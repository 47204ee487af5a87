/*
 * Models a user as embedded in thread JSON, filled by Gson through the SerializedName keys id,
 * type, name and details. from parses a JSON string and returns null for a null or empty one.
 * UserItemConverter uses the same Gson mapping for Room columns, so the whole object, details
 * included, is stored as one JSON string.
 */
package ru.torvovio.app.room.messaging.threads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserItemNew
{
    /**
     * Keys missing from the JSON leave Java defaults: 0 for id and type, and null for name and
     * details.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private long type;
    @SerializedName("name")
    private String name;
    @SerializedName("details")
    private Details details;

    public static UserItemNew from(@NonNull final String jsonString)
    {
        Gson gson = new Gson();
        return TextUtils.isEmpty(jsonString)? null: gson.fromJson(jsonString, UserItemNew.class);
    }

    public Details getDetails()
    {
        return details;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public long getType()
    {
        return type;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(long type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("UserItem{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", name='").append(name).append('\'');
        sb.append(", details='").append(details).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Filled only by Gson from the details object, since UserItemNew offers a getter but no setter
     * for it; it is a non-static inner class.
     */
    public class Details
    {
        @SerializedName("is_documents_confirmed")
        private boolean isDocumentsConfirmed;
        @SerializedName("picture_url")
        private String pictureUrl;
        /**
         * A missing contractor_id reads as 0.
         */
        @SerializedName("contractor_id")
        private long contractorId;

        public long getContractorId()
        {
            return contractorId;
        }

        public String getPictureUrl()
        {
            return pictureUrl;
        }

        public boolean isDocumentsConfirmed()
        {
            return isDocumentsConfirmed;
        }

        public void setContractorId(long contractorId)
        {
            this.contractorId = contractorId;
        }

        public void setDocumentsConfirmed(boolean documentsConfirmed)
        {
            isDocumentsConfirmed = documentsConfirmed;
        }

        public void setPictureUrl(String pictureUrl)
        {
            this.pictureUrl = pictureUrl;
        }

        @Override
        public String toString()
        {
            final StringBuilder sb = new StringBuilder();
            sb.append("Details{");
            sb.append("contractorId=").append(contractorId);
            sb.append(", isDocumentsConfirmed=").append(isDocumentsConfirmed);
            sb.append(", pictureUrl='").append(pictureUrl).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
