/*
 * Holds one disk's performance sample as a mutable abstract record. It stores a name string plus
 * nullable measurements grouped under common, HP, Linux, Sun, Tru64 and Windows headings, and
 * these are reachable only through getter and setter pairs. Each setter stores its argument
 * unchanged and each getter returns what was stored, with no validation, conversion or cross-field
 * update, so keeping the values consistent is the caller's job. getKey returns the disk name as
 * the key this class gives PerfDO, so the name should be set before anything reads the key. Every
 * accessor except the split-IO pair at the end is final.
 */
package com.melnoto.datamodel.dmo.perf;

/**
 * Being abstract, this type is only instantiated through subclasses. Those subclasses inherit all
 * the private fields but can reach them only through the accessors below, and most of those
 * accessors cannot be overridden.
 */
public abstract class DiskPerfDO extends PerfDO {

	@Override
	public final String getKey() {
		// Reads the same field as getCmn_disk_name, so the key and the name cannot drift apart.
		// Before setCmn_disk_name is called, or after it is called with null, the key is null. Two
		// records whose disks share a name produce equal keys.
		return cmn_disk_name;
	}

	/**
	 * 0001 CMN_DISK_NAME (string) 名称
	 */
	private String cmn_disk_name;

	/**
	 * 0002 CMN_DISK_percent_busy (float) 磁盘被装载后的百分比
	 */
	private Float	cmn_disk_percent_busy;

	/**
	 * 0003 CMN_DISK_reads_per_sec (float) 每秒读的次数
	 */
	private Float	cmn_disk_reads_per_sec;

	/**
	 * 0004 CMN_DISK_reads_per_sec_in_bytes (float) 每秒读的字节数
	 */
	private Float	cmn_disk_reads_per_sec_in_bytes;

	/**
	 * 0005 CMN_DISK_reads_per_sec_in_kb (float) 每秒读的KB数
	 */
	private Float	cmn_disk_reads_per_sec_in_kb;

	/**
	 * 0006 CMN_DISK_reads_per_sec_in_mb (float) 每秒读的MB数
	 */
	private Float	cmn_disk_reads_per_sec_in_mb;

	/**
	 * 0007 CMN_DISK_transfers_per_sec (float) 每秒磁盘传输数
	 */
	private Float	cmn_disk_transfers_per_sec;

	/**
	 * 0008 CMN_DISK_transfers_per_sec_in_bytes (float) 每秒磁盘传输字节数
	 */
	private Float	cmn_disk_transfers_per_sec_in_bytes;

	/**
	 * 0009 CMN_DISK_transfers_per_sec_in_kb (float) 每秒磁盘传输KB数
	 */
	private Float	cmn_disk_transfers_per_sec_in_kb;

	/**
	 * 0010 CMN_DISK_transfers_per_sec_in_mb (float) 每秒磁盘传输MB数
	 */
	private Float	cmn_disk_transfers_per_sec_in_mb;

	/**
	 * 0011 CMN_DISK_TTY_IN (float) 终端输入(字符)
	 */
	private Float	cmn_disk_tty_in;

	/**
	 * 0012 CMN_DISK_TTY_OUT (float) 终端输出(字符)
	 */
	private Float	cmn_disk_tty_out;

	/**
	 * 0013 CMN_DISK_writes_per_sec (float) 每秒磁盘写的次数
	 */
	private Float	cmn_disk_writes_per_sec;

	/**
	 * 0014 CMN_DISK_writes_per_sec_in_bytes (float) 每秒磁盘写的字节数
	 */
	private Float	cmn_disk_writes_per_sec_in_bytes;

	/**
	 * 0015 CMN_DISK_writes_per_sec_in_kb (float) 每秒磁盘写的KB数
	 */
	private Float	cmn_disk_writes_per_sec_in_kb;

	/**
	 * 0016 CMN_DISK_writes_per_sec_in_mb (float) 每秒磁盘写的MB数
	 */
	private Float	cmn_disk_writes_per_sec_in_mb;

	// // HP
	/**
	 * 0101 HP_DISK_avrg_seek_in_ms (float) 平均磁头寻道时间
	 */
	private Float	hp_disk_avrg_seek_in_ms;

	/**
	 * 0102 HP_DISK_seeks_per_sec (float) 每秒寻道次数
	 */
	private Float	hp_disk_seeks_per_sec;

