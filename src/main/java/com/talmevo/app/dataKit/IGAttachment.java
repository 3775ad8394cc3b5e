package com.talmevo.app.dataKit;

/**
 * One entry of an attachment group of a data object; the URLs come from the owner.
 */
public class IGAttachment {

    private final DKDataObject owner;
    private final String group;
    private final int position;

    public IGAttachment(DKDataObject owner, String group, int position) {
        this.owner = owner;
        this.group = group;
        this.position = position;
    }

    public String url() {
        return owner.urlForAttachment(group, position);
    }

    public String urlForSize(int size) {
        return owner.urlForAttachment(group, position, size);
    }

    /** The attachment's type, e.g. "jpg" or "mp4"; "" when the entry has none. */
    public String type() {
        String type = owner.typeForAttachment(group, position);
        return type != null ? type : "";
    }
}
