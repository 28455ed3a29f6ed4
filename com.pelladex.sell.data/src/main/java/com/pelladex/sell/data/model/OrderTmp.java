/*
 * Wraps one order detail line with its header, optional stock data and a warehouse list, so that
 * it can be shown as a single table row. Each getter annotated with UITableColumn supplies one
 * column, ordered by columnOrder rather than by position in the class. Plain columns read live
 * from the wrapped objects, and derived columns are recomputed on every call. Editable setters
 * write straight through to the detail or header and raise a flag so the caller can tell which
 * kind of change to act on. The flags are cleared only through their own setters.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.utils.DateHelper;
import com.pelladex.videosupport.UITableColumn;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public class OrderTmp {
    private OrderDetail source;
    private OrderHeader sourceh;
    private List<Warehouse> warehouses;
    private ItemWhData whdata;
    /**
     * The pattern pads codes to at least five digits, so code 42 formats as 00042, and a grouping
     * separator goes every five digits for longer codes.
     */
    private NumberFormat accountFormatter = new DecimalFormat("###,00000");

    /**
     * Set by setStatus; the three update flags below are set by the due date, forecast date and
     * warehouse setters.
     */
    private boolean needRefresh;
    private boolean updateDueDate;
    private boolean updatePrvDueDate;
    private boolean updateWarehouse;

    private DateHelper dh = new DateHelper();
    

    /**
     * whdata may be null; the stock-based getters then return zero or null instead of failing.
     */
    public OrderTmp(OrderDetail src, OrderHeader srch,ItemWhData whdata, List<Warehouse> warehouses) {
        this.source = src;
        this.sourceh = srch;
        this.whdata = whdata;
        this.warehouses = warehouses;
    }

    public OrderDetail getSource() {
        return source;
    }

    public OrderHeader getSourceh() {
        return sourceh;
    }

    public void setSource(OrderDetail source) {
        this.source = source;
    }

    public void setSourceh(OrderHeader sourceh) {
        this.sourceh = sourceh;
    }
    
   
    
    @UITableColumn(label = "Codice cli/for", columnOrder = 1, columnSize = 100, sortable = true)
    public String getAccountCode() {
        return accountFormatter.format(sourceh.getAccount().getCode());
    }

    @UITableColumn(label = "Descrizione cli/for", columnOrder = 2, columnSize = 350, sortable = true, filterable = true)
    public String getAccountDescription() {
            return sourceh.getAccount().getCompanyName();
    }
    
    @UITableColumn(label = "Località", columnOrder = 3, columnSize = 350, sortable = true, filterable = true)
    public String getAccountCity() {
        // The header city takes precedence unless it is empty, in which case the account's city is
        // shown; a non-null header city is expected.
        return sourceh.getCity().isEmpty() ? sourceh.getAccount().getCity():sourceh.getCity();
    }
    
    @UITableColumn(label = "T.O.", columnOrder = 4, columnSize = 30, sortable = true)
    public String getType() {
        return sourceh.getId().getType();
    }
    
    @UITableColumn(label = "A.O.", columnOrder = 5, columnSize = 50, sortable = true)
    public int getYear() {
        return sourceh.getId().getYear();
    }
    
    @UITableColumn(label = "N.O.", columnOrder = 6, columnSize = 50, sortable = true,filterable = true)
    public int getNumber() {
        return sourceh.getId().getNum();
    }
    
    @UITableColumn(label = "Articolo", columnOrder = 7, columnSize = 200, sortable = true, filterable = true,selectable = true)
    public String getItem() {
        // A line without an item shows an empty code instead of failing.
        return Optional.ofNullable(source.getItem()).map(c->c.getCode()).orElse("");
    }
    
    @UITableColumn(label = "Descrizione Articolo", columnOrder = 8, columnSize = 400, sortable = true, filterable = true)
    public String getItemDescription() {
        return source.getDescription();
    }
    
    @UITableColumn(label="Riferimento di testata",columnOrder=9,columnSize=400,sortable=true,filterable=true)
    public String getHeadDescription() {
        return sourceh.getReference();
    }
    
    
    
    /**
     * Column order 11 places this after the delivery date (order 10), although it comes first in
     * the class.
     */
    @UITableColumn(label = "Data prevista", columnOrder = 11, columnSize = 200, sortable = true, editable = true)
    public LocalDate getPrvDueDate() {
        return source.getDate1();
    }

    /**
     * Raises updatePrvDueDate before storing into date1, so the caller knows the forecast date
     * changed.
     */
    public void setPrvDueDate(LocalDate prvDueDate) {
        this.setUpdatePrvDueDate(true);
        source.setDate1(prvDueDate);
    }
    
    @UITableColumn(label = "Data consegna orig.", columnOrder = 12, columnSize = 200, sortable = true)
    public LocalDate getDueDateOrig() {
        return source.getDate4();
    }
    
    @UITableColumn(label = "Data consegna", columnOrder = 10, columnSize = 200, sortable = true, editable = true)
    public LocalDate getDueDate() {
        return source.getDate2();
    }

    /**
     * Only date2 is changed; the original delivery date in date4 is left as it was.
     */
    public void setDueDate(LocalDate dueDate) {
        this.updateDueDate = true;
        source.setDate2(dueDate);
    }
   
    @UITableColumn(label = "Qtà ordinata", columnOrder = 13, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getOrdered() {
        return source.getOrdered();
    }

    @UITableColumn(label = "Qtà consegnata", columnOrder = 14, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getConsigned() {
        return source.getConsigned();
    }

    @UITableColumn(label = "Residuo", columnOrder = 15, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getToConsign() {
        // Residual quantity in sell units, for example 10 ordered minus 4 delivered gives 6; both
        // quantities must be non-null.
        return source.getOrdered().subtract(source.getConsigned());
    }
    
    @UITableColumn(label = "UM", columnOrder = 16, columnSize = 30, sortable = true)
    public String getMU() {
        return Optional.ofNullable(source.getItem()).map(i->i.getSellMu()).orElse("");
    }
    
    
    @UITableColumn(label = "Residuo UM mag.", columnOrder = 17, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getToConsignWh() {
        // Same residual as getToConsign, but computed from the warehouse-unit quantities.
        return source.getOrderedWh().subtract(source.getConsignedWh());
    }
    
    @UITableColumn(label = "UM", columnOrder = 18, columnSize = 30, sortable = true)
    public String getWhMU() {
        // warehouse unit from the active extra item data, otherwise the sell unit
        return Optional.ofNullable(source.getItem())
                .filter(i->i.getOthdata()!=null)
                .map(i->i.getOthdata())
                .filter(i->i.isActive())
                .map(i->i.getWhMu())
                .orElse(getMU());
    }

    
    @UITableColumn(label = "Posti pallet", columnOrder = 19, columnSize = 120, sortable = true,scale = 0)
    public BigDecimal getPalletNo() {
        
        // A missing item or zero pieces per pallet yields zero, which also keeps the division
        // below from dividing by zero.
        if(Optional.ofNullable(source.getItem()).map(p->p.getPiecesPerPallet()).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO)==0) return BigDecimal.ZERO;
        // Rounds up to whole pallets, so a residual of 250 at 100 pieces per pallet needs 3
        // pallets.
        return  getToConsignWh().divide(source.getItem().getPiecesPerPallet(),0, RoundingMode.UP);
    }
    
   
    
    
    @UITableColumn(label = "Giacenza", columnOrder = 20, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getWharehouse() {
        return Optional.ofNullable(whdata).map(w->w.getGiac()).orElse(BigDecimal.ZERO);
    }
    
    @UITableColumn(label = "Disponibilità confermata", columnOrder = 21, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getAvail() {
        if(whdata==null) return BigDecimal.ZERO;
        // Stock plus future quantity minus unconfirmed orders, for example 100 + 20 - 30 gives 90.
        return whdata.getGiac().add(whdata.getFut()).subtract(whdata.getNoconf());
    }
    
    @UITableColumn(label = "Ordini clienti non conf.", columnOrder = 22, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getUnconfirmedOrders() {
        if(whdata==null) return BigDecimal.ZERO;
        // Shown with the opposite sign to the value that getAvail subtracts.
        return whdata.getNoconf().negate();
    }
    
    @UITableColumn(label = "Data primo ordine prod/of", columnOrder = 23, columnSize = 120, sortable = true)
    public LocalDate getFirstArrival() {
        // 999999 means no pending order
        if(whdata==null || whdata.getFirstOp()==999999) return null;
        // Turns the stored numeric date into a LocalDate through DateHelper.
        return DateHelper.fromSystemDateToLD(whdata.getFirstOp());
    }
    
    @UITableColumn(label = "Prezzo", columnOrder = 24, columnSize = 120, sortable = true,scale = 5)
    public BigDecimal getPrice() {
        // price is stored multiplied by the item's sell coefficient
        if(source.getItem()!=null && source.getItem().getMultPrice()!=null && source.getItem().getMultPrice().getCoeVen().compareTo(BigDecimal.ZERO)!=0){
            // Converts to the unit price at five decimals, for example a stored 12.5 with
            // coefficient 10 gives 1.25000; with no item, no price data or a zero coefficient, the
            // stored price is returned as is.
            return source.getPrice().divide(source.getItem().getMultPrice().getCoeVen(), 5,RoundingMode.HALF_UP);
        }
        
        
        return source.getPrice();
    }
    
    @UITableColumn(label = "Sc 1", columnOrder = 25, columnSize = 80, sortable = true,scale = 2)
    public BigDecimal getDiscount1() {
        return source.getDiscount1();
    }
    
    @UITableColumn(label = "Sc 2", columnOrder = 26, columnSize = 80, sortable = true,scale = 2)
    public BigDecimal getDiscount2() {
        return source.getDiscount2();  
    }
    
    @UITableColumn(label = "Sc 3", columnOrder = 27, columnSize = 80, sortable = true,scale = 2)
    public BigDecimal getDiscount3() {
        return source.getDiscount3();  
    }
    
    @UITableColumn(label = "Importo", columnOrder = 28, columnSize = 120, sortable = true,scale = 2)
    public BigDecimal getAmount() {
        // Residual times unit price times one factor per discount, each (100 - d) / 100 rounded to
        // five decimals, then rounded to two; for example 6 × 1.25 × 0.9 × 0.95 × 1 = 6.4125,
        // giving 6.41. All three discounts must be non-null.
        return getToConsign()
                .multiply(getPrice())
                .multiply(new BigDecimal(100).subtract(getDiscount1()).divide(new BigDecimal(100),5,RoundingMode.HALF_UP))
                .multiply(new BigDecimal(100).subtract(getDiscount2()).divide(new BigDecimal(100),5,RoundingMode.HALF_UP))
                .multiply(new BigDecimal(100).subtract(getDiscount3()).divide(new BigDecimal(100),5,RoundingMode.HALF_UP))
                .setScale(2,RoundingMode.HALF_UP);
    }
    
    @UITableColumn(label = "Data ordine", columnOrder = 29, columnSize = 200, sortable = true)
    public LocalDate getOrderDate() {
        return sourceh.getDate();
    }
    
    @UITableColumn(label = "Ns riferimento", columnOrder = 30, columnSize = 200, sortable = true,filterable = true)
    public String getOurRef() {
        return sourceh.getOurRef();
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
    
    
    

    @UITableColumn(label = "Stato ordine", columnOrder = 31, columnSize = 200, sortable = true, editable = true)
    public OrderStatus getStatus() {
        return sourceh.getStatus();
    }

    /**
     * Status is written to the header, not the detail line, and it raises needRefresh instead of
     * one of the update flags.
     */
    public void setStatus(OrderStatus status) {
        this.needRefresh = true;
        sourceh.setStatus(status);

    }

    @UITableColumn(label = "Ordine trasportatore", columnOrder = 32, columnSize = 90, sortable = true, filterable = true)
    public String getCarrierOrder() {
        // Only the first carrier order is shown, through its toString; an empty list gives an
        // empty string.
        return sourceh.getCarrierOrders().isEmpty() ? "":sourceh.getCarrierOrders().get(0).toString();
    }
    
    @UITableColumn(label = "Annotazioni", columnOrder = 33, columnSize = 400, editable = true, sortable = true, filterable = true, multiLineEdit = true)
    public String getNote() {
        return Optional.ofNullable(source.getNote()).map(n->n.getNote()).orElse("");
    }

    public void setNote(String note) {
        // The note entity is created on first edit and given the detail's id, so it is keyed to
        // this line; later calls reuse it.
        if (source.getNote() == null) {
            OrderDetailNote n = new OrderDetailNote();
            n.setId(source.getId());
            source.setNote(n);
        }
        source.getNote().setNote(note);
    }
    
    @UITableColumn(label = "Deposito", columnOrder = 34, columnSize = 100, editable = true, sortable = true, editorValuesProvider= WarehouseEditorProvider.class)
    public Warehouse getWarehouseCode() {
        return source.getWarehouse();
    }

    /**
     * The warehouse is assigned first and then updateWarehouse is raised for the caller.
     */
    public void setWarehouseCode(Warehouse warehouse) {
        source.setWarehouse(warehouse);
        this.updateWarehouse = true;
    }

    public boolean isUpdateDueDate() {
        return updateDueDate;
    }

    public void setUpdateDueDate(boolean updateDueDate) {
        this.updateDueDate = updateDueDate;
    }

    public boolean isUpdatePrvDueDate() {
        return updatePrvDueDate;
    }

    public void setUpdatePrvDueDate(boolean updatePrvDueDate) {
        this.updatePrvDueDate = updatePrvDueDate;
    }

    public boolean isUpdateWarehouse() {
        return updateWarehouse;
    }

    public void setUpdateWarehouse(boolean updateWarehouse) {
        this.updateWarehouse = updateWarehouse;
    }

    /**
     * Returns the same list that was passed to the constructor.
     */
    public List<Warehouse> getWarehouses() {
        return warehouses;
    }
    
    
    
    
    
}