	// // Linux
	/**
	 * 0201 LNX_DISK_avgqu_sz (float)
	 */
	private Float	lnx_disk_avgqu_sz;
	/**
	 * 0202 LNX_DISK_avgrq_sz (float)
	 */
	private Float	lnx_disk_avgrq_sz;
	/**
	 * 0203 LNX_DISK_await (float)
	 */
	private Float	lnx_disk_await;
	/**
	 * 0204 LNX_DISK_rrqm (float)
	 */
	private Float	lnx_disk_rrqm;
	/**
	 * 0205 LNX_DISK_sector_reads_per_sec (float)
	 */
	private Float	lnx_disk_sector_reads_per_sec;
	/**
	 * 0206 LNX_DISK_sector_writes_per_sec (float)
	 */
	private Float	lnx_disk_sector_writes_per_sec;
	/**
	 * 0207 LNX_DISK_svctm (float)
	 */
	private Float	lnx_disk_svctm;
	/**
	 * 0208 LNX_DISK_wrqm (float)
	 */
	private Float	lnx_disk_wrqm;

	// // Sun
	/**
	 * 0301 SUN_DISK_avrg_time_in_serviceq_in_ms (float) 占用时间
	 */
	private Float	sun_disk_avrg_time_in_serviceq_in_ms;
	/**
	 * 0302 SUN_DISK_avrg_time_in_waitq_in_ms (float) 等待时间
	 */
	private Float	sun_disk_avrg_time_in_waitq_in_ms;
	/**
	 * 0303 SUN_DISK_avrg_transactions_serviced (float) 占用次数
	 */
	private Float	sun_disk_avrg_transactions_serviced;
	/**
	 * 0304 SUN_DISK_avrg_transactions_waiting (float) 等待次数
	 */
	private Float	sun_disk_avrg_transactions_waiting;
	/**
	 * 0305 SUN_DISK_percent_wait (float) 等待的百分比
	 */
	private Float	sun_disk_percent_wait;

	// // Tru64
	/**
	 * 0401 TRU64_DISK_active_q (float) 激活状态队列
	 */
	private Float	tru64_disk_active_q;
	/**
	 * 0402 TRU64_DISK_average_service_time_ms (float)
	 * <p>
	 * * 平均服务时间(毫秒)
	 */
	private Float	tru64_disk_average_service_time_ms;
	/**
	 * 0403 TRU64_DISK_average_wait_time_ms (float)
	 * <p>
	 * * 平均等待时间(毫秒)
	 */
	private Float	tru64_disk_average_wait_time_ms;
	/**
	 * 0404 TRU64_DISK_bus_target_lun (string) 总线目标设备
	 */
	private String	tru64_disk_bus_target_lun;
	/**
	 * 0405 TRU64_DISK_num (int) 磁盘数
	 */
	private Integer	tru64_disk_num;

	/**
	 * 0406 TRU64_DISK_wait_q (float) 等待队列
	 */
	private Float	tru64_disk_wait_q;

	// // Windows
	/**
	 * 0501 WIN_DISK_percent_disk_read_time (float):
	 */
	private Float	win_disk_percent_disk_read_time;

	/**
	 * 0502 WIN_DISK_percent_disk_time (float):
	 */
	private Float	win_disk_percent_disk_time;

	/**
	 * 0503 WIN_DISK_percent_disk_write_time (float):
	 */
	private Float	win_disk_percent_disk_write_time;

	/**
	 * 0504 WIN_DISK_avrg_disk_bytes_per_read (float):
	 */
	private Float	win_disk_avrg_disk_bytes_per_read;

	/**
	 * 0505 WIN_DISK_avrg_disk_bytes_per_transfer (float):
	 */
	private Float	win_disk_avrg_disk_bytes_per_transfer;

	/**
	 * 0506 WIN_DISK_avrg_disk_bytes_per_write (float):
	 */
	private Float	win_disk_avrg_disk_bytes_per_write;

	/**
	 * 0507 WIN_DISK_avrg_disk_queue_length (float):
	 */
	private Float	win_disk_avrg_disk_queue_length;

	/**
	 * 0508 WIN_DISK_avrg_disk_read_queue_length (float):
	 */
	private Float	win_disk_avrg_disk_read_queue_length;

	/**
	 * 0509 WIN_DISK_avrg_disk_sec_per_read (float):
	 */
	private Float	win_disk_avrg_disk_sec_per_read;

	/**
	 * 0510 WIN_DISK_avrg_disk_sec_per_transfer (float):
	 */
	private Float	win_disk_avrg_disk_sec_per_transfer;

	/**
	 * 0511 WIN_DISK_avrg_disk_sec_per_write (float):
	 */
	private Float	win_disk_avrg_disk_sec_per_write;

	/**
	 * 0512 WIN_DISK_avrg_disk_write_queue_length (float):
	 */
	private Float	win_disk_avrg_disk_write_queue_length;

