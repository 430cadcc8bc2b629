package com.velnotro.huanji.model;

import java.util.Objects;

/**
 * One phone contact row: a name and a number. Two beans are equal when both name and number
 * match, so saved picks can be found again in a freshly read list; the check flag does not count.
 */
public class LxrBean {
    private String name;
    private String telPhone;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LxrBean)) return false;
        LxrBean other = (LxrBean) o;
        // check is left out so a toggled row still matches its saved copy. A null name or number
        // equals only another null.
        return Objects.equals(name, other.name) && Objects.equals(telPhone, other.telPhone);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which hash sets and maps need.
        return Objects.hash(name, telPhone);
    }
}
