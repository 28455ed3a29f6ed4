/*
 * Base for JPA services: wrap opens a DB2 EntityManager from the subclass's IDBManager, applies a
 * function to it and closes it afterwards. With ro false the function runs in a transaction, which
 * is committed on success and rolled back on PersistenceException.
 */
package com.pelladex.sell.data.inner;

import com.pelladex.common.db.IDBManager;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceException;

import java.sql.SQLException;
import java.util.function.Function;

public abstract class AJpaService {

	public abstract IDBManager getDbService();

	protected <T> T wrap(Function<EntityManager, T> function, boolean ro) {
		try (EntityManager em = getDbService().getEntityManager(IDBManager.DBType.DB2, AJpaService.class.getClassLoader())) {
			if (ro) {
				return function.apply(em);
			} else {
				try {
					em.getTransaction().begin();
					T res = function.apply(em);
					em.getTransaction().commit();
					return res;
				} catch (PersistenceException e) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
					}
					throw e;
				}
			}
		} catch (PersistenceException e) {
			// dirty extract real SQL exception
			Throwable cause = e.getCause();
			// Only the direct cause is checked; when it is an SQLException, it is rethrown inside
			// a RuntimeException instead of the PersistenceException.
			if (cause != null && cause instanceof SQLException) {
				throw new RuntimeException(cause);
			} else
				throw e;
		}
	}

}
