/*
 * Maps an account row spread over three tables that share the PCODIC key (PIANO01E, PIANO02F and
 * PIANO03F) into one EclipseLink entity. Each public accessor delegates to a _persistence_get_ or
 * _persistence_set_ method. Getters first load the attribute when a fetch group is in force that
 * lacks it. Setters do the same, then report the old and new value to any registered change
 * listener before writing the field. The remaining _persistence_ members hold per-instance state
 * that the persistence layer attaches (session, cache key, fetch group, primary key, REST links)
 * and provide name-based field access and cloning.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.PrimaryKeyJoinColumn;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.SecondaryTables;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.Cache;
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
 * The persistent class for the PIANO01E database table.
 * 
 */
@NamedQuery(name = "Account.findAll",
		query = "select a from Account a where a.active=true and a.type=1 and a.old=false "
				+ " and a.code in(select a1.account.code from OrderHeader a1 where a1.active=true and a1.simulated=false and a1.type=com.pelladex.sell.data.model.OrderType.C and a1.closed=false)"
				+ " order by a.companyName")
@Entity
@Table(name = "PIANO01E")
@SecondaryTables({ @SecondaryTable(name = "PIANO02F", pkJoinColumns = @PrimaryKeyJoinColumn(name = "PCODIC")),
		@SecondaryTable(name = "PIANO03F", pkJoinColumns = @PrimaryKeyJoinColumn(name = "PCODIC")) })
