/*
 * Plain holder for one text-and-pictures block of a post editor, read and written through getters
 * and setters.
 */
package cn.telvozo.quadalio.newforum.entity;

import com.cyrofen.base.entity.photo.FileEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a post being written: its text (inputContent), the text with its @-mentions in
 * short form (atContent) and their uids, the hint shown while empty, and its pictures in order.
 */
public class NewAddImgTextEntity {
    /**
     * Text fields start empty and both lists start as new empty lists, so a fresh block can be
     * read without null checks. Only hintName starts null.
     */
    private String inputContent = "";
    private String atContent = "";
    private List<Integer> atUidsArray = new ArrayList<>();
    private String hintName;
    private List<FileEntity> imagePath = new ArrayList<>();

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        // Only this setter turns null into an empty string; the other setters store whatever they
        // get, including null.
        this.inputContent = inputContent == null ? "" : inputContent;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public List<Integer> getAtUidsArray() {
        return atUidsArray;
    }

    public void setAtUidsArray(List<Integer> atUidsArray) {
        this.atUidsArray = atUidsArray;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public List<FileEntity> getImagePath() {
        // Returns the live list, so a caller that adds or reorders pictures changes this block
        // directly.
        return imagePath;
    }

    public void setImagePath(List<FileEntity> imagePath) {
        this.imagePath = imagePath;
    }
}
