/*
 * Holds the offer id, contractor details and review grades, and carries them to the postponed
 * screens as a Serializable Intent extra. Every field except offerId is an Integer or a String, so
 * any field left unset reads back as null. offerId reads 0 when unset. Each getter returns its
 * field, and each setter overwrites its field without checks.
 */
package ru.torvovio.app.review;

import java.io.Serializable;

/**
 * Serializable is what lets start() in the activities pass this object through Intent.putExtra and
 * read it back with getSerializableExtra. Any field added here must be serializable too.
 */
public class ReviewInfo implements Serializable {
    private long offerId;
    private String contractorFullName;
    private Integer contractorLegalForm;
    private Integer reviewStep;
    /**
     * Read by both postponed activities; the work screen also reads workingStep, gradePunctuality
     * and gradeConfirmity.
     */
    private Integer gradeAvailability;
    private Integer gradePoliteness;
    private Integer discussionOptions;
    private Integer workingStep;
    private Integer gradeConfirmity;
    private Integer gradePunctuality;

    public ReviewInfo() {
    }


    public String getContractorFullName() {
        return contractorFullName;
    }

    public Integer getContractorLegalForm() {
        return contractorLegalForm;
    }

    public Integer getDiscussionOptions() {
        return discussionOptions;
    }

    public Integer getGradeAvailability() {
        return gradeAvailability;
    }

    /**
     * WorkPostponedActivity passes this value to Params.setGradeConformity.
     */
    public Integer getGradeConfirmity() {
        return gradeConfirmity;
    }

    public Integer getGradePoliteness() {
        return gradePoliteness;
    }

    public Integer getGradePunctuality() {
        return gradePunctuality;
    }

    public long getOfferId() {
        return offerId;
    }

    public Integer getReviewStep() {
        return reviewStep;
    }

    public Integer getWorkingStep() {
        return workingStep;
    }

    public void setContractorFullName(String contractorFullName) {
        this.contractorFullName = contractorFullName;
    }

    public void setContractorLegalForm(Integer contractorLegalForm) {
        this.contractorLegalForm = contractorLegalForm;
    }

    public void setDiscussionOptions(Integer discussionOptions) {
        this.discussionOptions = discussionOptions;
    }

    public void setGradeAvailability(Integer gradeAvailability) {
        this.gradeAvailability = gradeAvailability;
    }

    public void setGradeConfirmity(Integer gradeConfirmity) {
        this.gradeConfirmity = gradeConfirmity;
    }

    public void setGradePoliteness(Integer gradePoliteness) {
        this.gradePoliteness = gradePoliteness;
    }

    public void setGradePunctuality(Integer gradePunctuality) {
        this.gradePunctuality = gradePunctuality;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public void setReviewStep(Integer reviewStep) {
        this.reviewStep = reviewStep;
    }

    public void setWorkingStep(Integer workingStep) {
        this.workingStep = workingStep;
    }
}
