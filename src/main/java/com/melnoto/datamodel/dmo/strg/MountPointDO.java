/*
 * Records one mount point's free, total size and used space in MB and bytes, keyed by cmn_mp_id.
 * populateFrom casts its argument to this class, copies its properties with copyProperties and
 * then runs calculateValues. calculateValues derives the byte figures from the MB figures, and the
 * used figures as size minus free. After population, both used fields are always set, even when
 * the source size or free values were null.
 */
package com.melnoto.datamodel.dmo.strg;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

public class MountPointDO extends DataModel implements TekObject
{
  static final long serialVersionUID = -5825843116877461357L;

  private String  cmn_mp_id;
  private Float   cmn_mp_free_in_mb;
  private Float   cmn_mp_free_in_bytes;
  private Float   cmn_mp_size_in_mb;
  private Float   cmn_mp_size_in_bytes;
  private Float   cmn_mp_used_in_bytes;
  private Float   cmn_mp_used_in_mb;


  @Override
  public String getKey()
  {
     // Null until an id is set.
     return cmn_mp_id;
  }

  /**
   * Example: size 100 MB and free 40 MB give size 104857600 bytes, free 41943040 bytes, used 60 MB
   * and used 62914560 bytes.
   */
  private void calculateValues()
  {
    float fFree = 0;
    float fTotal = 0;
    Float fTemp = null;
    Float fBytes;
    Float fVal = null;

    fVal = getCmn_mp_free_in_mb();
    if (fVal != null) {
	    // 1024 * 1024 is int arithmetic giving 1048576, well within int range, and is then widened
	    // to float.
	    float mult = 1024 * 1024;
      fBytes = new Float(fVal * mult);
      setCmn_mp_free_in_bytes(fBytes);
    }

    fVal = getCmn_mp_size_in_mb();
    if (fVal != null) {
	    float mult = 1024 * 1024;
      fBytes = new Float(fVal * mult);
      setCmn_mp_size_in_bytes(fBytes);
    }

    // A null free or size value counts as 0, so with size 100 MB and no free value, used comes out
    // as 100 MB.
    fTemp = getCmn_mp_free_in_mb();
    if (fTemp != null) {
      fFree = fTemp.floatValue();
    }
    fTemp = getCmn_mp_size_in_mb();
    if (fTemp != null) {
      fTotal = fTemp.floatValue();
    }
    setCmn_mp_used_in_mb(new Float((fTotal-fFree)));

    // Reads the byte fields set just above, so this step must stay after the MB-to-bytes steps.
    fTemp = getCmn_mp_free_in_bytes();
    if (fTemp != null) {
      fFree = fTemp.floatValue();
    }
    fTemp = getCmn_mp_size_in_bytes();
    if (fTemp != null) {
      fTotal = fTemp.floatValue();
    }
    setCmn_mp_used_in_bytes(new Float((fTotal-fFree)));
  }


	public final Float getCmn_mp_free_in_mb() {
		return cmn_mp_free_in_mb;
	}

	public final void setCmn_mp_free_in_mb(Float cmn_mp_free_in_mb) {
		this.cmn_mp_free_in_mb = cmn_mp_free_in_mb;
	}

  public final String getCmn_mp_id() {
    return cmn_mp_id;
  }

  public final void setCmn_mp_id(String cmn_mp_id) {
    this.cmn_mp_id = cmn_mp_id;
  }

	public final Float getCmn_mp_size_in_mb() {
		return cmn_mp_size_in_mb;
	}

	public final void setCmn_mp_size_in_mb(Float cmn_mp_size_in_mb) {
		this.cmn_mp_size_in_mb = cmn_mp_size_in_mb;
	}

	public final Float getCmn_mp_used_in_bytes() {
		return cmn_mp_used_in_bytes;
	}

	public final void setCmn_mp_used_in_bytes(Float cmn_mp_used_in_bytes) {
		this.cmn_mp_used_in_bytes = cmn_mp_used_in_bytes;
	}

	public final Float getCmn_mp_used_in_mb() {
		return cmn_mp_used_in_mb;
	}

	public final void setCmn_mp_used_in_mb(Float cmn_mp_used_in_mb) {
		this.cmn_mp_used_in_mb = cmn_mp_used_in_mb;
	}

  public final Float getCmn_mp_free_in_bytes() {
    return cmn_mp_free_in_bytes;
  }

  public final void setCmn_mp_free_in_bytes(Float cmn_mp_free_in_bytes) {
    this.cmn_mp_free_in_bytes = cmn_mp_free_in_bytes;
  }

  public final Float getCmn_mp_size_in_bytes() {
    return cmn_mp_size_in_bytes;
  }

  public final void setCmn_mp_size_in_bytes(Float cmn_mp_size_in_bytes) {
    this.cmn_mp_size_in_bytes = cmn_mp_size_in_bytes;
  }

  @Override
  public DataModel populateFrom(TekObject obj) {
    // A non-MountPointDO argument makes this cast throw ClassCastException instead of returning
    // null.
    MountPointDO mpDO = (MountPointDO)obj;
    copyProperties(this, mpDO);
    // Runs after the copy so the derived values reflect the copied MB figures. It always
    // overwrites the used values, and overwrites the byte values wherever an MB value exists.
    calculateValues();
    return this;
  }
}
