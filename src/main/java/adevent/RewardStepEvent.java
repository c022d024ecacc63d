/*
 * A bean with getters and setters only; it adds no logic to BaseJsEvent and puts no rule on how
 * type, step and status combine. Every field starts at 0, 0f or null until it is set. callbackName
 * travels with the payment result so the receiver gets both in one object.
 */
package adevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * A step of a tip (reward) payment started from a page. step 1 = order made (status 4 paid at once,
 * 3 waits for the payment result), step 2 = failed.
 */
public class RewardStepEvent extends BaseJsEvent {
    private int type;
    private int step;
    private int status;
    /**
     * The only non-integer number here; it is stored as a float.
     */
    private float rewardStep;
    private int orderId;
    private String desc;
    private String error;
    private String callbackName;

    public RewardStepEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getRewardStep() {
        return rewardStep;
    }

    public void setRewardStep(float rewardStep) {
        this.rewardStep = rewardStep;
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

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }
}
