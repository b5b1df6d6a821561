package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.mortbay.jetty.servlet.DefaultServlet;

public class LogServlet extends CoreServlet {

  private static final long serialVersionUID = 1L;
    
  private DefaultServlet proxyServlet = new DefaultServlet();
  
  public LogServlet(Core core) {
    super(core);    
  }

  /** Initialises the wrapped servlet with this servlet's config (resourceBase: the log directory). */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    proxyServlet.init(config);
  }
  
  public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {    
    // The wrapped servlet serves servlet path + path info; /logs/FILE is FILE of the resource base.
    proxyServlet.service(new HttpServletRequestWrapper((HttpServletRequest) req) {
      public String getServletPath() { return ""; }
    }, res);
  }
}