	/**
	 * 0513 WIN_DISK_current_queue_length (float):
	 */
	private Float	win_disk_current_queue_length;

	/**
	 * 0514 WIN_DISK_in_bytes_per_sec (float):
	 */
	private Float	win_disk_in_bytes_per_sec;

	/**
	 * 0515 WIN_DISK_in_KB_per_sec (float):
	 */
	private Float	win_disk_in_KB_per_sec;

	/**
	 * 0516 WIN_DISK_reads_per_sec (float):
	 */
	private Float	win_disk_reads_per_sec;

	/**
	 * 0517 WIN_DISK_transfers_per_sec (float):
	 */
	private Float	win_disk_transfers_per_sec;

	/**
	 * 0518 WIN_DISK_write_bytes_per_sec (float):
	 */
	private Float	win_disk_write_bytes_per_sec;

	/**
	 * 0519 win_disk_write_KB_per_sec (float):
	 */
	private Float	win_disk_write_KB_per_sec;

	/**
	 * 0520 win_disk_writes_per_sec (float):
	 */
	private Float	win_disk_writes_per_sec;

	/**
	 * 0521 win_transfers_per_sec_in_bytes (float):
	 */
	private Float	win_transfers_per_sec_in_bytes;

	/**
	 * 0522 win_disk_percent_disk_idle_time (float):
	 */
	private Float	win_disk_percent_disk_idle_time;

	/**
	 * 0523 win_disk_splitios_per_sec (float):
	 */
	private Float	win_disk_splitios_per_sec;

	/**
	 * Returns exactly what was stored: an empty name comes back empty, not as null.
	 */
	public final String getCmn_disk_name() {
		return cmn_disk_name;
	}

	/**
	 * Besides setting the name, this changes what getKey returns from now on. A record whose name
	 * is replaced after its key has been used elsewhere will report a different key afterwards.
	 */
	public final void setCmn_disk_name(String cmn_disk_name) {
		this.cmn_disk_name = cmn_disk_name;
	}

	/**
	 * Returns null when no busy percentage was stored. Unboxing that null into a primitive float,
	 * for example in arithmetic or in a comparison with a float literal, throws
	 * NullPointerException, so test for null first. The same rule holds for every Float and
	 * Integer getter in this class.
	 */
	public final Float getCmn_disk_percent_busy() {
		return cmn_disk_percent_busy;
	}

	/**
	 * No range check is applied: 150 or -1 is kept exactly as passed, even though the value is
	 * described as a percentage.
	 */
	public final void setCmn_disk_percent_busy(Float cmn_disk_percent_busy) {
		this.cmn_disk_percent_busy = cmn_disk_percent_busy;
	}

	/**
	 * This is the count of read operations per second; it is held apart from the byte, KB and MB
	 * read rates that follow.
	 */
	public final Float getCmn_disk_reads_per_sec() {
		return cmn_disk_reads_per_sec;
	}

	public final void setCmn_disk_reads_per_sec(Float cmn_disk_reads_per_sec) {
		this.cmn_disk_reads_per_sec = cmn_disk_reads_per_sec;
	}

	/**
	 * The byte, KB and MB read rates are four separate fields that know nothing of each other.
	 */
	public final Float getCmn_disk_reads_per_sec_in_bytes() {
		return cmn_disk_reads_per_sec_in_bytes;
	}

	/**
	 * Setting the byte rate to 2048 leaves the KB and MB fields at their previous values or null.
	 * A caller that wants all three units to agree must set each one.
	 */
	public final void setCmn_disk_reads_per_sec_in_bytes(Float cmn_disk_reads_per_sec_in_bytes) {
		this.cmn_disk_reads_per_sec_in_bytes = cmn_disk_reads_per_sec_in_bytes;
	}

	public final Float getCmn_disk_reads_per_sec_in_kb() {
		return cmn_disk_reads_per_sec_in_kb;
	}

	/**
	 * Storing 2.0 here does not touch the MB field, so getCmn_disk_reads_per_sec_in_mb still
	 * returns its own stored value.
	 */
	public final void setCmn_disk_reads_per_sec_in_kb(Float cmn_disk_reads_per_sec_in_kb) {
		this.cmn_disk_reads_per_sec_in_kb = cmn_disk_reads_per_sec_in_kb;
	}

	/**
	 * Returns the MB figure only if it was set directly; nothing here derives it from the byte or
	 * KB figures.
	 */
	public final Float getCmn_disk_reads_per_sec_in_mb() {
		return cmn_disk_reads_per_sec_in_mb;
	}

