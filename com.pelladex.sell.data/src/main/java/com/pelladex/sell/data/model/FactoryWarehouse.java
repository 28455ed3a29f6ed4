/*
 * Link row of TABST02F that joins a factory to a warehouse, identified by its embedded key.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * A warehouse of a factory.
 */
@Entity
@Table(name = "TABST02F")
public class FactoryWarehouse {

    @EmbeddedId
    private FactoryWarehousePK id;

    /**
     * Read-only mapping: JPA reads the factory through TSTSTA but never writes that column from
     * this field.
     */
    @ManyToOne
    @JoinColumn(name = "TSTSTA", insertable = false, updatable = false)
    private Factory factory;

    @ManyToOne
    @JoinColumn(name = "TSTDEP", insertable = false, updatable = false)
    private Warehouse warehouse;

    public FactoryWarehouse() {
    }

    public FactoryWarehousePK getId() {
        return id;
    }

    public Warehouse getWarehouse() {
        return warehouse;
    }
}
