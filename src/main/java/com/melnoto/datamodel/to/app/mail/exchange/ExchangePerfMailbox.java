package com.melnoto.datamodel.to.app.mail.exchange;

import com.melnoto.datamodel.TekObject;

/**
 * Keyed by exch_mb_instance_name. The rec_name value is held separately and plays no part in the
 * key.
 */
public class ExchangePerfMailbox implements TekObject {
	/**
	 * Metric fields are boxed Float and stay null until set, so callers that unbox them must check
	 * for null first.
	 */
	private Float average_delivery_time;

	private String exch_mb_instance_name;
	private Float folder_opens_per_sec;
	// Local Delivery (messages delivered to this server).
	private Float local_delivery_rate;
	private Float message_opens_per_sec;

	private Float messages_delivered_per_min;

	private Float messages_sent_per_min;

	private Float messages_submitted_per_min;

	private String rec_name;
	private Float receive_queue_size;
	private Float send_queue_size;
	/**
	 * This is a primitive long, so an unset time reads as 0 and cannot be told apart from a real
	 * value of 0.
	 */
	private long time;

	@Override
	public String getKey() {
		// Null until setExch_mb_instance_name runs. Setting a new name changes the key of this
		// object.
		return exch_mb_instance_name;
	}

	/**
	 * @return the average_delivery_time
	 */
	public Float getAverage_delivery_time() {
		return average_delivery_time;
	}

	/**
	 * @return the exch_mb_instance_name
	 */
	public String getExch_mb_instance_name() {
		return exch_mb_instance_name;
	}

	/**
	 * @return the folder_opens_per_sec
	 */
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}

	/**
	 * @return the local_delivery_rate
	 */
	public Float getLocal_delivery_rate() {
		return local_delivery_rate;
	}

	/**
	 * @return the message_opens_per_sec
	 */
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @return the messages delivered per min
	 */
	public Float getMessages_delivered_per_min() {
		return messages_delivered_per_min;
	}

	/**
	 * @return messages_sent_per_min
	 */
	public Float getMessages_sent_per_min() {
		return messages_sent_per_min;
	}

	/**
	 * @return the messages_submitted_per_min
	 */
	public Float getMessages_submitted_per_min() {
		return messages_submitted_per_min;
	}

	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @return the receive_queue_size
	 */
	public Float getReceive_queue_size() {
		return receive_queue_size;
	}

	/**
	 * @return the send_queue_size
	 */
	public Float getSend_queue_size() {
		return send_queue_size;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param average_delivery_time
	 *            the average_delivery_time to set
	 */
	public void setAverage_delivery_time(Float average_delivery_time) {
		this.average_delivery_time = average_delivery_time;
	}

	/**
	 * @param exch_mb_instance_name
	 *            the exch_mb_instance_name to set
	 */
	public void setExch_mb_instance_name(String exch_mb_instance_name) {
		// This also changes what getKey returns.
		this.exch_mb_instance_name = exch_mb_instance_name;
	}

	/**
	 * @param folder_opens_per_sec
	 *            the folder_opens_per_sec to set
	 */
	public void setFolder_opens_per_sec(Float folder_opens_per_sec) {
		this.folder_opens_per_sec = folder_opens_per_sec;
	}

	/**
	 * @param local_delivery_rate
	 *            the local_delivery_rate to set
	 */
	public void setLocal_delivery_rate(Float local_delivery_rate) {
		this.local_delivery_rate = local_delivery_rate;
	}

	/**
	 * @param message_opens_per_sec
	 *            the message_opens_per_sec to set
	 */
	public void setMessage_opens_per_sec(Float message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}

	/**
	 * @param Messages_delivered_per_min
	 *            the messages delivered per min to set
	 */
	public void setMessages_delivered_per_min(Float Messages_delivered_per_min) {
		// The parameter differs from the field only by its capital M, which is why no "this." is
		// needed. Renaming it to lowercase without adding "this." would assign the parameter to
		// itself and leave the field unchanged.
		messages_delivered_per_min = Messages_delivered_per_min;
	}

	/**
	 * @param messages_sent_per_min
	 *            the messages_sent_per_min to set
	 */
	public void setMessages_sent_per_min(Float messages_sent_per_min) {
		this.messages_sent_per_min = messages_sent_per_min;
	}

	/**
	 * @param messages_submitted_per_min
	 *            the messages_submitted_per_min to set
	 */
	public void setMessages_submitted_per_min(Float messages_submitted_per_min) {
		this.messages_submitted_per_min = messages_submitted_per_min;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	/**
	 * @param receive_queue_size
	 *            the receive_queue_size to set
	 */
	public void setReceive_queue_size(Float receive_queue_size) {
		this.receive_queue_size = receive_queue_size;
	}

	/**
	 * @param send_queue_size
	 *            the send_queue_size to set
	 */
	public void setSend_queue_size(Float send_queue_size) {
		this.send_queue_size = send_queue_size;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}
}
