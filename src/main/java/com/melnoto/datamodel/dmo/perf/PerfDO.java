package com.melnoto.datamodel.dmo.perf;

import java.util.Calendar;

import com.melnoto.datamodel.DataModel;
import com.melnoto.utils.TimeConversions;

public abstract class PerfDO extends DataModel {
	private Long	time;

	public final Long getTime() {
		return time;
	}
	public final void setTime(Long time) {
		this.time = time;
	}
	/**
	 * Returns the "Time" value for this object.  If getAggType() returns "raw", then
	 * the getTime() value is returned.  Otherwise, super.getAggTime() is returned.
	 * @return Long
	 */
	@Override
	public final Long getAggTime() {
		Long retVal = super.getAggTime();
		// The match on "raw" is case-sensitive, and any other aggregation type keeps the inherited
		// value.
		if (getAggType() != null && getAggType().equals("raw")) {
			Long time = getTime();
			// A null or non-positive time keeps super's value and leaves day and hour untouched.
			// Otherwise this getter also overwrites day and hour.
			if (time != null && time > 0) {
				retVal = time;
				setDay(new Long(TimeConversions.getDaysSince_Jan_1_1970(time)));
				setHour(new Long(TimeConversions.getCalendarField(time,
												Calendar.HOUR_OF_DAY)));
			}
		}
		return retVal;
	}
}
