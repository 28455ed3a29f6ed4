package com.pelladex.common.db;

import jakarta.persistence.EntityManager;

/**
 * Access to the company databases: JPA entity managers and the programs of the host system.
 */
public interface IDBManager {

	enum DBType {
		DB2
	}

	/**
	 * Returns a new EntityManager of the persistence unit named after the type, whose
	 * persistence.xml and entities are loaded through the given class loader.
	 */
	EntityManager getEntityManager(DBType type, ClassLoader classLoader);

	/**
	 * Runs a program of the host system with the given parameters; its work is committed when
	 * the call returns.
	 */
	void call(DBType type, ProgramDefinition program);
}
