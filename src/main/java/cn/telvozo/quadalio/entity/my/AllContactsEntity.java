/*
 * A plain mutable holder with no logic: whatever builds the list fills it through setters, and
 * each field stays null or false until then.
 */
package cn.telvozo.quadalio.entity.my;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;

/**
 * One row of the contact picker's flat list: a letter row (letter set) or a contact row.
 */
public class AllContactsEntity {

    private String letter;
    private ContactsDetailEntity contactsDetailEntity;
    /**
     * False by default; it is a separate flag and is never derived from letter or
     * contactsDetailEntity.
     */
    private boolean aiService;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ContactsDetailEntity getContactsDetailEntity() {
        return contactsDetailEntity;
    }

    public void setContactsDetailEntity(ContactsDetailEntity contactsDetailEntity) {
        this.contactsDetailEntity = contactsDetailEntity;
    }

    public boolean isAiService() {
        return aiService;
    }

    public void setAiService(boolean aiService) {
        this.aiService = aiService;
    }
}
