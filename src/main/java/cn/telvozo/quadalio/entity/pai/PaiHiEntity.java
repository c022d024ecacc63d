/*
 * The outer class declares nothing; each template is a PaiHiData holding an int id and its text,
 * both set through setters.
 */
package cn.telvozo.quadalio.entity.pai;

/**
 * Greeting templates a user can send (one PaiHiData per template).
 */
public class PaiHiEntity {

    /**
     * Static nested, so an instance needs no enclosing PaiHiEntity.
     */
    public static class PaiHiData {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
