package com.pelladex.common.db.converters;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * The host system's reversed flag: true is stored as 0, false as 1.
 */
@Converter
public class SystemReverseBooleanConverter implements AttributeConverter<Boolean, Integer> {

	@Override
	public Integer convertToDatabaseColumn(Boolean attribute) {
		return Boolean.TRUE.equals(attribute) ? 0 : 1;
	}

	@Override
	public Boolean convertToEntityAttribute(Integer dbData) {
		return dbData != null && dbData == 0;
	}
}
