/*
 * Fixed set of order states, each holding a display label that toString returns in place of the
 * constant name, and a one-digit string code from 0 to 5.
 */
package com.pelladex.sell.data.model;

public enum OrderStatus {
    EMITTED("Emesso","0"),
    PROPOSED("Proposto","1"),
    APPROVED("Approvato","2"),
    CONFIRMED("Confermato","3"),
    WORKING("Backorder","4"),
    CLOSED("Chiuso","5");
    
    private final String status;
    private final String code;

    private OrderStatus(String status, String code) {
        this.status = status;
        this.code = code;
    }

    @Override
    public String toString() {
        return status;
    }

    public String getCode() {
        return code;
    }
    
}
