/*
 * Maps each row of table ARTIC01F to one item keyed by its ACDART code. Two related records
 * sharing that key are loaded in the same query through outer joins. The class also holds two
 * named native SQL queries that return per-item stock and order totals as ItemWhData objects.
 * Public getters and setters go through the _persistence_ accessors: a read first checks the fetch
 * group, and a write first checks the fetch group and then reports the change to any attached
 * PropertyChangeListener, so every setter call is seen by EclipseLink's change tracking. Equality
 * and hashing depend only on the code.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;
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
 * The mapping and both queries sit on this entity only so that JPA registers them by name. Callers
 * run them through the ItemWhData.findWh and ItemWhData.findFac names and get ItemWhData objects
 * back, not Item entities.
 */
@SqlResultSetMappings({ 
// Each result row is passed to an ItemWhData constructor taking (String, BigDecimal, BigDecimal,
// BigDecimal, Integer, BigDecimal) in the order listed. The names must match the SELECT aliases of
// both queries. For an item with no ordini row, firstOp is 0 from the coalesce. For an item whose
// ordini lines include no qualifying 'P' or 'F' line, firstOp is 999999, taken from the min.
@SqlResultSetMapping(name = "WhDataResult", classes = { 

@ConstructorResult(targetClass = ItemWhData.class, columns = { 
@ColumnResult(name = "item", type = String.class), @ColumnResult(name = "fut", type = BigDecimal.class), 
@ColumnResult(name = "conf", type = BigDecimal.class), @ColumnResult(name = "noconf", type = BigDecimal.class), 
@ColumnResult(name = "firstOp", type = Integer.class), @ColumnResult(name = "giac", type = BigDecimal.class) }) }) })

