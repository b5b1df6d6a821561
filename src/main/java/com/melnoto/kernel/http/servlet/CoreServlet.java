/*
 * Base for servlets that need the kernel core, which is passed in at construction and kept for the
 * servlet's lifetime.
 */
package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;

import javax.servlet.http.HttpServlet;

public abstract class CoreServlet extends HttpServlet {

    private final static long serialVersionUID = 1L;

    private final Core core;

    public CoreServlet(Core core) {
        this.core = core;
    }

    public Core getCore() {
        return core;
    }

}
