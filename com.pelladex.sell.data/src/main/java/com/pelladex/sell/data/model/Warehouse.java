/*
 * JPA entity for a warehouse row in table TABEL0EF, keyed by code, with a description and two
 * boolean flags whose stored form is handled by the listed converters. Instances sit in a shared
 * soft-weak cache. The named query loads only warehouses that are both active and coFactory,
 * ordered by code. Equality, hashing and natural order all depend on code alone, while toString
 * yields the description, which callers such as WarehouseEditorProvider use as a display label.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.util.Objects;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheIsolationType;
import org.eclipse.persistence.annotations.CacheType;

@Entity
@Table(name = "TABEL0EF")
@Cache(type = CacheType.SOFT_WEAK, isolation = CacheIsolationType.SHARED)
@NamedQuery(name = "Warehouse.findAll", query = "SELECT f FROM Warehouse f where f.active=true and f.coFactory=true order by f.code")
public class Warehouse implements Comparable<Warehouse> {

    @Id
    @Column(name = "KEYTAB")
    private
    String code;

    @Column(name = "TDEDEP")
    private
    String description;

    @Convert(converter = SystemReverseBooleanConverter.class)
    @Column(name = "TSTREC")
    private
    boolean active;

    @Convert(converter = SystemYesNoConverter.class)
    @Column(name = "TSEDE")
    private
    boolean coFactory;

    public Warehouse() {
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


    /**
     * Hash and equals use only code, so two instances with the same code match even if their
     * description or flags differ.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Warehouse other = (Warehouse) obj;
        return Objects.equals(code, other.code);
    }

    @Override
    public int compareTo(Warehouse o) {
        // Natural order is String order of code; a null code on either side throws
        // NullPointerException.
        return this.getCode().compareTo(o.getCode());
    }


    @Override
    public String toString() {
        // Returns the description, which may be null, not the code.
        return description;
    }


    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCoFactory() {
        return coFactory;
    }

    public void setCoFactory(boolean coFactory) {
        this.coFactory = coFactory;
    }
}
