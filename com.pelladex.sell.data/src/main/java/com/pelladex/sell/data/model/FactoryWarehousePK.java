/*
 * Holds the two-column composite key (factory code and warehouse code) of a JPA entity, together
 * with the EclipseLink hooks for change tracking, fetch groups and REST links. The public getters
 * and setters delegate to the _persistence_get_ and _persistence_set_ methods. Those methods first
 * check whether the attribute is in the current fetch group; the setters then report the old and
 * new value to any registered listener before storing it. Equality and hashing use the same
 * checked getters, so comparing keys also passes through the fetch-group check. The reflective
 * _persistence_get and _persistence_set pair instead reads and writes the fields directly, with no
 * fetch check and no change event.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * As an embeddable, the two columns map into the owning entity's table rather than into a table of
 * their own.
 */
@Embeddable
public class FactoryWarehousePK implements Cloneable, PersistenceWeaved, PersistenceObject, FetchGroupTracker,
		PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest { 
	
    /**
     * Two keys that are both null here still count as equal, because Objects.equals treats two
     * nulls as equal.
     */
    @Column(name="TSTSTA")
	private String factoryCode;

	@Column(name="TSTDEP")
    private String warehouseCode;

	static final long serialVersionUID = -4448327639940739218L;

	// State kept by the EclipseLink weaving (change tracking, fetch groups, REST links)
	protected transient PropertyChangeListener _persistence_listener;
	/**
	 * Marked Transient so JPA does not map the fetch group as a column; the other hook fields are
	 * kept out of persistence by the transient modifier instead.
	 */
	@Transient
	protected FetchGroup _persistence_fetchGroup;
	protected transient boolean _persistence_shouldRefreshFetchGroup;
	protected transient Session _persistence_session;
	protected transient List<RelationshipInfo> _persistence_relationshipInfo;
	protected transient Link _persistence_href;
	protected transient ItemLinks _persistence_links;

	public FactoryWarehousePK() {
    }

    public String getFactoryCode() {
		// Reads through the fetch-group check rather than the field itself, so an unfetched column
		// is passed to EntityManagerImpl before its value is returned.
		return _persistence_get_factoryCode();
	}

	public void setFactoryCode(String factoryCode) {
		// The change event is fired before the assignment, so a listener still sees the previous
		// value as the old value.
		_persistence_set_factoryCode(factoryCode);
	}

	public String getWarehouseCode() {
		return _persistence_get_warehouseCode();
	}

	public void setWarehouseCode(String warehouseCode) {
		_persistence_set_warehouseCode(warehouseCode);
	}

	@Override
	public int hashCode() {
		// Objects.hash combines both values in order, so two keys holding "A" and "W1" hash alike,
		// while the swapped pair "W1" and "A" is a different input.
		return Objects.hash(_persistence_get_factoryCode(), _persistence_get_warehouseCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class rather than instanceof, so an instance of a subclass never
		// equals a plain key.
		if (getClass() != obj.getClass())
			return false;
		FactoryWarehousePK other = (FactoryWarehousePK) obj;
		return Objects.equals(_persistence_get_factoryCode(), other._persistence_get_factoryCode())
				&& Objects.equals(_persistence_get_warehouseCode(), other._persistence_get_warehouseCode());
	}

	/**
	 * Runs on the copy after cloning and drops the listener, fetch group and session, so the copy
	 * neither reports changes to the original's listener nor shares its fetch state; the REST link
	 * fields and the refresh flag keep their copied values.
	 */
	public Object _persistence_post_clone() {
		_persistence_listener = null;
		_persistence_fetchGroup = null;
		_persistence_session = null;
		return this;
	}

	/**
	 * Makes a field-by-field copy through Object.clone; any throwable is rethrown unchecked
	 * through sneakyThrow, so this method declares none.
	 */
	public Object _persistence_shallow_clone() {
		try {
			return super.clone();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The constructor called here ignores its argument, so the new key starts with both codes
	 * null.
	 */
	public Object _persistence_new(PersistenceObject object) {
		return new FactoryWarehousePK(object);
	}

	public FactoryWarehousePK(PersistenceObject object) {
	}

	// Attribute names are compared by identity, as the weaver passes interned literals
	public Object _persistence_get(String attributeName) {
		// Reads the fields directly and skips fetch checks; any other name yields null.
		if (attributeName == "factoryCode")
			return factoryCode;
		if (attributeName == "warehouseCode")
			return warehouseCode;
		return null;
	}

	public void _persistence_set(String attributeName, Object value) {
		// Assigns without firing a change event; an unknown name is ignored, and a value that is
		// not a String throws ClassCastException.
		if (attributeName == "factoryCode") {
			factoryCode = (String) value;
			return;
		}
		if (attributeName == "warehouseCode") {
			warehouseCode = (String) value;
			return;
		}
	}

	public String _persistence_get_factoryCode() {
		_persistence_checkFetched("factoryCode");
		return factoryCode;
	}

	public void _persistence_set_factoryCode(String factoryCode) {
		_persistence_checkFetchedForSet("factoryCode");
		_persistence_propertyChange("factoryCode", this.factoryCode, factoryCode);
		this.factoryCode = factoryCode;
	}

	public String _persistence_get_warehouseCode() {
		_persistence_checkFetched("warehouseCode");
		return warehouseCode;
	}

	public void _persistence_set_warehouseCode(String warehouseCode) {
		_persistence_checkFetchedForSet("warehouseCode");
		_persistence_propertyChange("warehouseCode", this.warehouseCode, warehouseCode);
		this.warehouseCode = warehouseCode;
	}

	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}

	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
		_persistence_listener = listener;
	}

	public void _persistence_propertyChange(String propertyName, Object oldValue, Object newValue) {
		// This is a reference test, so setting an equal but distinct String still fires an event,
		// while setting the same reference, or null over null, does not.
		if (_persistence_listener != null && oldValue != newValue) {
			_persistence_listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	public Session _persistence_getSession() {
		return _persistence_session;
	}

	public void _persistence_setSession(Session session) {
		_persistence_session = session;
	}

	public FetchGroup _persistence_getFetchGroup() {
		return _persistence_fetchGroup;
	}

	public void _persistence_setFetchGroup(FetchGroup group) {
		_persistence_fetchGroup = group;
	}

	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;
	}

	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
		_persistence_shouldRefreshFetchGroup = shouldRefresh;
	}

	public void _persistence_resetFetchGroup() {
	}

	public boolean _persistence_isAttributeFetched(String attributeName) {
		// With no fetch group the whole object counts as loaded, so every attribute is reported as
		// fetched.
		return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
	}

	public void _persistence_checkFetched(String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			// The field is read only after this call returns.
			EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
		}
	}

	public void _persistence_checkFetchedForSet(String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			// Runs before the change event and the assignment in each setter.
			EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
		}
	}

	public List<RelationshipInfo> _persistence_getRelationships() {
		return _persistence_relationshipInfo;
	}

	public void _persistence_setRelationships(List<RelationshipInfo> list) {
		_persistence_relationshipInfo = list;
	}

	public Link _persistence_getHref() {
		return _persistence_href;
	}

	public void _persistence_setHref(Link link) {
		_persistence_href = link;
	}

	public ItemLinks _persistence_getLinks() {
		return _persistence_links;
	}

	public void _persistence_setLinks(ItemLinks links) {
		_persistence_links = links;
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates unchanged;
		// the RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
