/*
 * Test settings that pass true to the ConfigParserSettings constructor and ignore any prefix
 * handed to parseTekcfg.
 */
package com.melnoto.agent.parser.mock;

import com.melnoto.agent.parser.ConfigParserSettings;

public class MockParserSettings extends ConfigParserSettings
{
    private static final long serialVersionUID = 8559493666425325613L;
    
    public MockParserSettings()
    {
        super(true);
    }

    protected final void parseTekcfg(final String prefix)
    {
        // do nothing
    }
    
}//end class
