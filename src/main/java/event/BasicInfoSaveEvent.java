/*
 * Carries one edited profile item to its listeners; type picks the item and the poster fills only
 * the fields that item needs, leaving the rest null or 0. The fields are public and also have
 * accessors, so both ways of reading see the same value.
 */
package event;

import cn.telvozo.quadalio.entity.my.BasicInfoEntity;
import com.cyrofen.base.entity.my.AudioInfoEntity;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import java.util.List;

/**
 * One edited profile item. type says which item (1 height ... 25 habitation); the other fields carry its value.
 */
public class BasicInfoSaveEvent {
    /**
     * Set by the int constructor or setType; the no-argument constructor leaves it 0, below the
     * documented range that starts at 1.
     */
    public int type;
    public String text;
    public int intValue;
    public String localPath;
    public PhotoInfoEntity photoEntity;
    /**
     * Held as given, so the poster and every listener share the same list object.
     */
    public List<PhotoInfoEntity> photoList;
    /**
     * Read and written through getAudio and setAudio, whose names differ from the field's.
     */
    public AudioInfoEntity audioEntity;
    public BasicInfoEntity basicInfo;

    public BasicInfoSaveEvent() {
    }

    public BasicInfoSaveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public PhotoInfoEntity getPhotoEntity() {
        return photoEntity;
    }

    public void setPhotoEntity(PhotoInfoEntity photoEntity) {
        this.photoEntity = photoEntity;
    }

    public List<PhotoInfoEntity> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfoEntity> photoList) {
        this.photoList = photoList;
    }

    public AudioInfoEntity getAudio() {
        return audioEntity;
    }

    public void setAudio(AudioInfoEntity audioEntity) {
        this.audioEntity = audioEntity;
    }

    public BasicInfoEntity getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoEntity basicInfo) {
        this.basicInfo = basicInfo;
    }
}
