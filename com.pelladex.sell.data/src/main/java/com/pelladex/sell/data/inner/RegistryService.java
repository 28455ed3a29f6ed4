/*
 * Registry lookups: each public method runs a private query method through wrap with no
 * transaction and returns the full list. Factories, accounts and categories come from named
 * findAll queries; order types come from a native SQL query, converted to strings.
 */
package com.pelladex.sell.data.inner;

import com.pelladex.common.db.IDBManager;
import com.pelladex.sell.data.IRegistryService;
import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;

import jakarta.persistence.EntityManager;

import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

@Component(service = IRegistryService.class, property = { "osgi.command.scope=test",
		"osgi.command.function=registryServiceMgr" })
public class RegistryService extends AJpaService implements IRegistryService {

	@Reference
	IDBManager dbService;
	@Reference
	protected IEventBroker broker;

	// Activation requests a DB2 EntityManager once with this class's loader; the returned manager
	// is not kept.
	@Activate
	protected void activateService() {
		dbService.getEntityManager(IDBManager.DBType.DB2, getClass().getClassLoader());
	}

	@Deactivate
	protected void deactivateService() {
	}

	@Override
	public List<Factory> getFactories() {
		return wrap(em -> getFactories(em), true);
	}

	private List<Factory> getFactories(EntityManager em) {
		return em.createNamedQuery("Factory.findAll", Factory.class).getResultList();
	}

	@Override
	public List<Category> getCategories() {
		return wrap(em -> getCategories(em), true);
	}

	private List<Category> getCategories(EntityManager em) {
		return em.createNamedQuery("Category.findAll", Category.class).getResultList();
	}

	@Override
	public IDBManager getDbService() {
		return dbService;
	}


	@Override
	public List<Account> getAccounts() {
		return wrap(em -> getAccounts(em), true);
	}


	private List<Account> getAccounts(EntityManager em) {
		return em.createNamedQuery("Account.findAll", Account.class).getResultList();
	}


	@Override
	public List<String> getOrderTypes() {
		return wrap(em -> getOrderTypes(em), true);
	}

	private List<String> getOrderTypes(EntityManager em) {
		// Only rows matching the two fixed column values are read, sorted by rtipor. Each value
		// goes through toString, so a null column throws NullPointerException, and Stream.toList
		// returns an unmodifiable list.
		return em.createNativeQuery("select rtipor from regiso0f where rclifo='C' and rmagsn='1' order by rtipor").getResultList().stream().map(Object::toString).toList();
	}

}
