/*
 * Supplies the pick-list for a warehouse editor on an OrderTmp. getValues rebuilds a
 * label-to-Warehouse map from the order's warehouses and returns the labels, and the formatter's
 * parse looks labels up in that same map. getValues must therefore run before parse, and each call
 * replaces the map.
 */
package com.pelladex.sell.data.model;

import com.pelladex.videosupport.EditorValuesProvider;
import com.pelladex.videosupport.ValueFormatter;

import java.util.LinkedHashMap;
import java.util.Map;

public class WarehouseEditorProvider implements EditorValuesProvider {

    private Map<String, Warehouse> sources;

    @Override
    public String[] getValues(Object entity) {
        // Anything other than an OrderTmp with a non-null warehouse list yields null and leaves
        // the previous map untouched.
        if (entity != null && entity instanceof OrderTmp && ((OrderTmp) entity).getWarehouses() != null) {
            OrderTmp p = (OrderTmp) entity;
            sources = new LinkedHashMap<>();
            for (Warehouse pt : p.getWarehouses())
                sources.put(pt.toString(), pt);
            String[] values = sources.keySet().toArray(new String[0]);
            return values;
        } else
            return null;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return new ValueFormatter() {
            @Override
            public Object parse(String value) {
                // Before any successful getValues there is no map, so every label parses to null.
                if (sources == null) return null;
                return sources.get(value);
            }

            @Override
            public String format(Object value) {
                if (value != null && value instanceof Warehouse)
                    return value.toString();
                return null;
            }
        };
    }
}
