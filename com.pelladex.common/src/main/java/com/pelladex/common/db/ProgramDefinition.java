package com.pelladex.common.db;

/**
 * A program of the host system, its library and the parameters it is called with.
 */
public class ProgramDefinition {

	private final String program;
	private final String library;
	private final Object[] parms;

	public ProgramDefinition(String program, String library, Object[] parms) {
		this.program = program;
		this.library = library;
		this.parms = parms;
	}

	public String getProgram() {
		return program;
	}

	public String getLibrary() {
		return library;
	}

	public Object[] getParms() {
		return parms;
	}
}
