/*
 * Holds the contact picker's sections as a list, in the order they are shown. Each
 * ContactsSectionEntity carries a type string and two list fields, and the type decides which list
 * a reader should use: aiServicesList or contactsList. A reader must therefore switch on type
 * before reading. ContactsEntity then groups ContactsDetailEntity items under one letter.
 */
package com.cyrofen.base.entity.my;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;

import java.util.List;

/**
 * The contact picker's data: sections of type "ai_services" (a flat list) or "contacts" (groups by
 * initial letter).
 */
public class SelectContactsEntity {

    private List<ContactsSectionEntity> list;

    public List<ContactsSectionEntity> getList() {
        return list;
    }

    public void setList(List<ContactsSectionEntity> list) {
        this.list = list;
    }

    public static class ContactsSectionEntity {
        /**
         * Nothing here ties type to the list fields, so both lists can be set or null whatever
         * type says, and an unknown type matches neither list.
         */
        private String type;
        private List<ContactsDetailEntity> aiServicesList;
        private List<ContactsEntity> contactsList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ContactsDetailEntity> getAiServicesList() {
            return aiServicesList;
        }

        public void setAiServicesList(List<ContactsDetailEntity> aiServicesList) {
            this.aiServicesList = aiServicesList;
        }

        public List<ContactsEntity> getContactsList() {
            return contactsList;
        }

        public void setContactsList(List<ContactsEntity> contactsList) {
            this.contactsList = contactsList;
        }
    }

    /** The contacts under one initial letter. */
    public static class ContactsEntity {
        private String letter;
        private List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
