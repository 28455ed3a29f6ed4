/*
 * A JPA entity that assembles one order header from three tables: ORDIN01F, plus rows in ORDIN02E
 * and ORDIN03F matched on the same three key columns OTIPOR, OANNO and ONUMOR. Warehouse and
 * account are loaded in the same query through outer joins. Detail rows and carrier orders are
 * one-to-many collections keyed by those columns. A named query lists open customer orders with
 * filters that can be switched off, and equality depends only on the embedded key.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;
import com.pelladex.common.db.converters.XcondaLocalDateConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.PrimaryKeyJoinColumn;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.SecondaryTables;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheIsolationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;

/**
 * The isolated cache keeps these entities out of the shared cache. The named query needs DISTINCT
 * because joining detail rows repeats a header once per matching row. It keeps type C headers that
 * are active, not simulated and have an active detail with rowType 2 to 4. An empty category or
 * supplierCode, or account 0, turns that filter off, and closed=true drops both the header and the
 * detail closed checks. Example: (category '', account 0, closed false, supplierCode '') returns
 * every open, active, non-simulated C order with an open detail row.
 */
@Cache(isolation = CacheIsolationType.ISOLATED,
        type = CacheType.SOFT_WEAK)
@Table(name = "ORDIN01F")
@Entity
@SecondaryTables(value = {
        @SecondaryTable(name = "ORDIN02E", pkJoinColumns = {
                @PrimaryKeyJoinColumn(name = "OTIPOR", referencedColumnName = "OTIPOR"),
                @PrimaryKeyJoinColumn(name = "OANNO", referencedColumnName = "OANNO"),
                @PrimaryKeyJoinColumn(name = "ONUMOR", referencedColumnName = "ONUMOR")}),
        @SecondaryTable(name = "ORDIN03F", pkJoinColumns = {
                @PrimaryKeyJoinColumn(name = "OTIPOR", referencedColumnName = "OTIPOR"),
                @PrimaryKeyJoinColumn(name = "OANNO", referencedColumnName = "OANNO"),
                @PrimaryKeyJoinColumn(name = "ONUMOR", referencedColumnName = "ONUMOR")})
})


@NamedQuery(name = "OrderHeader.findAll",query = "select DISTINCT  o from OrderHeader o join OrderDetail d on o.id.type=d.id.type and o.id.year=d.id.year and o.id.num=d.id.num  and d.rowType between 2 and 4 and d.active=true where o.type=com.pelladex.sell.data.model.OrderType.C and o.simulated=false and o.active=true and (o.account.categoryCode=:category or :category='') and (o.account.code=:account or :account=0) and (:closed=true or o.closed=false) and (:closed=true or d.closed=false) and (:supplierCode='' or o.account.supplierCode=:supplierCode) order by o.id.type, o.id.year, o.id.num")
public class OrderHeader{

    // Composite key, also used as the join key for both secondary tables and both collections.
    @EmbeddedId
    private OrderHeaderPK id;

    @Column(name = "ODATOR")
    @Convert(converter = XcondaLocalDateConverter.class)
    private LocalDate date;

    // The column value passes through SystemReverseBooleanConverter. isDeleted and setDeleted read
    // and write this same field.
    @Column(name = "OSTATO")
    @Convert(converter = SystemReverseBooleanConverter.class)
    private boolean active;

    // Uses the same converter as active. The named query keeps only headers where this is false.
    @Column(name = "OMAGAZ")
    @Convert(converter = SystemReverseBooleanConverter.class)
    private boolean simulated;

    // Columns with table ORDIN02E are read from and written to the ORDIN02E row that has this
    // header's key.
    @Column(name = "ORAGSP", table = "ORDIN02E")
    private String companyName;

    @Column(name = "ORNSOR", table = "ORDIN02E")
    private String ourRef;

    @Column(name = "OCAPSP", table = "ORDIN02E")
    private int zip;

    @Column(name = "OPROSP", table = "ORDIN02E")
    private String province;

    // These columns come from the ORDIN03F row that has the same three-part key.
    @Column(name = "OINDSP", table = "ORDIN03F")
    private String address;

    @Column(name = "OLOCSP", table = "ORDIN03F")
    private String city;

    @Column(name = "OIMBAL", table = "ORDIN03F")
    private String reference;

    // The outer join fetch still loads a header whose OCDDEP matches no warehouse.
    @JoinFetch(JoinFetchType.OUTER)
    @ManyToOne
    @JoinColumn(name = "OCDDEP")
    private Warehouse warehouse;

    // The fetch itself is an outer join, but the named query's o.account paths are JPQL path
    // navigation, which is an inner join, so that query leaves out headers without an account.
    @ManyToOne
    @JoinColumn(name = "OCODCL")
    @JoinFetch(JoinFetchType.OUTER)
    private Account account;

    // Stored as the constant's name, which the named query compares with OrderType.C.
    @Column(name = "OCLIFO" )
    @Enumerated(EnumType.STRING)
    private OrderType type;

    @Convert(converter = SystemYesNoConverter.class)
    @Column(name= "OSALSN")
    private boolean closed;

    // With no @Enumerated, JPA maps this by ordinal, so reordering OrderStatus constants changes
    // what stored values mean.
    @Column(name= "OSTAOR")
    private OrderStatus status;

    // Detail rows carry the header key in their own columns and are sorted by id.prg.
    @OneToMany
    @JoinColumns({
            @JoinColumn(name = "OTIPOR", referencedColumnName = "OTIPOR"),
            @JoinColumn(name = "OANNO", referencedColumnName = "OANNO"),
            @JoinColumn(name = "ONUMOR", referencedColumnName = "ONUMOR")
    })
    @OrderBy("id.prg")
    private List<OrderDetail> detail;

    // Carrier orders use differently named key columns (STOTIP, STOANP, STONUP) and have no
    // ordering, so list order is not fixed.
    @OneToMany
    @JoinColumns({
            @JoinColumn(name = "STOTIP", referencedColumnName = "OTIPOR"),
            @JoinColumn(name = "STOANP", referencedColumnName = "OANNO"),
            @JoinColumn(name = "STONUP", referencedColumnName = "ONUMOR")
    })
    private List<CarrierOrder> carrierOrders;

    // JPA needs a public no-argument constructor to create instances when loading.
    public OrderHeader() {
    }

    public OrderHeaderPK getId() {
        return id;
    }

    public void setId(OrderHeaderPK id) {
        this.id = id;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    // Hashes only the key, matching equals, so headers with the same id behave as one element in a
    // set. Two unsaved headers with null ids hash and compare as equal.
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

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
        OrderHeader other = (OrderHeader) obj;
        return Objects.equals(id, other.id);
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    // Returns the inverse of active. setDeleted(true) sets active to false.
    public boolean isDeleted() {
        return !active;
    }

    public void setDeleted(boolean deleted) {
        active = !deleted;
    }

    public OrderType getType() {
        return type;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Returns the mapped list itself rather than a copy, so changes made through it act on the
    // entity's collection.
    public List<OrderDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<OrderDetail> detail) {
        this.detail = detail;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public boolean isSimulated() {
        return simulated;
    }

    public void setSimulated(boolean simulated) {
        this.simulated = simulated;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOurRef() {
        return ourRef;
    }

    public void setOurRef(String ourRef) {
        this.ourRef = ourRef;
    }

    public List<CarrierOrder> getCarrierOrders() {
        return carrierOrders;
    }

    public void setCarrierOrders(List<CarrierOrder> carrierOrders) {
        this.carrierOrders = carrierOrders;
    }

    public Warehouse getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(Warehouse warehouse) {
        this.warehouse = warehouse;
    }
}
