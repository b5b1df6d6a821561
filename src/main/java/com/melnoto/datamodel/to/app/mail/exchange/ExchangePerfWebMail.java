package com.melnoto.datamodel.to.app.mail.exchange;

import com.melnoto.datamodel.TekObject;

/**
 * Keyed by exch_web_mail_instance_name. Unlike the other Exchange classes, its rates are primitive
 * doubles rather than Float.
 */
public class ExchangePerfWebMail implements TekObject {
	/*
	 * Performance data for an Exchange web mail instance.
	 */
	private String exch_web_mail_instance_name;
	/**
	 * Primitive double fields start at 0.0 and can never be null, so a rate that was never set
	 * reads the same as a measured zero.
	 */
	private double message_attachment_edits_per_sec;
	private double message_moves_per_copies_per_sec;
	private double message_opens_per_sec;
	private double message_saves_per_sec;
	private double message_sends_per_sec;
	private double posts_submitted_per_sec;
	private String rec_name;
	/**
	 * This is also primitive, so an unset time reads 0.
	 */
	private long time;

	@Override
	public String getKey() {
		// Null until setExch_web_mail_instance_name runs, and changes whenever that setter is
		// called again.
		return exch_web_mail_instance_name;
	}

	/**
	 * @return the exch_web_mail_instance_name
	 */
	public String getExch_web_mail_instance_name() {
		return exch_web_mail_instance_name;
	}

	/**
	 * @param exch_web_mail_instance_name
	 *            the exch_web_mail_instance_name to set
	 */
	public void setExch_web_mail_instance_name(String exch_web_mail_instance_name) {
		// This also changes what getKey returns.
		this.exch_web_mail_instance_name = exch_web_mail_instance_name;
	}

	/**
	 * @return the message_attachment_edits_per_sec
	 */
	public double getMessage_attachment_edits_per_sec() {
		return message_attachment_edits_per_sec;
	}

	/**
	 * @param message_attachment_edits_per_sec
	 *            the message_attachment_edits_per_sec to set
	 */
	public void setMessage_attachment_edits_per_sec(double message_attachment_edits_per_sec) {
		this.message_attachment_edits_per_sec = message_attachment_edits_per_sec;
	}

	/**
	 * @return the message_moves_per_copies_per_sec
	 */
	public double getMessage_moves_per_copies_per_sec() {
		return message_moves_per_copies_per_sec;
	}

	/**
	 * @param message_moves_per_copies_per_sec
	 *            the message_moves_per_copies_per_sec to set
	 */
	public void setMessage_moves_per_copies_per_sec(double message_moves_per_copies_per_sec) {
		this.message_moves_per_copies_per_sec = message_moves_per_copies_per_sec;
	}

	/**
	 * @return the message_opens_per_sec
	 */
	public double getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @param message_opens_per_sec
	 *            the message_opens_per_sec to set
	 */
	public void setMessage_opens_per_sec(double message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}

	/**
	 * @return the message_saves_per_sec
	 */
	public double getMessage_saves_per_sec() {
		return message_saves_per_sec;
	}

	/**
	 * @param message_saves_per_sec
	 *            the message_saves_per_sec to set
	 */
	public void setMessage_saves_per_sec(double message_saves_per_sec) {
		this.message_saves_per_sec = message_saves_per_sec;
	}

	/**
	 * @return the message_sends_per_sec
	 */
	public double getMessage_sends_per_sec() {
		return message_sends_per_sec;
	}

	/**
	 * @param message_sends_per_sec
	 *            the message_sends_per_sec to set
	 */
	public void setMessage_sends_per_sec(double message_sends_per_sec) {
		this.message_sends_per_sec = message_sends_per_sec;
	}

	/**
	 * @return the posts_submitted_per_sec
	 */
	public double getPosts_submitted_per_sec() {
		return posts_submitted_per_sec;
	}

	/**
	 * @param posts_submitted_per_sec
	 *            the posts_submitted_per_sec to set
	 */
	public void setPosts_submitted_per_sec(double posts_submitted_per_sec) {
		this.posts_submitted_per_sec = posts_submitted_per_sec;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the rec_name
	 */
	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @param rec_name
	 *            the rec_name to set
	 */
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
}
