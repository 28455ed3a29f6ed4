package com.pelladex.common.db.converters;

import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.time.LocalDate;

/**
 * A date stored as the six-digit system date YYMMDD; 0 is no date.
 */
@Converter
public class XcondaLocalDateConverter implements AttributeConverter<LocalDate, Integer> {

	@Override
	public Integer convertToDatabaseColumn(LocalDate attribute) {
		return DateHelper.toSystemDate(attribute);
	}

	@Override
	public LocalDate convertToEntityAttribute(Integer dbData) {
		return dbData == null ? null : DateHelper.fromSystemDateToLD(dbData);
	}
}