@NamedNativeQueries({ 
// The query builds three named subqueries. depos sums stdini+stdent-STDUSC per article over depots
// whose tabel0ef entry has tescfa<>'S'. ordini sums the open quantity oqtord-oqtcon per article:
// it is negated for 'C' lines and for 'P' lines with otprig=4, and scaled by acoefv1 or acoefa1
// when nonzero. conf and noconf split the 'C' part by ostaor above '2' or at most '2'. base lists
// the articles on 'C' lines, where account 0 or an empty supplierCode turns that filter off.
// Example: a 'C' line with oqtord 10, oqtcon 4 and a null acoefv1 gives (10-4)*-1*1 = -6 to fut,
// and also to conf when ostaor is '3'. findFac differs only in limiting depots and ocdder to the
// tabst02f entries for ?factory.
@NamedNativeQuery(name = "ItemWhData.findWh",
query = "WITH depos AS (SELECT stdart, sum(stdini+stdent-STDUSC) AS giac FROM  stode00f WHERE stddep in(SELECT keytab FROM tabel0ef WHERE tescfa<>'S') GROUP BY stdart), "
+ "ordini AS ( SELECT ocdart, sum( "
+ "CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  THEN (oqtord-oqtcon)*-1 "
+ "WHEN a.oclifo='P' and otprig=4 then (oqtord-oqtcon)*-1 "
+ "WHEN a.oclifo='P' and otprig<>4 AND COALESCE(rordes, '0')='1' AND coalesce(acoefa1, 0)<>0  then (oqtord-oqtcon)*acoefa1 "
+ "WHEN a.oclifo='P' and otprig<>4 then (oqtord-oqtcon) "
+ "WHEN a.oclifo='F' and  coalesce(acoefa1, 0)=0 then (oqtord-oqtcon) "
+ "WHEN a.oclifo='F'  and coalesce(acoefa1, 0)<>0 then (oqtord-oqtcon)*acoefa1 "
+ "end ) AS fut , "
  
+ "sum(  CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0 AND b.ostaor>'2'  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  AND b.ostaor>'2' THEN (oqtord-oqtcon)*-1 ELSE  0  end  ) "
+ "AS conf, "

+ "sum( CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0 AND b.ostaor<='2'  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  AND b.ostaor<='2' THEN (oqtord-oqtcon)*-1 ELSE 0 end) AS noconf, "

+ "min( CASE WHEN a.oclifo='P' and otprig<4  THEN  odatcs WHEN a.oclifo='F' THEN odatcs ELSE 999999 end) AS priord  "

+ "FROM ordin07f a INNER JOIN ordin01f b ON a.otipor=b.otipor AND a.oanno=b.oanno AND a.onumor=b.onumor AND b.ostato=0 AND b.osalsn='N' and b.omagaz=1 "
+ "left outer join artic02e c on a.ocdart=c.acdart and astato=0 " 
+ "left outer join regisc0f r on a.otipor=r.rtipor "


+ "WHERE  a.ostato=0 AND a.osalsn='N' AND a.otprig BETWEEN 2 AND 4 GROUP BY ocdart), "
+ "base AS (SELECT ocdart FROM ordin07f a INNER JOIN ordin01f b ON a.otipor=b.otipor AND a.oanno=b.oanno AND a.onumor=b.onumor AND b.ostato=0 AND b.osalsn='N' and b.omagaz=1 "
+ "left outer join piano02f p on a.ocodcl=p.pcodic "
+ "WHERE (?account = 0 or a.ocodcl=?account) "
+ "and (?supplierCode = '' or pcodpcl=?supplierCode) "
+ "and a.oclifo='C' "
+ "AND a.ostato=0 GROUP BY ocdart) "
+ "SELECT BASE.OCDART as item,  coalesce(FUT, 0) as fut, coalesce(CONF, 0) as conf, coalesce(NOCONF, 0) as noconf, coalesce(PRIORD, 0) as firstOp,  coalesce(GIAC, 0) as giac "
+ "FROM base LEFT OUTER JOIN ordini ON base.ocdart=ordini.OCDART "
+ "LEFT OUTER JOIN depos ON base.ocdart=depos.STDART ", resultSetMapping = "WhDataResult"), 

@NamedNativeQuery(name = "ItemWhData.findFac",
query = "WITH depos AS (SELECT stdart, sum(stdini+stdent-STDUSC) AS giac FROM  stode00f WHERE stddep in(SELECT tstdep FROM tabst02f WHERE tststa=?factory) GROUP BY stdart), "
+ "ordini AS ( SELECT ocdart, sum( "
+ "CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  THEN (oqtord-oqtcon)*-1 "
+ "WHEN a.oclifo='P' and otprig=4 then (oqtord-oqtcon)*-1 "
+ "WHEN a.oclifo='P' and otprig<>4 AND COALESCE(rordes, '0')='1' AND coalesce(acoefa1, 0)<>0  then (oqtord-oqtcon)*acoefa1 "
+ "WHEN a.oclifo='P' and otprig<>4 then (oqtord-oqtcon) "
+ "WHEN a.oclifo='F' and  coalesce(acoefa1, 0)=0 then (oqtord-oqtcon) "
+ "WHEN a.oclifo='F'  and coalesce(acoefa1, 0)<>0 then (oqtord-oqtcon)*acoefa1 "
+ "end ) AS fut , "
 
+ "sum(  CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0 AND b.ostaor>'2'  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  AND b.ostaor>'2' THEN (oqtord-oqtcon)*-1 ELSE  0  end  ) "
+ "AS conf, "

+ "sum( CASE WHEN a.oclifo='C' and coalesce(acoefv1, 1)<>0 AND b.ostaor<='2'  THEN (oqtord-oqtcon)*-1*coalesce(acoefv1, 1) "
+ "WHEN a.oclifo='C' and coalesce(acoefv1, 1)=0  AND b.ostaor<='2' THEN (oqtord-oqtcon)*-1 ELSE 0 end) AS noconf, "

+ "min( CASE WHEN a.oclifo='P' and otprig<4  THEN  odatcs WHEN a.oclifo='F' THEN odatcs ELSE 999999 end) AS priord  "

+ "FROM ordin07f a INNER JOIN ordin01f b ON a.otipor=b.otipor AND a.oanno=b.oanno AND a.onumor=b.onumor AND b.ostato=0 AND b.osalsn='N' and b.omagaz=1 "
+ "left outer join artic02e c on a.ocdart=c.acdart and astato=0 " 
+ "left outer join regisc0f r on a.otipor=r.rtipor "


+ "WHERE  a.ostato=0 AND a.osalsn='N' AND a.otprig BETWEEN 2 AND 4 and ocdder in(SELECT tstdep FROM tabst02f WHERE tststa=?factory) GROUP BY ocdart), "
+ "base AS (SELECT ocdart FROM ordin07f a INNER JOIN ordin01f b ON a.otipor=b.otipor AND a.oanno=b.oanno AND a.onumor=b.onumor AND b.ostato=0 AND b.osalsn='N' and b.omagaz=1 "
+ "left outer join piano02f p on a.ocodcl=p.pcodic "
+ "WHERE (?account = 0 or a.ocodcl=?account) "
+ "and (?supplierCode = '' or pcodpcl=?supplierCode) and a.oclifo='C' "
+ "AND a.ostato=0 GROUP BY ocdart) "
+ "SELECT BASE.OCDART as item,  coalesce(FUT, 0) as fut, coalesce(CONF, 0) as conf, coalesce(NOCONF, 0) as noconf, coalesce(PRIORD, 0) as firstOp,  coalesce(GIAC, 0) as giac "
+ "FROM base LEFT OUTER JOIN ordini ON base.ocdart=ordini.OCDART "
+ "LEFT OUTER JOIN depos ON base.ocdart=depos.STDART ", resultSetMapping = "WhDataResult") })