	public final void setCmn_disk_reads_per_sec_in_mb(Float cmn_disk_reads_per_sec_in_mb) {
		this.cmn_disk_reads_per_sec_in_mb = cmn_disk_reads_per_sec_in_mb;
	}

	/**
	 * Transfers are stored apart from reads and writes. Nothing checks that transfers equal reads
	 * plus writes, so 10 reads, 5 writes and 40 transfers are all kept as given.
	 */
	public final Float getCmn_disk_transfers_per_sec() {
		return cmn_disk_transfers_per_sec;
	}

	public final void setCmn_disk_transfers_per_sec(Float cmn_disk_transfers_per_sec) {
		this.cmn_disk_transfers_per_sec = cmn_disk_transfers_per_sec;
	}

	public final Float getCmn_disk_transfers_per_sec_in_bytes() {
		return cmn_disk_transfers_per_sec_in_bytes;
	}

	/**
	 * Like the read rates, the transfer rate in bytes is not converted into the KB or MB transfer
	 * fields.
	 */
	public final void setCmn_disk_transfers_per_sec_in_bytes(Float cmn_disk_transfers_per_sec_in_bytes) {
		this.cmn_disk_transfers_per_sec_in_bytes = cmn_disk_transfers_per_sec_in_bytes;
	}

	public final Float getCmn_disk_transfers_per_sec_in_kb() {
		return cmn_disk_transfers_per_sec_in_kb;
	}

	public final void setCmn_disk_transfers_per_sec_in_kb(Float cmn_disk_transfers_per_sec_in_kb) {
		this.cmn_disk_transfers_per_sec_in_kb = cmn_disk_transfers_per_sec_in_kb;
	}

	/**
	 * Returns the MB transfer figure as stored, independent of the bytes and KB transfer fields
	 * set above.
	 */
	public final Float getCmn_disk_transfers_per_sec_in_mb() {
		return cmn_disk_transfers_per_sec_in_mb;
	}

	public final void setCmn_disk_transfers_per_sec_in_mb(Float cmn_disk_transfers_per_sec_in_mb) {
		this.cmn_disk_transfers_per_sec_in_mb = cmn_disk_transfers_per_sec_in_mb;
	}

	/**
	 * The terminal input figure is kept with the disk fields and, like them, is null until set.
	 */
	public final Float getCmn_disk_tty_in() {
		return cmn_disk_tty_in;
	}

	public final void setCmn_disk_tty_in(Float cmn_disk_tty_in) {
		this.cmn_disk_tty_in = cmn_disk_tty_in;
	}

	/**
	 * The terminal output figure is independent of the input figure; setting one leaves the other
	 * untouched.
	 */
	public final Float getCmn_disk_tty_out() {
		return cmn_disk_tty_out;
	}

	public final void setCmn_disk_tty_out(Float cmn_disk_tty_out) {
		this.cmn_disk_tty_out = cmn_disk_tty_out;
	}

	/**
	 * The write count per second is stored on its own and is not derived from the write byte, KB
	 * or MB rates.
	 */
	public final Float getCmn_disk_writes_per_sec() {
		return cmn_disk_writes_per_sec;
	}

	public final void setCmn_disk_writes_per_sec(Float cmn_disk_writes_per_sec) {
		this.cmn_disk_writes_per_sec = cmn_disk_writes_per_sec;
	}

	/**
	 * The write byte rate, like the read byte rate, does not update the KB or MB write fields.
	 */
	public final Float getCmn_disk_writes_per_sec_in_bytes() {
		return cmn_disk_writes_per_sec_in_bytes;
	}

	public final void setCmn_disk_writes_per_sec_in_bytes(Float cmn_disk_writes_per_sec_in_bytes) {
		this.cmn_disk_writes_per_sec_in_bytes = cmn_disk_writes_per_sec_in_bytes;
	}

	public final Float getCmn_disk_writes_per_sec_in_kb() {
		return cmn_disk_writes_per_sec_in_kb;
	}

	public final void setCmn_disk_writes_per_sec_in_kb(Float cmn_disk_writes_per_sec_in_kb) {
		this.cmn_disk_writes_per_sec_in_kb = cmn_disk_writes_per_sec_in_kb;
	}

	/**
	 * Returns the MB write figure only as it was last stored.
	 */
	public final Float getCmn_disk_writes_per_sec_in_mb() {
		return cmn_disk_writes_per_sec_in_mb;
	}

	public final void setCmn_disk_writes_per_sec_in_mb(Float cmn_disk_writes_per_sec_in_mb) {
		this.cmn_disk_writes_per_sec_in_mb = cmn_disk_writes_per_sec_in_mb;
	}