@Cache(type = CacheType.SOFT_WEAK)
public class Account implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	// Primary key. Equality and hashing use only this value, and both secondary tables join to the
	// main table on the same PCODIC column.
	@Column(name = "PCODIC")
	@Id
	private long code;

	@Column(name = "PRAGSO")
	private String companyName;

	// Read and written through SystemYesNoConverter rather than mapped directly.
	@Column(name = "PCONOB")
	@Convert(converter = SystemYesNoConverter.class)
	private boolean old;

	// Comes from secondary table PIANO02F, joined by PCODIC, as do city, province, zip and
	// supplierCode below.
	@Column(name = "PINDIR", table = "PIANO02F")
	private String address;

	@Column(name = "PLOCAL", table = "PIANO02F")
	private String city;

	@Column(name = "PPRVIN", table = "PIANO02F")
	private String province;

	// Held as an int, so leading zeros in the stored code cannot be represented.
	@Column(name = "PCODAP", table = "PIANO02F")
	private int zip;

	@Column(name = "PCODPCL", table = "PIANO02F")
	private String supplierCode;

	// The only field taken from secondary table PIANO03F.
	@Column(name = "PCDCAT", table = "PIANO03F")
	private String categoryCode;

	// Mapped through SystemReverseBooleanConverter, and the named query's active=true filter
	// applies to this attribute.
	@Convert(converter = SystemReverseBooleanConverter.class)
	@Column(name = "PSTATO")
	private boolean active;

	// The named query keeps only rows where this equals 1.
	@Column(name = "PTIPCO")
	private byte type;

	// No-argument constructor that JPA uses when materialising rows.
	public Account() {
	}

	// Like every public accessor here, it goes through the _persistence_ method, so lazy fetching
	// and change events also apply to ordinary callers.
	public long getCode() {
		return this._persistence_get_code();
	}

	// Changing the key changes equals and hashCode, so an instance already placed in a hash-based
	// collection can no longer be found there.
	public void setCode(long code) {
		this._persistence_set_code(code);
	}

	public String getCompanyName() {
		return this._persistence_get_companyName();
	}

	public void setCompanyName(String companyName) {
		this._persistence_set_companyName(companyName);
	}

	public boolean isOld() {
		return this._persistence_get_old();
	}

	public void setOld(boolean old) {
		this._persistence_set_old(old);
	}

	public String getAddress() {
		return this._persistence_get_address();
	}

	public void setAddress(String address) {
		this._persistence_set_address(address);
	}

	public String getCity() {
		return this._persistence_get_city();
	}

	public void setCity(String city) {
		this._persistence_set_city(city);
	}

	public String getProvince() {
		return this._persistence_get_province();
	}

	public void setProvince(String province) {
		this._persistence_set_province(province);
	}

	public int getZip() {
		return this._persistence_get_zip();
	}

	public void setZip(int zip) {
		this._persistence_set_zip(zip);
	}

	public String getSupplierCode() {
		return this._persistence_get_supplierCode();
	}

	public void setSupplierCode(String supplierCode) {
		this._persistence_set_supplierCode(supplierCode);
	}

	public boolean isActive() {
		return this._persistence_get_active();
	}

	public void setActive(boolean active) {
		this._persistence_set_active(active);
	}

	public byte getType() {
		return this._persistence_get_type();
	}

	public void setType(byte type) {
		this._persistence_set_type(type);
	}

	// Hashes the boxed code only, which matches equals. For code 5, Objects.hash gives 31 * 1 + 5
	// = 36.
	@Override
	public int hashCode() {
		return Objects.hash(this._persistence_get_code());
	}

	// Two accounts are equal when their codes match, whatever their other fields, so all accounts
	// still at code 0 are equal to each other. The getClass check means a subclass instance never
	// equals an Account.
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
		Account other = (Account) obj;
		// Reads through the getter on both sides, so a code outside the loaded fetch group is
		// fetched before the comparison.
		if (this._persistence_get_code() == other._persistence_get_code()) {
			return true;
		}
		return false;
	}

	public String getCategoryCode() {
		return this._persistence_get_categoryCode();
	}

	public void setCategoryCode(String categoryCode) {
		this._persistence_set_categoryCode(categoryCode);
	}
	static final long serialVersionUID = -2348332270352629728L;

	// @Transient keeps it out of the column mapping, but unlike the fields below it is not
	// Java-transient, so it travels with a serialized instance.
	@Transient
	protected FetchGroup _persistence_fetchGroup;

	protected transient boolean _persistence_shouldRefreshFetchGroup;

	// Clears the listener, fetch group, session and primary key holder on a freshly cloned copy so
	// it shares none of them with its source, then returns the same instance.
	public Object _persistence_post_clone() {
		this._persistence_listener=null;
		this._persistence_fetchGroup=null;
		this._persistence_session=null;
		this._persistence_primaryKey=null;
		return this;
	}

	// Field-by-field copy through Object.clone, which is allowed because the class implements
	// Cloneable. Any throwable is rethrown unchanged through rethrow.
	@Override
	public Object _persistence_shallow_clone() {
		try{
			return super.clone();
		}catch(Throwable t){
			throw rethrow(t);
		}
	}

	// Kept apart from the code field: holds whatever primary key object the persistence layer
	// passes to _persistence_setId.
	protected transient Object _persistence_primaryKey;

	public Object _persistence_getId(){
		return this._persistence_primaryKey;
	}

	public void _persistence_setId(Object id){
		this._persistence_primaryKey=id;
	}

	// This instance's entry in the identity cache, set and read by the persistence layer.
	protected transient CacheKey _persistence_cacheKey;

	public CacheKey _persistence_getCacheKey(){
		return this._persistence_cacheKey;
	}

	public void _persistence_setCacheKey(CacheKey key){
		this._persistence_cacheKey=key;
	}

	// Produces a blank instance; the argument is passed on, but the constructor below ignores it.
	public Object _persistence_new(final PersistenceObject original){
		return new Account(original);
	}

	// Leaves every field at its default (code 0, strings null), whatever original is passed.
	public Account(PersistenceObject original){
		
	}

	// Name-based read used by the persistence layer. Primitives come back boxed (zip as an
	// Integer), no fetch check is made, and an unknown name gives null.
	public Object _persistence_get(String attributeName){
		if(attributeName == "zip") {
			return this.zip;
		}
		if(attributeName == "code") {
			return this.code;
		}
		if(attributeName == "address") {
			return this.address;
		}
		if(attributeName == "province") {
			return this.province;
		}
		if(attributeName == "city") {
			return this.city;
		}
		if(attributeName == "old") {
			return this.old;
		}
		if(attributeName == "companyName") {
			return this.companyName;
		}
		if(attributeName == "active") {
			return this.active;
		}
		if(attributeName == "supplierCode") {
			return this.supplierCode;
		}
		if(attributeName == "categoryCode") {
			return this.categoryCode;
		}
		if(attributeName == "type") {
			return this.type;
		}
		return null;
	}

	// Name-based write with no fetch check and no change event. The cast unboxes, so a wrong
	// wrapper type throws ClassCastException and null for a primitive field throws
	// NullPointerException. An unknown name is ignored.
	public void _persistence_set(String attributeName, Object attributeValue){
		if(attributeName == "zip") {
			this.zip=(int)attributeValue;
			return;
		}

		if(attributeName == "code") {
			this.code=(long)attributeValue;
			return;
		}

		if(attributeName == "address") {
			this.address=(String)attributeValue;
			return;
		}

		if(attributeName == "province") {
			this.province=(String)attributeValue;
			return;
		}

		if(attributeName == "city") {
			this.city=(String)attributeValue;
			return;
		}

		if(attributeName == "old") {
			this.old=(boolean)attributeValue;
			return;
		}

		if(attributeName == "companyName") {
			this.companyName=(String)attributeValue;
			return;
		}

		if(attributeName == "active") {
			this.active=(boolean)attributeValue;
			return;
		}

		if(attributeName == "supplierCode") {
			this.supplierCode=(String)attributeValue;
			return;
		}

		if(attributeName == "categoryCode") {
			this.categoryCode=(String)attributeValue;
			return;
		}

		if(attributeName == "type") {
			this.type=(byte)attributeValue;
			return;
		}

	}

	// Loads zip first when a fetch group is set that lacks it; every other _persistence_get_
	// method follows the same pattern.
	public int _persistence_get_zip(){
		this._persistence_checkFetched("zip");
		return this.zip;
	}

	// The fetch check runs before the event so the reported old value is the loaded one, and the
	// event fires before the assignment, so a listener still sees the old value in the field. Each
	// new Integer is a distinct reference, so setting zip to its current value still fires an
	// event.
	public void _persistence_set_zip(int val){
		this._persistence_checkFetchedForSet("zip");
		this._persistence_propertyChange("zip",new Integer(this.zip),new Integer(val));
		this.zip=val;
	}

	public long _persistence_get_code(){
		this._persistence_checkFetched("code");
		return this.code;
	}

	public void _persistence_set_code(long val){
		this._persistence_checkFetchedForSet("code");
		this._persistence_propertyChange("code",new Long(this.code),new Long(val));
		this.code=val;
	}

	public String _persistence_get_address(){
		this._persistence_checkFetched("address");
		return this.address;
	}

	// String setters pass references as they are: setting the very same String instance fires no
	// event, while an equal but distinct String does.
	public void _persistence_set_address(String val){
		this._persistence_checkFetchedForSet("address");
		this._persistence_propertyChange("address",this.address,val);
		this.address=val;
	}

	public String _persistence_get_province(){
		this._persistence_checkFetched("province");
		return this.province;
	}

	public void _persistence_set_province(String val){
		this._persistence_checkFetchedForSet("province");
		this._persistence_propertyChange("province",this.province,val);
		this.province=val;
	}

	public String _persistence_get_city(){
		this._persistence_checkFetched("city");
		return this.city;
	}

	public void _persistence_set_city(String val){
		this._persistence_checkFetchedForSet("city");
		this._persistence_propertyChange("city",this.city,val);
		this.city=val;
	}

	public boolean _persistence_get_old(){
		this._persistence_checkFetched("old");
		return this.old;
	}

	public void _persistence_set_old(boolean val){
		this._persistence_checkFetchedForSet("old");
		this._persistence_propertyChange("old",new Boolean(this.old),new Boolean(val));
		this.old=val;
	}

	public String _persistence_get_companyName(){
		this._persistence_checkFetched("companyName");
		return this.companyName;
	}

	public void _persistence_set_companyName(String val){
		this._persistence_checkFetchedForSet("companyName");
		this._persistence_propertyChange("companyName",this.companyName,val);
		this.companyName=val;
	}

	public boolean _persistence_get_active(){
		this._persistence_checkFetched("active");
		return this.active;
	}

	public void _persistence_set_active(boolean val){
		this._persistence_checkFetchedForSet("active");
		this._persistence_propertyChange("active",new Boolean(this.active),new Boolean(val));
		this.active=val;
	}

	public String _persistence_get_supplierCode(){
		this._persistence_checkFetched("supplierCode");
		return this.supplierCode;
	}

	public void _persistence_set_supplierCode(String val){
		this._persistence_checkFetchedForSet("supplierCode");
		this._persistence_propertyChange("supplierCode",this.supplierCode,val);
		this.supplierCode=val;
	}

	public String _persistence_get_categoryCode(){
		this._persistence_checkFetched("categoryCode");
		return this.categoryCode;
	}

	public void _persistence_set_categoryCode(String val){
		this._persistence_checkFetchedForSet("categoryCode");
		this._persistence_propertyChange("categoryCode",this.categoryCode,val);
		this.categoryCode=val;
	}

	public byte _persistence_get_type(){
		this._persistence_checkFetched("type");
		return this.type;
	}

	public void _persistence_set_type(byte val){
		this._persistence_checkFetchedForSet("type");
		this._persistence_propertyChange("type",new Byte(this.type),new Byte(val));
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

	// Does nothing while no listener is registered; otherwise the event carries this instance as
	// its source.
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

	// Session the instance is attached to; post_clone clears it on copies.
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
		// With a fetch group holding only code and companyName, asking about city returns false,
		// so city's getter will load it.
		return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	/**
	 * If fetch group is in use, but this attribute is not part of it
	 *      invoke its indirection so that it will be fetched
	 */
	public void _persistence_checkFetched(String attribute){
		if(!this._persistence_isAttributeFetched(attribute)) {
			// Hands the load to EntityManagerImpl.processUnfetchedAttribute; the getter then
			// returns the field as that call left it.
			EntityManagerImpl.processUnfetchedAttribute(this,attribute);
		}
	}

	/**
	 * If fetch group is in use, but this attribute is not part of it
	 *      invoke in order to accomodate a setting operation
	 */
	public void _persistence_checkFetchedForSet(String attribute){
		if(!this._persistence_isAttributeFetched(attribute)) {
			// Runs processUnfetchedAttributeForSet before the caller's new value overwrites the
			// field.
			EntityManagerImpl.processUnfetchedAttributeForSet(this,attribute);
		}
	}

	// Per-instance REST metadata that is never mapped to columns; relationships, href and links
	// are only stored and returned here.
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
	// Casting to the unchecked type parameter lets a checked Throwable escape without a throws
	// clause. The RuntimeException return type only lets callers write throw rethrow(t); the
	// method never returns normally.
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
		throw (T)t;
	}
}
