/*
 * Validation and end-time setting pass straight to the file-analysis parent, adding nothing.
 */
package com.melnoto.agent.rule.exchange;

import com.melnoto.agent.rule.fa.FileAnalysisRulesEngine;

public class ExchangeFARulesEngine extends FileAnalysisRulesEngine
{

	//=================================================================================================================
	// CONSTRUCTORS
	//=================================================================================================================
	public ExchangeFARulesEngine(int ruleCategoryId)
	{
		// The parent's one-argument constructor leaves the list ranked by file size and capped at
		// 1000 entries.
		super(ruleCategoryId);
	}

	public boolean isValid(Object obj)
	{
		return super.isValid(obj);
	}
	
	public void setEndTime(long end)
	{
		super.setEndTime(end);
	}
}
