/*
 * Holds a fragment's start, size, length and completion flag, and converts to and from the text
 * form "F-start-size-length-complete". toString writes that form and the String constructor parses
 * it back. For example, "F-10-200-3-true" gives start 10, size 200, length 3 and complete true,
 * and getFinish returns 13.
 */
package com.melnoto.kernel.persist;

import java.io.Serializable;

import org.apache.log4j.Logger;

class Fragment implements Serializable {

	static final long serialVersionUID = -7768179107821345466L;

    private transient Logger logger = Logger.getLogger(Fragment.class);
    
	private Long start;
	private Long length;
	private Long size;
	private boolean complete;

	public Fragment() {
		this.start = new Long(0);
		this.length = new Long(0);
		this.size = new Long(0);
	}

	public Fragment(byte[] info) {
		this(new String(info));
	}

	public Fragment(String info) {
		// Input must begin with "F-"; the fields are then read by position after splitting on
		// dashes.
		if (info.indexOf("F-") != 0) {
			throw new IllegalArgumentException("Invalid fragment string provided");
		}

		String[] props = info.split("-");
		start = new Long(props[1]);
		size =  new Long(props[2]);
		length = new Long(props[3]);
		complete = new Boolean(props[4]).booleanValue();
        logger.debug("Fragment.<init>: " + info + " -> " + this.toString());
	}

	/**
	 * Only the first two characters are examined; the rest of the value is not parsed here.
	 */
	public static boolean isFragment(byte[] value) {
		String temp = new String(value);
		return (temp.charAt(0) == 'F' && temp.charAt(1) == '-');
	}
	
	public boolean getComplete() {
		return complete;
	}
	
	public void setComplete(boolean complete) {
		this.complete = complete;
	}
	
	public Long getStart() {
		return start;
	}
	
	public void setStart(Long start) {
		this.start = start;
	}
	
	public Long getFinish() {
		return new Long(start.longValue() + length.longValue());
	}
	
	public Long getLength() {
		return length;
	}
	
	/**
	 * Length grows by one per call, while size grows separately by any amount through addToSize.
	 */
	public void incrementLength() {
		length = new Long(length.longValue() + 1);
	}
	
	public void setLength(Long length) {
		this.length = length;
	}
	
	public Long getSize() {
		return size;
	}

	public void addToSize(Long num) {
		size = new Long(size.longValue() + num.longValue());
	}

	public void setSize(Long size) {
		this.size = size;
	}
	
	public String toString() {
		StringBuilder rep = new StringBuilder();
		rep.append("F-");
		rep.append(getStart());
		rep.append("-");
		rep.append(getSize());
		rep.append("-");
		rep.append(getLength());
		rep.append("-");
		rep.append(getComplete());

		return rep.toString();
	}
}
