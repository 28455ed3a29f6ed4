package com.pelladex.common.utils;

import java.time.LocalDate;

/**
 * Conversions between Java dates and the host system's numeric dates: the year in two digits
 * (YY) and the date as the six-digit number YYMMDD, 0 standing for no date.
 */
public class DateHelper {

	public DateHelper() {
	}

	public static int toSystemYear(int year) {
		return year % 100;
	}

	public static int fromSystemYear(int year) {
		return 2000 + year;
	}

	public static int toSystemDate(LocalDate date) {
		if (date == null)
			return 0;
		return toSystemYear(date.getYear()) * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
	}

	public static LocalDate fromSystemDateToLD(int date) {
		if (date == 0)
			return null;
		return LocalDate.of(fromSystemYear(date / 10000), date / 100 % 100, date % 100);
	}
}