@Entity
@Table(name = "ARTIC01F")
public class Item implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {
    
	// Primary key, and also the join column reused by both associations below.
	@Id
	@Column(name = "ACDART")
	private String code;
	@Column(name = "AUMVEN")
	private String sellMu;
	// Both associations reuse ACDART read-only (insertable and updatable false), so only code
	// writes that column. The outer join fetch lets an item with no matching related row still
	// load, with the field left null.
	@ManyToOne
	@JoinColumn(name = "ACDART", insertable=false, updatable=false)
	@JoinFetch(JoinFetchType.OUTER)
	private ItemMultPrice multPrice;
	@ManyToOne
	@JoinColumn(name = "ACDART", insertable=false, updatable=false)
	@JoinFetch(JoinFetchType.OUTER)
	private ItemOthData othdata;
	// The column allows up to 9 digits, 2 of them after the decimal point.
	@Column(name = "APZPAL", precision = 9, scale = 2)
	private BigDecimal piecesPerPallet;
	
	static final long serialVersionUID = 9138265924255520732L;
	
    // The transient fields from here down hold EclipseLink bookkeeping (cache key, listener,
    // session, REST links) and are never mapped to columns.
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    protected transient PropertyChangeListener _persistence_listener;
    // This field is excluded from the mapping by @Transient, not by the transient keyword. While
    // it is null, every attribute counts as fetched.
    @Transient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List<RelationshipInfo> _persistence_relationshipInfo;
    protected transient Link _persistence_href;
    protected transient ItemLinks _persistence_links;
	
	// JPA needs this no-argument constructor to create instances when loading rows.
	public Item() {
	}
	
	// Reading through the checking accessor means a read of code on a partially fetched instance
	// first lets the entity manager handle the unfetched attribute.
	public String getCode() {
		return this._persistence_get_code();
	}
	public void setCode(String code) {
		this._persistence_set_code(code);
	}
	
	// The hash uses only code, matching equals. It reads code through the checking accessor, so it
	// can trigger the unfetched-attribute handling.
	@Override
	public int hashCode() {
		return Objects.hash(this._persistence_get_code());
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain Item
		// with the same code.
		if (this.getClass() != obj.getClass()) return false;
		Item other = (Item) obj;
		// Two items whose codes are both null compare equal.
		return Objects.equals(this._persistence_get_code(), other._persistence_get_code());
	}
	public ItemMultPrice getMultPrice() {
		return _persistence_get_multPrice();
	}
	public void setMultPrice(ItemMultPrice multPrice) {
		this._persistence_set_multPrice(multPrice);
	}
	public String getSellMu() {
		return this._persistence_get_sellMu();
	}
	public void setSellMu(String sellMu) {
		this._persistence_set_sellMu(sellMu);
	}

	public ItemOthData getOthdata() {
		return _persistence_get_othdata();
	}
	public void setOthdata(ItemOthData othdata) {
		this._persistence_set_othdata(othdata);
	}
	public BigDecimal getPiecesPerPallet() {
		return _persistence_get_piecesPerPallet();
	}
	public void setPiecesPerPallet(BigDecimal piecesPerPallet) {
		_persistence_set_piecesPerPallet(piecesPerPallet);
	}

	
	//
	// Weaved methods
	//

    public Object _persistence_post_clone() {
        // Runs on a shallow copy. It detaches the copy from the original's listener, session and
        // key, and because the fetch group becomes null, the copy treats every attribute as
        // fetched.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_shallow_clone() {
        try {
            // Object.clone copies each field by reference, so the copy shares the original's
            // related objects and BigDecimal values.
            return super.clone();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw never runs. It only gives the catch block a
            // way to end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    // The forward argument goes to a constructor that sets no fields, so the result is an empty
    // Item.
    public Object _persistence_new(PersistenceObject forward) {
        return new Item(forward);
    }

    public Item(PersistenceObject forward) {
    }

    // Maps attribute names straight to fields with no fetch check and no change event. An unknown
    // name returns null.
    public Object _persistence_get(String attribute) {
        if (attribute == "code") {
            return this.code;
        } else if (attribute == "othdata") {
                    return this.othdata;
        } else if (attribute == "sellMu") {
                    return this.sellMu;
        } else if (attribute == "multPrice") {
            return this.multPrice;
        } else if (attribute == "piecesPerPallet") {
        	return this.piecesPerPallet;
    	}
        return null;
    }

    // Same name dispatch as the reader. A value of the wrong type throws ClassCastException, and
    // an unknown name changes nothing.
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "code") {
            this.code = (String)value;
        } else if (attribute == "othdata") {
                    this.othdata = (ItemOthData)value;
        } else if (attribute == "sellMu") {
                    this.sellMu = (String)value;
        } else if (attribute == "multPrice") {
            this.multPrice = (ItemMultPrice)value;
        } else if (attribute == "piecesPerPallet") {
        	this.piecesPerPallet = (BigDecimal)value;
    	}
    }

