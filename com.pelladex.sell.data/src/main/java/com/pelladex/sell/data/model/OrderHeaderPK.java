/*
 * Composite key of three columns, a string type, an int year and an int number, embedded into an
 * entity through JPA. Equality and hashing both use all three fields, so two keys match only when
 * every field matches and equal keys always hash alike.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.util.Objects;

@Embeddable
public class OrderHeaderPK {
    
    @Column(name = "OTIPOR")
    private String type;
   
    @Column(name = "OANNO")
    @Convert(converter = XcondaYearConverter.class)
    private int year;
    @Column(name = "ONUMOR")
    private int num;
    
    public OrderHeaderPK() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.num, this.type, this.year);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a plain key, even with
        // the same field values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrderHeaderPK other = (OrderHeaderPK) obj;
        if (this.num != other.num) {
            return false;
        }
        // Objects.equals treats two null types as equal, which agrees with Objects.hash accepting
        // a null type.
        if (!Objects.equals(this.type, other.type)) {
            return false;
        }
        if (this.year != other.year) {
            return false;
        }
        return true;
    }

}
