package bus;

import com.cyrofen.base.entity.my.PersonHeadItemEntity;

/**
 * New header data for the home page of the user it describes.
 */
public class HeaderRefreshEvent {
    private PersonHeadItemEntity data;

    public HeaderRefreshEvent(PersonHeadItemEntity data) {
        this.data = data;
    }

    public PersonHeadItemEntity getData() {
        return data;
    }
}
