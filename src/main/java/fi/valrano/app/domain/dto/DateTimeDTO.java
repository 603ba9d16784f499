/*
 * Holds a date-time with offset either as a Joda DateTime or as unparsed text, with one of the two
 * set by each constructor. getDateTime parses the text on demand. equals and hashCode compare the
 * raw fields, so a text-built DTO and a DateTime-built DTO for the same moment are unequal.
 * isSameValue compares the formatted text of both instead. One lazily built formatter is shared by
 * parsing, printing and isSameValue.
 */
package fi.valrano.app.domain.dto;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;

@Parcel
public class DateTimeDTO
{
	public static DateTimeFormatter formatter;
	public static DateTimeFormatter getFormatter()
	{
		if (formatter != null)
			return formatter;

		// withOffsetParsed keeps the offset written in the text on the parsed DateTime instead of
		// moving the value into the default zone, so printing it again shows the same offset.
		return formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").withOffsetParsed();
	}

	public static DateTimeDTO parse(String strDateTime)
	{
		return new DateTimeDTO(strDateTime);
	}

	private DateTime m_date;
	private String m_strFormat;

	// Compares the formatted string forms of both values
	public boolean isSameValue(DateTimeDTO other)
	{
		if (this == other)
			return true;

		if (other == null)
			return false;

		// Both fields null on this side is a match only when the other side is empty too.
		if (m_strFormat == null && m_date == null)
			return other.m_date == null && other.m_strFormat == null;

		// Stored text is compared exactly as given, so text that differs in layout from the
		// formatter output compares unequal even for the same instant. If the other side is empty,
		// strOther is null and the result is false.
		String str = m_strFormat != null ? m_strFormat : getFormatter().print(m_date),
				strOther = other.m_strFormat != null ? other.m_strFormat : other.m_date != null ? getFormatter().print(other.m_date) : null;

		return str.equals(strOther);
	}

	public DateTime getDateTime()
	{
		// Parsed on each call and not stored, so equals and hashCode do not change. A failed
		// parse returns null and is tried again on the next call.
		if (m_date == null && m_strFormat != null)
			try
			{
				return getFormatter().parseDateTime(m_strFormat);
			}
			catch (RuntimeException ex)
			{
				ex.printStackTrace();
			}

		return m_date;
	}

	/**
	 * Leaves the text field null, so getDateTime returns this value unchanged.
	 */
	public DateTimeDTO(DateTime date)
	{
		m_date = date;
	}

	/**
	 * Leaves the DateTime field null; the text is only parsed when getDateTime is called.
	 */
	public DateTimeDTO(String strFormat)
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

		DateTimeDTO that = (DateTimeDTO) o;

		if (m_date != null ? !m_date.equals(that.m_date) : that.m_date != null)
			return false;

		return m_strFormat != null ? m_strFormat.equals(that.m_strFormat) : that.m_strFormat == null;
	}

	@Override
	public int hashCode()
	{
		// Combines both raw fields with the usual multiply-by-31 step so that objects equal under
		// equals share a hash.
		int result = m_date != null ? m_date.hashCode() : 0;
		result = 31 * result + (m_strFormat != null ? m_strFormat.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		// Goes through getDateTime, so a text-built DTO prints in the formatter's layout, not
		// necessarily its original text.
		return getFormatter().print(getDateTime());
	}
}
