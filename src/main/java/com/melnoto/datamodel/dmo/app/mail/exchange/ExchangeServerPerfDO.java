/*
 * Adds no members; every field and method comes from PerfDO.
 */
package com.melnoto.datamodel.dmo.app.mail.exchange;

import com.melnoto.datamodel.dmo.perf.PerfDO;

public abstract class ExchangeServerPerfDO extends PerfDO {

}
