package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.mortbay.jetty.servlet.DefaultServlet;

public class LogServlet extends CoreServlet {

  private static final long serialVersionUID = 1L;
    
  private DefaultServlet proxyServlet = new DefaultServlet();
  
  public LogServlet(Core core) {
    super(core);    
  }
  
  public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {    
    proxyServlet.service(req, res);
  }
}
