/*
 * Submits a review of an offer as a multipart form sent with PUT, and reports the result through a
 * Handler. setParams must come before execute. createRequest turns each Params field into a form
 * part and attaches contract documents and images built from Uris with the stored Context, while
 * getPath takes the offer id from Params. execute runs the call synchronously: only 204 No Content
 * counts as success, and any other status goes to onError as the exception DetailedError.parse
 * builds from the body. Once the request is built, onFinish is called last whichever path was
 * taken.
 */
package ru.torvovio.app.api.customer;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.date.SystemDateFormatter;

import timber.log.Timber;

public class ReviewOperation extends TorvovioOperation {
    private static final String TAG = "ReviewOperation";
    /**
     * Both postpone dates are formatted with this day-level pattern before they are added to the
     * form.
     */
    private final SystemDateFormatter DATE_FORMATTER = new SystemDateFormatter("yyyy-MM-dd");
    private String token;
    private Params params;
    /**
     * Passed to Utils.createWithUri for every attachment; nothing else here uses it.
     */
    private Context context;

    public ReviewOperation(String token, OkHttpClient httpClient, Context context) {
        super(httpClient);
        this.token = token;
        this.context = context;
    }

    @Override
    public Request createRequest() {

        MultipartBody.Builder mpBuilder = new MultipartBody.Builder();
        // FORM gives the body the multipart/form-data content type.
        mpBuilder.setType(MultipartBody.FORM);
        // Optional fields go through Utils.addOpt. The two Date fields are instead checked for
        // null here and formatted before being added.
        Utils.addOpt(mpBuilder, "grade_politeness", params.gradePoliteness);
        Utils.addOpt(mpBuilder, "grade_availability", params.gradeAvailability);
        Utils.addOpt(mpBuilder, "discussion_options", params.discussionOptions);
        if (null != params.meetingPostponeDate)
            mpBuilder.addFormDataPart("meeting_postpone_date", DATE_FORMATTER.format(params.meetingPostponeDate));
        Utils.addOpt(mpBuilder, "grade_punctuality", params.gradePunctuality);
        Utils.addOpt(mpBuilder, "grade_conformity", params.gradeConformity);
        Utils.addOpt(mpBuilder, "meeting_options", params.meetingOptions);
        if (null != params.workPostponeDate)
            mpBuilder.addFormDataPart("work_postpone_date", DATE_FORMATTER.format(params.workPostponeDate));
        Utils.addOpt(mpBuilder, "grade_deadlines", params.gradeDeadlines);
        Utils.addOpt(mpBuilder, "working_step", params.workingStep);
        Utils.addOpt(mpBuilder, "days_left", params.daysLeft);
        Utils.addOpt(mpBuilder, "grade_price_quality", params.gradePriceQuality);
        Utils.addOpt(mpBuilder, "grade_overall", params.gradeOverall);
        Utils.addOpt(mpBuilder, "details", params.details);
        Utils.addOpt(mpBuilder, "whats_good", params.whatsGood);
        Utils.addOpt(mpBuilder, "whats_bad", params.whatsBad);
        Utils.addOpt(mpBuilder, "no_agreement", params.noAgreement);
        Utils.addOpt(mpBuilder, "contractor_in_agreement", params.contractorInAgreement);
        Utils.addOpt(mpBuilder, "participation_options", params.participationOptions);

        if (!params.contractDocuments.isEmpty())
            for (int i = 0; i < params.contractDocuments.size(); i++) {
                Uri cPath = params.contractDocuments.get(i);
                RequestBody body = Utils.createWithUri(MediaType.parse("image/*"), cPath, context);
                mpBuilder.addFormDataPart("file" + (i + 1), "file" + (i + 1), body);
            }

        // Images follow the same scheme under image1, image2 and so on; the two lists are numbered
        // separately, so file1 and image1 can both be present.
        if (!params.images.isEmpty()) {
            for (int i = 0; i < params.images.size(); i++) {
                Uri cPath = params.images.get(i);
                RequestBody body = Utils.createWithUri(MediaType.parse("image/*"), cPath, context);
                mpBuilder.addFormDataPart("image" + (i + 1), "image" + (i + 1), body);
            }
        }

        MultipartBody body = mpBuilder.build();
        // The token goes in as Authorization: Token followed by the token, as in the other
        // operations.
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);
        return builder.addHeader("Authorization", "Token " + token).build();
    }

    public void execute(Handler handler) {
        // Built before the try, so a failure while building the form, such as params still null or
        // an attachment that cannot be read, reaches the caller without any Handler callback.
        Request request = createRequest();
        // Stays 0 if the call fails before a response arrives.
        int code = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);

            switch (code) {
                // Only 204 counts as success, so a 200 falls into the error branch; onSuccess
                // receives whatever the body holds, which for 204 is expected to be empty.
                case HttpURLConnection.HTTP_NO_CONTENT: {
                    String responseText = response.body().string();
                    handler.onSuccess(responseText);
                }
                break;

                default:
                    String responseText = response.body().string();
                    Timber.v("error response: " + responseText);
                    // If DetailedError.parse itself throws a RuntimeException, the catch below
                    // reports that exception with the same code instead.
                    handler.onError(code, DetailedError.parse(responseText));
            }

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(code, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // Offer 9 gives /api/v2/orders/offer/9/review/, with a trailing slash.
        return "/api/v2/orders/offer/" + params.offerId +
                "/review/";
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public interface Handler {
        void onSuccess(String response);

        void onError(int code, Exception e);

        void onFinish();
    }

    /**
     * Object fields start as null and are passed to Utils.addOpt as they are. createRequest reads
     * them directly, since private members of a nested class are visible to its enclosing class.
     */
    public static class Params {
        /**
         * Allowed values for gradeOverall run from -1 for negative to 1 for positive.
         */
        public static final int GRADE_OVERALL_NEGATIVE = -1;
        public static final int GRADE_OVERALL_NEUTRAL = 0;
        public static final int GRADE_OVERALL_POSITIVE = 1;
        public static final int DISCUSSION_OPTION_MEETING_SUCCESS = 1;
        public static final int DISCUSSION_OPTION_MEETING_POSTPONED = 2;
        public static final int DISCUSSION_OPTION_MEETING_CANCELED = 3;
        public static final int MEETING_OPTION_WORKS_STARTED_SUCCESSFULLY = 1;
        public static final int MEETING_OPTION_WORKS_POSTPONED = 2;
        public static final int MEETING_OPTION_WOULD_NOT_START_WORKS = 3;
        /**
         * These values are not consecutive: 1, then 4 to 7, and their declaration order differs
         * from their numeric order.
         */
        public static final int ROLE_IN_WORKS_PARTIALLY_BY_HIMSELF = 1;
        public static final int ROLE_IN_WORKS_FOREMAN_OR_TECH_EXPERT = 5;
        public static final int ROLE_IN_WORKS_MANAGER_GAVE_ORDER = 4;
        public static final int ROLE_IN_WORKS_MEASURERS_OR_CONSULTANT = 6;
        public static final int ROLE_IN_WORKS_ALL_DONE_BY_HIMSELF = 7;
        /**
         * WORKING_STEP values start at 0, while the discussion and meeting options start at 1.
         */
        public static final int WORKING_STEP_WORK_IN_PROCESS = 0;
        public static final int WORKING_STEP_WORK_FINISHED_OR_CANCELED = 1;
        public static final int WORKING_STEP_WORK_POSTPONED = 2;
        private Integer gradePoliteness;
        private Integer gradeAvailability;
        private Integer discussionOptions;
        private Date meetingPostponeDate;
        private Integer gradePunctuality;
        private Integer gradeConformity;
        private Integer meetingOptions;
        private Date workPostponeDate;
        private Integer gradeDeadlines;
        private Integer workingStep;
        private Integer daysLeft;
        private Integer gradePriceQuality;
        private Integer gradeOverall;
        private String details;
        private String whatsGood;
        private String whatsBad;
        private Boolean noAgreement;
        private String contractorInAgreement;
        private Integer participationOptions;
        /**
         * The only field getPath uses, and it is never added to the form body.
         */
        private long offerId;
        /**
         * Both lists start as immutable empty lists, so no attachment parts are added unless a
         * setter replaces them.
         */
        private List<Uri> contractDocuments = Collections.emptyList();
        private List<Uri> images = Collections.emptyList();

        public void setContractDocuments(List<Uri> contractDocuments) {
            this.contractDocuments = contractDocuments;
        }

        public void setContractorInAgreement(String contractorInAgreement) {
            this.contractorInAgreement = contractorInAgreement;
        }

        public void setDaysLeft(Integer daysLeft) {
            this.daysLeft = daysLeft;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setDiscussionOptions(Integer discussionOptions) {
            this.discussionOptions = discussionOptions;
        }

        public void setGradeAvailability(Integer gradeAvailability) {
            this.gradeAvailability = gradeAvailability;
        }

        public void setGradeConformity(Integer gradeConformity) {
            this.gradeConformity = gradeConformity;
        }

        public void setGradeDeadlines(Integer gradeDeadlines) {
            this.gradeDeadlines = gradeDeadlines;
        }

        public void setGradeOverall(Integer gradeOverall) {
            this.gradeOverall = gradeOverall;
        }

        public void setGradePoliteness(Integer gradePoliteness) {
            this.gradePoliteness = gradePoliteness;
        }

        public void setGradePriceQuality(Integer gradePriceQuality) {
            this.gradePriceQuality = gradePriceQuality;
        }

        public void setGradePunctuality(Integer gradePunctuality) {
            this.gradePunctuality = gradePunctuality;
        }

        public void setImages(List<Uri> images) {
            this.images = images;
        }

        public void setMeetingOptions(Integer meetingOptions) {
            this.meetingOptions = meetingOptions;
        }

        /**
         * Apart from getOfferId, this is the only getter.
         */
        public Date getMeetingPostponeDate() {
            return meetingPostponeDate;
        }

        public void setMeetingPostponeDate(Date meetingPostponeDate) {
            this.meetingPostponeDate = meetingPostponeDate;
        }

        public void setNoAgreement(Boolean noAgreement) {
            this.noAgreement = noAgreement;
        }

        public long getOfferId() {
            return offerId;
        }

        public void setOfferId(long offerId) {
            this.offerId = offerId;
        }

        public void setParticipationOptions(Integer participationOptions) {
            this.participationOptions = participationOptions;
        }

        public void setWhatsBad(String whatsBad) {
            this.whatsBad = whatsBad;
        }

        public void setWhatsGood(String whatsGood) {
            this.whatsGood = whatsGood;
        }

        public void setWorkPostponeDate(Date workPostponeDate) {
            this.workPostponeDate = workPostponeDate;
        }

        public void setWorkingStep(Integer workingStep) {
            this.workingStep = workingStep;
        }
    }
}