	/**
	 * The HP group is filled only if the caller sets it, so on a record populated from another
	 * platform this returns null.
	 */
	public final Float getHp_disk_avrg_seek_in_ms() {
		return hp_disk_avrg_seek_in_ms;
	}

	public final void setHp_disk_avrg_seek_in_ms(Float hp_disk_avrg_seek_in_ms) {
		this.hp_disk_avrg_seek_in_ms = hp_disk_avrg_seek_in_ms;
	}

	/**
	 * The seek rate is stored separately from the average seek time; nothing here relates the two.
	 */
	public final Float getHp_disk_seeks_per_sec() {
		return hp_disk_seeks_per_sec;
	}

	public final void setHp_disk_seeks_per_sec(Float hp_disk_seeks_per_sec) {
		this.hp_disk_seeks_per_sec = hp_disk_seeks_per_sec;
	}

	/**
	 * The Linux group starts here; these values stay null unless a caller sets them.
	 */
	public final Float getLnx_disk_avgqu_sz() {
		return lnx_disk_avgqu_sz;
	}

	public final void setLnx_disk_avgqu_sz(Float lnx_disk_avgqu_sz) {
		this.lnx_disk_avgqu_sz = lnx_disk_avgqu_sz;
	}

	/**
	 * Returned as stored, with no unit or scale applied.
	 */
	public final Float getLnx_disk_avgrq_sz() {
		return lnx_disk_avgrq_sz;
	}

	public final void setLnx_disk_avgrq_sz(Float lnx_disk_avgrq_sz) {
		this.lnx_disk_avgrq_sz = lnx_disk_avgrq_sz;
	}

	/**
	 * Returned as stored and independent of the service-time field further down the Linux group.
	 */
	public final Float getLnx_disk_await() {
		return lnx_disk_await;
	}

	public final void setLnx_disk_await(Float lnx_disk_await) {
		this.lnx_disk_await = lnx_disk_await;
	}

	public final Float getLnx_disk_rrqm() {
		return lnx_disk_rrqm;
	}

	public final void setLnx_disk_rrqm(Float lnx_disk_rrqm) {
		this.lnx_disk_rrqm = lnx_disk_rrqm;
	}

	/**
	 * The sector rates are not linked to the common byte rates; no sector size is applied to
	 * convert between them.
	 */
	public final Float getLnx_disk_sector_reads_per_sec() {
		return lnx_disk_sector_reads_per_sec;
	}

	public final void setLnx_disk_sector_reads_per_sec(Float lnx_disk_sector_reads_per_sec) {
		this.lnx_disk_sector_reads_per_sec = lnx_disk_sector_reads_per_sec;
	}

	/**
	 * Held separately from the sector read rate, with no combined total kept anywhere here.
	 */
	public final Float getLnx_disk_sector_writes_per_sec() {
		return lnx_disk_sector_writes_per_sec;
	}

	public final void setLnx_disk_sector_writes_per_sec(Float lnx_disk_sector_writes_per_sec) {
		this.lnx_disk_sector_writes_per_sec = lnx_disk_sector_writes_per_sec;
	}

	/**
	 * The value is kept exactly as passed, so any unit is whatever the caller used when setting
	 * it.
	 */
	public final Float getLnx_disk_svctm() {
		return lnx_disk_svctm;
	}

	public final void setLnx_disk_svctm(Float lnx_disk_svctm) {
		this.lnx_disk_svctm = lnx_disk_svctm;
	}

	/**
	 * This is the last Linux accessor; like the others, it returns null when unset.
	 */
	public final Float getLnx_disk_wrqm() {
		return lnx_disk_wrqm;
	}

	public final void setLnx_disk_wrqm(Float lnx_disk_wrqm) {
		this.lnx_disk_wrqm = lnx_disk_wrqm;
	}

	/**
	 * The Sun group starts here. No conversion links these millisecond fields to any other timing
	 * field in the class.
	 */
	public final Float getSun_disk_avrg_time_in_serviceq_in_ms() {
		return sun_disk_avrg_time_in_serviceq_in_ms;
	}

	public final void setSun_disk_avrg_time_in_serviceq_in_ms(Float sun_disk_avrg_time_in_serviceq_in_ms) {
		this.sun_disk_avrg_time_in_serviceq_in_ms = sun_disk_avrg_time_in_serviceq_in_ms;
	}

	/**
	 * The wait-queue time is independent of the service-queue time; neither is summed into the
	 * other.
	 */
	public final Float getSun_disk_avrg_time_in_waitq_in_ms() {
		return sun_disk_avrg_time_in_waitq_in_ms;
	}

