/*
 * Boot drives the kernel through an init, start and stop lifecycle. init builds a new Core, reads
 * its "core" configuration and returns HTTP service settings, using a built-in default for each
 * option the configuration lacks. start passes in the log directory and the HTTP and XML-RPC
 * servers taken from the argument map, then starts the core. stop reverses this. The core field is
 * set only by init, so init must run before start or stop, and again after each stop.
 */
package com.melnoto.bootstrap;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.config.Configuration;

import java.io.File;
import java.util.Map;
import java.util.Properties;

import org.apache.xmlrpc.XmlRpcServer;
import org.mortbay.jetty.Server;

public class Boot {

	private Core core;
	
	public Properties init(Map argumentMap) throws Exception {
		core = new Core();
		Configuration coreConfig = core.getConfigProvider().getConfiguration("core");
		
		// System properties serve as lookup defaults behind this table: getProperty falls back to
		// them, while the put calls below shadow any same-named keys.
		Properties p = new Properties(System.getProperties());
		p.put("service.http.sslEnabled", coreConfig.getOption("service.http.sslEnabled", "true"));
		p.put("service.http.port", coreConfig.getOption("service.http.port", "4319"));
		p.put("service.http.maxIdleTime", coreConfig.getOption("service.http.maxIdleTime", "300000"));
		p.put("service.http.password", coreConfig.getOption("service.http.password", "admin"));
		p.put("service.http.keystore", coreConfig.getOption("service.http.keystore", new File("keystore").getCanonicalPath()));
		p.put("service.http.keystorePassword", coreConfig.getOption("service.http.keystorePassword", "changeit"));
		p.put("service.http.keyPassword", coreConfig.getOption("service.http.keyPassword", "changeit"));
		p.put("service.http.clientAuth", coreConfig.getOption("service.http.clientAuth", "false"));
		p.put("service.http.excludeCipherSuites", coreConfig.getOption("service.http.excludeCipherSuites", "SSL_DHE_DSS_WITH_DES_CBC_SHA,SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA"));
		
		return p;
	}
	
	public void start(Map argumentMap) throws Exception {
		core.setLogDirectory((File)argumentMap.get("log.directory"));
		core.getHttpProvider().setServer((Server)argumentMap.get("http.server"));		
		core.getExecProvider().setServer((XmlRpcServer)argumentMap.get("xmlrpc.server"));
		core.start();
	}
	
	public void stop(Map argumentMap) throws Exception {
		core.stop();
		core.getHttpProvider().setServer(null);
		core.getExecProvider().setServer(null);
		// Once cleared, calling start or stop without a new init fails with a
		// NullPointerException.
		core = null;
	}
}
