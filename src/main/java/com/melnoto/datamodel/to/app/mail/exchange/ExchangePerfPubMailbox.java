package com.melnoto.datamodel.to.app.mail.exchange;

import com.melnoto.datamodel.TekObject;

/**
 * Keyed by exch_pub_instance_name, so the key is null until that name is set.
 */
public class ExchangePerfPubMailbox implements TekObject {
	/*
	 * Performance data for an Exchange public mailbox instance.
	 */
	private Float average_time_for_delivery;
	private String exch_pub_instance_name;
	private Float folder_opens_per_sec;
	private Float message_opens_per_sec;
	/**
	 * The metric fields are boxed Float and read null until set, so unbox them only after a null
	 * check.
	 */
	private Float messages_delivered_per_min;
	private Float messages_sent_per_min;
	/**
	 * This is independent of average_time_for_delivery, and setting one never updates the other.
	 */
	private Float pub_average_delivery_time;
	/**
	 * This is independent of messages_submitted_per_min. Each has its own getter and setter, and
	 * neither is derived from the other.
	 */
	private Float pub_messages_submitted_per_min;
	private Float messages_submitted_per_min;
	private String rec_name;
	/**
	 * This is a primitive long, so it reads 0 until set, unlike the Float metrics, which read
	 * null.
	 */
	private long time;

	@Override
	public String getKey() {
		// Changes whenever setExch_pub_instance_name is called, so the same object can report a
		// different key over time.
		return exch_pub_instance_name;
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
	 * @return the average_time_for_delivery
	 */
	public Float getAverage_time_for_delivery() {
		return average_time_for_delivery;
	}

	/**
	 * @param average_time_for_delivery
	 *            the average_time_for_delivery to set
	 */
	public void setAverage_time_for_delivery(Float average_time_for_delivery) {
		this.average_time_for_delivery = average_time_for_delivery;
	}

	/**
	 * @return the exch_pub_instance_name
	 */
	public String getExch_pub_instance_name() {
		return exch_pub_instance_name;
	}

	/**
	 * @param exch_pub_instance_name
	 *            the exch_pub_instance_name to set
	 */
	public void setExch_pub_instance_name(String exch_pub_instance_name) {
		// This also changes what getKey returns.
		this.exch_pub_instance_name = exch_pub_instance_name;
	}

	/**
	 * @return the folder_opens_per_sec
	 */
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}

	/**
	 * @param folder_opens_per_sec
	 *            the folder_opens_per_sec to set
	 */
	public void setFolder_opens_per_sec(Float folder_opens_per_sec) {
		this.folder_opens_per_sec = folder_opens_per_sec;
	}

	/**
	 * @return the message_opens_per_sec
	 */
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @param message_opens_per_sec
	 *            the message_opens_per_sec to set
	 */
	public void setMessage_opens_per_sec(Float message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}

	/**
	 * @return the messages_delivered_per_min
	 */
	public Float getMessages_delivered_per_min() {
		return messages_delivered_per_min;
	}

	/**
	 * @param messages_delivered_per_min
	 *            the messages_delivered_per_min to set
	 */
	public void setMessages_delivered_per_min(Float messages_delivered_per_min) {
		this.messages_delivered_per_min = messages_delivered_per_min;
	}

	/**
	 * @return the messages_sent_per_min
	 */
	public Float getMessages_sent_per_min() {
		return messages_sent_per_min;
	}

	/**
	 * @param messages_sent_per_min
	 *            the messages_sent_per_min to set
	 */
	public void setMessages_sent_per_min(Float messages_sent_per_min) {
		this.messages_sent_per_min = messages_sent_per_min;
	}

	/**
	 * @return the pub_messages_submitted_per_min
	 */
	public Float getPub_messages_submitted_per_min() {
		return pub_messages_submitted_per_min;
	}

	/**
	 * @param pub_messages_submitted_per_min
	 *            the pub_messages_submitted_per_min to set
	 */
	public void setPub_messages_submitted_per_min(Float pub_messages_submitted_per_min) {
		this.pub_messages_submitted_per_min = pub_messages_submitted_per_min;
	}

	/**
	 * @return the messages_submitted_per_min
	 */
	public Float getMessages_submitted_per_min() {
		return messages_submitted_per_min;
	}

	/**
	 * @param messages_submitted_per_min
	 *            the messages_submitted_per_min to set
	 */
	public void setMessages_submitted_per_min(Float messages_submitted_per_min) {
		this.messages_submitted_per_min = messages_submitted_per_min;
	}

	/**
	 * @return the pub_average_delivery_time
	 */
	public Float getPub_average_delivery_time() {
		return pub_average_delivery_time;
	}

	/**
	 * @param pub_average_delivery_time
	 *            the pub_average_delivery_time to set
	 */
	public void setPub_average_delivery_time(Float pub_average_delivery_time) {
		this.pub_average_delivery_time = pub_average_delivery_time;
	}

	
	/**
	 * @return the rec_name
	 */
	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @param rec_name the rec_name to set
	 */
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
}
