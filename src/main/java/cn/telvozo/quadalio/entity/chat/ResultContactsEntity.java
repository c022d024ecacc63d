/*
 * Carries the contacts screen's data inside ContactsDataEntity as two separate lists: fixed
 * entries built from FixedEntity, and contacts typed by the shared ContactsDetailEntity. The outer
 * class has no fields. A reader takes getFixed() for the top rows and getList() for the rest, and
 * the two lists are never merged or checked against each other here.
 */
package cn.telvozo.quadalio.entity.chat;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts page: the fixed entries on top (services, notices) and the contact list.
 */
public class ResultContactsEntity {
    public static class ContactsDataEntity {
        /**
         * Both lists start empty, so a page with no fixed entries or no contacts iterates to
         * nothing; the setters store the given reference and can replace it with null.
         */
        private List<FixedEntity> fixed = new ArrayList<>();
        private List<ContactsDetailEntity> list = new ArrayList<>();

        public List<FixedEntity> getFixed() {
            return fixed;
        }

        public void setFixed(List<FixedEntity> fixed) {
            this.fixed = fixed;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }

        /**
         * A fixed entry: target_type says what a tap opens (6 shows a local icon, avatar_id),
         * target_val is the chat uid or page key.
         */
        public static class FixedEntity {
            /**
             * Both ints default to 0, so an entry missing target_type or avatar_id reads as 0
             * rather than as absent.
             */
            private int target_type;
            private String target_val;
            private String nickname;
            private String avatar;
            private int avatar_id;
            /**
             * The only camelCase field here; any mapping by field name sees serviceId, not
             * service_id.
             */
            private int serviceId;

            public int getTarget_type() {
                return target_type;
            }

            public void setTarget_type(int target_type) {
                this.target_type = target_type;
            }

            public String getTarget_val() {
                return target_val;
            }

            public void setTarget_val(String target_val) {
                this.target_val = target_val;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getAvatar_id() {
                return avatar_id;
            }

            public void setAvatar_id(int avatar_id) {
                this.avatar_id = avatar_id;
            }

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }
        }
    }
}
