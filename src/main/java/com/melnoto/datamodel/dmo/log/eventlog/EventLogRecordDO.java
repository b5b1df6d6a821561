/*
 * Abstract DataModel subtype that declares no fields or methods of its own.
 */
package com.melnoto.datamodel.dmo.log.eventlog;

import com.melnoto.datamodel.DataModel;

public abstract class EventLogRecordDO extends DataModel {

}
