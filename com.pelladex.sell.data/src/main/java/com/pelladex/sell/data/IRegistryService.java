/*
 * Lookup lists of factories, accounts, categories and order type codes; the first three are the
 * types getOrders takes as filters.
 */
package com.pelladex.sell.data;

import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;

import java.util.List;

public interface IRegistryService {

	public List<Factory> getFactories();

	public List<Account> getAccounts();

	public List<String> getOrderTypes();

	public List<Category> getCategories();

}
