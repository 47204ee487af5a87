/*
 * Request body for ChangeDescriptionOperation, which Gson serializes into a description field.
 */
package ru.torvovio.app.api.profile;

public class ChangeDescriptionParams {
    private String description;

    public ChangeDescriptionParams() {
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
