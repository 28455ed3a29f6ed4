/*
 * Embeddable key pairing a year and a number, compared field by field so that JPA can use it as an
 * identity.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.util.Objects;

/**
 * Key of a carrier order: its own year and number, shown as number/year.
 */
@Embeddable
public class CarrierOrderPk {

    /**
     * Written as two digits through the converter, so 2026 is stored as 26 and read back as 2026.
     */
    @Column(name = "STOANN")
    @Convert(converter = XcondaYearConverter.class)
    private int year;

    @Column(name = "STONUM")
    private int num;

    public CarrierOrderPk() {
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
        // Hash and equals both use exactly num and year, which keeps them consistent.
        return Objects.hash(num, year);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CarrierOrderPk other = (CarrierOrderPk) obj;
        return num == other.num && year == other.year;
    }

    @Override
    public String toString() {
        // A key with num 15 and year 2026 prints as "15/2026".
        return num + "/" + year;
    }
}