	public final void setSun_disk_avrg_time_in_waitq_in_ms(Float sun_disk_avrg_time_in_waitq_in_ms) {
		this.sun_disk_avrg_time_in_waitq_in_ms = sun_disk_avrg_time_in_waitq_in_ms;
	}

	/**
	 * Returned as stored; a fractional average such as 0.5 is kept as is.
	 */
	public final Float getSun_disk_avrg_transactions_serviced() {
		return sun_disk_avrg_transactions_serviced;
	}

	public final void setSun_disk_avrg_transactions_serviced(Float sun_disk_avrg_transactions_serviced) {
		this.sun_disk_avrg_transactions_serviced = sun_disk_avrg_transactions_serviced;
	}

	public final Float getSun_disk_avrg_transactions_waiting() {
		return sun_disk_avrg_transactions_waiting;
	}

	public final void setSun_disk_avrg_transactions_waiting(Float sun_disk_avrg_transactions_waiting) {
		this.sun_disk_avrg_transactions_waiting = sun_disk_avrg_transactions_waiting;
	}

	/**
	 * No range check is applied, so values outside 0 to 100 are returned unchanged.
	 */
	public final Float getSun_disk_percent_wait() {
		return sun_disk_percent_wait;
	}

	public final void setSun_disk_percent_wait(Float sun_disk_percent_wait) {
		this.sun_disk_percent_wait = sun_disk_percent_wait;
	}

	/**
	 * The Tru64 group starts here; these values are null until set.
	 */
	public final Float getTru64_disk_active_q() {
		return tru64_disk_active_q;
	}

	public final void setTru64_disk_active_q(Float tru64_disk_active_q) {
		this.tru64_disk_active_q = tru64_disk_active_q;
	}

	/**
	 * * 平均服务时间(毫秒)
	 */
	public final Float getTru64_disk_average_service_time_ms() {
		// The explicit this qualifier reads the same field the other getters would; the result is
		// identical.
		return this.tru64_disk_average_service_time_ms;
	}

	/**
	 * * 平均服务时间(毫秒)
	 */
	public final void setTru64_disk_average_service_time_ms(Float tru64_disk_average_service_time_ms) {
		this.tru64_disk_average_service_time_ms = tru64_disk_average_service_time_ms;
	}

	/**
	 * * 平均等待时间(毫秒)
	 */
	public final Float getTru64_disk_average_wait_time_ms() {
		// Returned as stored, independent of the service time above.
		return tru64_disk_average_wait_time_ms;
	}

	/**
	 * * 平均等待时间(毫秒)
	 */
	public final void setTru64_disk_average_wait_time_ms(Float tru64_disk_average_wait_time_ms) {
		this.tru64_disk_average_wait_time_ms = tru64_disk_average_wait_time_ms;
	}

	/**
	 * * 总线目标设备
	 */
	public final String getTru64_disk_bus_target_lun() {
		// Unlike most fields this one is a String, so it comes back as the stored text, or null
		// when unset.
		return tru64_disk_bus_target_lun;
	}

	/**
	 * * 总线目标设备
	 */
	public final void setTru64_disk_bus_target_lun(String tru64_disk_bus_target_lun) {
		this.tru64_disk_bus_target_lun = tru64_disk_bus_target_lun;
	}

	/**
	 * * 磁盘数
	 */
	public final Integer getTru64_disk_num() {
		// This is the only Integer in the class, and unboxing its null into an int throws
		// NullPointerException.
		return tru64_disk_num;
	}

	/**
	 * * 磁盘数
	 */
	public final void setTru64_disk_num(Integer tru64_disk_num) {
		// No check is made for negative or zero counts; any Integer, including null, is stored.
		this.tru64_disk_num = tru64_disk_num;
	}

	/**
	 * The wait queue is stored apart from the active queue; no total is kept.
	 */
	public final Float getTru64_disk_wait_q() {
		return tru64_disk_wait_q;
	}

	public final void setTru64_disk_wait_q(Float tru64_disk_wait_q) {
		this.tru64_disk_wait_q = tru64_disk_wait_q;
	}

	/**
	 * The Windows group starts here; these values stay null unless the caller sets them.
	 */
	public final Float getWin_disk_avrg_disk_bytes_per_read() {
		return win_disk_avrg_disk_bytes_per_read;
	}

	public final void setWin_disk_avrg_disk_bytes_per_read(Float win_disk_avrg_disk_bytes_per_read) {
		this.win_disk_avrg_disk_bytes_per_read = win_disk_avrg_disk_bytes_per_read;
	}

