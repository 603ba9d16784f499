/*
 * Wraps a Joda LocalDate and converts it to and from text with the pattern yyyy-M-d. The formatter
 * is built on first use and shared by parse and toString.
 */
package fi.valrano.app.domain.dto;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;

@Parcel
public class DateDTO
{
	public static DateTimeFormatter formatter;
	public static DateTimeFormatter getFormatter()
	{
		if (formatter != null)
			return formatter;

		// Single-letter month and day print without padding, so month 3 prints as "3" rather than
		// "03".
		return formatter = DateTimeFormat.forPattern("yyyy-M-d");
	}

	public static DateDTO parse(String s)
	{
		return new DateDTO(getFormatter().parseLocalDate(s));
	}

	/**
	 * A null date gives a null DTO instead of a DTO wrapping null; the constructor itself does not
	 * check.
	 */
	public static DateDTO of(LocalDate date)
	{
		if (date == null)
			return null;

		return new DateDTO(date);
	}

	private LocalDate m_date;

	public LocalDate getDate()
	{
		return m_date;
	}

	public DateDTO(LocalDate date)
	{
		m_date = date;
	}

	@Override
	public String toString()
	{
		return getFormatter().print(m_date);
	}
}
