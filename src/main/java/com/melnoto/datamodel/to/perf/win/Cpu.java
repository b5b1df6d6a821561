package com.melnoto.datamodel.to.perf.win;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

/**
 * CPU Data Model.
 */
public class Cpu extends Perf implements TekObject {
    /** Time. */
    private Long time;
    /** CPU ID. */
    private String cmn_cpu_id;
    /** Cpu User%. */
    private Float cmn_cpu_user;
    /** Interrupts per second. */
    private Float cmn_interrupts_per_sec;
    /** CPU Busy% . */
    private Float cmn_cpu_busy;

    /** DPC Rate. */
    private Float win_dpc_rate;
    /** DPC Queued per second. */
    private Float win_dpcs_queued_per_sec;
    /** DPC % Time */
    private Float win_percent_dpc_time;
    /** % Interrupt Time. */
    private Float win_percent_interrupt_time;
    /** % Privileged Time. */
    private Float win_percent_privileged_time;

    /** {@inheritDoc} */
    @Override
    public String getKey() {
        // The key is the CPU id alone. Samples of the same CPU taken at different times return the
        // same key, and the key is null until setCmn_cpu_id is called.
        return this.cmn_cpu_id;
    }

    /**
     * @return the cmn_cpu_busy
     */
    public final Float getCmn_cpu_busy() {
        return cmn_cpu_busy;
    }

    /**
     * @param cmn_cpu_busy the cmn_cpu_busy to set
     */
    public final void setCmn_cpu_busy(final Float cmn_cpu_busy) {
        // Only the value returned by Validation.validatePercentBoundry is stored, so
        // getCmn_cpu_busy may not return exactly what was passed in. The user, DPC time, interrupt
        // time and privileged time percentages follow the same rule.
        this.cmn_cpu_busy = Validation.validatePercentBoundry(cmn_cpu_busy);
    }

    /**
     * @return the cmn_cpu_id
     */
    public final String getCmn_cpu_id() {
        return cmn_cpu_id;
    }

    /**
     * @param cmn_cpu_id
     *            the cmn_cpu_id to set
     */
    public final void setCmn_cpu_id(final String cmn_cpu_id) {
        this.cmn_cpu_id = cmn_cpu_id;
    }

    /**
     * @return the cmn_cpu_user
     */
    public final Float getCmn_cpu_user() {
        return cmn_cpu_user;
    }

    /**
     * @param cmn_cpu_user
     *            the cmn_cpu_user to set
     */
    public final void setCmn_cpu_user(final Float cmn_cpu_user) {
        this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
    }

    /**
     * @return the cmn_interrupts_per_sec
     */
    public final Float getCmn_interrupts_per_sec() {
        return cmn_interrupts_per_sec;
    }

    /**
     * @param cmn_interrupts_per_sec
     *            the cmn_interrupts_per_sec to set
     */
    public final void setCmn_interrupts_per_sec(final Float cmn_interrupts_per_sec) {
        // Rates such as this one and the two DPC rates are stored exactly as given, with no bound
        // check, unlike the percentage fields.
        this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
    }

    /**
     * @return the time
     */
    public final Long getTime() {
        return time;
    }

    /**
     * @param time
     *            the time to set
     */
    public final void setTime(final Long time) {
        // Time is not part of getKey and is stored without any check.
        this.time = time;
    }

    /**
     * @return the win_dpc_rate
     */
    public final Float getWin_dpc_rate() {
        return win_dpc_rate;
    }

    /**
     * @param perfDpcRate
     *            the perfDpcRate to set
     */
    public final void setWin_dpc_rate(final Float perfDpcRate) {
        this.win_dpc_rate = perfDpcRate;
    }

    /**
     * @return the win_dpcs_queued_per_sec
     */
    public final Float getWin_dpcs_queued_per_sec() {
        return win_dpcs_queued_per_sec;
    }

    /**
     * @param win_dpcs_queued_per_sec
     *            the win_dpcs_queued_per_sec to set
     */
    public final void setWin_dpcs_queued_per_sec(final Float win_dpcs_queued_per_sec) {
        this.win_dpcs_queued_per_sec = win_dpcs_queued_per_sec;
    }

    /**
     * @return the win_percent_dpc_time
     */
    public final Float getWin_percent_dpc_time() {
        return win_percent_dpc_time;
    }

    /**
     * @param perfPercentDpcTime
     *            the perfPercentDpcTime to set
     */
    public final void setWin_percent_dpc_time(final Float perfPercentDpcTime) {
        // The DPC percentage is validated, but win_dpc_rate and win_dpcs_queued_per_sec are not.
        // Nothing here keeps the three consistent with each other.
        this.win_percent_dpc_time = Validation.validatePercentBoundry(perfPercentDpcTime);
    }

    /**
     * @return the win_percent_interrupt_time
     */
    public final Float getWin_percent_interrupt_time() {
        return win_percent_interrupt_time;
    }

    /**
     * @param perfPercentInterruptTime
     *            the perfPercentInterruptTime to set
     */
    public final void setWin_percent_interrupt_time(final Float perfPercentInterruptTime) {
        // Interrupt time is validated on its own. It is not compared with cmn_interrupts_per_sec
        // or with the other percentages, so nothing requires the CPU percentages to add up to at
        // most 100.
        this.win_percent_interrupt_time = Validation.validatePercentBoundry(perfPercentInterruptTime);
    }

    /**
     * @return the win_percent_privileged_time
     */
    public final Float getWin_percent_privileged_time() {
        return win_percent_privileged_time;
    }

    /**
     * @param perfPercentPrivilegedTime
     *            the perfPercentPrivilegedTime to set
     */
    public final void setWin_percent_privileged_time(final Float perfPercentPrivilegedTime) {
        this.win_percent_privileged_time = Validation.validatePercentBoundry(perfPercentPrivilegedTime);
    }

}
