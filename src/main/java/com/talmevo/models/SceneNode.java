package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

/** Entity mapped to table SCENE_NODE, the map scene node of a TdomLoc. */
public class SceneNode extends DKDataObject {
    private Long id;

    @Override
    public Long getId() { return id; }

    public void setId(Long id) {this.id = id; }

    private String identifier;
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) {this.identifier = identifier; }
}
