/*
 * Extends BaseJsEvent with the list of EveryButtonData for the bar; the two-argument constructor
 * sets the inherited tag, then stores the list reference as given.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.EveryButtonData;
import com.cyrofen.base.entity.event.BaseJsEvent;
import java.util.List;

/**
 * The page sets the buttons of the bottom reply bar.
 */
public class QFH5_Bottom_ReplyEvent extends BaseJsEvent {
    /**
     * Null with the no-argument constructor; the order of the buttons is kept as passed in.
     */
    private List<EveryButtonData> buttons;

    public QFH5_Bottom_ReplyEvent() {
    }

    public QFH5_Bottom_ReplyEvent(String tag, List<EveryButtonData> buttons) {
        setTag(tag);
        this.buttons = buttons;
    }

    public List<EveryButtonData> getButtons() {
        return buttons;
    }

    public void setButtons(List<EveryButtonData> buttons) {
        this.buttons = buttons;
    }
}
