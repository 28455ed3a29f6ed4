/*
 * Maps ORDIN08F to a note text identified by an OrderDetailPK; identity rests on that key alone.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.util.Objects;

/**
 * The note of an order row, keyed like the row itself.
 */
@Entity
@Table(name = "ORDIN08F")
public class OrderDetailNote {

    @EmbeddedId
    private OrderDetailPK id;

    @Column(name = "ONOTER")
    private String note;

    public OrderDetailNote() {
    }

    public OrderDetailPK getId() {
        return id;
    }

    public void setId(OrderDetailPK id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int hashCode() {
        // Hash and equals use only the id, so notes with the same key are equal whatever their
        // text, and two notes that have no id yet are also equal.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        return Objects.equals(id, ((OrderDetailNote) obj).id);
    }
}