    // Every typed getter follows this pattern: check that the attribute is fetched, then return
    // the field.
    public String _persistence_get_code() {
        this._persistence_checkFetched("code");
        return this.code;
    }
    // Every typed setter follows this order: fetch check, change event carrying the old value,
    // then the assignment. Swapping the last two would make the listener see the new value as the
    // old one.
    public void _persistence_set_code(String code) {
        this._persistence_checkFetchedForSet("code");
        this._persistence_propertyChange("code", this.code, code);
        this.code = code;
    }
    public ItemOthData _persistence_get_othdata() {
        this._persistence_checkFetched("othdata");
        return this.othdata;
    }
    public void _persistence_set_othdata(ItemOthData othdata) {
        this._persistence_checkFetchedForSet("othdata");
        this._persistence_propertyChange("othdata", this.othdata, othdata);
        this.othdata = othdata;
    }
    public String _persistence_get_sellMu() {
        this._persistence_checkFetched("sellMu");
        return this.sellMu;
    }
    public void _persistence_set_sellMu(String sellMu) {
        this._persistence_checkFetchedForSet("sellMu");
        this._persistence_propertyChange("sellMu", this.sellMu, sellMu);
        this.sellMu = sellMu;
    }
    public ItemMultPrice _persistence_get_multPrice() {
		this._persistence_checkFetched("multPrice");
		return multPrice;
	}
	public void _persistence_set_multPrice(ItemMultPrice multPrice) {
        this._persistence_checkFetchedForSet("multPrice");
        this._persistence_propertyChange("multPrice", this.multPrice, multPrice);
        this.multPrice = multPrice;
	}
	public BigDecimal _persistence_get_piecesPerPallet() {
		this._persistence_checkFetched("piecesPerPallet");
		return piecesPerPallet;
	}
	public void _persistence_set_piecesPerPallet(BigDecimal piecesPerPallet) {
		this._persistence_checkFetchedForSet("piecesPerPallet");
        this._persistence_propertyChange("piecesPerPallet", this.piecesPerPallet, piecesPerPallet);
        this.piecesPerPallet = piecesPerPallet;
	}

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return this._persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener changeListener) {
        this._persistence_listener = changeListener;
    }

    // The event fires only when a listener is attached and the two values are different
    // references. Assigning the same BigDecimal instance sends nothing, while a distinct but equal
    // instance still sends an event.
    public void _persistence_propertyChange(String attribute, Object oldValue, Object newValue) {
        if (this._persistence_listener != null && oldValue != newValue) {
            this._persistence_listener.propertyChange(new PropertyChangeEvent(this, attribute, oldValue, newValue));
        }
    }

    public Session _persistence_getSession() {
        return this._persistence_session;
    }

    public void _persistence_setSession(Session session) {
        this._persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return this._persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
        // Do nothing.
    }

    // Example: with a fetch group holding only code, checking sellMu returns false, so getSellMu
    // passes the read to EntityManagerImpl.processUnfetchedAttribute.
    public boolean _persistence_isAttributeFetched(String attribute) {
        return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    public void _persistence_checkFetched(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            // The cast is valid because the class itself implements FetchGroupTracker.
            EntityManagerImpl.processUnfetchedAttribute((FetchGroupTracker)this, attribute);
        }
    }

    public void _persistence_checkFetchedForSet(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            // This is the write-side variant, used only by the setters before they fire their
            // change event.
            EntityManagerImpl.processUnfetchedAttributeForSet((FetchGroupTracker)this, attribute);
        }
    }

    // This and the accessors below only store and return REST relationship and link data set by
    // callers.
    public List<RelationshipInfo> _persistence_getRelationships() {
        return this._persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List<RelationshipInfo> relationshipInfo) {
        this._persistence_relationshipInfo = relationshipInfo;
    }

    public Link _persistence_getHref() {
        return this._persistence_href;
    }

    public void _persistence_setHref(Link link) {
        this._persistence_href = link;
    }

    public ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }

    public void _persistence_setLinks(ItemLinks itemLinks) {
        this._persistence_links = itemLinks;    
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast to T into a no-op, so the original throwable, checked or
        // not, reaches the caller as it is.
        throw (T) thrown;
    }
}
