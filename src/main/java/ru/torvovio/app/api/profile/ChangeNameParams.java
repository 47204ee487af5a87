package ru.torvovio.app.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a contractor's name change: a company sets full and legal name, a master first and
 * last name and patronymic. Fields left null are sent as null.
 */
public class ChangeNameParams {
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("legal_name")
    private String legalName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String patronymic;
    private String email;
    private String description;

    public ChangeNameParams() {
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
