/*
 * Reads four step grades from the optional "review" object of a step JSON and exposes them through
 * getters.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewStepItem {

    /**
     * If "review" is absent or not an object, optJSONObject gives null and all four grades stay 0.
     * If it is present, each of the four keys is required, and getInt throws JSONException on the
     * first one that is missing.
     */
    public static ReviewStepItem from(JSONObject jStep) throws JSONException {
        ReviewStepItem reviewStepItem = new ReviewStepItem();

        JSONObject jReview = jStep.optJSONObject("review");
        if(jReview != null) {
            reviewStepItem.gradePoliteness = jReview.getInt("grade_politeness");
            reviewStepItem.gradeAvailability = jReview.getInt("grade_availability");
            reviewStepItem.gradePunctuality = jReview.getInt("grade_punctuality");
            reviewStepItem.gradeConformity = jReview.getInt("grade_conformity");
        }

        return reviewStepItem;
    }

    private int gradePoliteness;
    private int gradeAvailability;
    private int gradePunctuality;
    private int gradeConformity;

    public int getGradeAvailability() {
        return gradeAvailability;
    }

    public int getGradeConformity() {
        return gradeConformity;
    }

    public int getGradePoliteness() {
        return gradePoliteness;
    }

    public int getGradePunctuality() {
        return gradePunctuality;
    }
}
