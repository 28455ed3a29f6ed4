/*
 * Maps one row of STORD00F, identified by the embedded CarrierOrderPk, with a type string, a year
 * read through XcondaYearConverter and a number. Public accessors pass through _persistence_
 * methods, which load attributes missing from an active fetch group and report changes to a
 * registered listener before writing the field. equals, hashCode and toString depend only on the
 * embedded id. The cache is SOFT_WEAK and isolated, so instances are kept out of the shared
 * EclipseLink cache.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheIsolationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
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
 * The persistent class for the STORD00F database table.
 * 
 */
@Entity
@Table(name = "STORD00F")
@Cache(type = CacheType.SOFT_WEAK, isolation = CacheIsolationType.ISOLATED)
public class CarrierOrder implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	/**
	 * Composite key object. equals and hashCode delegate to it, so they rely on CarrierOrderPk's
	 * own equals and hashCode.
	 */
	@EmbeddedId
	private CarrierOrderPk id;

	@Column(name = "STOTIP")
	private String type;

	/**
	 * Converted by XcondaYearConverter between the column and this int rather than mapped
	 * directly.
	 */
	@Convert(converter = XcondaYearConverter.class)
	@Column(name = "STOANP")
	private int year;

	@Column(name = "STONUP")
	private int num;

	public CarrierOrder() {
	}

	public CarrierOrderPk getId() {
		return this._persistence_get_id();
	}

	/**
	 * Replacing the id of an instance used as a HashSet element or HashMap key changes its hash,
	 * so it would no longer be found there.
	 */
	public void setId(CarrierOrderPk id) {
		this._persistence_set_id(id);
	}

	public String getType() {
		return this._persistence_get_type();
	}

	public void setType(String type) {
		this._persistence_set_type(type);
	}

	public int getYear() {
		return this._persistence_get_year();
	}

	public void setYear(int year) {
		this._persistence_set_year(year);
	}

	public int getNum() {
		return this._persistence_get_num();
	}

	public void setNum(int num) {
		this._persistence_set_num(num);
	}

	/**
	 * A null id hashes to 31, because Objects.hash wraps it in a one-element array and
	 * Arrays.hashCode gives 31 * 1 + 0.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this._persistence_get_id());
	}

	/**
	 * Compares ids with Objects.equals, so two orders whose ids are both null are equal, and an
	 * order with a null id never equals one whose id is set.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CarrierOrder other = (CarrierOrder) obj;
		// Reading through the getter on both sides may load an unfetched id before the comparison.
		return Objects.equals(this._persistence_get_id(), other._persistence_get_id());
	}

	/**
	 * Gives "null" while the id is not set.
	 */
	@Override
	public String toString() {
		return String.valueOf(this._persistence_get_id());
	}

	static final long serialVersionUID = 4046885685317629074L;

	@Transient
	protected FetchGroup _persistence_fetchGroup;

	protected transient boolean _persistence_shouldRefreshFetchGroup;

	/**
	 * Resets the listener, fetch group, session and primary key holder on the copy and returns it
	 * for chaining.
	 */
	public Object _persistence_post_clone() {
		this._persistence_listener=null;
		this._persistence_fetchGroup=null;
		this._persistence_session=null;
		this._persistence_primaryKey=null;
		return this;
	}

	/**
	 * Shallow copy: the clone shares the same CarrierOrderPk instance as its source, so mutating
	 * that key object affects both.
	 */
	@Override
	public Object _persistence_shallow_clone() {
		try{
			return super.clone();
		}catch(Throwable t){
			throw rethrow(t);
		}
	}

	protected transient Object _persistence_primaryKey;

	public Object _persistence_getId(){
		return this._persistence_primaryKey;
	}

	public void _persistence_setId(Object id){
		this._persistence_primaryKey=id;
	}

	protected transient CacheKey _persistence_cacheKey;

	public CacheKey _persistence_getCacheKey(){
		return this._persistence_cacheKey;
	}

	public void _persistence_setCacheKey(CacheKey key){
		this._persistence_cacheKey=key;
	}

	/**
	 * Returns an empty CarrierOrder; the constructor it calls ignores original.
	 */
	public Object _persistence_new(final PersistenceObject original){
		return new CarrierOrder(original);
	}

	public CarrierOrder(PersistenceObject original){
		
	}

	/**
	 * Lookup by attribute name without fetch checks. year and num come back as Integer, and any
	 * other name returns null.
	 */
	public Object _persistence_get(String attributeName){
		if(attributeName == "year") {
			return this.year;
		}
		if(attributeName == "num") {
			return this.num;
		}
		if(attributeName == "id") {
			return this.id;
		}
		if(attributeName == "type") {
			return this.type;
		}
		return null;
	}

	/**
	 * Writes without a fetch check or change event. Casting a non-Integer to int, or null to a
	 * primitive, throws, and unknown names are ignored.
	 */
	public void _persistence_set(String attributeName, Object attributeValue){
		if(attributeName == "year") {
			this.year=(int)attributeValue;
			return;
		}

		if(attributeName == "num") {
			this.num=(int)attributeValue;
			return;
		}

		if(attributeName == "id") {
			this.id=(CarrierOrderPk)attributeValue;
			return;
		}

		if(attributeName == "type") {
			this.type=(String)attributeValue;
			return;
		}

	}

	public int _persistence_get_year(){
		this._persistence_checkFetched("year");
		return this.year;
	}

	/**
	 * Fetch check, then the event with the old value, then the write, so a listener observes the
	 * field still holding the old year.
	 */
	public void _persistence_set_year(int val){
		this._persistence_checkFetchedForSet("year");
		this._persistence_propertyChange("year",new Integer(this.year),new Integer(val));
		this.year=val;
	}

	public int _persistence_get_num(){
		this._persistence_checkFetched("num");
		return this.num;
	}

	/**
	 * Each side is a new Integer, so setting num from 7 to 7 still fires an event carrying two
	 * distinct but equal values.
	 */
	public void _persistence_set_num(int val){
		this._persistence_checkFetchedForSet("num");
		this._persistence_propertyChange("num",new Integer(this.num),new Integer(val));
		this.num=val;
	}

	public CarrierOrderPk _persistence_get_id(){
		this._persistence_checkFetched("id");
		return this.id;
	}

	/**
	 * The id is compared by reference, so setting the same CarrierOrderPk instance fires nothing,
	 * while an equal but distinct key object does fire.
	 */
	public void _persistence_set_id(CarrierOrderPk val){
		this._persistence_checkFetchedForSet("id");
		this._persistence_propertyChange("id",this.id,val);
		this.id=val;
	}

	public String _persistence_get_type(){
		this._persistence_checkFetched("type");
		return this.type;
	}

	public void _persistence_set_type(String val){
		this._persistence_checkFetchedForSet("type");
		this._persistence_propertyChange("type",this.type,val);
		this.type=val;
	}

	/**
	 * INTERNAL:
	 * Holds a listener for change tracking.
	 */
	protected transient PropertyChangeListener _persistence_listener;
	public PropertyChangeListener _persistence_getPropertyChangeListener(){
		return this._persistence_listener;
	}

	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener){
		this._persistence_listener=listener;
	}

	/**
	 * Sends an event with this instance as its source, and only when a listener is registered.
	 */
	public void _persistence_propertyChange(String property, Object oldValue, Object newValue){
		// Identical references fire no event
		if(this._persistence_listener != null && oldValue != newValue) {
			this._persistence_listener.propertyChange(new PropertyChangeEvent(this,property,oldValue,newValue));
		}

	}

	@Override
	public Session _persistence_getSession(){
		return this._persistence_session;
	}

	@Override
	public void _persistence_setSession(Session session){
		this._persistence_session=session;
	}

	protected transient Session _persistence_session;

	@Override
	public FetchGroup _persistence_getFetchGroup(){
		return this._persistence_fetchGroup;
	}

	@Override
	public void _persistence_setFetchGroup(FetchGroup fetchGroup){
		this._persistence_fetchGroup=fetchGroup;
	}

	@Override
	public boolean _persistence_shouldRefreshFetchGroup(){
		return this._persistence_shouldRefreshFetchGroup;
	}

	@Override
	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup){
		this._persistence_shouldRefreshFetchGroup=shouldRefreshFetchGroup;
	}

	@Override
	public void _persistence_resetFetchGroup(){
	}

	/**
	 * Attribute does not need to be explicitly fetched if:
	 *      no fetch group in use (all attributes defined as fetched)
	 *      fetch group in use and this attribute is part of it
	 */
	@Override
	public boolean _persistence_isAttributeFetched(String attribute){
		// With no fetch group, every attribute counts as loaded, so getters and setters skip the
		// load step entirely.
		return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	/**
	 * If fetch group is in use, but this attribute is not part of it
	 *      invoke its indirection so that it will be fetched
	 */
	public void _persistence_checkFetched(String attribute){
		if(!this._persistence_isAttributeFetched(attribute)) {
			// Loading is delegated to EntityManagerImpl, which receives this instance and the
			// attribute name.
			EntityManagerImpl.processUnfetchedAttribute(this,attribute);
		}
	}

	/**
	 * If fetch group is in use, but this attribute is not part of it
	 *      invoke in order to accomodate a setting operation
	 */
	public void _persistence_checkFetchedForSet(String attribute){
		if(!this._persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttributeForSet(this,attribute);
		}
	}

	/**
	 * Per-instance REST metadata, never persisted, that is only stored and handed back.
	 */
	protected transient List<RelationshipInfo> _persistence_relationshipInfo;

	@Override
	public List<RelationshipInfo> _persistence_getRelationships(){
		return this._persistence_relationshipInfo;
	}

	public void _persistence_setRelationships(List<RelationshipInfo> rii){
		this._persistence_relationshipInfo=rii;
	}

	protected transient Link _persistence_href;

	@Override
	public Link _persistence_getHref(){
		return this._persistence_href;
	}

	public void _persistence_setHref(Link link){
		this._persistence_href=link;
	}

	protected transient ItemLinks _persistence_links;

	@Override
	public ItemLinks _persistence_getLinks(){
		return this._persistence_links;
	}

	public void _persistence_setLinks(ItemLinks links){
		this._persistence_links=links;
	}
	/**
	 * Throws the given Throwable as it is, bypassing checked-exception rules through the unchecked
	 * cast. It never returns; the return type only lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
		throw (T)t;
	}
}
