/*
 * Serializable bean for four user settings (upload time, whether Delete All is enabled, and font
 * size and theme held as enum names) plus static fallback values for each. XStreamUtil configures
 * its XStream to read and write this class under the alias "Defaults", and equals and hashCode
 * compare all four fields, so two loaded copies can be compared by value.
 */
package com.lanrevan.gpstracker.common;

import java.io.Serializable;

/**
 * This class represents object that hold
 * application default values.
 */
public class Defaults implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves fields at 0, false and null; equals and hashCode handle the null strings.
     */
    public Defaults() {
    }

    public Defaults(final int uploadTime, final boolean enableDeleteAll, final String fontSize,
                    final String theme) {
        this.uploadTime = uploadTime;
        this.enableDeleteAll = enableDeleteAll;
        this.fontSize = fontSize;
        this.theme = theme;
    }

    /**
     * The time with which to auto upload routes
     */
    @SuppressWarnings("unused")
    public static int DEFAULT_UPLOAD_TIME = 10;

    /**
     * Disable by default "Delete All" button
     */
    @SuppressWarnings("unused")
    public static boolean DEFAULT_ENABLE_DELETE_ALL = false;

    /**
     * Default application font size
     */
    @SuppressWarnings("unused")
    public static String DEFAULT_FONT_SIZE = FontSize.Medium.toString();

    /**
     * Default application theme
     */
    @SuppressWarnings("unused")
    public static String DEFAULT_THEME = Theme.Blue.toString();

    private int uploadTime;
    private boolean enableDeleteAll;
    /**
     * Font size and theme hold names matching FontSize and Theme constants, e.g. "Medium" and
     * "Blue"; HelpFragment parses the font size back with FontSize.valueOf.
     */
    private String fontSize;
    private String theme;

    /**
     * @return the uploadTime
     */
    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * @return the enableDeleteAll
     */
    public boolean isEnableDeleteAll() {
        return enableDeleteAll;
    }

    public void setEnableDeleteAll(boolean enableDeleteAll) {
        this.enableDeleteAll = enableDeleteAll;
    }

    /**
     * @return the fontSize
     */
    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * @return the theme
     */
    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false; every field that
        // equals compares feeds in here, keeping the two consistent.
        result = prime * result + (enableDeleteAll ? 1231 : 1237);
        result = prime * result + ((fontSize == null) ? 0 : fontSize.hashCode());
        result = prime * result + ((theme == null) ? 0 : theme.hashCode());
        result = prime * result + uploadTime;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a Defaults.
        if (getClass() != obj.getClass())
            return false;
        Defaults other = (Defaults) obj;
        if (enableDeleteAll != other.enableDeleteAll)
            return false;
        if (fontSize == null) {
            if (other.fontSize != null)
                return false;
        } else if (!fontSize.equals(other.fontSize))
            return false;
        if (theme == null) {
            if (other.theme != null)
                return false;
        } else if (!theme.equals(other.theme))
            return false;
        return uploadTime == other.uploadTime;
    }

    @Override
    public String toString() {
        // With the static fallbacks this prints Defaults [uploadTime=10, enableDeleteAll=false,
        // fontSize=Medium, theme=Blue].
        return "Defaults [uploadTime=" + uploadTime + ", enableDeleteAll=" + enableDeleteAll + ", fontSize=" + fontSize +
                ", theme=" + theme + "]";
    }

}
