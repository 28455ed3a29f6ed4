/*
 * Unit checks of the flag and date converters and of DateHelper, run on plain instances without a
 * database.
 */
package com.pelladex.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;
import com.pelladex.common.db.converters.XcondaLocalDateConverter;
import com.pelladex.common.db.converters.XcondaYearConverter;
import com.pelladex.common.utils.DateHelper;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class ConvertersTest {

	@Test
	void flagsFollowTheSystemConventions() {
		SystemReverseBooleanConverter reverse = new SystemReverseBooleanConverter();
		assertEquals(0, reverse.convertToDatabaseColumn(true));
		assertEquals(1, reverse.convertToDatabaseColumn(false));
		assertTrue(reverse.convertToEntityAttribute(0));
		assertFalse(reverse.convertToEntityAttribute(1));
		SystemYesNoConverter yesNo = new SystemYesNoConverter();
		assertEquals("S", yesNo.convertToDatabaseColumn(true));
		assertEquals("N", yesNo.convertToDatabaseColumn(false));
		assertTrue(yesNo.convertToEntityAttribute("S"));
		assertFalse(yesNo.convertToEntityAttribute("N"));
	}

	@Test
	void datesAndYearsUseTheSystemFormats() {
		XcondaLocalDateConverter dates = new XcondaLocalDateConverter();
		// 2027-01-05 gives 27 * 10000 + 1 * 100 + 5 = 270105.
		assertEquals(270105, dates.convertToDatabaseColumn(LocalDate.of(2027, 1, 5)));
		// 261231 splits into year 26, read as 2026, month 12 and day 31.
		assertEquals(LocalDate.of(2026, 12, 31), dates.convertToEntityAttribute(261231));
		// A null date and the stored 0 stand for each other in both directions.
		assertEquals(0, dates.convertToDatabaseColumn(null));
		assertNull(dates.convertToEntityAttribute(0));
		XcondaYearConverter years = new XcondaYearConverter();
		// Writing takes 2026 % 100 = 26, and reading gives 2000 + 26.
		assertEquals(26, years.convertToDatabaseColumn(2026));
		assertEquals(2026, years.convertToEntityAttribute(26));
		assertEquals(5, DateHelper.toSystemYear(2005));
		// 2005-03-01 gives 5 * 10000 + 3 * 100 + 1 = 50301, only five digits because the year 05
		// loses its leading zero.
		assertEquals(50301, DateHelper.toSystemDate(LocalDate.of(2005, 3, 1)));
		assertEquals(LocalDate.of(2005, 3, 1), DateHelper.fromSystemDateToLD(50301));
	}
}