	/**
	 * The per-transfer byte average is not computed from the per-read and per-write averages.
	 */
	public final Float getWin_disk_avrg_disk_bytes_per_transfer() {
		return win_disk_avrg_disk_bytes_per_transfer;
	}

	public final void setWin_disk_avrg_disk_bytes_per_transfer(Float win_disk_avrg_disk_bytes_per_transfer) {
		this.win_disk_avrg_disk_bytes_per_transfer = win_disk_avrg_disk_bytes_per_transfer;
	}

	public final Float getWin_disk_avrg_disk_bytes_per_write() {
		return win_disk_avrg_disk_bytes_per_write;
	}

	public final void setWin_disk_avrg_disk_bytes_per_write(Float win_disk_avrg_disk_bytes_per_write) {
		this.win_disk_avrg_disk_bytes_per_write = win_disk_avrg_disk_bytes_per_write;
	}

	/**
	 * The overall queue length is independent of the read and write queue lengths.
	 */
	public final Float getWin_disk_avrg_disk_queue_length() {
		return win_disk_avrg_disk_queue_length;
	}

	public final void setWin_disk_avrg_disk_queue_length(Float win_disk_avrg_disk_queue_length) {
		this.win_disk_avrg_disk_queue_length = win_disk_avrg_disk_queue_length;
	}

	/**
	 * Setting 3 here and 4 for the write queue does not make getWin_disk_avrg_disk_queue_length
	 * return 7.
	 */
	public final Float getWin_disk_avrg_disk_read_queue_length() {
		return win_disk_avrg_disk_read_queue_length;
	}

	public final void setWin_disk_avrg_disk_read_queue_length(Float win_disk_avrg_disk_read_queue_length) {
		this.win_disk_avrg_disk_read_queue_length = win_disk_avrg_disk_read_queue_length;
	}

	/**
	 * The time per read is returned as stored, with no conversion from the millisecond fields of
	 * other groups.
	 */
	public final Float getWin_disk_avrg_disk_sec_per_read() {
		return win_disk_avrg_disk_sec_per_read;
	}

	public final void setWin_disk_avrg_disk_sec_per_read(Float win_disk_avrg_disk_sec_per_read) {
		this.win_disk_avrg_disk_sec_per_read = win_disk_avrg_disk_sec_per_read;
	}

	public final Float getWin_disk_avrg_disk_sec_per_transfer() {
		return win_disk_avrg_disk_sec_per_transfer;
	}

	public final void setWin_disk_avrg_disk_sec_per_transfer(Float win_disk_avrg_disk_sec_per_transfer) {
		this.win_disk_avrg_disk_sec_per_transfer = win_disk_avrg_disk_sec_per_transfer;
	}

	public final Float getWin_disk_avrg_disk_sec_per_write() {
		return win_disk_avrg_disk_sec_per_write;
	}

	public final void setWin_disk_avrg_disk_sec_per_write(Float win_disk_avrg_disk_sec_per_write) {
		this.win_disk_avrg_disk_sec_per_write = win_disk_avrg_disk_sec_per_write;
	}

	public final Float getWin_disk_avrg_disk_write_queue_length() {
		return win_disk_avrg_disk_write_queue_length;
	}

	public final void setWin_disk_avrg_disk_write_queue_length(Float win_disk_avrg_disk_write_queue_length) {
		this.win_disk_avrg_disk_write_queue_length = win_disk_avrg_disk_write_queue_length;
	}

	/**
	 * The current queue length is a separate field from the averaged queue lengths above and is
	 * not derived from them.
	 */
	public final Float getWin_disk_current_queue_length() {
		return win_disk_current_queue_length;
	}

	public final void setWin_disk_current_queue_length(Float win_disk_current_queue_length) {
		this.win_disk_current_queue_length = win_disk_current_queue_length;
	}

	/**
	 * The byte rate is not converted into the KB rate that follows.
	 */
	public final Float getWin_disk_in_bytes_per_sec() {
		return win_disk_in_bytes_per_sec;
	}

	public final void setWin_disk_in_bytes_per_sec(Float win_disk_in_bytes_per_sec) {
		this.win_disk_in_bytes_per_sec = win_disk_in_bytes_per_sec;
	}

	/**
	 * Storing 4 here leaves getWin_disk_in_bytes_per_sec unchanged rather than returning 4096.
	 */
	public final Float getWin_disk_in_KB_per_sec() {
		return win_disk_in_KB_per_sec;
	}

