/*
 * Holds one news entry as read from JSON by Gson. The snake_case keys are mapped through
 * SerializedName, and the other keys match field names as written, such as "AppID". The getters
 * return the stored values, except the two colour getters, which parse their strings on each call.
 */
package dk.meltatec.appoverview.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class NewsInfo {

    private String id;
    private String heading;

    @SerializedName("show_duration")
    private int showDuration;

    @SerializedName("text_color")
    private String textColor;

    private String link;
    private String title;
    private String description;

    @SerializedName("background_color")
    private String backgroundColor;

    private String AppID;
    private String image;


    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public int getShowDuration() {
        return showDuration;
    }

    /**
     * Color.parseColor turns a string such as "#RRGGBB" into a packed ARGB int and throws
     * IllegalArgumentException on a string it cannot parse.
     */
    public int getTextColor() {
        return Color.parseColor(textColor);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getBackgroundColor() {
        return Color.parseColor(backgroundColor);
    }

    public String getAppID() {
        return AppID;
    }

    public String getImage() {
        return image;
    }


}
