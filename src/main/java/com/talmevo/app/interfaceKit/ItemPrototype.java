/*
 * Plain data holder for a list item's texts, spacing and image settings. deepCopy makes a separate
 * instance through the copy constructor.
 */
package com.talmevo.app.interfaceKit;

public class ItemPrototype implements DeepCopyable<ItemPrototype> {
    public String top;
    public String title;
    public String subtitle;
    public String subtitle2;
    public int padding;
    public int margin;
    public String imageAttachmentsGroup;
    public String imageName;
    public String imageUrl;
    public String contentMode;

    public ItemPrototype() {}

    /**
     * Every field is a String or an int, so copying each value or reference leaves the copy with
     * no mutable state shared with the source.
     */
    public ItemPrototype(final ItemPrototype copy) {
        this.top = copy.top;
        this.title = copy.title;
        this.subtitle = copy.subtitle;
        this.subtitle2 = copy.subtitle2;
        this.padding = copy.padding;
        this.margin = copy.margin;
        this.imageAttachmentsGroup = copy.imageAttachmentsGroup;
        this.imageName = copy.imageName;
        this.imageUrl = copy.imageUrl;
        this.contentMode = copy.contentMode;
    }

    @Override
    public ItemPrototype deepCopy() {
        return new ItemPrototype(this);
    }
}
