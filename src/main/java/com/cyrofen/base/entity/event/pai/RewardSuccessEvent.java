/*
 * One flag, false unless setChangliaoka(true) is called, tells the receiver which of the two
 * payments went through.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted after a dating VIP / chat card payment went through; changliaoka tells which one.
 */
public class RewardSuccessEvent {
    private boolean changliaoka;

    public boolean isChangliaoka() {
        return changliaoka;
    }

    public void setChangliaoka(boolean changliaoka) {
        this.changliaoka = changliaoka;
    }
}
