/*
 * Builds a PostgreSQL data source when the component activates and serves two kinds of access over
 * it: EclipseLink entity managers and JDBC calls of host programs. Entity manager factories are
 * created lazily, cached per type and class loader, and all closed on deactivation. activate must
 * run before either access method, because both use the data source it sets.
 */
package com.pelladex.common.db;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.jpa.PersistenceProvider;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Database access through the connection settings pelladex.db.url, pelladex.db.user and
 * pelladex.db.password, read at activation from the system (or framework) properties.
 */
@Component(service = IDBManager.class)
public class DBManager implements IDBManager {

	/**
	 * Keyed by the type name, "@" and the class loader's identity hash, such as "DB2@12345678";
	 * computeIfAbsent builds each factory at most once per key, even under concurrent calls.
	 */
	private final Map<String, EntityManagerFactory> factories = new ConcurrentHashMap<>();
	private PGSimpleDataSource dataSource;

	@Activate
	public void activate() {
		dataSource = new PGSimpleDataSource();
		dataSource.setUrl(System.getProperty("pelladex.db.url"));
		dataSource.setUser(System.getProperty("pelladex.db.user"));
		dataSource.setPassword(System.getProperty("pelladex.db.password"));
	}

	@Deactivate
	public void deactivate() {
		factories.values().forEach(EntityManagerFactory::close);
		factories.clear();
	}

	@Override
	public EntityManager getEntityManager(DBType type, ClassLoader classLoader) {
		// Each call returns a new EntityManager from the cached factory, and the caller is
		// responsible for closing it.
		return factories.computeIfAbsent(type + "@" + System.identityHashCode(classLoader), k -> {
			Map<String, Object> props = new HashMap<>();
			props.put(PersistenceUnitProperties.CLASSLOADER, classLoader);
			props.put(PersistenceUnitProperties.NON_JTA_DATASOURCE, dataSource);
			return new PersistenceProvider().createEntityManagerFactory(type.name(), props);
		}).createEntityManager();
	}

	@Override
	public void call(DBType type, ProgramDefinition program) {
		Object[] parms = program.getParms();
		// With three parameters this gives "CALL LIB.PGM(?,?,?)"; the loop below binds the
		// parameters by position, starting at 1.
		String sql = "CALL " + program.getLibrary() + "." + program.getProgram() + "("
				+ String.join(",", Collections.nCopies(parms.length, "?")) + ")";
		try (Connection c = dataSource.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < parms.length; i++) {
				ps.setObject(i + 1, parms[i]);
			}
			ps.execute();
		} catch (SQLException e) {
			// SQL failures reach callers unchecked, including a call the program refuses.
			throw new RuntimeException(e);
		}
	}
}
