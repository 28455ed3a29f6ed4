/*
 * Maps one row of table ORDIN07F to an order-line entity, with the EclipseLink persistence
 * plumbing written directly into the class. Each public getter and setter goes through a matching
 * _persistence_get_/_persistence_set_ pair. The getter half first checks the attribute against the
 * current fetch group. The setter half also reports the old and new value to the registered change
 * listener before writing the field. The name-keyed _persistence_get and _persistence_set read and
 * write the raw fields without those checks. getOrderedWh and getConsignedWh scale quantities by
 * the linked item's sell coefficient.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;
import com.pelladex.common.db.converters.XcondaLocalDateConverter;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheIsolationType;
import org.eclipse.persistence.annotations.CacheType;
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
 * Cached with SOFT_WEAK references and ISOLATED isolation, which keeps instances out of the shared
 * cache. The interface list lets the persistence layer drive fetch groups, attribute change
 * tracking, cloning and REST links through the methods below.
 */
@Entity
@Table(name = "ORDIN07F")
@Cache(type = CacheType.SOFT_WEAK, isolation = CacheIsolationType.ISOLATED)
@SuppressWarnings("serial")
public class OrderDetail implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
		FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
		PersistenceWeavedRest
{
	/**
	 * Composite key, and the only input to equals and hashCode. It is a separate field from
	 * _persistence_primaryKey, which holds the persistence layer's own key object.
	 */
	@EmbeddedId
	private OrderDetailPK id;
	/**
	 * Read with an outer join, so a detail whose OCDART matches no item still loads with item
	 * null. getOrderedWh and getConsignedWh test for that null before using the item.
	 */
	@ManyToOne
	@JoinColumn(name = "OCDART")
	@JoinFetch(JoinFetchType.OUTER)
	private Item item;

	/**
	 * Also outer-joined, so a detail with no matching OCDDER warehouse loads with this field null.
	 */
	@ManyToOne
	@JoinColumn(name = "OCDDER")
	@JoinFetch(JoinFetchType.OUTER)
	private Warehouse warehouse;

	@Column(name = "ODESAR")
	private String description;

	/**
	 * Ordered quantity with up to 9 digits, 2 of them decimals. It is the raw value that
	 * getOrderedWh scales.
	 */
	@Column(name = "OQTORD", precision = 9, scale = 2)
	private BigDecimal ordered;

	/**
	 * Consigned quantity with the same precision as ordered. It is the raw value that
	 * getConsignedWh scales.
	 */
	@Column(name = "OQTCON", precision = 9, scale = 2)
	private BigDecimal consigned;
	
	/**
	 * The four date fields share one converter between the column format and LocalDate. They map
	 * ODATCD, ODATCS, ODTRIF and ODATCI in that order.
	 */
	@Column(name= "ODATCD")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date1;
	
	@Column(name= "ODATCS")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date2;
	
	@Column(name= "ODTRIF")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date3;
	
	@Column(name= "ODATCI")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date4;
	
	/**
	 * Converted by SystemReverseBooleanConverter, so any query that reads OSTATO directly must
	 * apply the same mapping this flag gets.
	 */
	@Column(name = "OSTATO")
	@Convert(converter = SystemReverseBooleanConverter.class)
	private boolean active;
	
	/**
	 * Persisted by enum constant name, so renaming an OrderType constant stops rows already stored
	 * from mapping back.
	 */
	@Column(name = "OCLIFO")
	@Enumerated(EnumType.STRING)
	private OrderType type;
	
	/**
	 * Converted by SystemYesNoConverter between the column value and this flag.
	 */
	@Column(name = "OSALSN")
	@Convert(converter = SystemYesNoConverter.class)
	private boolean closed;
	
	/**
	 * Unit price with up to 11 digits, 2 of them decimals.
	 */
	@Column(name = "OPREZZ", precision = 11, scale = 2)
	private BigDecimal price;

	/**
	 * The three discount fields share precision 5 and scale 2, so each holds at most 999.99.
	 */
	@Column(name = "OPERS1", precision = 5, scale = 2)
	private BigDecimal discount1;

	@Column(name = "OPERS2", precision = 5, scale = 2)
	private BigDecimal discount2;

	@Column(name = "OPERS3", precision = 5, scale = 2)
	private BigDecimal discount3;
	
	/**
	 * A primitive, so _persistence_set needs an Integer for it, and a null value there throws on
	 * unboxing.
	 */
	@Column(name = "OTPRIG")
	private int rowType;

	/**
	 * The four join columns are marked read-only, so this relation never writes OTIPOR, OANNO,
	 * ONUMOR or OPROG on insert or update. Cascade ALL still carries persist, merge and remove on
	 * to the note entity.
	 */
	@JoinFetch(JoinFetchType.OUTER)
	@OneToOne(optional = true, cascade = CascadeType.ALL)
	@JoinColumns(value = {
		    @JoinColumn(name="OTIPOR",referencedColumnName="OTIPOR", insertable = false, updatable = false),
		    @JoinColumn(name="OANNO",referencedColumnName="OANNO", insertable = false, updatable = false),
		    @JoinColumn(name="ONUMOR",referencedColumnName="ONUMOR", insertable = false, updatable = false),
		    @JoinColumn(name="OPROG",referencedColumnName="OPROG", insertable = false, updatable = false)
	})
	private OrderDetailNote note;

	static final long serialVersionUID = -4224322845596897060L;

	/**
	 * No-argument constructor that JPA uses to create instances when loading rows.
	 */
	public OrderDetail() {
	}

	/**
	 * The public accessors delegate to the _persistence_ pairs rather than the fields, so fetch
	 * checks and change events apply to every outside call.
	 */
	public OrderDetailPK getId() {
        return this._persistence_get_id();
    }

    public void setId(OrderDetailPK id) {
        this._persistence_set_id(id);
    }

    public Item getItem() {
    	return this._persistence_get_item();
    }

	public void setItem(Item item) {
        this._persistence_set_item(item);
    }

	public BigDecimal getOrdered() {
        return this._persistence_get_ordered();
    }

    public void setOrdered(BigDecimal ordered) {
        this._persistence_set_ordered(ordered);
    }

    /**
     * Scales the ordered quantity only when the item, its other data and an active, non-zero sell
     * coefficient are all present; otherwise the raw value comes back. Example: ordered 3.33 with
     * coefficient 1.5 gives 4.995, and HALF_UP rounding to two places makes it 5.00. A zero
     * coefficient returns 3.33 unchanged.
     */
    public BigDecimal getOrderedWh() {
    	if (_persistence_get_item() != null && _persistence_get_item().getOthdata() != null && _persistence_get_item().getOthdata().isActive() && _persistence_get_item().getOthdata().getSellCoef().compareTo(BigDecimal.ZERO) != 0)
    		return this.getOrdered().multiply(_persistence_get_item().getOthdata().getSellCoef()).setScale(2, RoundingMode.HALF_UP);
    	else
    		return this.getOrdered();
    }
    
    public BigDecimal getConsigned() {
        return this._persistence_get_consigned();
    }
    
    /**
     * Same rule as getOrderedWh, applied to the consigned quantity. Example: 2.50 with coefficient
     * 0.333 gives 0.8325, which rounds to 0.83.
     */
    public BigDecimal getConsignedWh() {
    	if (_persistence_get_item() != null && _persistence_get_item().getOthdata() != null && _persistence_get_item().getOthdata().isActive() && _persistence_get_item().getOthdata().getSellCoef().compareTo(BigDecimal.ZERO) != 0)
    		return this.getConsigned().multiply(_persistence_get_item().getOthdata().getSellCoef()).setScale(2, RoundingMode.HALF_UP);
    	else
    		return this.getConsigned();
    }

    public void setConsigned(BigDecimal consigned) {
        this._persistence_set_consigned(consigned);
    }
    
    public boolean isClosed() {
		return this._persistence_get_closed();
	}

	public void setClosed(boolean closed) {
		this._persistence_set_closed(closed);
	}

	public LocalDate getDate1() {
		return this._persistence_get_date1();
	}

	public void setDate1(LocalDate date1) {
		this._persistence_set_date1(date1);
	}

	public LocalDate getDate2() {
		return this._persistence_get_date2();
	}

	public void setDate2(LocalDate date2) {
		this._persistence_set_date2(date2);
	}

	public LocalDate getDate3() {
		return this._persistence_get_date3();
	}

	public void setDate3(LocalDate date3) {
		this._persistence_set_date3(date3);
	}

	public boolean isActive() {
		return this._persistence_get_active();
	}

	public void setActive(boolean active) {
		this._persistence_set_active(active);
	}

	public BigDecimal getPrice() {
        return this._persistence_get_price();
    }

    public void setPrice(BigDecimal price) {
        this._persistence_set_price(price);
    }
    
    public BigDecimal getDiscount1() {
		return this._persistence_get_discount1();
	}

	public void setDiscount1(BigDecimal discount1) {
		this._persistence_set_discount1(discount1);
	}

	public BigDecimal getDiscount2() {
		return this._persistence_get_discount2();
	}

	public void setDiscount2(BigDecimal discount2) {
		this._persistence_set_discount2(discount2);
	}

    public BigDecimal getDiscount3() {
        return this._persistence_get_discount3();
    }

    public void setDiscount3(BigDecimal discount3) {
        this._persistence_set_discount3(discount3);
    }

    /**
     * Hashes only the key, read through the fetch-checked getter, so it stays in line with equals.
     * Changing the key of an instance already held in a hash set or map leaves it under its old
     * hash.
     */
    @Override
	public int hashCode() {
		return Objects.hash(this._persistence_get_id());
	}

	@Override
	public boolean equals(Object obj) {
		// Identity short-cut before any key is read.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an OrderDetail
		// even with the same key.
		if (getClass() != obj.getClass())
			return false;
		OrderDetail other = (OrderDetail) obj;
		// Compares the keys alone, so two details whose keys are both null count as equal.
		return Objects.equals(this._persistence_get_id(), other._persistence_get_id());
	}

	public OrderType getType() {
		return this._persistence_get_type();
	}

	public void setType(OrderType type) {
		this._persistence_set_type(type);
	}

	public int getRowType() {
		return this._persistence_get_rowType();
	}

	public void setRowType(int rowType) {
		this._persistence_set_rowType(rowType);
	}

	public String getDescription() {
		return this._persistence_get_description();
	}

	public void setDescription(String description) {
		this._persistence_set_description(description);
	}

	public LocalDate getDate4() {
		return this._persistence_get_date4();
	}

	public void setDate4(LocalDate date4) {
		this._persistence_set_date4(date4);
	}

	public Warehouse getWarehouse() {
		return this._persistence_get_warehouse();
	}

	public void setWarehouse(Warehouse warehouse) {
		this._persistence_set_warehouse(warehouse);
	}
	public OrderDetailNote getNote() {
        return this._persistence_get_note();
    }

    public void setNote(OrderDetailNote note) {
        this._persistence_set_note(note);
    }
	
	// PersistenceEntity
	public OrderDetail(PersistenceObject obj) {
	}

    /**
     * Clears the listener, fetch group, session and the persistence layer's key object on a copy,
     * so the copy shares no tracking state with its source. The embedded id field is left exactly
     * as copied.
     */
    public Object _persistence_post_clone() {
		_persistence_setPropertyChangeListener(null);
		_persistence_setFetchGroup(null);
		_persistence_setSession(null);
		_persistence_setId(null);
		return this;
    }

	@Override
	public Object _persistence_shallow_clone() {
        // Object.clone copies every field, including the persistence bookkeeping that
        // _persistence_post_clone clears.
        try {
            return super.clone();
        } catch (Throwable exception) {
            // The throw keyword only tells the language that this branch ends; sneakyThrow itself
            // never returns and rethrows the caught exception unchanged.
            throw sneakyThrow(exception);
        }
    }
    // PersistenceEntity
    // WEAVED
    @Override
    public Object _persistence_getId() {
        // Returns the persistence layer's key object, not the embedded id that getId returns.
        return this._persistence_primaryKey;
    }
    // PersistenceEntity
    // WEAVED
    @Override
    public void _persistence_setId(Object _persistence_id) {
        // Sets only the bookkeeping key; the mapped id field and its change events are untouched.
        this._persistence_primaryKey = _persistence_id;
    }
    // PersistenceEntity
    // WEAVED
    @Override
    public CacheKey _persistence_getCacheKey() {
        // Cache key that the persistence layer attaches to this instance.
        return this._persistence_cacheKey;
    }
    // PersistenceEntity
    // WEAVED
    @Override
    public void _persistence_setCacheKey(CacheKey key) {
        this._persistence_cacheKey = key;
    }
    // PersistenceObject
    // WEAVED
    @Override
    public Object _persistence_new(PersistenceObject original) {
        // Goes through the constructor that takes a PersistenceObject. That constructor's body is
        // empty, so every field of the result keeps its default and nothing is copied from
        // original.
        return new OrderDetail(original);
    }
    // PersistenceObject
    // WEAVED
    @Override
    public Object _persistence_get(String name) {
        // Maps each mapped attribute name to its raw field, with no fetch check and no change
        // event. The boolean and int fields come back boxed, and an unlisted name yields null.
        if (name == "ordered") {
            return this.ordered;
        }
        if (name == "note") {
            return this.note;
        }
        if (name == "consigned") {
            return this.consigned;
        }
        if (name == "item") {
            return this.item;
        }
        if (name == "description") {
            return this.description;
        }
        if (name == "date4") {
            return this.date4;
        }
        if (name == "active") {
            return this.active;
        }
        if (name == "date3") {
            return this.date3;
        }
        if (name == "date2") {
            return this.date2;
        }
        if (name == "date1") {
            return this.date1;
        }
        if (name == "type") {
            return this.type;
        }
        if (name == "warehouse") {
            return this.warehouse;
        }
        if (name == "rowType") {
            return this.rowType;
        }
        if (name == "discount3") {
            return this.discount3;
        }
        if (name == "price") {
            return this.price;
        }
        if (name == "discount1") {
            return this.discount1;
        }
        if (name == "discount2") {
            return this.discount2;
        }
        if (name == "closed") {
            return this.closed;
        }
        if (name == "id") {
            return this.id;
        }
        return null;
    }
    // PersistenceObject
    // WEAVED
    @Override
    public void _persistence_set(String name, Object value) {
        // Writes the raw field with a cast and fires no change event. A value of the wrong type
        // throws ClassCastException, and null for active, closed or rowType throws on unboxing. An
        // unlisted name is ignored.
        if (name == "ordered") {
            this.ordered = (BigDecimal)value;
            return;
        }
        if (name == "note") {
            this.note = (OrderDetailNote)value;
            return;
        }
        if (name == "consigned") {
            this.consigned = (BigDecimal)value;
            return;
        }
        if (name == "item") {
            this.item = (Item)value;
            return;
        }
        if (name == "description") {
            this.description = (String)value;
            return;
        }
        if (name == "date4") {
            this.date4 = (LocalDate)value;
            return;
        }
        if (name == "active") {
            this.active = (Boolean)value;
            return;
        }
        if (name == "date3") {
            this.date3 = (LocalDate)value;
            return;
        }
        if (name == "date2") {
            this.date2 = (LocalDate)value;
            return;
        }
        if (name == "date1") {
            this.date1 = (LocalDate)value;
            return;
        }
        if (name == "type") {
            this.type = (OrderType)value;
            return;
        }
        if (name == "warehouse") {
            this.warehouse = (Warehouse)value;
            return;
        }
        if (name == "rowType") {
            this.rowType = (Integer)value;
            return;
        }
        if (name == "discount3") {
            this.discount3 = (BigDecimal)value;
            return;
        }
        if (name == "price") {
            this.price = (BigDecimal)value;
            return;
        }
        if (name == "discount1") {
            this.discount1 = (BigDecimal)value;
            return;
        }
        if (name == "discount2") {
            this.discount2 = (BigDecimal)value;
            return;
        }
        if (name == "closed") {
            this.closed = (Boolean)value;
            return;
        }
        if (name == "id") {
            this.id = (OrderDetailPK)value;
            return;
        }
    }
    // PersistenceEntity
    // attributes for weaving
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    // PropertyChangeSupport
    // attributes for weaving
    protected transient PropertyChangeListener _persistence_listener;
    // FetchGroupTracking
    // attributes for weaving
    @Transient 
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    /**
     * Set by the persistence layer and nulled again by _persistence_post_clone.
     */
    protected transient Session _persistence_session;
    // RelationshipsTracking
    // attributes for weaving
    protected transient List<RelationshipInfo> _persistence_relationshipInfo;
    // RestSupport 
    // attributes for weaving
    protected transient Link _persistence_href;
    /**
     * The href and links slots exist only for REST output and are not mapped to columns.
     */
    protected transient ItemLinks _persistence_links;
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_ordered() {
        // Each getter of this form runs the fetch check first, so reading a field left out of the
        // current fetch group goes through the unfetched-attribute path before the value is
        // returned.
        this._persistence_checkFetched("ordered");
        return this.ordered;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_ordered(BigDecimal ordered) {
        // The steps must stay in this order: fetch check, then the event with the current field as
        // the old value, then the write. Writing first would report the new value as both old and
        // new.
        this._persistence_checkFetchedForSet("ordered");
        this._persistence_propertyChange("ordered", this.ordered, ordered);
        this.ordered = ordered;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public OrderDetailNote _persistence_get_note() {
        this._persistence_checkFetched("note");
        return this.note;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_note(OrderDetailNote note) {
        this._persistence_checkFetchedForSet("note");
        this._persistence_propertyChange("note", this.note, note);
        this.note = note;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_consigned() {
        this._persistence_checkFetched("consigned");
        return this.consigned;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_consigned(BigDecimal consigned) {
        this._persistence_checkFetchedForSet("consigned");
        this._persistence_propertyChange("consigned", this.consigned, consigned);
        this.consigned = consigned;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public Item _persistence_get_item() {
        // getOrderedWh and getConsignedWh call this up to four times each, and every call repeats
        // the fetch check.
        this._persistence_checkFetched("item");
        return this.item;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_item(Item item) {
        this._persistence_checkFetchedForSet("item");
        this._persistence_propertyChange("item", this.item, item);
        this.item = item;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public String _persistence_get_description() {
        this._persistence_checkFetched("description");
        return this.description;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_description(String description) {
        this._persistence_checkFetchedForSet("description");
        this._persistence_propertyChange("description", this.description, description);
        this.description = description;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public LocalDate _persistence_get_date4() {
        this._persistence_checkFetched("date4");
        return this.date4;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_date4(LocalDate date4) {
        this._persistence_checkFetchedForSet("date4");
        this._persistence_propertyChange("date4", this.date4, date4);
        this.date4 = date4;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public boolean _persistence_get_active() {
        this._persistence_checkFetched("active");
        return this.active;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_active(boolean active) {
        this._persistence_checkFetchedForSet("active");
        // Each value is boxed into a new object, so old and new are never the same reference. This
        // event therefore fires on every call while a listener is set, even when the flag does not
        // change.
        this._persistence_propertyChange("active", new Boolean(this.active), new Boolean(active));
        this.active = active;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public LocalDate _persistence_get_date3() {
        this._persistence_checkFetched("date3");
        return this.date3;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_date3(LocalDate date3) {
        this._persistence_checkFetchedForSet("date3");
        this._persistence_propertyChange("date3", this.date3, date3);
        this.date3 = date3;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public LocalDate _persistence_get_date2() {
        this._persistence_checkFetched("date2");
        return this.date2;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_date2(LocalDate date2) {
        this._persistence_checkFetchedForSet("date2");
        this._persistence_propertyChange("date2", this.date2, date2);
        this.date2 = date2;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public LocalDate _persistence_get_date1() {
        this._persistence_checkFetched("date1");
        return this.date1;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_date1(LocalDate date1) {
        this._persistence_checkFetchedForSet("date1");
        this._persistence_propertyChange("date1", this.date1, date1);
        this.date1 = date1;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public OrderType _persistence_get_type() {
        this._persistence_checkFetched("type");
        return this.type;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_type(OrderType type) {
        this._persistence_checkFetchedForSet("type");
        this._persistence_propertyChange("type", this.type, type);
        this.type = type;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public Warehouse _persistence_get_warehouse() {
        this._persistence_checkFetched("warehouse");
        return this.warehouse;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_warehouse(Warehouse warehouse) {
        this._persistence_checkFetchedForSet("warehouse");
        this._persistence_propertyChange("warehouse", this.warehouse, warehouse);
        this.warehouse = warehouse;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public int _persistence_get_rowType() {
        this._persistence_checkFetched("rowType");
        return this.rowType;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_rowType(int rowType) {
        this._persistence_checkFetchedForSet("rowType");
        // Boxed the same way as the boolean setters, so an unchanged rowType still raises an
        // event.
        this._persistence_propertyChange("rowType", new Integer(this.rowType), new Integer(rowType));
        this.rowType = rowType;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_discount3() {
        this._persistence_checkFetched("discount3");
        return this.discount3;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_discount3(BigDecimal discount) {
        this._persistence_checkFetchedForSet("discount3");
        this._persistence_propertyChange("discount3", this.discount3, discount);
        this.discount3 = discount;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_price() {
        this._persistence_checkFetched("price");
        return this.price;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_price(BigDecimal price) {
        this._persistence_checkFetchedForSet("price");
        this._persistence_propertyChange("price", this.price, price);
        this.price = price;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_discount1() {
        this._persistence_checkFetched("discount1");
        return this.discount1;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_discount1(BigDecimal discount1) {
        this._persistence_checkFetchedForSet("discount1");
        this._persistence_propertyChange("discount1", this.discount1, discount1);
        this.discount1 = discount1;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public BigDecimal _persistence_get_discount2() {
        this._persistence_checkFetched("discount2");
        return this.discount2;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_discount2(BigDecimal discount2) {
        this._persistence_checkFetchedForSet("discount2");
        this._persistence_propertyChange("discount2", this.discount2, discount2);
        this.discount2 = discount2;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public boolean _persistence_get_closed() {
        this._persistence_checkFetched("closed");
        return this.closed;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_closed(boolean closed) {
        this._persistence_checkFetchedForSet("closed");
        // Like active, an unchanged closed flag still raises an event here, because the boxed
        // values are fresh objects.
        this._persistence_propertyChange("closed", new Boolean(this.closed), new Boolean(closed));
        this.closed = closed;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public OrderDetailPK _persistence_get_id() {
        this._persistence_checkFetched("id");
        return this.id;
    }
    // PersistenceWeavedChangeTracking
    // WEAVED
    public void _persistence_set_id(OrderDetailPK id) {
        // Replacing the key fires a change event named id, and hashCode and equals follow the new
        // value at once.
        this._persistence_checkFetchedForSet("id");
        this._persistence_propertyChange("id", this.id, id);
        this.id = id;
    }
    // ChangeTracker
    // WEAVED
    @Override
	public PropertyChangeListener _persistence_getPropertyChangeListener() {
        // Listener that _persistence_propertyChange notifies; null means changes go unreported.
        return this._persistence_listener;
    }
	// ChangeTracker
	// WEAVED
    @Override
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }
	// PersistenceWeavedChangeTracking
	// WEAVED
    public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
        // Skips the event when no listener is set or when old and new are the same reference. Two
        // equal but distinct BigDecimals still produce an event.
        if ((this._persistence_listener != null) && (oldValue != newValue)) {
            this._persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }
	// FetchGroupTracker
	// WEAVED
    public Session _persistence_getSession() {
        return this._persistence_session;
    }
	// FetchGroupTracker
	// WEAVED
    public void _persistence_setSession(Session session) {
        this._persistence_session = session;
    }
	// FetchGroupTracker
	// WEAVED
    public FetchGroup _persistence_getFetchGroup() {
        // A null fetch group means the whole instance counts as fetched.
        return this._persistence_fetchGroup;
    }
	// FetchGroupTracker
	// WEAVED
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }
	// FetchGroupTracker
	// WEAVED
    public boolean _persistence_shouldRefreshFetchGroup() {
		// Flag kept only for the persistence layer to read back; nothing in this class acts on it.
		return this._persistence_shouldRefreshFetchGroup;
	}
	
	// FetchGroupTracker
	// WEAVED
	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
		this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
	}
	
	// FetchGroupTracker
	// WEAVED
    public void _persistence_resetFetchGroup() {
    }
	// PersistenceWeavedFetchGroups
	// WEAVED
    public boolean _persistence_isAttributeFetched(String attribute) {
        // Example: with a fetch group holding only id and price, price is fetched but ordered is
        // not. With no fetch group at all, every attribute counts as fetched.
        return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
    }
	// PersistenceWeavedFetchGroups
	// WEAVED
    public void _persistence_checkFetched(String attribute) {
        if ( ! this._persistence_isAttributeFetched(attribute)) {
            // Hands the unfetched attribute to EntityManagerImpl before the getter reads the
            // field.
            EntityManagerImpl.processUnfetchedAttribute((org.eclipse.persistence.queries.FetchGroupTracker) ((Object) this), attribute);
        }
    }
	// PersistenceWeavedFetchGroups
	// WEAVED
    public void _persistence_checkFetchedForSet(String attribute) {
        if ( ! this._persistence_isAttributeFetched(attribute)) {
            // The setter counterpart of the check above; it runs before the change event and the
            // write.
            EntityManagerImpl.processUnfetchedAttributeForSet((org.eclipse.persistence.queries.FetchGroupTracker)this, attribute);
        }
    }
	// PersistenceWeavedRest
	// WEAVED
    public List<RelationshipInfo> _persistence_getRelationships() {
        // Relationship details kept for REST support, stored and returned as the same list
        // reference.
        return this._persistence_relationshipInfo;
    }
	// PersistenceWeavedRest
	// WEAVED
    public void _persistence_setRelationships(List<RelationshipInfo> relationships) {
        this._persistence_relationshipInfo = relationships;
    }
	// PersistenceWeavedRest
	// WEAVED
    @Override
    public Link _persistence_getHref() {
        // REST link for this instance; it has no column mapping.
        return this._persistence_href;
    }
	// PersistenceWeavedRest
	// WEAVED
    @Override
    public void _persistence_setHref(Link href) {
        this._persistence_href = href;
    }
	// PersistenceWeavedRest
	// WEAVED
    @Override
    public ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }
	// PersistenceWeavedRest
	// WEAVED
    @Override
    public void _persistence_setLinks(ItemLinks links) {
        this._persistence_links = links;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable, checked or
        // not, is rethrown without a throws clause.
        throw (T) thrown;
    }
    // End of Weaving code

}
