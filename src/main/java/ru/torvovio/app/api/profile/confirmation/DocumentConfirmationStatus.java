/*
 * Gson-bound model of the moderation state returned by the document confirmation endpoint: a
 * status code, an optional reason, and the list of submitted documents, each with a name and a
 * type. Defaults set in field initializers survive when a response omits those fields, which lets
 * an empty object stand for "no data".
 */
package ru.torvovio.app.api.profile.confirmation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentConfirmationStatus implements Serializable {

    public static class Document implements Serializable {

        public enum Type {
            PASSPORT_SPREAD,
            PASSPORT_PHOTO,
            OGRNIP,
            INN,
            OGRN,
            TAX_CERTIFICATE,
            EGRUL
        }

        @SerializedName("doc_name")
        private String docName;

        /**
         * Decoded by the deserializer registered in GetDocumentConfirmationStatusOperation from
         * API keys such as "inn". A plain Gson would instead expect the constant names.
         */
        @SerializedName("doc_type")
        private Type docType;

        public String getDocName() {
            return docName;
        }

        public Type getDocType() {
            return docType;
        }
    }

    @SerializedName("reason")
    private String moderationReason;

    /**
     * Integer.MIN_VALUE marks that the response carried no "status", for example when a 204 is
     * parsed as "{}".
     */
    @SerializedName("status")
    private int moderationStatus = Integer.MIN_VALUE;

    @SerializedName("documents")
    private List<Document> documents = new ArrayList<>();

    public @NonNull
    List<Document> getDocuments() {
        // Read-only view over the internal list, so callers cannot change the parsed documents.
        return Collections.unmodifiableList(documents);
    }

    @Nullable
    public String getModerationReason() {
        return moderationReason;
    }

    public int getModerationStatus() {
        return moderationStatus;
    }
}
