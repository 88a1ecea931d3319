/*
 * Holds seven strings and prints them as one comma-separated line led by a timestamp.
 */
package welderex.hub;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimestampedRecord {
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
	public String sixth;
	public String seventh;

	public TimestampedRecord(String first, String second, String third, String fourth, String fifth,
			String sixth, String seventh) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.seventh = seventh;
	}

	@Override
	public String toString() {
		// The 17-digit timestamp with milliseconds is the local time when toString runs, not when
		// the record was built.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		StringBuffer log = new StringBuffer(sdf.format(Calendar.getInstance()
				.getTime()));
		log.append("," + first).append("," + second).append("," + third)
				.append("," + fourth);
		// Fields five to seven keep only their first 20 characters when longer, so a 25-character
		// value loses its last 5; null values print as null.
		log.append("," + ((!StringUtils.isEmpty(fifth) && fifth.length() >= 20) ? fifth.substring(0, 20) : fifth));
		log.append("," + ((!StringUtils.isEmpty(sixth) && sixth.length() >= 20) ? sixth.substring(0, 20) : sixth));
		log.append("," + ((!StringUtils.isEmpty(seventh) && seventh.length() >= 20) ? seventh.substring(0, 20) : seventh));
		return log.toString();
	}
}
