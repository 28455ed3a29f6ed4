/*
 * Embeddable four-part key shared by the order row entities: type, year, number and row number
 * together identify one row. Equality and the hash cover all four fields.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.util.Objects;

/**
 * Composite key of an order row: the order's type, year and number, and the row number.
 */
@Embeddable
public class OrderDetailPK {

    @Column(name = "OTIPOR")
    private String type;

    /**
     * Kept as a four-digit year in memory and stored as two digits, so 2027 is stored as 27.
     */
    @Column(name = "OANNO")
    @Convert(converter = XcondaYearConverter.class)
    private int year;

    @Column(name = "ONUMOR")
    private int num;

    /**
     * The row number within the order, printed after the slash in the test keys, as the 2 in
     * "A1/2".
     */
    @Column(name = "OPROG")
    private int prg;

    public OrderDetailPK() {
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

    public int getPrg() {
        return prg;
    }

    public void setPrg(int prg) {
        this.prg = prg;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.num, this.prg, this.type, this.year);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final OrderDetailPK other = (OrderDetailPK) obj;
        // type is compared null-safely, and the three ints are compared by value.
        return this.num == other.num && this.prg == other.prg && this.year == other.year
                && Objects.equals(this.type, other.type);
    }

}
