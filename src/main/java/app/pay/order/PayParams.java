package app.pay.order;

import java.util.HashMap;

import app.pay.order.pay.AdEventHandler;

/**
 * An order's pay parameters and its result: the pay bean AdEventHandler under the name the pay code uses.
 * Its renamed fields hold the order as: startIndex the pay id (a billing point), endIndex the price in fen
 * (-1 not known), cursor the way of paying (-1 the default), title and description the product, note the
 * order id, label the game's trade id, extras what else the game sent; status (-4 until the pay ends, then
 * 0 paid, 1 failed, 2 cancelled) and content the result.
 */
public class PayParams extends AdEventHandler {
    public PayParams() {
    }

    /**
     * The map goes to the parent constructor, which fills the fields.
     */
    public PayParams(HashMap<String, String> map) {
        super(map);
    }

    public String getOrderId() {
        return getNote();
    }

    public void setOrderId(String orderId) {
        setNote(orderId);
    }

    public int getPayId() {
        return getStartIndex();
    }

    public void setPayId(int payId) {
        setStartIndex(payId);
    }

    public int getPrice() {
        return getEndIndex();
    }

    public void setPrice(int price) {
        endIndex = price;
    }

    public int getPayType() {
        return getCursor();
    }

    public void setPayType(int payType) {
        setCursor(payType);
    }

    public String getTradeId() {
        return getLabel();
    }

    public void setTradeId(String tradeId) {
        setLabel(tradeId);
    }

    public int getStatus() {
        // The status is read through getPages2. This class has no setter for it, so it is set
        // through the parent.
        return getPages2();
    }
}