	public final void setWin_disk_in_KB_per_sec(Float win_disk_in_KB_per_sec) {
		this.win_disk_in_KB_per_sec = win_disk_in_KB_per_sec;
	}

	/**
	 * The three percent-time fields are independent. A read time of 30 and a write time of 20 do
	 * not make getWin_disk_percent_disk_time return 50.
	 */
	public final Float getWin_disk_percent_disk_read_time() {
		return win_disk_percent_disk_read_time;
	}

	public final void setWin_disk_percent_disk_read_time(Float win_disk_percent_disk_read_time) {
		this.win_disk_percent_disk_read_time = win_disk_percent_disk_read_time;
	}

	/**
	 * No range check is applied; values above 100 are kept as passed.
	 */
	public final Float getWin_disk_percent_disk_time() {
		return win_disk_percent_disk_time;
	}

	public final void setWin_disk_percent_disk_time(Float win_disk_percent_disk_time) {
		this.win_disk_percent_disk_time = win_disk_percent_disk_time;
	}

	public final Float getWin_disk_percent_disk_write_time() {
		return win_disk_percent_disk_write_time;
	}

	public final void setWin_disk_percent_disk_write_time(Float win_disk_percent_disk_write_time) {
		this.win_disk_percent_disk_write_time = win_disk_percent_disk_write_time;
	}

	/**
	 * The read count is stored separately from the common read count, so the two can hold
	 * different values for the same record.
	 */
	public final Float getWin_disk_reads_per_sec() {
		return win_disk_reads_per_sec;
	}

	public final void setWin_disk_reads_per_sec(Float win_disk_reads_per_sec) {
		this.win_disk_reads_per_sec = win_disk_reads_per_sec;
	}

	/**
	 * Held apart from the common transfer count; nothing copies a value between the two.
	 */
	public final Float getWin_disk_transfers_per_sec() {
		return win_disk_transfers_per_sec;
	}

	public final void setWin_disk_transfers_per_sec(Float win_disk_transfers_per_sec) {
		this.win_disk_transfers_per_sec = win_disk_transfers_per_sec;
	}

	/**
	 * The byte rate is not converted into the KB write rate.
	 */
	public final Float getWin_disk_write_bytes_per_sec() {
		return win_disk_write_bytes_per_sec;
	}

	public final void setWin_disk_write_bytes_per_sec(Float win_disk_write_bytes_per_sec) {
		this.win_disk_write_bytes_per_sec = win_disk_write_bytes_per_sec;
	}

	/**
	 * Returned as stored; it does not follow changes to the write byte rate.
	 */
	public final Float getWin_disk_write_KB_per_sec() {
		return win_disk_write_KB_per_sec;
	}

	public final void setWin_disk_write_KB_per_sec(Float win_disk_write_KB_per_sec) {
		this.win_disk_write_KB_per_sec = win_disk_write_KB_per_sec;
	}

	/**
	 * Kept independent of the common write count and of the Windows read count.
	 */
	public final Float getWin_disk_writes_per_sec() {
		return win_disk_writes_per_sec;
	}

	public final void setWin_disk_writes_per_sec(Float win_disk_writes_per_sec) {
		this.win_disk_writes_per_sec = win_disk_writes_per_sec;
	}

	/**
	 * Returned as stored and independent of the common bytes-per-second transfer field.
	 */
	public final Float getWin_transfers_per_sec_in_bytes() {
		return win_transfers_per_sec_in_bytes;
	}

	public final void setWin_transfers_per_sec_in_bytes(Float win_transfers_per_sec_in_bytes) {
		this.win_transfers_per_sec_in_bytes = win_transfers_per_sec_in_bytes;
	}

	/**
	 * Idle time is not derived from disk time: storing 70 as the percent disk time leaves this
	 * value unchanged rather than setting it to 30.
	 */
	public final Float getWin_disk_percent_disk_idle_time() {
		return win_disk_percent_disk_idle_time;
	}

	public final void setWin_disk_percent_disk_idle_time(Float win_disk_percent_disk_idle_time) {
		this.win_disk_percent_disk_idle_time = win_disk_percent_disk_idle_time;
	}

	/**
	 * This getter is not final, unlike the rest of the class, so a subclass may override it and
	 * return something other than the stored field.
	 */
	public Float getWin_disk_splitios_per_sec() {
		return win_disk_splitios_per_sec;
	}

	/**
	 * This setter is also not final, so the value a subclass record keeps is whatever its own
	 * override assigns.
	 */
	public void setWin_disk_splitios_per_sec(Float win_disk_splitios_per_sec) {
		this.win_disk_splitios_per_sec = win_disk_splitios_per_sec;
	}

}
