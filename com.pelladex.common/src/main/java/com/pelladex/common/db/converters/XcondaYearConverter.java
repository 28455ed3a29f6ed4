/*
 * Maps an entity's four-digit year to the two-digit column and back through DateHelper, so 2026 is
 * stored as 26; null stays null in both directions.
 */
package com.pelladex.common.db.converters;

import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * A four-digit year stored as the two-digit system year.
 */
@Converter
public class XcondaYearConverter implements AttributeConverter<Integer, Integer> {

	@Override
	public Integer convertToDatabaseColumn(Integer attribute) {
		return attribute == null ? null : DateHelper.toSystemYear(attribute);
	}

	@Override
	public Integer convertToEntityAttribute(Integer dbData) {
		// Reading assumes the 2000s, so a stored 5 becomes 2005.
		return dbData == null ? null : DateHelper.fromSystemYear(dbData);
	}
}
