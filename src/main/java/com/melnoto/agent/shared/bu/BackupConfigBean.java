/*
 * Holds a backup type string and uses it to find a device id. getDeviceId maps the stored type
 * through a fixed alias table to a product name, sets that name on the given Collectible as its
 * data type and returns the id the Collectible then reports. An empty, unknown or rejected type
 * yields -1 instead.
 */
package com.melnoto.agent.shared.bu;

import com.melnoto.kernel.config.ConfigBean;
import com.melnoto.utils.Collectible;

/**
 * For setting up Remote management options 
 */
public class BackupConfigBean extends ConfigBean {
    
    // serial Id
    static final long serialVersionUID = 8429110984108866266L;
    
    // xml file name for CM Bundle entries
    public static final String XML_RM_BACKUP   = "rmBackupConfig" ;
    
    // add other fields here specific to BU as needed
    // member variables that take part in the CM operations are added here
    private String backupType = "" ;
    
    public String getArchiveName() { return XML_RM_BACKUP ; }
    
    public String getBackupType() {
        return backupType;
    }
    public void setBackupType(String backupType) {
        this.backupType = backupType;
    }
    
    /**
     * The Collectible is changed as a side effect whenever a product name is found, and its data
     * type is set before its device id is read.
     */
    public int getDeviceId( Collectible collectibleObj ) {
        int nRetVal = -1 ;
        
        String buType = getBackupType() ;
        // A null or empty type skips the lookup and falls through to -1.
        if ( (buType != null) && ( buType.length() > 0 ) ) {
            String buLicenseType = getLicensedBackupDevice( buType ) ;
            if ( buLicenseType == null ) 
                return nRetVal ;
            // An IllegalArgumentException from either Collectible call is swallowed, so the method
            // returns -1 rather than failing.
            try {
                collectibleObj.setDataType( buLicenseType ) ;
                return collectibleObj.getDeviceId() ;
            }
            catch( IllegalArgumentException iae ) { 
                // hmmm.. just go with the invalid product id
            }    
        }
        return nRetVal ;
    }
    
    /**
     * @param reportedBuType
     * @return Licensed backup type that matches
     */
    private String getLicensedBackupDevice( String reportedBuType ) {
        if ( reportedBuType == null ) 
            return null ;
        // Each product matches either its short lowercase code or its exact display name,
        // case-sensitively. For example "nbu" and "NetBackup" both give "NetBackup", while "NBU"
        // matches nothing and ends at the final return of null.
        if ( ( reportedBuType.equals( "legato" ) ) || (reportedBuType.equals( "Legato" )) ) 
            return "Legato" ;
        else if ( ( reportedBuType.equals( "nbu" ) ) || (reportedBuType.equals( "NetBackup" )) ) 
            return "NetBackup" ;
        else if ( ( reportedBuType.equals( "tsm" ) ) || (reportedBuType.equals( "TSM" )) ) 
            return "TSM" ;
        else if ( ( reportedBuType.equals( "bex" ) ) || (reportedBuType.equals( "Backup Express" )) ) 
            return "Backup Express" ;        
        else if ( ( reportedBuType.equals( "arcserve" ) ) || (reportedBuType.equals( "ARCserve" )) ) 
            return "ARCserve" ;        
        else if ( ( reportedBuType.equals( "buexec" ) ) || (reportedBuType.equals( "Backup Exec" )) ) 
            return "Backup Exec" ;        
        else if ( ( reportedBuType.equals( "connected" ) ) || (reportedBuType.equals( "Connected DataProtector" )) ) 
            return "Connected DataProtector" ;     
        else if ( ( reportedBuType.equals( "netvault" ) ) || (reportedBuType.equals( "BakBone NetVault" )) ) 
            return "BakBone NetVault" ;   
        else if ( ( reportedBuType.equals( "commvault" ) ) || (reportedBuType.equals( "CommVault Galaxy" )) ) 
            return "CommVault Galaxy" ;   
        return null ;
    }


}
