/*
 * Holds a Joda LocalDateTime, with no zone, either as a value or as text to be parsed when
 * getLocalDateTime is called. The formatter is created on first use and shared with toString.
 * equals and hashCode compare the raw fields rather than the parsed value, so a text-built DTO and
 * a value-built one for the same moment are unequal.
 */
package fi.valrano.app.domain.dto;

import fi.valrano.app.util2.ApiHint;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;

@Parcel
public class LocalDateTimeDTO
{
	public static DateTimeFormatter formatter;
	public static DateTimeFormatter getFormatter()
	{
		if (formatter != null)
			return formatter;

		// No zone or offset in the pattern, and no fractional seconds, so printing drops any
		// milliseconds the value holds.
		return formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
	}

	public static LocalDateTimeDTO parse(String strDateTime)
	{
		return new LocalDateTimeDTO(strDateTime);
	}

	/**
	 * Maps a null value to a null DTO; the constructors accept null without checking.
	 */
	public static LocalDateTimeDTO of(LocalDateTime localDateTime)
	{
		if (localDateTime == null)
			return null;

		return new LocalDateTimeDTO(localDateTime);
	}

	private LocalDateTime m_date;
	private String m_strFormat;

	public LocalDateTime getLocalDateTime()
	{
		// Parsed on each call and not stored, so equals and hashCode do not change. A failure is
		// printed and tried again on the next call.
		if (m_date == null && m_strFormat != null)
			try
			{
				return getFormatter().parseLocalDateTime(m_strFormat);
			}
			catch (RuntimeException ex)
			{
				ex.printStackTrace();
			}

		return m_date;
	}

	/**
	 * Leaves the text null, so getLocalDateTime returns this value directly.
	 */
	public LocalDateTimeDTO(LocalDateTime date) { m_date = date; }
	/**
	 * Leaves the value null; the text is parsed on each getLocalDateTime call.
	 */
	public LocalDateTimeDTO(String strFormat)
	{
		m_strFormat = strFormat;
	}
	/**
	 * Both fields stay null, so getLocalDateTime returns null for an instance built this way.
	 */
	@ApiHint public LocalDateTimeDTO() {}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		LocalDateTimeDTO that = (LocalDateTimeDTO) o;

		if (m_date != null ? !m_date.equals(that.m_date) : that.m_date != null)
			return false;

		return m_strFormat != null ? m_strFormat.equals(that.m_strFormat) : that.m_strFormat == null;
	}

	@Override
	public int hashCode()
	{
		// Hashes both raw fields with the multiply-by-31 step, matching what equals compares.
		int result = m_date != null ? m_date.hashCode() : 0;
		result = 31 * result + (m_strFormat != null ? m_strFormat.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		// Formats through getLocalDateTime, so a text-built DTO prints in the formatter's layout,
		// not necessarily its original text.
		return getFormatter().print(getLocalDateTime());
	}
}
