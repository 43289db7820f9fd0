package pt.lanretra.rentcomps.myads.model.dto;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A house ad: one app of the maker, as the ads server lists it (JSON fields of the same names) and
 * as app_to_ads stores it, with the local shown and clicked flags.
 */
@Entity(tableName = "app_to_ads")
public class AppToAds {

    @PrimaryKey
    @NonNull
    private String appId;
    private String title;
    private String description;
    private String extraText;
    private String imgUrl;
    private boolean showed;
    private boolean clicked;

    public AppToAds() {
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
