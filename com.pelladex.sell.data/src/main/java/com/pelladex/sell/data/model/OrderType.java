/*
 * Three order type constants, C, F and P, with no data.
 */
package com.pelladex.sell.data.model;

public enum OrderType {
    C,
    F,
    P;
}
