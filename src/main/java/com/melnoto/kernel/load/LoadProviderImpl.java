/*
 * Creates and owns two module loaders, administrative and systemic, each rooted in a directory
 * taken from configuration or from a default under the core path. initialize builds both, links
 * the administrative loader to the systemic one, and starts the administrative loader before the
 * systemic one. shutdown stops them in reverse order and then unlinks them. Lookups by type check
 * the systemic loader first, while listing returns administrative records first.
 */
package com.melnoto.kernel.load;

import com.melnoto.kernel.Core;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class LoadProviderImpl extends LoadProvider {  
  
  private Logger logger = 
    Logger.getLogger(LoadProviderImpl.class);
  
  private Loader m_AdministrativeLoader;
  private Loader m_SystemicLoader;
      
  public LoadProviderImpl(Core core) {
    super(core);    
  }

  public void initialize() {
    // With no option set, the directory is the core's absolute path followed by a separator and
    // administrative; the systemic directory below follows the same pattern.
    String admin = 
      this.getOption(
        LOADER_ADMINISTRATIVE_DIRECTORY, 
        this.core.getPath().getAbsolutePath() + File.separator + "administrative");
    File f = createDirectory(admin);    
    this.m_AdministrativeLoader = new Loader( f, "Administrative", this.core );
    
    String system = 
      this.getOption(
        LOADER_SYSTEMIC_DIRECTORY, 
        this.core.getPath().getAbsolutePath() + File.separator + "systemic");
    f = createDirectory(system);    
    this.m_SystemicLoader = new Loader( f,  "Systemic" , this.core );
    
    /*
     * Link the administrative loader to the systemic loader.
     */
    this.m_AdministrativeLoader.linkLoader( this.m_SystemicLoader );
    
    /*
     * Print out the directories.
     */
    this.logger.info( "Administrative Module Directory: " + this.m_AdministrativeLoader.getPath() );
    this.logger.info( "Systemic Module Directory: " + this.m_SystemicLoader.getPath() );
    
    /*
     * Launch administrative loader modules.
     */
    
    this.getAdministrativeLoader().setCertificate("-- ADMINISTRATIVE LOADER CERTIFICATE ---");
    this.getAdministrativeLoader().start();
    
    /*
     * Launch systemic loader modules.
     */    
    this.getSystemicLoader().start();
  }  
  
  /**
   * Stops the systemic loader first, the reverse of start order, and unlinks only after both have
   * stopped. It must follow initialize, since the loader fields are null before that.
   */
  public void shutdown() {    
    this.m_SystemicLoader.stop();
    this.m_AdministrativeLoader.stop();    
    this.m_AdministrativeLoader.unlinkLoader();
  }  
   
  /**
   * The caller's module is found through the current thread's context class loader, which must be
   * a ModuleController; any other loader class ends in a RuntimeException.
   */
  public LoadRecord getCallerLoadRecord() {
    try{
      ModuleController mc = (ModuleController)Thread.currentThread().getContextClassLoader();
      return this.core.getLoadProvider().getLoadRecord( mc.getType() );
    } catch( ClassCastException exc ) {
      throw new RuntimeException("Cannot call this method outside of a module context!");
    }
  }

  /**
   * If both loaders hold the same type, the systemic record is returned.
   */
  public LoadRecord getLoadRecord(String type) {
    LoadRecord loadRecord = this.m_SystemicLoader.getLoadRecord(type);
    if( loadRecord == null ) {
      loadRecord = this.m_AdministrativeLoader.getLoadRecord(type);
    }    
    return loadRecord;    
  }  
  
  /**
   * Concatenates administrative records followed by systemic records, without removing duplicates.
   */
  public LoadRecord [] getLoadRecords() {
    
    ArrayList results = new ArrayList();    
    LoadRecord loadRecords [] = null;
    
    loadRecords = this.m_AdministrativeLoader.getLoadRecords();
    for( int i = 0;  i < loadRecords.length; ++i ) {
      results.add( loadRecords[ i ] );
    }
    
    loadRecords = this.m_SystemicLoader.getLoadRecords();
    for( int i = 0;  i < loadRecords.length; ++i ) {
      results.add( loadRecords[ i ] );
    }    
     
    return (LoadRecord[])results.toArray( new LoadRecord [0] );
  }
  
  public Loader getAdministrativeLoader() {
    return this.m_AdministrativeLoader;    
  }
  
  public Loader getSystemicLoader() {
    return this.m_SystemicLoader;    
  }
}
