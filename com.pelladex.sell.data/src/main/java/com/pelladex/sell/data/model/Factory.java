/*
 * Maps TABST01F to a factory together with its warehouse links. The named query returns all
 * factories in code order, and a factory's identity is its code alone.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;
import java.util.Objects;

/**
 * A factory (stabilimento) and the warehouses that belong to it.
 */
@Entity
@Table(name = "TABST01F")
@NamedQuery(name = "Factory.findAll", query = "SELECT f FROM Factory f order by f.code")
public class Factory {

    @Id
    @Column(name = "TSTSTA")
    private String code;

    @Column(name = "TDESTA")
    private String description;

    /**
     * Filled from FactoryWarehouse.factory and loaded together with the factory, so the list is
     * already present when the factory is read. There is no setter, so only JPA fills it.
     */
    @OneToMany(mappedBy = "factory", fetch = FetchType.EAGER)
    private List<FactoryWarehouse> factoryWarehouses;

    public Factory() {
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

    public List<FactoryWarehouse> getFactoryWarehouses() {
        return factoryWarehouses;
    }

    @Override
    public int hashCode() {
        // Hashed and compared by code only, so the description and the warehouse list play no
        // part.
        return Objects.hash(code);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        return Objects.equals(code, ((Factory) obj).code);
    }
}
