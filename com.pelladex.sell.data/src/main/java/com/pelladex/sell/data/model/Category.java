/*
 * Maps the table TABCT00F to a code and a description. The named query lists every category in
 * code order, and two instances are equal when their codes are equal, whatever their descriptions.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.util.Objects;

/**
 * A customer category (Account.categoryCode).
 */
@Entity
@Table(name = "TABCT00F")
@NamedQuery(name = "Category.findAll", query = "SELECT c FROM Category c order by c.code")
public class Category {

    @Id
    @Column(name = "TCDCAT")
    private String code;

    @Column(name = "TDECAT")
    private String description;

    public Category() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        // Only the code is hashed, matching equals, so the same category loaded twice counts once
        // in a set.
        return Objects.hash(code);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        // Two categories whose codes are both null compare equal.
        return Objects.equals(code, ((Category) obj).code);
    }
}
