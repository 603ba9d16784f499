/*
 * Holds a Joda LocalTime either as a value or as text in the pattern HH:mm, parsed whenever
 * getLocalTime is called. The formatter is made on first use and shared with toString. equals and
 * hashCode look at the raw fields, so text and value forms of the same time are not equal.
 */
package fi.valrano.app.domain.dto;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;

@Parcel
public class LocalTimeDTO
{
	public static DateTimeFormatter formatter;
	public static DateTimeFormatter getFormatter()
	{
		if (formatter != null)
			return formatter;

		// Only hours and minutes: a time of 9:05:30 prints as "09:05", dropping the seconds.
		return formatter = DateTimeFormat.forPattern("HH:mm");
	}

	public static LocalTimeDTO parse(String strTime)
	{
		return new LocalTimeDTO(strTime);
	}

	private LocalTime m_localTime;
	private String m_strFormat;

	public LocalTime getLocalTime()
	{
		// Parsed on each call and not stored, so equals and hashCode do not change. A failure is
		// printed and retried on the next call.
		if (m_localTime == null && m_strFormat != null)
			try
			{
				return getFormatter().parseLocalTime(m_strFormat);
			}
			catch (RuntimeException ex)
			{
				ex.printStackTrace();
			}

		return m_localTime;
	}

	/**
	 * Leaves the text null, so getLocalTime returns this value directly.
	 */
	public LocalTimeDTO(LocalTime localTime)
	{
		m_localTime = localTime;
	}

	/**
	 * Leaves the value null; the text is parsed on each call to getLocalTime.
	 */
	public LocalTimeDTO(String strFormat)
	{
		m_strFormat = strFormat;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		LocalTimeDTO that = (LocalTimeDTO) o;

		if (m_localTime != null ? !m_localTime.equals(that.m_localTime) : that.m_localTime != null)
			return false;

		return m_strFormat != null ? m_strFormat.equals(that.m_strFormat) : that.m_strFormat == null;
	}

	@Override
	public int hashCode()
	{
		// Hashes both raw fields with the multiply-by-31 step, consistent with equals.
		int result = m_localTime != null ? m_localTime.hashCode() : 0;
		result = 31 * result + (m_strFormat != null ? m_strFormat.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		// Prints through getLocalTime, so a text-built DTO is reformatted to two-digit hours and
		// minutes.
		return getFormatter().print(getLocalTime());
	}
}
