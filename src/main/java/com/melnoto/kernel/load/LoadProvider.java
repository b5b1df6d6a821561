package com.melnoto.kernel.load;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;

public abstract class LoadProvider extends CoreProvider {

  /**
   * Specifies the directory to save administrative modules.
   */
  public static final String LOADER_ADMINISTRATIVE_DIRECTORY = "kernel.core.AdministrativeDirectory";
  
  /**
   * Specifies the directory to save systemic modules.
   */
  public static final String LOADER_SYSTEMIC_DIRECTORY = "kernel.core.SystemicDirectory";
    
  public LoadProvider(Core core) {
    super(core);    
  }  
  
  public abstract LoadRecord getCallerLoadRecord();
  
  /**
   * Gets a record based on module type.
   * @param type
   * @return
   */
  public abstract LoadRecord getLoadRecord(String type);
  
  public abstract LoadRecord [] getLoadRecords();
  
  public abstract Loader getSystemicLoader();
  
  public abstract Loader getAdministrativeLoader();
}
