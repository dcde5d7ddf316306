/*
 * Wraps the "TerminalList" array of a JSON reply as Terminal objects; the list is null when that
 * key is absent.
 */
package com.melralin.merchant.manage.main.model;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class TerminalListResult {

	@JSONField(name="TerminalList")
	private List<Terminal> terminalList;

	public List<Terminal> getTerminalList() {
		return terminalList;
	}

	public void setTerminalList(List<Terminal> terminalList) {
		this.terminalList = terminalList;
	}
	
	
}
