/*
 * A mutable event extending BaseJsEvent, filled through setters after the empty constructor. All
 * fields start at 0 or null until set, and nothing here checks the codes.
 */
package rewardevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * A step of a tip (reward) payment started from a page. status 1 = order made (payType 4 paid at once,
 * 3 waits for the payment result), 2 = failed.
 */
public class RewardPayEvent extends BaseJsEvent {
    /**
     * Stored as given; nothing here interprets this type.
     */
    private int type;
    private int status;
    private int payType;
    /**
     * A float, so amounts with a fractional part are kept as they are.
     */
    private float amount;
    /**
     * Zero until set; it ties this step to a later payment result.
     */
    private int orderId;
    /**
     * The description text is stored as given.
     */
    private String desc;
    /**
     * Error text, which may stay null when the step did not fail.
     */
    private String error;

    public RewardPayEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
