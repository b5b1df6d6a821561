/*
 * Logs the start and end of each request with the client address, method and URI. It also adds a
 * version header and no-cache headers to every response before passing the request on. The core
 * must be set through setCore before the first request, because the version is read from it.
 */
package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class HeaderFilter implements Filter {

    private Core core;

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        // Uses the logger named for Core rather than one named for this filter.
        Logger logger = Logger.getLogger(Core.class);

        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        try {
            logger.info("Handle request started [" + httpServletRequest.getRemoteAddr() + "]: " + httpServletRequest.getMethod() + " " + httpServletRequest.getRequestURI());
            HttpServletResponse httpServletResponse = (HttpServletResponse) response;
            httpServletResponse.addHeader("Core-Version", this.core.getVersion());
            httpServletResponse.addHeader("Pragma", "no-cache");
            httpServletResponse.addHeader("Expires", "0");
            // Headers are added before the chain runs, so they are in place before any servlet
            // writes the response.
            chain.doFilter(request, response);
        } finally {
            // The completion line is logged even when the chain throws.
            logger.info("Handle request complete [" + httpServletRequest.getRemoteAddr() + "]: " + httpServletRequest.getMethod() + " " + httpServletRequest.getRequestURI());
        }

    }


    public Core getCore() {
        return core;
    }

    public void setCore(Core core) {
        this.core = core;
    }
}
