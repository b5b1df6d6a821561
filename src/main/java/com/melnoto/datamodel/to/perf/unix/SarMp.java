/*
 * Holds one row of per-CPU figures: a Long time, a CPU id string and four Float percentages, all
 * boxed so that null marks a value never set. The four percentage setters store whatever
 * Validation.validatePercentBoundry returns for their argument. The id and time setters store the
 * argument as given, and every getter returns the stored field unchanged.
 */
package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

public class SarMp implements TekObject {

    private Long time;

    private String cmn_cpu_id;

    private Float cmn_cpu_user;

    private Float cmn_cpu_sys;

    private Float cmn_cpu_wait;

    private Float cmn_cpu_idle;

    /**
     * Returns null for every instance; unlike Vmstat's getKey it is not final, so a subclass may
     * override it.
     */
    public String getKey() {
        return null;
    }

    public final String getCmn_cpu_id() {
        return cmn_cpu_id;
    }

    public final void setCmn_cpu_id(String cmn_cpu_id) {
        this.cmn_cpu_id = cmn_cpu_id;
    }

    public final Float getCmn_cpu_idle() {
        return cmn_cpu_idle;
    }

    public final void setCmn_cpu_idle(Float cmn_cpu_idle) {
        this.cmn_cpu_idle = Validation.validatePercentBoundry(cmn_cpu_idle);
    }

    public final Float getCmn_cpu_sys() {
        return cmn_cpu_sys;
    }

    public final void setCmn_cpu_sys(Float cmn_cpu_sys) {
        this.cmn_cpu_sys = Validation.validatePercentBoundry(cmn_cpu_sys);
    }

    public final Float getCmn_cpu_user() {
        return cmn_cpu_user;
    }

    public final void setCmn_cpu_user(Float cmn_cpu_user) {
        this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
    }

    public final Float getCmn_cpu_wait() {
        return cmn_cpu_wait;
    }

    public final void setCmn_cpu_wait(Float cmn_cpu_wait) {
        this.cmn_cpu_wait = Validation.validatePercentBoundry(cmn_cpu_wait);
    }

    public final Long getTime() {
        return time;
    }

    public final void setTime(Long time) {
        this.time = time;
    }

}
