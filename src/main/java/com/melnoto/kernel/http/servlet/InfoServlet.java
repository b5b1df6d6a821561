/*
 * Serves per-module diagnostics over HTTP. A request URI of the form /TYPE.info selects the kernel
 * or a loaded module, and the item parameter picks what is handled. GET streams a page of a log
 * file, the module's persisted entries, its configuration, or by default an XML status report
 * covering the system, both loaders and their modules. POST overwrites one persisted entry or
 * reloads a configuration from submitted text. Each branch resolves TYPE through the core's load
 * or config provider, so a TYPE that matches nothing gives an empty or partial response rather
 * than an error.
 */
package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.config.Configuration;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.load.Loader;
import com.melnoto.kernel.persist.Persistor;
import com.melnoto.kernel.persist.PersistorEOFException;
import com.melnoto.utils.BeanUtils;
import com.melnoto.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InfoServlet extends CoreServlet {

  private static final long serialVersionUID = 1L;

  public InfoServlet(Core core) {
    super(core);
  }
  
  /**
   * The log file is picked by type. kernel, core or the core's own class name map to Kernel.log in
   * the core's log directory, and fatal maps to Fatal.log under the core path. Anything else is
   * looked up as a module. When nothing matches, the method returns without writing, so the
   * response body stays empty.
   */
  private void getLogInfo(String type, OutputStream os, String lstr, String pageNoStr) throws IOException {
    File log = null;
    if( "kernel".equalsIgnoreCase(type) || "core".equalsIgnoreCase(type) || getCore().getClass().getName().equals(type) ) {
      log = new File(getCore().getLogDirectory(), "Kernel.log");
    } else if( "fatal".equalsIgnoreCase(type) ) {
      log = new File( getCore().getPath(), "Fatal.log" );
    } else {      
      LoadRecord loadRecord = getCore().getLoadProvider().getLoadRecord(type);
      if( loadRecord != null ) {
        // The file name is taken from the record's type rather than from the request string.
        String ident = loadRecord.getType();
        log = new File( loadRecord.getLogDirectory(), ident + ".log" );
      }
    }
    if( log == null ) {
      return;
    }
    // The defaults are 100 lines per page and the first page. Both are passed to
    // FileUtils.offsetFile together with the raw output stream.
    long limit = 100;
    long pageNo = 1; 
    // A malformed value stops parsing at that point. With lines=50 and pageNum=x, limit is 50 and
    // pageNo stays 1. With lines=x and pageNum=3, pageNo is never parsed, so the result is limit
    // 100 and page 1.
    try {
      if( lstr != null ) {
        limit = Long.parseLong(lstr);
      }
      if( pageNoStr != null ) {
        pageNo = Long.parseLong(pageNoStr);
      }
    } catch( NumberFormatException exc ) {
      // keep the defaults for malformed paging parameters
    }
    // Writes to the byte stream directly rather than through the PrintWriter, and doGet sets no
    // Content-Type for this branch.
    FileUtils.offsetFile(log, pageNo, limit, os);
  }

  /**
   * Prints the status document line by line, with each value inside a CDATA section. The system
   * block is always written, and which module blocks appear depends on type.
   */
  private void getStatusInfo(String type, PrintWriter pw) throws IOException{
    pw.println( "<status>" );
    pw.println( "  <system>" );
    pw.println( "    <osName><![CDATA[" + System.getProperty("os.name") + "]]></osName>" );
    pw.println( "    <osArch><![CDATA[" + System.getProperty("os.arch") + "]]></osArch>" );
    pw.println( "    <osVersion><![CDATA[" + System.getProperty("os.version") + "]]></osVersion>" );
    pw.println( "    <time><![CDATA[" + System.currentTimeMillis() + "]]></time>" );
    pw.println( "    <timeZone><![CDATA[" + TimeZone.getDefault().getDisplayName() + "]]></timeZone>" );
    pw.println( "    <locale><![CDATA[" + Locale.getDefault().getDisplayName() + "]]></locale>" );
    pw.println( "  </system>" );
    pw.println( "  <core>" );
    pw.println( "     <version><![CDATA[" + getCore().getVersion() + "]]></version>" );
    pw.println( "     <buildTime><![CDATA[" + getCore().getBuildTime() + "]]></buildTime>" );
    pw.println( "     <builtBy><![CDATA[" + getCore().getBuiltBy() + "]]></builtBy>" );
    pw.println( "     <loaders>" );
    // The administrative loader comes first and the systemic loader second, so modules are listed
    // in that order. Both loaders must already exist, because the loop dereferences them.
    Loader loaders[] = {
      getCore().getLoadProvider().getAdministrativeLoader(),
      getCore().getLoadProvider().getSystemicLoader()
    };
    for( int i = 0; i < loaders.length; ++i ) {
      pw.println( "       <loader>" );
      pw.println( "         <name><![CDATA[" + loaders[i].toString() + "]]></name>" );
      pw.println( "         <modules>" );
      LoadRecord records[] = loaders[i].getLoadRecords();
      for( int j = 0; j < records.length; ++j ) {
        // A kernel or core type, or the core's class name, lists every module of both loaders. Any
        // other type lists only modules whose type equals it exactly (case-sensitive), so an
        // unknown type leaves every modules element empty.
        if( "kernel".equalsIgnoreCase(type) || "core".equalsIgnoreCase(type) || getCore().getClass().getName().equals(type) || records[j].getType().equals(type)) {
          pw.println( "       <module>" );
          pw.println( "         <type><![CDATA[" + records[j].getType() + "]]></type>" );
          pw.println( "         <version><![CDATA[" + records[j].getBuildVersion() + "]]></version>" );
          pw.println( "         <buildTime><![CDATA[" + records[j].getBuildTime() + "]]></buildTime>" );
          pw.println( "         <builtBy><![CDATA[" + records[j].getBuiltBy() + "]]></builtBy>" );
          pw.println( "         <status><![CDATA[" + records[j].getStatusString() + "]]></status>" );
          pw.println( "         <error><![CDATA[" + records[j].getErrorMessage() + "]]></error>" );
          pw.println( "         <dataLimit><![CDATA[" + records[j].getDataLimit() + "]]></dataLimit>" );
          pw.println( "         <dataSize><![CDATA[" + records[j].getDataSize() + "]]></dataSize>" );
          // The pattern .* requests all persistors of the module. The persistors element is left
          // out when the list is empty.
          List persistors = getCore()
            .getPersistorProvider()
            .getPersistors(records[j], ".*");
          if( persistors.size() > 0 ) {
            pw.println( "      <persistors>" );
            for( Iterator persistorIter = persistors.iterator(); persistorIter.hasNext(); ) {
              Persistor persistor = (Persistor) persistorIter.next();
              pw.println( "        <persistor>" );
              pw.println( "          <name><![CDATA[" + persistor.getIdentifier() + "]]></name>" );
              pw.println( "          <type><![CDATA[" + persistor.getTypeAsString() + "]]></type>" );
              pw.println( "          <size><![CDATA[" + persistor.getSize() + "]]></size>" );
              pw.println( "          <lastModifyTime><![CDATA[" + persistor.getLastModifyTime() + "]]></lastModifyTime>" );
              pw.println( "          <archiveEnabled><![CDATA[" + persistor.getArchiveEnabled() + "]]></archiveEnabled>" );
              pw.println( "        </persistor>" );              
            }
            pw.println( "      </persistors>" );
          }
          pw.println( "       </module>" );        
        }
      }
      pw.println( "        </modules>" );      
      pw.println( "      </loader>" );
    }
    pw.println( "     </loaders>" );
    pw.println( "  </core>" );
    pw.println( "</status>" );
  }
  /**
   * Dumps a module's persistors and their entries as XML. name is the persistor name pattern,
   * matching all persistors when absent. key, when given, limits each persistor to one keyed read
   * instead of a walk over every entry. An unknown type yields an empty data element.
   */
  private void getDataInfo(String type, PrintWriter pw, Object name, Object key) throws IOException {
    pw.println("<data>");
    LoadRecord record = getCore().getLoadProvider().getLoadRecord(type);
    if( record != null ) {
      pw.println( "  <module>" );
      pw.println( "    <type><![CDATA[" + record.getType() + "]]></type>" );
      pw.println( "    <dataLimit><![CDATA[" + record.getDataLimit() + "]]></dataLimit>" );
      pw.println( "    <dataSize><![CDATA[" + record.getDataSize() + "]]></dataSize>" );
      List persistors = getCore()
        .getPersistorProvider()
        .getPersistors(
          record, 
          name == null ? ".*" : (String) name
        );
      pw.println( "    <persistors>" );
      for( Iterator persistorIter = persistors.iterator(); persistorIter.hasNext(); ) {      
        Persistor persistor = (Persistor) persistorIter.next();
        // These settings are switched on before reading so that read() returns Persistor.Entry
        // objects, which the cast below depends on. Keys are auto-converted and values are left
        // unresolved.
        persistor.setReadAsEntry(true);
        persistor.setResolveValues(false);
        persistor.setKeyAutoConversion(true);
        pw.println( "      <persistor>" );
        pw.println( "        <name><![CDATA[" + persistor.getIdentifier() + "]]></name>" );
        pw.println( "        <type><![CDATA[" + persistor.getTypeAsString() + "]]></type>" );
        pw.println( "        <archiveEnabled><![CDATA[" + persistor.getArchiveEnabled() + "]]></archiveEnabled>" );
        pw.println( "        <size><![CDATA[" + persistor.getSize() + "]]></size>" );
        pw.println( "        <entries>" );
        try {
          Object obj = null;
          if(key != null ) {
            // The key arrives as text and is converted to the persistor's key class, by class
            // name, before the keyed read.
            Object readKey = BeanUtils.convertStringToClassVal((String)key, persistor.getKeyClass().getName());
            obj = persistor.read(readKey); 
          } else {
            obj =  persistor.read();
          }
          // Loops until read() returns null or throws. With a key, only the first result is
          // printed.
          while( obj != null ) {
            Persistor.Entry entry = (Persistor.Entry) obj;
            pw.println( "          <entry>" );
            pw.println( "            <key>" );
            pw.println( "               <![CDATA[" + entry.getKey() + "]]>" );
            pw.println( "            </key>" );
            pw.println( "            <value>" );
            pw.println( "               <![CDATA[" + entry.getValue() + "]]>" );
            pw.println( "            </value>" );
            pw.println( "          </entry>" );
            if(key != null ){ 
              break;
            }
            obj =  persistor.read();
          }          
        } catch(PersistorEOFException | UnsupportedOperationException exc ) {
          // end of the persistor reached, or one (xml) that cannot be read in sequence
        } finally {
          // Closing and resetting happen even when a read throws. Each reset value is the opposite
          // of the one set before reading.
          persistor.close();
          // the persistor is shared with its module: its read settings are put back
          persistor.setReadAsEntry(false);
          persistor.setResolveValues(true);
          persistor.setKeyAutoConversion(false);
        }
        pw.println( "        </entries>" );
        pw.println( "      </persistor>" );
      }
      pw.println( "    </persistors>" );
      pw.println( "  </module>" );
    }
    pw.println("</data>");
  }
    
  /**
   * Writes the configuration through write(pw, false). For an unknown type nothing is written, so
   * the body stays empty.
   */
  private void getConfigInfo(String type, PrintWriter pw) throws IOException {
    Configuration configuration = getCore().getConfigProvider().getConfiguration(type);
    if( configuration != null ) {
      configuration.write(pw, false);      
    }
  }
  
  /**
   * Replaces a single entry, and only when name matches exactly one persistor of the module;
   * otherwise nothing happens. Removing first and then writing replaces any existing value for the
   * key. No response body is produced.
   */
  private void postDataInfo(String type, String name, String key, String value) throws IOException {
    LoadRecord record = getCore().getLoadProvider().getLoadRecord(type);
    if( record != null && name != null ) {
      List persistors = getCore()
        .getPersistorProvider()
        .getPersistors(record, name);
      if( persistors.size() == 1 ) {
        Persistor persistor = (Persistor) persistors.get(0);
        // Settings used for the write: the key text is auto-converted to the key class, and values
        // are resolved.
        persistor.setResolveValues(true);
        persistor.setKeyAutoConversion(true);
        persistor.remove(key);
        persistor.write(key, value);
      }
    }
  }
  
  /**
   * Parses the submitted text into the existing Configuration object and then stores it back
   * through the provider. A missing config parameter or an unknown type does nothing.
   */
  private void postConfigInfo(String type, String cfgstr) throws IOException {
    Configuration configuration = getCore().getConfigProvider().getConfiguration(type);
    if( configuration != null && cfgstr != null ) {
      configuration.read(new StringReader(cfgstr));
      getCore().getConfigProvider().setConfiguration(type, configuration);
    }
  }
  
  /**
   * The type is the URI text between the leading slash and .info, so /Kernel.info gives Kernel.
   * The URI is expected to start with a slash and to contain .info. A missing or unrecognised item
   * returns the status report.
   */
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {    
    String fname = req.getRequestURI();
    int index = fname.indexOf(".info");
    String type = fname.substring(1, index);
    String item = req.getParameter("item");
    OutputStream os = resp.getOutputStream();
    // The writer wraps the same stream that the log branch writes to directly. Closing it at the
    // end flushes the XML and closes the response stream.
    PrintWriter pw = new PrintWriter(os);
    
    if( "log".equals(item) ) {      
      String lstr = req.getParameter("lines");
      String pageNoStr = req.getParameter("pageNum");
      getLogInfo(type, os, lstr, pageNoStr);
    } else if( "data".equals(item) ) {
      resp.setHeader("Content-Type", "text/xml");
      String name = req.getParameter("name");
      String key = req.getParameter("key");
      getDataInfo(type, pw, name, key);
    } else if( "config".equals(item) ) {
      resp.setHeader("Content-Type", "text/xml");
      getConfigInfo(type, pw);
    } else {
      resp.setHeader("Content-Type", "text/xml");
      getStatusInfo(type, pw);      
    }
    pw.close();
  }
  
  /**
   * Parses the type the same way as doGet. item selects data or config, and any other item is
   * ignored. Nothing is written to the response.
   */
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) 
    throws ServletException, IOException {
    
    String fname = req.getRequestURI();
    int index = fname.indexOf(".info");
    String type = fname.substring(1, index);
    String item = req.getParameter("item");    
    
    if( "data".equals(item) ) {
      String name = req.getParameter("name");
      String key = req.getParameter("key");
      String value = req.getParameter("value");
      postDataInfo(type, name, key, value);
    } else if( "config".equals(item) ) {
      String cfgstr = req.getParameter("config");
      postConfigInfo(type, cfgstr);
    }
  }
}
